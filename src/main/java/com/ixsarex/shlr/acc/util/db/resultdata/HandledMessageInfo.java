/*
 * Holds one already-handled message as fifteen String fields, each with a setter and getter that
 * store and return the value unchanged. Unlike HandlingMsgInfo in the unpack package, which keeps
 * the id as int and the validity date and creation time as long, every field here is a String,
 * times, priority and flags included. Any parsing or formatting is therefore left to the code that
 * fills or reads this object.
 */
package com.ixsarex.shlr.acc.util.db.resultdata;

/**
 * 已处理消息信息的数据类
 */
public class HandledMessageInfo {

    /**
     * Kept as a String here while HandlingMsgInfo holds the message id as an int, so moving a
     * value between the two needs a conversion this class does not do.
     */
    private String messageid;
    private String callerNum;
    private String calledNum;
    private String validDate;
    private String sendResult;
    private String msgOrigin;
    private String comeTime;
    /**
     * sendTime, protoId, dataCode, msgRef and messageType have no counterpart in HandlingMsgInfo,
     * and that class's transferNum and sendStatus are absent here.
     */
    private String sendTime;
    private String msgPriority;
    private String reportFlag;
    private String protoId;
    private String dataCode;
    private String msgRef;
    private String msgContent;
    private String  messageType;

    /**
     * Every field starts null until its setter runs, so getters on a partly filled object can
     * return null.
     */
    public HandledMessageInfo() {
    }

    public void setMessageId(String messageid) {
        this.messageid = messageid;
    }

    public String getMessageId() {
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

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getValidDate() {
        return this.validDate;
    }

    public void setSendResult(String sendResult) {
        this.sendResult = sendResult;
    }

    public String getSendResult() {
        return this.sendResult;
    }


    public void setMsgOrigin(String msgOrigin) {
        this.msgOrigin = msgOrigin;
    }

    public String getMsgOrigin() {
        return this.msgOrigin;
    }

    public void setComeTime(String comeTime) {
        this.comeTime = comeTime;
    }

    public String getComeTime() {
        return this.comeTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendTime() {
        return this.sendTime;
    }

    public void setMsgPriority(String msgPriority) {
        this.msgPriority = msgPriority;
    }

    public String getMsgPriority() {
        return this.msgPriority;
    }

    public void setReportFlag(String reportFlag) {
        this.reportFlag = reportFlag;
    }

    public String getReportFlag() {
        return this.reportFlag;
    }

    public void setProtoId(String protoId) {
        this.protoId = protoId;
    }

    public String getProtoId() {
        return this.protoId;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public String getDataCode() {
        return this.dataCode;
    }

    public void setMsgRef(String msgRef) {
        this.msgRef = msgRef;
    }

    public String getMsgRef() {
        return this.msgRef;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
