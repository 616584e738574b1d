package com.ixsarex.shlr.acc.wrap.msgHead.whole;

import com.ixsarex.shlr.acc.wrap.msgHead.part.PublicHeadForAllMsgHead;

import java.nio.ByteBuffer;

/**
 * 标准的头,即4byte的头
 */
public class HeadOfContactMsg  
{

	/**
	 * 消息头的长度 4byte
	 */
	public static final int MSG_CONTACT_HEAD_LENGTH = 4;

	/**
	 * 创建进程间消息头
	 * @param msgType 消息类型
	 * @param flowId   流水号
	 * @return   
	 * byte[]
	 */
	public static byte[] createHead(byte msgType, short flowId)
	{
		// The contact head is only the public head, with the same fixed second argument the other
		// heads use.
		return PublicHeadForAllMsgHead.createPublicHeadBuffer(msgType, (byte) 0, flowId);
		 
	}
	
	/**
	 * 从消息中获取消息头
	 * @param bufferContactMsg
	 * @return   
	 * ByteBuffer
	 */
	public static ByteBuffer getHead(ByteBuffer bufferContactMsg)
	{
		// 源消息头取出来
		byte[] contactHeadArry = new byte[MSG_CONTACT_HEAD_LENGTH];
		// Reads from the current position and advances it by 4; fewer than 4 remaining bytes throw
		// BufferUnderflowException.
		bufferContactMsg.get(contactHeadArry, 0, MSG_CONTACT_HEAD_LENGTH);
		return ByteBuffer.wrap(contactHeadArry);
	}
	
	/**
	 * 从消息中获取完整消息头
	 * @param bufferContactMsgArry
	 * @return   
	 * ByteBuffer
	 */
	public static ByteBuffer getHead(byte[] bufferContactMsgArry)
	{

		// 源消息头取出来 
		return ByteBuffer.wrap(bufferContactMsgArry, 0, MSG_CONTACT_HEAD_LENGTH);
	}
}
