/*
 * Login reply holding a one-byte result flag and the operator id; the id is written by
 * setoperatorId and read by getopratorId.
 */
package com.ixsarex.shlr.acc.util.wrap.unpack;

/**
 * 登录请求应答消息
 */
public class OperatorLoginResponse implements Response {
    private byte flag;//登录结果标志
    private String operatorId;//坐席工号

    public byte getflag(){
        return this.flag;
    }
    public void setflag(byte flag){
        this.flag = flag;
    }
    public void setoperatorId(String operatorid){
        this.operatorId = operatorid;
    }
    public String getopratorId(){
        return this.operatorId;
    }
}
