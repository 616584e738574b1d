package com.ixsarex.common.utils;

/**
 * Stand-in for the byte array helper of the same maker's common library (it can't be had).
 */
public class ByteArrayUtil {

	/**
	 * The length bytes from offset as an unsigned big-endian number.
	 */
	public static int toInt(byte[] buf, int offset, int length) {
		int value = 0;
		for (int i = offset; i < offset + length; i++) {
			value = (value << 8) | (buf[i] & 0xFF);
		}
		return value;
	}
}
