package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.doubleType;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.NumberWrap;

import java.nio.ByteBuffer;

/**
 * <p>Title: LONG类型的打包 解包 算法</p>
 * <p>Description: </p>
 *
 */

public class LongWrapPublic extends NumberWrap {

	//定长的长度
	private static int tvLength = 8;
	//前列长度值所占的字节数
	private static int valueLength = 2;
	/**
	 * (参考Int型数,不论有无重要KEY值，先进行前列长度是否为0默认规则
	 * 的判断)
	 * @param val
	 * @param length
	 * @return
	 */
	public static byte[] packLong (long val, int length) {
		
		ByteBuffer tempBuffer = null;
		byte[] b = null;
		
		// Length 0 writes a two-byte prefix holding 8, then the value with its least significant
		// byte first. For example, val 1 gives 00 08 01 00 00 00 00 00 00 00.
		if (length == 0) {
			//(此时length存放表体节点自身的value长度，对于此处的封包，
			//是需要将该值前列封包的)
			tempBuffer = ByteBuffer.allocate(valueLength+tvLength);
			b = tempBuffer.array();
			b[0] = (byte) (0);
			b[1] = (byte) (8);
	        
	        b[2] = (byte) (val >>> 0);
	        b[3] = (byte) (val >>> 8);
	        b[4] = (byte) (val >>> 16);
	        b[5] = (byte) (val >>> 24);
	        b[6] = (byte) (val >>> 32);
	        b[7] = (byte) (val >>> 40);
	        b[8] = (byte) (val >>> 48);
	        b[9] = (byte) (val >>> 56);
		} else {
			//0规则情况之外
			tempBuffer = ByteBuffer.allocate(Math.max(length, tvLength));
			b = tempBuffer.array();
	        b[0] = (byte) (val >>> 0);
	        b[1] = (byte) (val >>> 8);
	        b[2] = (byte) (val >>> 16);
	        b[3] = (byte) (val >>> 24);
	        b[4] = (byte) (val >>> 32);
	        b[5] = (byte) (val >>> 40);
	        b[6] = (byte) (val >>> 48);
	        b[7] = (byte) (val >>> 56);
		}
        
        return b;
	}
	
	/**
	 * (参考Int型数)
	 * @param buffer
	 * @param len
	 * @return
	 */
	public static long unpackLong (ByteBuffer buffer, int len) {
		long st = 0;
		ByteBuffer tempBuffer = ByteBuffer.allocate(tvLength);
		
		// Eight bytes are consumed, or len bytes when len is larger (as packLong writes them), plus
		// the prefix when len is 0. A nonzero len below eight limits how many low bytes form the
		// result.
		if (len == 0) {
			//默认规则，跳过前列长度
			buffer.getShort();
			
			tempBuffer.putDouble(buffer.getDouble());
			byte[] array = tempBuffer.array();
			int i=0;
			for (i=0; i<tvLength && i<array.length; i++) {
				
				// Byte i supplies bits 8*i and up, so the first stored byte is least significant,
				// mirroring packLong.
				st = st + (((long) array[i] & 0xffL) << 8 * i);
			}
		} else {
			//0规则情况之外
			tempBuffer.putDouble(buffer.getDouble());
			byte[] array = tempBuffer.array();
			int i=0;
			for (i=0; i<len && i<array.length; i++) {
				st = st + (((long) array[i] & 0xffL) << 8 * i);
			}
			// The bytes of a longer field beyond the eighth are skipped.
			unpackKeyByRestLength(buffer, Math.max(len, tvLength), tvLength);
		}
        return st;
	}
}
