package com.ixsarex.shlr.acc.wrap.msgHead.part;

import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.shortType.Short_Wrap;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;

import java.nio.ByteBuffer;

/**
 * Fixed 4-byte head shared by all messages. The message type is at 0, the terminal id at 1, and
 * the flow id (session id) at 2 to 3.
 */
public class PublicHeadForAllMsgHead {
	//the length of every publicHead part
	private static final int MSG_TYPE_LENGTH = 1;
	private static final int TERMINAL_ID_LENGTH = 1;
	private static final int FLOW_ID_LENGTH = 2;
	public static final short PUBLIC_HEAD_LENGTH = (MSG_TYPE_LENGTH+
													TERMINAL_ID_LENGTH+
													FLOW_ID_LENGTH);

	//the start flag of every publicHead part
	private static final int PackageType_start_location = 0;
	private static final int SessionId_start_location =
		PackageType_start_location+MSG_TYPE_LENGTH+TERMINAL_ID_LENGTH;

	/**
	 * FUNC:create public head
	 * @param msgType
	 * @param terminalId ignored, always written as 0
	 * @param flowId
	 * @return byte array
	 */
	public static byte[] createPublicHeadBuffer(byte msgType, byte terminalId, short flowId){
		ByteBuffer tempBuffer = ByteBuffer.allocate(PUBLIC_HEAD_LENGTH);
		tempBuffer.put(Byte_Wrap.packByte(msgType, MSG_TYPE_LENGTH));
		terminalId = 0x0;
		tempBuffer.put(Byte_Wrap.packByte(terminalId, TERMINAL_ID_LENGTH));
		// The flow id fills bytes 2 to 3, matching SessionId_start_location = 0+1+1.
		tempBuffer.put(Short_Wrap.packShort(flowId, FLOW_ID_LENGTH, true));
		return tempBuffer.array();
	}

	/**
	 * FUNC:get package type from ByteBuffer
	 * @param buffer
	 * @return byte packageType
	 * @throws Exception exception
	 */
	public static byte getPackageType(ByteBuffer buffer)throws Exception{
		byte packageType;
		// This reads from the buffer's current position without seeking, so the buffer must
		// already sit on the type byte. The byte[] overload starts at 0.
		try{
			packageType = Byte.valueOf(Byte_Wrap.unpackByte(buffer, MSG_TYPE_LENGTH));
		}catch(Exception e){
			throw e;
		}

		//check the message type
		switch (packageType){
			// Only types 1, 5 and 9 are accepted. Any other value throws with the info_erro23
			// messages around it.
			case MsgProcess.MESSAGE_TYPE_RESPONSE_BUSSINESS:
			case MsgProcess.MESSAGE_TYPE_RESPONSE_PUBLIC:
			case MsgProcess.MESSAGE_TYPE_RESPONSE_CONTACT:{
				break;
			}
			default:
				throw new Exception(ResTools.getString("info_erro23_0")+packageType+ResTools.getString("info_erro23_1"));
		}
		return packageType;
	}
	/**
	 * FUNC:get package type from ByteBuffer array
	 * @param bufferArry
	 * @return byte packageType
	 * @throws Exception exception
	 */
	public static byte getPackageType(byte[] bufferArry)throws Exception{
		try{
			return getPackageType(ByteBuffer.wrap(bufferArry));
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * FUNC:get terminal id from ByteBuffer
	 * @param buffer
	 * @return byte terminal id
	 * @throws Exception exception
	 */
	public static byte getTerminalId(ByteBuffer buffer)throws Exception{
		try{
			byte terminalId = Byte.valueOf(Byte_Wrap.unpackByte(buffer, MSG_TYPE_LENGTH));
			return terminalId;
		}catch(Exception e){
			throw e;
		}
	}
	/**
	 * FUNC:get terminal id from ByteBuffer array
	 * @param bufferArry
	 * @return byte terminal id
	 * @throws Exception
	 */
	public static byte getTerminalId(byte[] bufferArry)throws Exception{
		try{
			return getTerminalId(ByteBuffer.wrap(bufferArry, PackageType_start_location+MSG_TYPE_LENGTH, TERMINAL_ID_LENGTH));
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * FUNC:get session id from ByteBuffer
	 * @param buffer
	 * @return int session id 0-65535
	 * @throws Exception exception
	 */
	public static int getSessionId(ByteBuffer buffer)throws Exception{
		//move the position
		buffer.position(SessionId_start_location);
		int sessionId;
		try{
			// The session id is read from an absolute offset of 2, whatever the buffer's prior
			// position.
			sessionId = Integer.parseInt(Short_Wrap.unpackShort(buffer, FLOW_ID_LENGTH, true));
		}catch(Exception e){
			throw e;
		}
		// Only 0 to 65535 passes. Anything else throws with the info_erro24 message.
		if(sessionId<0||
				sessionId>65535){
			throw new Exception(ResTools.getString("info_erro24"));
		}else{
			return sessionId;
		}
	}
	/**
	 * FUNC:get session id from ByteBuffer array
	 * @param bufferArry
	 * @return int session id
	 * @throws Exception
	 */
	public static int getSessionId(byte[] bufferArry)throws Exception{
		try{
			return getSessionId(ByteBuffer.wrap(bufferArry));
		}catch(Exception e){
			throw e;
		}
	}
}
