/*
 * Packs a dotted IPv4 string into a field of at least four bytes and unpacks it back to dotted
 * decimal. Each of the first four parts becomes one byte, and any further field bytes are zero.
 * Unpacking reads four unsigned bytes, then skips the rest of the field.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.ipStringType;

import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.StringWrap;

import java.nio.ByteBuffer;

/**
 * <p>Title: Ip类型的打包 解包 算法</p>
 * <p>Description: </p>
 *
 */

public class IpString_Wrap extends StringWrap {

	public final static int len = 4;
	
	/**
	 * 打包IP
	 * @param value
	 * @param length
	 * @return
	 */
	public static byte[] packIpString (String value, int length) {
		
		ByteBuffer tempBuffer = ByteBuffer.allocate(length);
		if (length < len) {
			
			System.out.println(ResTools.getString("sys02"));
			// Fields shorter than four bytes are rejected with a printed message and a null result
			// instead of an array.
			return null;
		}
		String[] ssProxyIPs = value.split("[.]");
		
		short tShort = 0;
		byte tByte = 0;
		for (int i=0; i<length; i++) {
			if (i<len) {
				tShort = Short.valueOf(ssProxyIPs[i]).shortValue();
				tByte = UnsignedNumberConvert.getSignedByteInBytes(tShort);
				tempBuffer.put(tByte);
			} else {
				tempBuffer.put((byte)0);
			}
		}
		
		return tempBuffer.array();
	}

	/**
	 * 解包IP
	 * @param buffer
	 * @param length
	 * @return
	 */
	public static String unpackIpString (ByteBuffer buffer, int length) {
		
		StringBuffer buf = new StringBuffer("");
		String ipStr = "";
		for (int i=0; i<len; i++) {
			int ipSeg = UnsignedNumberConvert.getUnsignedByteInBytes(buffer.get());
			if (i<len-1) {
				ipStr = ipSeg + new String(".");
			} else {
				ipStr = ipSeg + "";
			}
			buf.append(ipStr);
		}
		//跳过指定长度中剩余的字节
		unpackKeyByRestLength(buffer, length, len);
		return buf.toString().trim();
	}
}
