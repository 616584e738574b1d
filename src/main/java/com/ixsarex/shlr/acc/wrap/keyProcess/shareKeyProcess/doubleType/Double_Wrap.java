/*
 * Stores a double as its raw IEEE 754 bit pattern through the long packing and unpacking of
 * LongWrapPublic, so the field layout and the zero-length prefix rule are the long ones.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.doubleType;

import java.nio.ByteBuffer;

/**
 * <p>Title: DOUBLE类型的打包 解包 算法</p>
 */

public class Double_Wrap extends LongWrapPublic {

	public static byte[] packDouble (double val, int length) {
		
		long longVal = Double.doubleToLongBits(val);
		return packLong(longVal, length);
	}
	
	public static double unpackDouble (ByteBuffer buffer, int len) {
		
		long longVal = unpackLong(buffer, len);
		return Double.longBitsToDouble(longVal);
	}
	
	public static void main (String arg[]) {
		
		packDouble(123.69, 0);
		byte[] b = {-121, -120, -101, 83, -55, -64, -13, 63};
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.array();
		for (int i=0; i<8; i++) {
			buffer.put(b[i]);
		}
		// flip sets the position back to 0 so the eight bytes can be read.
		buffer.flip();
		unpackDouble(buffer, 0);
	}
}
