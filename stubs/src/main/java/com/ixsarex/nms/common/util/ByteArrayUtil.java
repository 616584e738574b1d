package com.ixsarex.nms.common.util;

/**
 * Stand-in for the host client's byte array helper (the real host can't be had).
 */
public class ByteArrayUtil {

	/**
	 * Two upper-case hex digits a byte, separated by spaces, e.g. "7E A5 00 1C".
	 */
	public static String toSeparatedHexString(byte[] buf, int offset, int length) {
		StringBuilder sb = new StringBuilder(length * 3);
		for (int i = offset; i < offset + length; i++) {
			if (i > offset) {
				sb.append(' ');
			}
			sb.append(String.format("%02X", buf[i] & 0xFF));
		}
		return sb.toString();
	}
}
