/*
 * Signed 16-bit field codec. packShort narrows an int to a short through UnsignedNumberConvert
 * before calling the shared packer. Both unpack methods decode through unpackShortPublic and read
 * the short at absolute index 0.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.shortType;

import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;

import java.nio.ByteBuffer;

public class Short_Wrap extends ShortWrapPublic {
    public static byte[] packShort(int value, int length, boolean isOrder) {
        short tShort = UnsignedNumberConvert.getSignedShortInBytes(value);
        return packUnShortPublic(tShort, length, isOrder);
    }

    public static int unpackShort_int(ByteBuffer buffer, int length, boolean isOrder) throws NullPointerException {
        ByteBuffer tempBuffer = unpackShortPublic(buffer, length, isOrder);
        // Widening to int keeps the sign, so field bytes FF FF give -1, not 65535.
        int tInt = tempBuffer.getShort(0);
        return tInt;
    }

    public static String unpackShort(ByteBuffer buffer, int length, boolean isOrder) throws NullPointerException {
        ByteBuffer tempBuffer = unpackShortPublic(buffer, length, isOrder);
        int tInt = tempBuffer.getShort(0);
        return String.valueOf(tInt);
    }

}
