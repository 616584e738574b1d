/*
 * Public entry points that forward their arguments unchanged to the protected StringWrapPublic
 * helpers for prefixed, fixed-length and unterminated strings.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.stringType;

import java.nio.ByteBuffer;

public class String_Wrap extends StringWrapPublic {
    public static byte[] packString(String value, int length, String fillChar) {
        return StringWrapPublic.packString(value, length, fillChar);
    }

    //处理十位字符串(特殊，末尾没有尾0)
    public static byte[] packTenStringNoEndCharacter(String value, int length) {
        return StringWrapPublic.packStringNoEndCharacter(value, length);
    }

    public static String unPackString(ByteBuffer buffer, int length) {
        return StringWrapPublic.unPackString(buffer, length);
    }
}
