/*
 * Shared int packing and unpacking for the int wrappers. With length 0 the field is a two-byte
 * prefix holding 4 followed by the four-byte int. Otherwise the int starts a length-byte field
 * with no prefix, and unpacking reads four bytes and skips the rest. makeByteOrder is applied in
 * both directions.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.intType;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.NumberWrap;

import java.nio.ByteBuffer;

/**
 *
 * <p>Title: INT类型打包解包算法公共抽象实现类</p>
 * <p>Description: 将Int型打包 解包 在作为SHORT类型、LONG类型的
 * 打包 解包算法提供公共的接口</p>
 *
 */

public class IntWrapPublic extends NumberWrap {

	public final static int len = 4;
	//在0长情况下，读取保存有value长度的byte字节的长度
	public final static int Valuelen = 2;
	
	/**
	 * Int型数（或者是包含重要KEY值的Short,Long,INT型数）封包默认算法实现
	 * (默认规则：当length为0时,Int数据封包时候除了将Int数据封装进buffer
	 * 之外，还应该封装入前列Int数据包含的Byte位长度)
	 * @param value
	 * @param length 0:表示不指定数据体的value的字节长度，默认为4个字节，并在前列记录该长度;
	 * 非0:表示指定数据体的value的字节长度，该值不记录在前列
	 * @return 封包算法生成的byte[]数据
	 */
	protected static byte[] packUnIntPublic (int value, int length,
			boolean isOrder) {
		
		ByteBuffer tempBuffer=null;
		if (length == 0) {
			
			// Six bytes: for value 7 with length 0 the buffer gets the short 4, then the int 7,
			// before makeByteOrder runs.
			tempBuffer = allocTempBuffer(IntWrapPublic.len + Valuelen);
			//封装前列长度信息
			tempBuffer.putShort((short) IntWrapPublic.len);
			
			tempBuffer.putInt(value);
		} else {
			tempBuffer = allocTempBuffer(length);
			
			tempBuffer.putInt(value);
		}
		
		//确定数据封包字节序规则，“大规则保留”还是“大规则丢弃”
		tempBuffer = makeByteOrder(tempBuffer, isOrder);
		byte[] b = tempBuffer.array();
		
		return b;
	}
	
	/**
	 * buffer的解包以上的所有类型都可以调用这一公共算法实现
	 * buffer的读取在这里不做复位操作,故下层调用者有义务判断复位
	 * (默认规则：当length为0时,先跳过前列记录长度的2个字节，再读取Int数据)
	 * @param buffer
	 * @return 存放解包后Int数据的buffer
	 */
	protected static ByteBuffer unpackIntPublic (ByteBuffer buffer, int length,
			boolean isOrder) {
		
		ByteBuffer tempBuffer = ByteBuffer.allocate(IntWrapPublic.len);
		
		if (length == 0) {
			// Discards the two-byte length prefix that packing writes when length is 0.
			buffer.getShort();
			tempBuffer.putInt(buffer.getInt());
			
			//处理模式"大规则保留"还是“大规则丢弃”的时候需要用到
			tempBuffer = makeByteOrder(tempBuffer, isOrder);
		} else {
			tempBuffer.putInt(buffer.getInt());
			
			//处理模式"大规则保留"还是“大规则丢弃”的时候需要用到
			tempBuffer = makeByteOrder(tempBuffer, isOrder);
			//跳过指定长度中剩余的字节
			unpackKeyByRestLength(buffer, length, IntWrapPublic.len);
		}
		
		return tempBuffer;
	}
}
