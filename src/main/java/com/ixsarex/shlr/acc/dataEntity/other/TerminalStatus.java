/*
 * Holds two status bytes, static and dynamic, which pack writes after the 2-byte tag (4 bytes in
 * all) and unPack reads back from a buffer without the tag.
 */
package com.ixsarex.shlr.acc.dataEntity.other;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * 终端状态。
 */
public class TerminalStatus extends PublicKeyProcess {

    public static final short TAG = 0x0446;
    
	/**
	 * One byte each for the static and dynamic status; tvLength adds the 2 tag bytes for 4 in
	 * total.
	 */
	public static final int pureLength = 1+1;
	
	public static final int tvLength = 2+pureLength;
	
	public byte staticStatus;
	
	public byte dynamicStatus;
	
    /**
     * 转换成byte数组。
     * 
     * @param ts
     *            数据对象
     * @return 转换结果
     */
    public static byte[] pack(TerminalStatus ts) {
    	ByteBuffer tempBuffer = ByteBuffer.allocate(tvLength);
    	tempBuffer.put(orderShort(TAG));
    	// The tag is written first through orderShort, then the two status bytes.
    	tempBuffer.put(packPureValue(ts));
    	return tempBuffer.array();
    }

    /**
     * 转换成byte数组。
     * 
     * @param ts
     *            数据对象
     * @return 转换结果
     */
    private static byte[] packPureValue(TerminalStatus ts) {
    	byte[] arry=new byte[2];
    	
    	// Takes byte 0 of each one-byte packByte result, static first, then dynamic.
    	arry[0]=Byte_Wrap.packByte(ts.staticStatus, 1)[0];;
    	arry[1]=Byte_Wrap.packByte(ts.dynamicStatus, 1)[0];;
    	return arry;
    }
    
    /**
     * 解析returnByte对象，形成TerminalStatus对象。
     * 
     * @param bodyBuffer
     *            returnByte对象
     * @return 终端状态
     */
    public static TerminalStatus unPack(ByteBuffer bodyBuffer) {
    	// Reads only the two status bytes, static then dynamic, and not the tag that pack writes
    	// first, so the buffer must already sit past any tag.
    	TerminalStatus ts = new TerminalStatus();
    	ts.staticStatus = Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer, 1));
    	ts.dynamicStatus = Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer, 1));
        return ts;
    }
    
    @Override
    public boolean equals(Object newObj) {
    	if(newObj instanceof TerminalStatus
    			&& this.staticStatus==((TerminalStatus)newObj).staticStatus
    			&& this.dynamicStatus==((TerminalStatus)newObj).dynamicStatus) {
    		
    		return true;
        }else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        // Sums the hashes of the two bytes that equals compares, so equal statuses hash alike.
        return Byte.valueOf(this.staticStatus).hashCode()
                +Byte.valueOf(this.dynamicStatus).hashCode();
    }
}
