/*
 * Converts between an unsigned value held in a wider type and the same bit pattern in the narrower
 * signed type, by adding or subtracting 2^8, 2^16 or 2^32 when the value lies past the signed
 * limit.
 */
package com.ixsarex.shlr.acc.util;

final public class UnsignedNumberConvert
{
    public static byte getSignedByteInBytes(int number)
    {
	if (number > 127)
	    return (byte) (number - 256);
	return (byte) number;
    }

    public static short getSignedShortInBytes(int number)
    {
	if (number > 32767)
	    return (short) (number - 65536);
	return (short) number;
    }

    public static int getSignedIntegerInBytes(long number)
    {
	if (number > 2147483647)
	    return (int) (number - 4294967296L);
	return (int) number;
    }

    public static int getUnsignedByteInBytes(byte number)
    {
	// The reverse step: byte -56 gives -56 + 256 = 200.
	if (number < 0)
	    return number + 256;
	return number;
    }

    public static int getUnsignedShortInBytes(short number)
    {
	if (number < 0)
	    return number + 65536;
	return number;
    }

    public static long getUnsignedIntegerInBytes(int number)
    {
	if (number < 0L)
	    return number + 4294967296L;
	return number;
    }
}
