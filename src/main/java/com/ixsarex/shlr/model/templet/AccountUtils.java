/*
 * Derives the number at a given offset from a starting number, left-padding with zeros to keep the
 * start's width.
 */
package com.ixsarex.shlr.model.templet;

/**
 * 批量开户工具类。<BR>
 *
 */
public class AccountUtils
{
    /**
     * Decimal: "0138" with offset 5 gives 143, padded to "0143"; a longer result is not truncated.
     */
    public static String getTelNoBy(String startTelNo, int offset) {
        StringBuffer telNo = new StringBuffer();
        int totalLength = startTelNo.length();
        String nextTelNo = String.valueOf(Long.parseLong(startTelNo) + offset);
        int lenOfZero = (totalLength - nextTelNo.length());
        for (int i = 0 ; i < lenOfZero ; i ++) {
            telNo.append("0");
        }
        telNo.append(nextTelNo);
        return telNo.toString();
    }
    
    /**
     * Hexadecimal with lowercase output: "00ff" plus 1 gives "100", padded to "0100".
     */
    public static String getUidBy(String startUid, int offset) {
        StringBuffer uid = new StringBuffer();
        int totalLength = startUid.length();
        String nextUid = Long.toHexString((Long.parseLong(startUid,16)+offset));
        int lenOfZero = (totalLength - nextUid.length());
        for (int i = 0 ; i < lenOfZero ; i ++) {
        	uid.append("0");
        }
        uid.append(nextUid);
        return uid.toString();
    }
}
