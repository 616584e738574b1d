/*
 * Wraps an application buffer in the HLR link frame: 7e a5, a two-byte big-endian length equal to
 * the payload length plus 2, the payload, then 7e 0d; a 10-byte payload gives length bytes 00 0c
 * and a 16-byte frame.
 */
package com.ixsarex.shlr.communication;

/**
 *  构建通信层的数据报文，添加上帧格式。
 *
 */
public class HLRCommMessage {

    private byte[] appBuf;

    public HLRCommMessage(byte[] appBuf) {
        this.appBuf = appBuf;
    }

    public byte[] toBytes() {
        int bufLen = appBuf.length;
        byte[] message = new byte[4 + bufLen + 2];

        int offset = 0;

        // 帧头2个字节
        message[offset++] = 0x7e;
        message[offset++] = (byte) 0xA5;

        // 长度2个字节(网络字节顺序)
        message[offset++] = (byte) ((bufLen + 2) >>> 8);
        message[offset++] = (byte) (bufLen + 2);

        // 应用层buf
        System.arraycopy(appBuf, 0, message, offset, bufLen);
        offset += bufLen;

        // 帧尾2个字节
        message[offset++] = (byte) 0x7e;
        message[offset++] = (byte) 0x0d;

        return message;
    }

}
