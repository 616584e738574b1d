/*
 * Builds and splits the 23-byte head of a public message. The layout is the shared public head,
 * with its middle byte fixed at 0, followed by the private public-message head.
 */
package com.ixsarex.shlr.acc.wrap.msgHead.whole;

import com.ixsarex.shlr.acc.dataEntity.head.Head_MsgPrivateHeadForPublicEntity;
import com.ixsarex.shlr.acc.wrap.msgHead.part.PrivateHeadForPublicMsgHead;
import com.ixsarex.shlr.acc.wrap.msgHead.part.PublicHeadForAllMsgHead;

import java.nio.ByteBuffer;

/**
 * 标准的头,即23byte的头，包含了公共消息头
 */
public class HeadOfPublicMsg  
{

	/**
	 * 消息头的长度 23byte
	 */
	public static final int MSG_PUBLIC_HEAD_LENGTH = 23;
	
	/**
	 * 创建公共消息头
	 */
	public static byte[] createHead(byte msgType, short flowId, Head_MsgPrivateHeadForPublicEntity priHead)
	{
		ByteBuffer tempBuffer = ByteBuffer.allocate(MSG_PUBLIC_HEAD_LENGTH);
		tempBuffer.put(PublicHeadForAllMsgHead.createPublicHeadBuffer(msgType, (byte) 0, flowId));
		tempBuffer.put(PrivateHeadForPublicMsgHead.createPrivateHeadBuffer(priHead));
		return tempBuffer.array();
	}
	
	/**
	 * Copies 23 bytes into a new array and advances the caller's buffer position past the head.
	 */
	public static ByteBuffer getHead(ByteBuffer bufferPublicMsg)
	{
		byte[] publicMsgHeadArry = new byte[MSG_PUBLIC_HEAD_LENGTH];
		bufferPublicMsg.get(publicMsgHeadArry, 0, MSG_PUBLIC_HEAD_LENGTH);
		return ByteBuffer.wrap(publicMsgHeadArry);
		
	}

	/**
	 * Wraps without copying: the result shares the caller's array, with limit 23 but capacity
	 * equal to the whole array; throws IndexOutOfBoundsException if the array is shorter than 23.
	 */
	public static ByteBuffer getHead(byte[] bufferPublicMsgArry)
	{
		return ByteBuffer.wrap(bufferPublicMsgArry, 0, MSG_PUBLIC_HEAD_LENGTH); 
	}
}
