/*
 * Builds and splits the 28-byte head of a business message. createHead writes the public head from
 * PublicHeadForAllMsgHead, with its middle byte argument fixed at 0, and then the private business
 * head into one fixed-size buffer. The two getHead overloads read the first 28 bytes back from a
 * received message.
 */
package com.ixsarex.shlr.acc.wrap.msgHead.whole;

import com.ixsarex.shlr.acc.dataEntity.head.Head_MsgPrivateHeadForBusinessEntity;
import com.ixsarex.shlr.acc.wrap.msgHead.part.PrivateHeadForBusinessMsgHead;
import com.ixsarex.shlr.acc.wrap.msgHead.part.PublicHeadForAllMsgHead;

import java.nio.ByteBuffer;

/**
 * 标准的头,即28byte的头，包含了业务消息头
 */
public class HeadOfBusinessMsg  
{

	/**
	 * 消息头的长度 28byte
	 */
	public static final int MSG_BUSSINESS_HEAD_LENGTH = 28;
	
	/**
	 * 创建业务消息头
	 * @param msgType  消息类型
	 * @param flowId   流水号
	 * @param priHead  私有头
	 * @return   
	 * byte[]
	 */
	public static byte[] createHead(byte msgType,   short flowId, Head_MsgPrivateHeadForBusinessEntity priHead )
	{
		// If the two parts together exceed 28 bytes, put throws BufferOverflowException; if they
		// are shorter, the unused tail of the array stays zero.
		ByteBuffer tempBuffer = ByteBuffer.allocate(MSG_BUSSINESS_HEAD_LENGTH);
		tempBuffer.put(PublicHeadForAllMsgHead.createPublicHeadBuffer(msgType, (byte) 0, flowId));
		tempBuffer.put(PrivateHeadForBusinessMsgHead.createPrivateHeadBuffer(priHead));
		return tempBuffer.array();
	}
	
	/**
	 * 从消息中获取消息头
	 * @param bufferBussinessMsg
	 * @return   
	 * ByteBuffer
	 */
	public static ByteBuffer getHead(ByteBuffer bufferBussinessMsg)
	{
		// 源消息头取出来
		byte[] bussinessMsgHeadArry = new byte[MSG_BUSSINESS_HEAD_LENGTH];
		// Copies the head out and advances the caller's buffer position by 28, so the body can be
		// read next; throws BufferUnderflowException if fewer than 28 bytes remain.
		bufferBussinessMsg.get(bussinessMsgHeadArry, 0, MSG_BUSSINESS_HEAD_LENGTH);
		return ByteBuffer.wrap(bussinessMsgHeadArry);
	}
	
	/**
	 * 从消息中获取完整消息头
	 * @param bussinessMsgArry
	 * @return   
	 * ByteBuffer
	 */
	public static ByteBuffer getHead(byte[] bussinessMsgArry)
	{

		// 源消息头取出来 
		return ByteBuffer.wrap(bussinessMsgArry, 0, MSG_BUSSINESS_HEAD_LENGTH);
	}
}
