package com.ixsarex.shlr.acc.wrap.msgBody;

import java.nio.charset.Charset;

/**
 * Helpers shared by the tag/value packers: byte order, GBK text carried as Latin-1, hex nibbles.
 */
public abstract class PublicKeyProcess {
	private static final Charset GBK = Charset.forName("GBK");

	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

	/**
	 * The short in network order, high byte first.
	 */
	public static byte[] orderShort(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	/**
	 * The two strings one after the other; null counts as "".
	 */
	public static String joinTwoString(String first, String second) {
		return (first == null ? "" : first) + (second == null ? "" : second);
	}

	/**
	 * The GBK bytes of the text, one char per byte; null gives "".
	 */
	public static String toCorbaEncode(String value) {
		return value == null ? "" : new String(value.getBytes(GBK), LATIN1);
	}

	/**
	 * The GBK text of the bytes up to the first 0 byte.
	 */
	public static String toCorbaDecode(byte[] data) {
		int end = 0;
		while (end < data.length && data[end] != 0) {
			end++;
		}
		return new String(data, 0, end, GBK);
	}

	/**
	 * The value of a hex digit, 0 to 15.
	 */
	public static byte charToByte(char c) {
		return (byte) Character.digit(c, 16);
	}

	/**
	 * The hex digit, lower case, of the low 4 bits.
	 */
	public static char byteToChar(byte b) {
		return Character.forDigit(b & 0x0f, 16);
	}
}
