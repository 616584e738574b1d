/*
 * Public aliases for the StringWrapPublic helpers under TenString names. Each call forwards its
 * arguments unchanged, so the byte layout matches String_Wrap's.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.stringType;

import java.nio.ByteBuffer;

public class TenString_Wrap extends StringWrapPublic {
    public static byte[] packTenString(String value, int length, String fillChar) {
        return StringWrapPublic.packString(value, length, fillChar);
    }

    //处理十位字符串(特殊，末尾没有尾0)
    public static byte[] packTenStringNoEndCharacter(String value, int length) {
        return StringWrapPublic.packStringNoEndCharacter(value, length);
    }

    public static String unPackTenString(ByteBuffer buffer, int length) {
        return StringWrapPublic.unPackString(buffer, length);
    }
}
