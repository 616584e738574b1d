/*
 * Converts an IpGroup to and from a 14-byte value with no tag: a 4-byte fixedIp, a 4-byte
 * anchorBtsId, then a 6-byte mac. pack fills a fresh buffer through the IP and MAC helpers. unPack
 * reads the same three fields in the same order from the caller's buffer, so the two methods must
 * stay in step.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.businessKeyProcess;

import com.ixsarex.shlr.acc.dataEntity.other.IpGroup;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.ipStringType.IpString_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.macStringType.MacString_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * IP 组元数据
 * 
 */
public class IpGroup_wrap extends PublicKeyProcess {

    /**
     * TAG
     */
    public static final short TAG = (short) 0x0454;

    /**
     * pureLength: two 4-byte IPs and a 6-byte MAC
     */
    private static int pureLength = 14;

    /**
     * TV
     */
    private static int tvLength = 2 + pureLength;

    public static byte[] pack(IpGroup key) {
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);
        packOnePureValue(tempBuffer, key);
        return tempBuffer.array();
    }

    private static void packOnePureValue(ByteBuffer tempBuffer, IpGroup value) {
        // The field order here must match unPack, and the buffer holds exactly 4+4+6 bytes, so a
        // helper returning more bytes makes put throw BufferOverflowException.
        tempBuffer.put(IpString_Wrap.packIpString(value.fixedIp,
            4));
        tempBuffer.put(IpString_Wrap.packIpString(value.anchorBtsId,
            4));
        tempBuffer.put(MacString_Wrap.packMacString(value.mac,
            6));
    }

    public static IpGroup unPack(ByteBuffer bodyBuffer) {
        IpGroup ipGroup = new IpGroup();
        ipGroup.fixedIp = IpString_Wrap.unpackIpString(bodyBuffer,
            4);
        ipGroup.anchorBtsId = IpString_Wrap.unpackIpString(bodyBuffer,
            4);
        ipGroup.mac = MacString_Wrap.unpackMacString(bodyBuffer,
            6);
        return ipGroup;
    }

    /**
     * Returns pureLength plus 2 bytes for a tag, 16 in all.
     */
    public static int getTvLength() {
        return tvLength;
    }

    public static int getPureLength() {
        return pureLength;
    }

}
