/*
 * Converts a TerminalStatus to and from a 2-byte value: the static status byte followed by the
 * dynamic status byte. pack puts the 2-byte tag 0x0446 in front, making a 4-byte field. unPack
 * reads just the two status bytes from the buffer's current position.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.businessKeyProcess;

import com.ixsarex.shlr.acc.dataEntity.other.TerminalStatus;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * 终端状态
 * 
 */
public class TerminalStatus_wrap extends PublicKeyProcess {

    /**
     * TAG
     */
    public static final short TAG = (short) 0x0446;

    /**
     * pureLength
     */
    public static final int pureLength = 2;

    /**
     * TV
     */
    public static final int tvLength = 2 + pureLength;

    public static byte[] pack(TerminalStatus ts) {
        ByteBuffer tempBuffer = ByteBuffer.allocate(tvLength);
        tempBuffer.put(orderShort(TAG));
        tempBuffer.put(packPureValue(ts));
        return tempBuffer.array();
    }

    private static byte[] packPureValue(TerminalStatus ts) {
        byte[] arry = new byte[2];
        // Only the first element of each one-byte packByte result is kept, so each status takes
        // exactly one byte.
        arry[0] = Byte_Wrap.packByte(ts.staticStatus, 1)[0];
        arry[1] = Byte_Wrap.packByte(ts.dynamicStatus, 1)[0];
        return arry;
    }

    public static TerminalStatus unPack(ByteBuffer bodyBuffer) {
        TerminalStatus ts = new TerminalStatus();
        // The read order matches packPureValue: static status first, then dynamic status.
        ts.staticStatus = Byte_Wrap.unpackByte_byte(bodyBuffer, 1);
        ts.dynamicStatus = Byte_Wrap.unpackByte_byte(bodyBuffer, 1);
        return ts;
    }

}
