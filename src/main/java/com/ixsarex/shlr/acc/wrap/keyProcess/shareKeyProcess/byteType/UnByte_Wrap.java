/*
 * Unsigned-byte key handling: the given byte is packed as is, with no conversion. On unpack, the
 * byte read through the shared layout is widened to an int by UnsignedNumberConvert and returned
 * either as that int or as its decimal string.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType;

import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;

import java.nio.ByteBuffer;

/**
 * 关键字类型为无符号字节 (UnByte)
 */
public class UnByte_Wrap extends ByteWrapPublic {

    // 打包
    public static byte[] packUnByte(byte value, int length) {
        byte tByte = value;
        return packBytePublic(tByte, length);
    }

    // 解包
    public static int unpackUnByte_ubyte(ByteBuffer buffer, int length)
    throws NullPointerException {
        byte tByte;
        try {
            tByte = unpackBytePublic(buffer, length);
        } catch (NullPointerException e) {
            throw e;
        }
        return UnsignedNumberConvert.getUnsignedByteInBytes(tByte);
    }

    /**
     * Performs the same read as unpackUnByte_ubyte and only renders the result with
     * Integer.toString.
     */
    public static String unpackUnByte(ByteBuffer buffer, int length)
    throws NullPointerException {
        byte tByte;
        try {
            tByte = unpackBytePublic(buffer, length);
        } catch (NullPointerException e) {
            throw e;
        }
        return Integer.toString(UnsignedNumberConvert.getUnsignedByteInBytes(tByte));
    }
}
