/*
 * Carries the operator name and body length of a public message header, both null until set.
 */
package com.ixsarex.shlr.acc.dataEntity.head;

public class Head_MsgPrivateHeadForPublicEntity {	   
    public String operatorName = null;
    public String msgBodyLength = null;

}
