package com.ixsarex.shlr.acc.wrap.msgHead.part;

import com.ixsarex.shlr.acc.dataEntity.head.Head_MsgPrivateHeadForPublicEntity;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.shortType.Short_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.stringType.String_Wrap;

import java.nio.ByteBuffer;

/**
 * Fixed 19-byte private head of a public message. The operator name sits at 0 to 16 and the body
 * length at 17 to 18. Both offsets count from after the 4-byte public head.
 */
public class PrivateHeadForPublicMsgHead {
	//the length of every privateHead part
	private static final int OPERATOR_NAME_LENGTH = 17;
	private static final int MSG_BODY_LENGTH_LENGTH = 2;
	public static final short PRIVATE_HEAD_LENGTH = (OPERATOR_NAME_LENGTH+
													 MSG_BODY_LENGTH_LENGTH);

	//the start flag of every privateHead part
	private static final int OperatorName_start_location = 0;
	private static final int BodyLength_start_location = 
		OperatorName_start_location+OPERATOR_NAME_LENGTH;

	/**
	 * FUNC:create private head for public message
	 * @param entity
	 * @return byte array
	 */
	public static byte[] createPrivateHeadBuffer(Head_MsgPrivateHeadForPublicEntity entity){
		// The buffer holds exactly 19 bytes, so the two fields must fill it with no slack.
		ByteBuffer tempBuffer = ByteBuffer.allocate(PRIVATE_HEAD_LENGTH);

		tempBuffer.put(String_Wrap.packString(
				entity.operatorName,
				OPERATOR_NAME_LENGTH,
				"\0"));
		// The body length text is parsed as an int and its low 16 bits fill the two-byte
		// field, so lengths up to 65535 pack.
		tempBuffer.put(Short_Wrap.packShort(
				(short) Integer.parseInt(entity.msgBodyLength),
				MSG_BODY_LENGTH_LENGTH,
				true));
		return tempBuffer.array();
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
		// The position is set absolutely from the start of the public head, so the buffer's
		// earlier position does not matter.
		try{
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
			// The value is range-checked below before it is returned.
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
