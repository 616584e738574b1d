/*
 * Unsigned 16-bit field codec. Packing passes the short unchanged to the shared packer. Both
 * unpack methods read the decoded short at index 0 and pass it through
 * UnsignedNumberConvert.getUnsignedShortInBytes, then return it as an int or as its decimal
 * string.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.shortType;

import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;

import java.nio.ByteBuffer;

public class UnShort_Wrap extends ShortWrapPublic {

    public static byte[] packUnShort(short value, int length, boolean isOrder) {
        short tShort = value;
        return packUnShortPublic(tShort, length, isOrder);
    }

    public static int unpackUnShort_uint(ByteBuffer buffer, int length, boolean isOrder) {
        ByteBuffer tempBuffer = unpackShortPublic(buffer, length, isOrder);
        short tShort = tempBuffer.getShort(0);
        // This conversion is the only step that differs from Short_Wrap's decoders.
        int tInt = UnsignedNumberConvert.getUnsignedShortInBytes(tShort);
        return tInt;
    }

    public static String unpackUnShort(ByteBuffer buffer, int length, boolean isOrder) {
        ByteBuffer tempBuffer = unpackShortPublic(buffer, length, isOrder);
        short tShort = tempBuffer.getShort(0);
        int tInt = UnsignedNumberConvert.getUnsignedShortInBytes(tShort);
        return String.valueOf(tInt);
    }

}
