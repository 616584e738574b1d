package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.intType;

import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;

import java.nio.ByteBuffer;

/**
 * 通过有符号整型构建返回来得出无符号整型
 *
 */

public class UnInt_Wrap extends IntWrapPublic {
	
	/**
	 * Int型数封包默认算法
	 * (默认规则：当length为0时,Int数据封包时候除了将Int数据封装进buffer
	 * 之外，还应该封装入前列Int数据包含的Byte位长度)
	 * @param value
	 * @param length 4:Byte字节的长度0:默认
	 * @return
	 */
	public static byte[] packUnInt (int value, int length, boolean isOrder) {
		
		//注：对其不做有符号转化
		int tInt = value;
		// The bits pass through unchanged. Only unpackUnInt reinterprets them, through a long.
		return packUnIntPublic(tInt, length, isOrder);
	}
	
	/**
	 * INT型解包（默认算法）
	 * (有符号整型数据转为无符号整型)
	 * @param buffer
	 * @param length 字节长度
	 * @return
	 */
	public static String unpackUnInt (ByteBuffer buffer, int length, boolean isOrder) {
		
		ByteBuffer tempBuffer = unpackIntPublic(buffer, length, isOrder);
		//转换为无符号整型数据
		int tInt = tempBuffer.getInt(0);
		// Widening to long lets the value keep a non-negative string form when the int's top bit
		// is set.
		long tLong = UnsignedNumberConvert.getUnsignedIntegerInBytes(tInt);
		return String.valueOf(tLong);
	}
}
