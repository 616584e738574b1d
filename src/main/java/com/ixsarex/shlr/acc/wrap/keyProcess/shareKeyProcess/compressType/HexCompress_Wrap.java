/*
 * Converts between hex text and packed bytes. Pack pads the value on the left and then keeps only
 * the last 2 * length digits. Unpack reads exactly length bytes from the buffer's position and
 * writes lower case, so "1aB" comes back as "0001ab".
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compressType;

import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * A hex number in length bytes, two digits a byte, high nibble first; a shorter number gets
 * leading zeros.
 */
public class HexCompress_Wrap extends CompressWrapPublic {

	public static byte[] packHexCompress(String value, int length) {
		int lenTwice = length + length;
		String allStr = PublicKeyProcess.joinTwoString(getFillStrByAttribute("0", lenTwice), value);
		// For "1aB" with length 3, "0000001aB" is cut to "0001aB" and packed as 00 01 AB; a value
		// that is too long loses its leading digits.
		allStr = allStr.substring(allStr.length() - lenTwice);
		byte[] datas = new byte[length];
		for (int i = 0; i < length; i++) {
			datas[i] = (byte) ((PublicKeyProcess.charToByte(allStr.charAt(2 * i)) & 0x0f) << 4
					| (PublicKeyProcess.charToByte(allStr.charAt(2 * i + 1)) & 0x0f));
		}
		return datas;
	}

	public static String unpackHexCompress(ByteBuffer buffer, int length) {
		StringBuffer buf = new StringBuffer("");
		for (int i = 0; i < length; i++) {
			byte tByte = buffer.get();
			buf.append(PublicKeyProcess.byteToChar((byte) ((tByte & 0xf0) >> 4)));
			buf.append(PublicKeyProcess.byteToChar(tByte));
		}
		return buf.toString();
	}
}
