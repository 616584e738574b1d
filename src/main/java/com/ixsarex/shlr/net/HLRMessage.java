/*
 * Reads the 4-byte common header that every packet starts with: the type at byte 0, ossID at byte
 * 1 and the two-byte session ID at bytes 2 and 3. The buffer itself is kept by reference.
 */
package com.ixsarex.shlr.net;

import com.ixsarex.common.utils.ByteArrayUtil;

public class HLRMessage {

    private byte[] appBuf;
    private int packageType;
    private int ossID;
    private int sessionID;

    public HLRMessage(byte[] appBuf) {
        this.appBuf = appBuf;

        // 4B公共消息头
        int offset = 0;
        this.packageType = ByteArrayUtil.toInt(appBuf, offset, 1);
        offset++;
        this.ossID = ByteArrayUtil.toInt(appBuf, offset, 1);
        offset++;
        this.sessionID = ByteArrayUtil.toInt(appBuf, offset, 2);
        offset += 2;

    }

    public boolean isBizMessage() {
        // Types 0 and 1 are business packets, and SyncResult requires those to carry the 28-byte
        // header.
        return this.packageType == 0 || this.packageType == 1;
    }

    public int getOssID() {
        return ossID;
    }

    public int getPackageType() {
        return packageType;
    }

    public int getSessionID() {
        return sessionID;
    }

    public byte[] getAppBuf() {
        return this.appBuf;
    }

}
