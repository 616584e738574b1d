/*
 * Packs a digit string into a field of length bytes, two characters per byte with the first in the
 * high nibble, and unpacks such a field back to text. Packing pads the value with fill characters
 * and truncates it to exactly twice the field length. Unpacking stops at the first nibble whose
 * character matches the fill character in either case, then skips the rest of the field.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compressType;

import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * 对于压缩编码类型的构建，其长度的计算与不压缩是一样的, 不记录其长度值.
 * 每个字节存放两个字符的编码(高4位与低4位)
 */
public class TenCompress_Wrap extends CompressWrapPublic {

	/**
	 * 打包十进制压缩类型
	 * @param value
	 * @param length
	 * @param fillChar
	 * @return
	 */
	public static byte[] packTenCompress (String value, int length, String fillChar) {
		
		ByteBuffer tempBuffer = ByteBuffer.allocate(length);
		//将要填充的字符串
		int lenTwice = length + length;
		String fillStr = getFillStrByAttribute(fillChar, lenTwice);
		//合并字符串，剔除溢出部分
		String allStr = PublicKeyProcess.joinTwoString(value, fillStr);
		value = allStr.substring(0, lenTwice);
		
		byte tByte = 0;
		for (int i=0; i<lenTwice; i++) { 
			//取得解析后的字符
			char c = value.charAt(i);
			//取得字符对应的编码
			byte f = PublicKeyProcess.charToByte(c);
			// An even index starts a byte from the code's low four bits shifted high, and the next
			// index adds its low bits and writes the byte; if charToByte gives 1 then 2, the byte
			// is 0x12.
			if ((i+1)%2 != 0) {
				tByte = (byte) ((f & 0x0f)<<4 & 0xf0);
			} else {
				tByte = (byte) (tByte + (f & 0x0f));
				tempBuffer.put(tByte);
			}
		}
		return tempBuffer.array();
	}

	/**
	 * 解包十进制压缩类型
	 * @param buffer
	 * @param length
	 * @param packFillCharStr
	 * @return
	 */
	public static String unpackTenCompress (ByteBuffer buffer, int length, String packFillCharStr) {
		
		char packFillCharLower = packFillCharStr.toLowerCase().charAt(0);
		char packFillCharUper = Character.toUpperCase(packFillCharLower);
		
		byte tByte = 0;
		StringBuffer buf=new StringBuffer("");
		int i=0;
		for (i=0; i<length; i++) {
			//去除相关填充字符 packFillCharStr
			tByte = buffer.get();
			{//高位高4位
				char c = PublicKeyProcess.byteToChar((byte) ((tByte & 0xf0)>>4));
				if ((c == packFillCharLower) || (c == packFillCharUper)) {
					buf.append(packFillCharStr);
					break;
				} else {
					buf.append(c);
				}
			}
			{//低位低4位
				char c = PublicKeyProcess.byteToChar((byte) (tByte & 0x0f));
				if ((c == packFillCharLower) || (c == packFillCharUper)) {
					buf.append(packFillCharStr);
					break;
				} else {
					buf.append(c);
				}
			}
		}
		String numStr = buf.toString();
		// A break at byte i means i + 1 bytes were read; with no fill found i equals length, the
		// count is -1, and nothing is skipped.
		jumpBufferSeg(buffer, length-(i+1));
		
		int endLoca = numStr.indexOf(packFillCharStr);
		return numStr.substring(0, endLoca<0? numStr.length() : endLoca);
	}
	
	private static void jumpBufferSeg (ByteBuffer buf, int len) {
		
		for (int i=0; i<len; i++) {
			buf.get();
		}
	}
}
