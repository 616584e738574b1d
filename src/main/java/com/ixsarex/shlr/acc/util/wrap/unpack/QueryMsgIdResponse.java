/*
 * Reply to command 005: a result code plus the id list, which UnPackFactory attaches only when the
 * result is 0, leaving it null otherwise.
 */
package com.ixsarex.shlr.acc.util.wrap.unpack;

/**
 * 005	查询消息请求应答消息
 */
public class QueryMsgIdResponse implements Response {
    private int result;//查询结果
    private MsgIdList msgIdList;//查询到的消息编号信息

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return this.result;
    }

    public void setMsgIdList(MsgIdList msgIdList) {
        this.msgIdList = msgIdList;
    }

    public MsgIdList getMsgIdList() {
        return this.msgIdList;
    }

}
