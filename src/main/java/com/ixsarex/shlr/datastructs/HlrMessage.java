/*
 * Pairs a command header with the raw report bytes; both public fields are set by the constructor.
 */
package com.ixsarex.shlr.datastructs;

/**
 * Description:命令报文结构
 * 
 */

public class HlrMessage {
    /**命令头*/
    public CommandHead header;
    /**返回报文*/
    public byte[]      binReport;
    /**
     * 功能:构造函数
     */
    public HlrMessage(CommandHead header, byte[] report) {
        this.header = header;
        binReport = report;
    }
}
