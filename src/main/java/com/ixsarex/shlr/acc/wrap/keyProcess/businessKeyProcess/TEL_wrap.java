/*
 * Encodes and decodes a terminal phone number held in a 16-byte value through TenCompress_Wrap,
 * with "F" as the fill argument. pack puts the 2-byte tag 0x0445 in front, giving an 18-byte
 * field. unPack takes no tag and reads only the value from the buffer's current position.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.businessKeyProcess;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compressType.TenCompress_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * 终端电话号码
 * 
 */
public class TEL_wrap extends PublicKeyProcess {

    /**
     * TAG
     */
    public static final short TAG = (short) 0x0445;

    /**
     * pureLength
     */
    public static final int pureLength = 16;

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

    public static byte[] packPureValue(String value) {
        // The result must fit in the 16 bytes that pack leaves after the tag.
        return TenCompress_Wrap.packTenCompress(value, 16, "F");
    }

    public static String unPack(ByteBuffer bodyBuffer) {
        return TenCompress_Wrap.unpackTenCompress(bodyBuffer, 16, "F");
    }
}
