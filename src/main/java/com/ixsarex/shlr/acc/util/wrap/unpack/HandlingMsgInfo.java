/*
 * Holds the details of one message still being handled, as UnPackFactory gets them from a 006
 * reply: MessageUtil.byteBufferToMsgInfo fills a fresh instance, and only when the reply's result
 * is 0. Ids, flags and counters are int, the validity date and creation time are long, and the
 * phone numbers and content are strings. Each field has a plain setter and getter with no checks,
 * so fields left unfilled read 0 or null.
 */
package com.ixsarex.shlr.acc.util.wrap.unpack;

/**
 * 正在处理消息信息
 */
public class HandlingMsgInfo {
    private int messageid;//消息编号
    private String callerNum;//服务号码
    private String calledNum; //用户号码
    /**
     * Held as long, like comeTime, so values past the int range fit; this class fixes no unit or
     * epoch for either.
     */
    private long validDate;  //消息有效期
    private int sendResult; //业务平台发送结果
    private int msgOrigin;//消息来源
    private long comeTime;//产生时间
    private int msgPriority;//消息优先级
    private int reportFlag;//业务平台状态报告标记
    /**
     * transferNum and sendStatus have no counterpart in HandledMessageInfo.
     */
    private int transferNum;//转发次数
    private int sendStatus;//发送状态
    private String msgContent;//消息内容

    public HandlingMsgInfo() {

    }

    public void setMessageId(int messageid) {
        this.messageid = messageid;
    }

    public int getMessageId() {
        return this.messageid;
    }

    public void setCallerNum(String callerNum) {
        this.callerNum = callerNum;
    }

    public String getCallerNum() {
        return this.callerNum;
    }

    public void setCalledNum(String calledNum) {
        this.calledNum = calledNum;
    }

    public String getCalledNum() {
        return this.calledNum;
    }

    public void setValidDate(long validDate) {
        this.validDate = validDate;
    }

    public long getValidDate() {
        return this.validDate;
    }

    public void setSendResult(int sendResult) {
        this.sendResult = sendResult;
    }

    public int getSendResult() {
        return this.sendResult;
    }

    public void setMsgOrigin(int msgOrigin) {
        this.msgOrigin = msgOrigin;
    }

    public int getMsgOrigin() {
        return this.msgOrigin;
    }

    public void setComeTime(long comeTime) {
        this.comeTime = comeTime;
    }

    public long getComeTime() {
        return this.comeTime;
    }

    public void setMsgPriority(int msgPriority) {
        this.msgPriority = msgPriority;
    }

    public int getMsgPriority() {
        return this.msgPriority;
    }

    public void setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
    }

    public int getReportFlag() {
        return this.reportFlag;
    }

    public void setTransferNum(int transferNum) {
        this.transferNum = transferNum;
    }

    public int getTransferNum() {
        return this.transferNum;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getSendStatus() {
        return this.sendStatus;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgContent() {
        return this.msgContent;
    }
}
