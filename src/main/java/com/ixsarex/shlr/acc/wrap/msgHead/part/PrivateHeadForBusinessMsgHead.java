package com.ixsarex.shlr.acc.wrap.msgHead.part;

import com.ixsarex.shlr.acc.dataEntity.head.Head_MsgPrivateHeadForBusinessEntity;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.shortType.Short_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.stringType.String_Wrap;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;

import java.nio.ByteBuffer;

/**
 * Fixed private head of a business message, placed right after the public head. Offsets: operate
 * object 0, operate type 1, success flag 2, package finish flag 3, package number 4, operator name
 * 5 to 21, body length 22 to 23.
 */
public class PrivateHeadForBusinessMsgHead {
	//the length of every privateHead part
	private static final int OPERAT_OBJECT_LENGTH = 1;
	private static final int OPERAT_TYPE_LENGTH = 1;
	private static final int SUCCESS_FLAG_LENGTH = 1;
	private static final int PACKAGE_FINISH_FLAG_LENGTH = 1;
	private static final int PACKAGE_NUM_LENGTH = 1;
	private static final int OPERATOR_NAME_LENGTH = 17;
	private static final int MSG_BODY_LENGTH_LENGTH = 2;
	/**
	 * 1+1+1+1+1+17+2 = 24 bytes.
	 */
	public static final short PRIVATE_HEAD_LENGTH = (OPERAT_OBJECT_LENGTH+
													 OPERAT_TYPE_LENGTH+
													 SUCCESS_FLAG_LENGTH+
													 PACKAGE_FINISH_FLAG_LENGTH+
													 PACKAGE_NUM_LENGTH+
													 OPERATOR_NAME_LENGTH+
													 MSG_BODY_LENGTH_LENGTH);

	//the start flag of every privateHead part
	private static final int OperatObject_start_location = 0;
	private static final int OperatType_start_location = OPERAT_OBJECT_LENGTH;
	private static final int SuccessFlag_start_location = OperatType_start_location+OPERAT_TYPE_LENGTH;
	private static final int PackageFinishFlag_start_location = 
		SuccessFlag_start_location+SUCCESS_FLAG_LENGTH;
	private static final int PackageNum_start_location = 
		PackageFinishFlag_start_location+PACKAGE_FINISH_FLAG_LENGTH;
	private static final int OperatorName_start_location = PackageNum_start_location+PACKAGE_NUM_LENGTH;
	/**
	 * Each start offset adds up the lengths before it, so changing one length moves every later
	 * field.
	 */
	private static final int BodyLength_start_location = OperatorName_start_location+OPERATOR_NAME_LENGTH;

	/**
	 * FUNC:create private head for business message
	 * @param entity
	 * @return byte array
	 */
	public static byte[] createPrivateHeadBuffer(Head_MsgPrivateHeadForBusinessEntity entity){
		// The buffer holds exactly 24 bytes, so each wrapped field must come back at exactly its
		// declared length.
		ByteBuffer tempBuffer = ByteBuffer.allocate(PRIVATE_HEAD_LENGTH);

		// Byte.parseByte throws NumberFormatException for null or for text that is not a decimal
		// number in -128 to 127. The same holds for the four byte fields below.
		tempBuffer.put(Byte_Wrap.packByte(
				Byte.parseByte(entity.operatObject),
				OPERAT_OBJECT_LENGTH));
		tempBuffer.put(Byte_Wrap.packByte(
				Byte.parseByte(entity.operatType),
				OPERAT_TYPE_LENGTH));
		tempBuffer.put(Byte_Wrap.packByte(
				Byte.parseByte(entity.successFlag),
				SUCCESS_FLAG_LENGTH));
		tempBuffer.put(Byte_Wrap.packByte(
				Byte.parseByte(entity.packageFinishFlag),
				PACKAGE_FINISH_FLAG_LENGTH));
		tempBuffer.put(Byte_Wrap.packByte(
				Byte.parseByte(entity.packageNum),
				PACKAGE_NUM_LENGTH));
		// The name is fitted to 17 bytes, with "\0" passed as the padding.
		tempBuffer.put(String_Wrap.packString(
				entity.operatorName,
				OPERATOR_NAME_LENGTH,
				"\0"));
		// The body length text is parsed as an int and its low 16 bits are packed, so 0 to 65535
		// fits the two bytes.
		tempBuffer.put(Short_Wrap.packShort(
				(short)Integer.parseInt(entity.msgBodyLength),
				MSG_BODY_LENGTH_LENGTH,
				true));
		return tempBuffer.array();
	}

	/**
	 * FUNC:get operate object from ByteBuffer
	 * @param buffer
	 * @return byte operate object
	 * @throws Exception exception
	 */
	public static byte getOperatObject(ByteBuffer buffer)throws Exception{
		//move the position
		buffer.position(PublicHeadForAllMsgHead.PUBLIC_HEAD_LENGTH+
				OperatObject_start_location);
		// The offset counts from the start of the public head, so the buffer must begin there and
		// not at the begin flag.
		try{
			// This leaves the buffer's position just past the field, so callers reading in
			// sequence must reposition.
			byte operatObject = Byte.valueOf(Byte_Wrap.unpackByte(buffer, OPERAT_OBJECT_LENGTH));
			return operatObject;
		}catch(Exception e){
			throw e;
		}
	}
	/**
	 * FUNC:get operate object from ByteBuffer array
	 * @param bufferArry
	 * @return byte operate object
	 * @throws Exception exception
	 */
	public static byte getOperatObject(byte[] bufferArry)throws Exception{
		try{
			// The wrapped array starts at position 0, and the overload then seeks to an absolute
			// offset.
			return getOperatObject(ByteBuffer.wrap(bufferArry));
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * FUNC:get operate type from ByteBuffer
	 * @param buffer
	 * @return byte operate type
	 * @throws Exception exception
	 */
	public static byte getOperatType(ByteBuffer buffer)throws Exception{
		//move the position
		buffer.position(MsgProcess.MSG_BEGIN_FLAG.length+
				MsgProcess.PACKAGE_LENGTH_BYTE+
				PublicHeadForAllMsgHead.PUBLIC_HEAD_LENGTH+
				OperatType_start_location);
		try{
			byte operatType = Byte.valueOf(Byte_Wrap.unpackByte(buffer, OPERAT_TYPE_LENGTH));
			return operatType;
		}catch(Exception e){
			throw e;
		}
	}
	/**
	 * FUNC:get operate type from ByteBuffer array
	 * @param bufferArry
	 * @return byte operate type
	 * @throws Exception exception
	 */
	public static byte getOperatType(byte[] bufferArry)throws Exception{
		try{
			return getOperatType(ByteBuffer.wrap(bufferArry));
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * FUNC:get success flag from ByteBuffer
	 * @param buffer
	 * @return byte success flag
	 * @throws Exception exception
	 */
	public static byte getSuccessFlag(ByteBuffer buffer)throws Exception{
		//move the position
		buffer.position(PublicHeadForAllMsgHead.PUBLIC_HEAD_LENGTH+
				SuccessFlag_start_location);
		try{
			byte successFlag = Byte.valueOf(Byte_Wrap.unpackByte(buffer, SUCCESS_FLAG_LENGTH));
			return successFlag;
		}catch(Exception e){
			throw e;
		}
	}
	/**
	 * FUNC:get success flag from ByteBuffer array
	 * @param bufferArry
	 * @return byte success flag
	 * @throws Exception exception
	 */
	public static byte getSuccessFlag(byte[] bufferArry)throws Exception{
		try{
			return getSuccessFlag(ByteBuffer.wrap(bufferArry));
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * FUNC:get package finish flag from ByteBuffer
	 * @param buffer
	 * @return byte package finish flag
	 * @throws Exception exception
	 */
	public static byte getPackageFinishFlag(ByteBuffer buffer)throws Exception{
		//move the position
		buffer.position(PublicHeadForAllMsgHead.PUBLIC_HEAD_LENGTH+
				PackageFinishFlag_start_location);
		try{
			byte packageFinishFlag = Byte.valueOf(Byte_Wrap.unpackByte(buffer, PACKAGE_FINISH_FLAG_LENGTH));
			return packageFinishFlag;
		}catch(Exception e){
			throw e;
		}
	}
	/**
	 * FUNC:get package finish flag from ByteBuffer array
	 * @param bufferArry
	 * @return byte package finish flag
	 * @throws Exception exception
	 */
	public static byte getPackageFinishFlag(byte[] bufferArry)throws Exception{
		try{
			return getPackageFinishFlag(ByteBuffer.wrap(bufferArry));
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * FUNC:get package number from ByteBuffer
	 * @param buffer
	 * @return byte package number
	 * @throws Exception exception
	 */
	public static byte getPackageNum(ByteBuffer buffer)throws Exception{
		//move the position
		buffer.position(PublicHeadForAllMsgHead.PUBLIC_HEAD_LENGTH+
				PackageNum_start_location);
		try{
			byte packageNum = Byte.valueOf(Byte_Wrap.unpackByte(buffer, PACKAGE_NUM_LENGTH));
			return packageNum;
		}catch(Exception e){
			throw e;
		}
	}
	/**
	 * FUNC:get package number from ByteBuffer array
	 * @param bufferArry
	 * @return byte package number
	 * @throws Exception exception
	 */
	public static byte getPackageNum(byte[] bufferArry)throws Exception{
		try{
			return getPackageNum(ByteBuffer.wrap(bufferArry));
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * FUNC:get operator name from ByteBuffer
	 * @param buffer
	 * @return String operator name
	 * @throws Exception exception
	 */
	public static String getOperatorName(ByteBuffer buffer)throws Exception{
		//move the position
		buffer.position(PublicHeadForAllMsgHead.PUBLIC_HEAD_LENGTH+
				OperatorName_start_location);
		try{
			// The operator name always takes 17 bytes, starting at offset 5 of the private head.
			String operatorName = String_Wrap.unPackString(buffer, OPERATOR_NAME_LENGTH);
			return operatorName;
		}catch(Exception e){
			throw e;
		}
	}
	/**
	 * FUNC:get operator name from ByteBuffer array
	 * @param bufferArry
	 * @return String operator name
	 * @throws Exception exception
	 */
	public static String getOperatorName(byte[] bufferArry)throws Exception{
		try{
			return getOperatorName(ByteBuffer.wrap(bufferArry));
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * FUNC:get body length from ByteBuffer
	 * @param buffer
	 * @return int body length
	 * @throws Exception exception
	 */
	public static int getBodyLength(ByteBuffer buffer)throws Exception{
		//move the position
		buffer.position(PublicHeadForAllMsgHead.PUBLIC_HEAD_LENGTH+
				BodyLength_start_location);
		int bodyLength = 0;
		try{
			// The parsed value is range-checked below before it is returned.
			bodyLength = Integer.parseInt(Short_Wrap.unpackShort(buffer, MSG_BODY_LENGTH_LENGTH, true));
		}catch(Exception e){
			throw e;
		}
		// Only 0 to 65535 passes. Anything else throws with the info_erro22 message.
		if(bodyLength<0||
				bodyLength>65535){
			throw new Exception(ResTools.getString("info_erro22"));
		}else{
			return bodyLength;
		}
	}
	/**
	 * FUNC:get body length from ByteBuffer array
	 * @param bufferArry
	 * @return int body length
	 * @throws Exception exception
	 */
	public static int getBodyLength(byte[] bufferArry)throws Exception{
		try{
			return getBodyLength(ByteBuffer.wrap(bufferArry));
		}catch(Exception e){
			throw e;
		}
	}
}
