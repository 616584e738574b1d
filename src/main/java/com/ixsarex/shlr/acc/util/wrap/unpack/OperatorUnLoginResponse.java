/*
 * Logout reply holding only a one-byte result flag, 0 until setflag is called.
 */
package com.ixsarex.shlr.acc.util.wrap.unpack;

/**
 * 注销应答消息
 */
public class OperatorUnLoginResponse implements Response {
    private byte flag;//注销结果标志

    public byte getflag(){
        return this.flag;
    }
    public void setflag(byte flag){
        this.flag = flag;
    }

}
