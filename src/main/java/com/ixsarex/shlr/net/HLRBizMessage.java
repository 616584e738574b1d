/*
 * Parses the fixed business header that follows the 4-byte common header, which the HLRMessage
 * superclass reads from the same buffer. Fields are read in order at fixed offsets: five one-byte
 * fields at offsets 4 to 8, a 17-byte name at 9 to 25 and a two-byte length at 26 and 27. A buffer
 * therefore needs at least 28 bytes, which SyncResult checks before building one.
 */
package com.ixsarex.shlr.net;

import com.ixsarex.common.utils.ByteArrayUtil;

public class HLRBizMessage extends HLRMessage {

    private int operObject;
    private int operType;
    private int successFlag;
    private int completeFlag;
    private int packageNo;
    private String operName = "";
    private int infoLen;
    
    public HLRBizMessage(byte[] appBuf) {
        super(appBuf);
        
        // 跳过4B公共消息头
        
        int offset = 4;
        this.operObject = ByteArrayUtil.toInt(appBuf, offset, 1); offset += 1;
        this.operType = ByteArrayUtil.toInt(appBuf, offset, 1); offset += 1;
        this.successFlag = ByteArrayUtil.toInt(appBuf, offset, 1); offset += 1;      
        this.completeFlag = ByteArrayUtil.toInt(appBuf, offset, 1); offset += 1; 
        this.packageNo = ByteArrayUtil.toInt(appBuf, offset, 1); offset += 1; 

        byte[] operNameBytes = new byte[17];
        // Throws IndexOutOfBoundsException when fewer than 26 bytes are present.
        System.arraycopy(appBuf, offset, operNameBytes, 0, operNameBytes.length);
        offset += operNameBytes.length;
        try {
            // Decoded with the platform default charset. trim drops surrounding spaces and NUL
            // padding, and on a decoding error the name stays empty.
            this.operName = new String(operNameBytes, System.getProperty("file.encoding"));
            this.operName = this.operName.trim();
        } catch (Exception ignored) {}
        
        this.infoLen = ByteArrayUtil.toInt(appBuf, offset, 2); offset += 2;
        
    }
    
    /**
     * 判断是否为本批次中最后一个包；
     * @return
     */
    public boolean isLastPackage() {
        // Only the value 1 marks the last packet. SyncResult also needs this packet's number to
        // equal the count received minus one.
        return this.completeFlag == 1;
    }
    
    public int getCompleteFlag() {
        return this.completeFlag;
    }
    
    public int getInfoLen() {
        return this.infoLen;
    }

    public String getOperName() {
        return this.operName;
    }

    public int getOperObject() {
        return this.operObject;
    }

    public int getOperType() {
        return this.operType;
    }

    public int getPackageNo() {
        return this.packageNo;
    }

    public int getSuccessFlag() {
        return this.successFlag;
    }
    
}
