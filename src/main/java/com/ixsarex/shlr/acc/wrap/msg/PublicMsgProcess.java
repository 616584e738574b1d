package com.ixsarex.shlr.acc.wrap.msg;

import com.ixsarex.shlr.acc.dataEntity.head.Head_MsgPrivateHeadForPublicEntity;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msgBody.CommonBodyProcess;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;
import com.ixsarex.shlr.acc.wrap.msgHead.part.PrivateHeadForPublicMsgHead;
import com.ixsarex.shlr.acc.wrap.msgHead.part.PublicHeadForAllMsgHead;
import com.ixsarex.shlr.acc.wrap.msgHead.whole.HeadOfPublicMsg;

import java.nio.ByteBuffer;

/**
 * Base for public messages, framed as begin flag, 2-byte package length, public head, public
 * private head, body, end flag.
 */
public abstract class PublicMsgProcess extends MsgProcess {
	/**
	 * Func:Pack the public message
	 * @param msgType Message Type
	 * @param operObject Message Object
	 * @param object_entity Request message entity
	 * @param sessionID Session id
	 * @return public message byte array
	 * @throws Exception exception
	 */
	protected static byte[] packPublicMsg(
			byte msgType,
			byte operObject,
			CommonEntity object_entity,
			int sessionID) throws Exception{

		//Pack the body
		byte[] msgBody = null;
		try{
			msgBody = CommonBodyProcess.pack(object_entity);
		}catch(Exception e){
			throw e;
		}
		// A null entity packs to a null body, which is framed here as zero body bytes.
		int msgBodyLength = msgBody==null?0:msgBody.length;
		// The extra 2 bytes hold the package length written below.
		int msgLength = MSG_BEGIN_FLAG.length+PACKAGE_LENGTH_BYTE+
				PublicHeadForAllMsgHead.PUBLIC_HEAD_LENGTH+
				PrivateHeadForPublicMsgHead.PRIVATE_HEAD_LENGTH+
				msgBodyLength+
				MSG_END_FLAG.length;
		// The buffer is sized exactly, so each put below must write precisely its counted length
		// or the buffer overflows.
		ByteBuffer msgBuffer = ByteBuffer.allocate(msgLength);

		//Pack the start flag
		msgBuffer.put(MSG_BEGIN_FLAG);

		//Pack the package length
		short packageLength = (short)
				(msgLength-MSG_BEGIN_FLAG.length-MSG_END_FLAG.length);
		// Subtracting 65536 leaves the low 16 bits unchanged, so the value written equals
		// packageLength. A 10-byte body gives 2+4+19+10 = 35.
		msgBuffer.put(PublicKeyProcess.orderShort((short)(packageLength - 65536)));

		//pack the head
		Head_MsgPrivateHeadForPublicEntity headEntity = new Head_MsgPrivateHeadForPublicEntity();
		headEntity.operatorName = (String)object_entity.getValue(CommonEntity.OperatorName);
		headEntity.msgBodyLength = Integer.toString(msgBodyLength);
		msgBuffer.put(HeadOfPublicMsg.createHead(
				msgType,
				UnsignedNumberConvert.getSignedShortInBytes(sessionID),
				headEntity));

		//add the message body
		if(msgBody != null)
			msgBuffer.put(msgBody);

		//Add the end flag
		msgBuffer.put(MSG_END_FLAG);

		return  msgBuffer.array();
	}

	/**
	 * FUNC: Unpack the public message
	 * @param packageData Data package data
	 * @return Request message setup
	 * @throws Exception
	 */
	protected static CommonEntity unPackPublicMsg(ByteBuffer packageData)throws Exception{

		//Package detach
		ByteBuffer bodyBuffer = getBodyBuffer(
				MESSAGE_TYPE_RESPONSE_PUBLIC,
				packageData);
		return CommonBodyProcess.unPack(bodyBuffer.array());
	}

}
