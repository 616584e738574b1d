/*
 * Frames business requests and unwraps business responses. Packing lays out the begin flag, a
 * two-byte package length, the HeadOfBusinessMsg head, the packed entity body and the end flag.
 * Unpacking takes data already stripped of flags and length, skips the head and decodes the body.
 */
package com.ixsarex.shlr.acc.wrap.msg;

import com.ixsarex.shlr.acc.dataEntity.head.Head_MsgPrivateHeadForBusinessEntity;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msgBody.CommonBodyProcess;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;
import com.ixsarex.shlr.acc.wrap.msgHead.whole.HeadOfBusinessMsg;

import java.nio.ByteBuffer;

public abstract class BusinessMsgProcess extends MsgProcess {
	protected static byte[] packBussinessMsg(byte msgType, byte operObject,
			byte operType, CommonEntity object_entity, int sessionID)
			throws Exception {
		byte[] msgBody = null;
		int msgBodyLength = 0;
		if (object_entity != null) {
			try {
				msgBody = CommonBodyProcess.pack(object_entity);
			} catch (Exception e) {
				throw e;
			}
			msgBodyLength = msgBody.length;
		}

		// 业务消息头长度为28字节
		int msgLength = MSG_BEGIN_FLAG.length
				+ PACKAGE_LENGTH_BYTE + HeadOfBusinessMsg.MSG_BUSSINESS_HEAD_LENGTH
				+ msgBodyLength + MSG_END_FLAG.length;
		ByteBuffer msgBuffer = ByteBuffer.allocate(msgLength);
		msgBuffer.put(MSG_BEGIN_FLAG);
		// The package length leaves out both flags but counts the length field, head and body.
		// Subtracting 65536 leaves its low 16 bits unchanged, so 30 is written as 30.
		short packageLength = (short) (msgLength - MSG_BEGIN_FLAG.length - MSG_END_FLAG.length);
		msgBuffer.put(PublicKeyProcess.orderShort((short)(packageLength-65536)));

		Head_MsgPrivateHeadForBusinessEntity headEntity = new Head_MsgPrivateHeadForBusinessEntity();
		// The object and type are stored as signed decimal text, so (byte)0x84 becomes "-124".
		headEntity.operatObject = Byte.toString(operObject);
		headEntity.operatType = Byte.toString(operType);
		try {
			headEntity.operatorName = "admin";
		} catch (Exception e) {
			throw new Exception(ResTools.getString("info_erro20"));
		}
		headEntity.msgBodyLength = Integer.toString(msgBodyLength);
		// The buffer is sized from MSG_BUSSINESS_HEAD_LENGTH, so createHead must return exactly
		// that many bytes, or put overflows or the end flag lands early.
		msgBuffer.put(HeadOfBusinessMsg.createHead(msgType,
				UnsignedNumberConvert.getSignedShortInBytes(sessionID), headEntity));

		// 填入消息体内容
		if (object_entity != null) {
			msgBuffer.put(msgBody);
		}

		msgBuffer.put(MSG_END_FLAG);
		return msgBuffer.array();
	}

	protected static CommonEntity unPackBussinessMsg(ByteBuffer packageData,
			byte operatObject, byte operatType) throws Exception {

		ByteBuffer bodyBuffer = getBodyBuffer(
				MESSAGE_TYPE_RESPONSE_BUSSINESS, packageData);
		return CommonBodyProcess.unPack(bodyBuffer.array());
	}
}
