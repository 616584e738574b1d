/*
 * Id list from a 005 reply, filled by MessageUtil.byetBufferToMsgIdList; count and array are set
 * separately and nothing here ties them together.
 */
package com.ixsarex.shlr.acc.util.wrap.unpack;

/**
 * 查询到的消息编号信息
 */
public class MsgIdList {
    private int num;//消息编号数
    private int[] msgidlist;// 消息编号列表

    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return this.num;
    }

    public void setMsgIdList(int[] msgidlist){
        this.msgidlist = msgidlist;
    }

    public int[] getMsgIdList() {
        return this.msgidlist;
    }

}
