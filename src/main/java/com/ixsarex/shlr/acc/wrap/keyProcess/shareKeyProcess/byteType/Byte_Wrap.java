/*
 * Signed-byte key handling: an int is converted to a byte through UnsignedNumberConvert before
 * packing, and unpacking returns either the raw byte or its decimal text. Both readers use the
 * shared byte layout and let NullPointerException reach the caller unchanged.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType;

import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;

import java.nio.ByteBuffer;

/**
 * 关键字类型为有符号字节 (Byte)
 */
public class Byte_Wrap extends ByteWrapPublic {

    // 打包
    public static byte[] packByte(int value, int length) {
        byte tByte = UnsignedNumberConvert.getSignedByteInBytes(value);
        return packBytePublic(tByte, length);
    }

    // 解包
    public static byte unpackByte_byte(ByteBuffer buffer, int length)
    throws NullPointerException {
        try {
            byte tByte = unpackBytePublic(buffer, length);
            return tByte;
        } catch (NullPointerException e) {
            throw e;
        }
    }

    public static String unpackByte(ByteBuffer buffer, int length)
    throws NullPointerException {
        byte tByte;
        try {
            tByte = unpackBytePublic(buffer, length);
        } catch (NullPointerException e) {
            throw e;
        }
        // String.valueOf keeps the sign, so a stored byte of -1 comes back as "-1".
        return String.valueOf(tByte);
    }
}
