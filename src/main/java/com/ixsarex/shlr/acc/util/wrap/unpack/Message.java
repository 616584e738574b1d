/*
 * Result of UnPackFactory's header pass: the three-digit command code and the body bytes that
 * dealMessageBody then decodes.
 */
package com.ixsarex.shlr.acc.util.wrap.unpack;

public class Message {
    private String cmd;//命令编号
    private byte[] messagebody;//消息内容

    public void setcmd(String cmd){
        this.cmd = cmd;
    }
    public String getcmd(){
        return this.cmd;
    }
    public void setmessagebody(byte[] messagebody){
        this.messagebody = messagebody;
    }
    public byte[] getmessagebody(){
        return this.messagebody;
    }
}
