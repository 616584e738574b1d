package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.intType;

import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;

import java.nio.ByteBuffer;

/**
 * 有符号整型的打包 解包
 *
 */

public class Int_Wrap extends IntWrapPublic {
	
	/**
	 * Int型数（或者是包含重要KEY值的Short,Long,INT型数）封包默认算法
	 * (默认规则：当length为0时,Int数据封包时候除了将Int数据封装进buffer
	 * 之外，还应该封装入前列Int数据包含的Byte位长度)
	 * @param value
	 * @param length 4:Byte字节的长度0:默认
	 * @return
	 */
	public static byte[] packInt (long value, int length, boolean isOrder) {
		
		// value is a long, and getSignedIntegerInBytes turns it into the int that is packed.
		int tInt = UnsignedNumberConvert.getSignedIntegerInBytes(value);
		return packUnIntPublic(tInt, length, isOrder);
	}
	
	/**
	 * INT型解包（默认算法）
	 * 注意:buffer的读取在这里不做复位操作,故下层调用者有义务判断复位
	 * @param buffer
	 * @param length 字节长度
	 * @return
	 */
	public static String unpackInt (ByteBuffer buffer, int length, boolean isOrder) {
		
		ByteBuffer tempBuffer = unpackIntPublic(buffer, length, isOrder);
		//取得有符号整型数据
		int tInt = tempBuffer.getInt(0);
		return String.valueOf(tInt);
	}
	/**
	 * INT型解包(默认算法)，返回int而不转换为字符串
	 * @param buffer
	 * @param length
	 * @return
	 */
	public static int unpackInt_uint (ByteBuffer buffer, int length, boolean isOrder) {
		// This is the same as unpackInt but returns the signed int without converting it to a
		// string.
		ByteBuffer tempBuffer = unpackIntPublic(buffer, length, isOrder);
		//取得有符号整型数据
		int tInt = tempBuffer.getInt(0);
		return tInt;
	}
}
