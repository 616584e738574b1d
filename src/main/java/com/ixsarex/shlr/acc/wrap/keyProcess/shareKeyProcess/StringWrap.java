/*
 * Builds fixed-width strings by padding a value with a fill character and cutting the result to
 * the target length.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess;

import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

/**
 * 通用方法
 * 字符串类型
 * 
 */
public class StringWrap extends WrapPublic{

    /*********************** 功能 **********************/

    protected static String getFillStrByAttribute(String packFillCharStr, int length) {
        StringBuffer sbf = new StringBuffer("");
        // A null or empty fill means NUL padding; otherwise only the first character is used, so
        // ("FX", 3) gives "FFF".
        if (packFillCharStr == null || packFillCharStr.equals("")) {
            for (int i = 0; i < length; i++) {
                sbf.append("\0");
            }
        } else {
            char packFillChar = packFillCharStr.charAt(0);
            for (int i = 0; i < length; i++) {
                sbf.append(packFillChar);
            }
        }
        return sbf.toString();

    }

    protected static String stringOfValueAndFilleStr(String value, String fillChar, int length) {
        // The padding alone is length characters long, so once it is joined to value there is
        // enough text for the substring below even when value is short or empty.
        String fillStr = getFillStrByAttribute(fillChar, length);
        String allStr = PublicKeyProcess.joinTwoString(value, fillStr);
        // Keeps the first length characters.
        return allStr.substring(0, length);
    }
    
    /*********************** 功能 **********************/
}
