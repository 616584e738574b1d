/*
 * Reply to command 006: a result code plus a HandlingMsgInfo that UnPackFactory decodes and
 * attaches only for result 0, so callers must check it for null.
 */
package com.ixsarex.shlr.acc.util.wrap.unpack;

/**
 * 006	查询消息内容应答消息
 */
public class QueryMsgInfoResponse implements Response {
    private int result;//查询结果
    private HandlingMsgInfo msgInfo; //正在处理消息信息

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return this.result;
    }

    public void setMsgInfo(HandlingMsgInfo msgInfo) {
        this.msgInfo = msgInfo;
    }

    public HandlingMsgInfo getMsgInfo() {
        return this.msgInfo;
    }
}
