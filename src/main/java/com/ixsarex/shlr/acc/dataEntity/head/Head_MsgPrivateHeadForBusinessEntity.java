/*
 * Holds the private header fields of a business message as strings, with success flag "0",
 * package-finish flag "1" and package number "0" preset.
 */
package com.ixsarex.shlr.acc.dataEntity.head;

public class Head_MsgPrivateHeadForBusinessEntity {
    public String operatObject = null;
    public String operatType = null;
    public String successFlag = "0";
    public String packageFinishFlag = "1";
    public String packageNum = "0";
    public String operatorName = null;
    public String msgBodyLength = null;
}
