/*
 * Packs a hyphen-separated MAC address into a field of at least six bytes and unpacks it back.
 * Each of the first six parts is parsed as hexadecimal into one byte, and further field bytes are
 * zero. Unpacking turns six bytes back into hyphen-joined hex text, then skips the rest of the
 * field.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.macStringType;

import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.StringWrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compressType.HexCompress_Wrap;

import java.nio.ByteBuffer;

/**
 * <p>Title: Mac类型的打包 解包 算法</p>
 * <p>Description: </p>
 *
 */

public class MacString_Wrap extends StringWrap {

	public final static int len = 6;
	
	/**
	 * 打包Mac地址
	 * @param value
	 * @param length
	 * @return
	 */
	public static byte[] packMacString (String value, int length) {
		
		ByteBuffer tempBuffer = ByteBuffer.allocate(length);
		if (length < len) {
			
			System.out.println(ResTools.getString("sys03"));
			// Fields shorter than six bytes yield a printed message and null.
			return null;
		}
		String[] macs = value.split("[-]");
		
		short tShort = 0;
		byte tByte = 0;
		for (int i=0; i<length; i++) {
			if (i<len) {
				// For "00-1A-2B-3C-4D-5E" the part "1A" parses to 26, and a field of eight bytes
				// ends with two zero bytes.
				tShort = Short.valueOf(macs[i], 16).shortValue();
				tByte = UnsignedNumberConvert.getSignedByteInBytes(tShort);
				tempBuffer.put(tByte);
			} else {
				tempBuffer.put((byte)0);
			}
		}
		
		return tempBuffer.array();
	}

	/**
	 * 解包Mac地址
	 * @param buffer
	 * @param length
	 * @return
	 */
	public static String unpackMacString (ByteBuffer buffer, int length) {
		
		StringBuffer buf = new StringBuffer("");
		String macStr = "";
		for (int i=0; i<len; i++) {
			//每次解出一个字节的十六进制表示
			String macSeg = HexCompress_Wrap.unpackHexCompress(buffer, 1);
			if (i<len-1) {
				macStr = macSeg + new String("-");
			} else {
				macStr = macSeg + "";
			}
			buf.append(macStr);
		}
		//跳过指定长度中剩余的字节
		unpackKeyByRestLength(buffer, length, len);
		return buf.toString().trim();
	}
}
