/*
 * Encodes a battery-type value, given as decimal text, into a 3-byte tag-value field: the tag
 * 0x03f0 through orderShort, then one value byte.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.businessKeyProcess;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * 电池类型
 * 
 */
public class BatType_wrap extends PublicKeyProcess {

    /**
     * TAG
     */
    public static final short TAG = (short) 0x03f0;

    /**
     * pureLength
     */
    public static final int pureLength = 1;

    /**
     * TV
     */
    public static final int tvLength = pureLength + 2;

    public static byte[] pack(String keyStr) {
        ByteBuffer tempBuffer = ByteBuffer.allocate(tvLength);
        tempBuffer.put(orderShort(TAG));
        tempBuffer.put(packPureValue(keyStr));
        return tempBuffer.array();
    }

    private static byte[] packPureValue(String value) {

        // Byte.parseByte throws NumberFormatException for text that is not a whole number from
        // -128 to 127; for example, "5" becomes the single byte 5.
        byte[] tempArry = Byte_Wrap.packByte(Byte.parseByte(value), pureLength);
        return tempArry;
    }
}
