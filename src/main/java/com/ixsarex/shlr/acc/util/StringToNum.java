/*
 * Static helpers that parse decimal or hexadecimal text into short, int, byte or long values
 * through the wrapper classes' valueOf, so malformed or out-of-range text throws
 * NumberFormatException.
 */
package com.ixsarex.shlr.acc.util;

final public class StringToNum
{
    static public short String10ToShortNum10(String numStr)
    {
	return Short.valueOf(numStr);
    }

    static public short String16ToShortNum10(String numStr)
    {
	return Short.valueOf(numStr, 16);
    }

    static public int String10ToIntNum10(String numStr)
    {
	return Integer.valueOf(numStr);
    }

    static public byte String16ToByteNum10(String numStr)
    {
	// Radix 16 here still yields a signed byte: "7F" gives 127, but "FF" is 255, out of range, and
	// throws.
	return Byte.valueOf(numStr, 16);
    }

    static public int String16ToIntNum10(String numStr)
    {
	return Integer.valueOf(numStr, 16);
    }

    static public long String10ToLongNum10(String numStr)
    {
	return Long.valueOf(numStr);
    }

    static public long String16ToLongNum10(String numStr)
    {
	return Long.valueOf(numStr, 16);
    }
}
