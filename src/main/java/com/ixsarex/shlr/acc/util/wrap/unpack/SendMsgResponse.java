/*
 * Reply to command 004: the result code and, only when that code is 0, the message id; otherwise
 * getMessageId returns 0.
 */
package com.ixsarex.shlr.acc.util.wrap.unpack;

/**
 * 004	提交消息应答消息
 */
public class SendMsgResponse implements Response {
    private int result;//应答结果代码
    private int messageId;//消息的唯一标识

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return this.result;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
    public int getMessageId() {
        return this.messageId;
    }
}
