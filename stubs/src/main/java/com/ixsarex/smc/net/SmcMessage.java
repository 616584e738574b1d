package com.ixsarex.smc.net;

import java.nio.ByteBuffer;

/**
 * Stand-in for the short message centre module's message (the real one can't be had): a frame
 * with no body, 8A BE, length (frame length minus 4), type, 5 header bytes with the session id in
 * the last two, body length 0, 9F BE. Odd types are requests, even types their replies.
 */
public class SmcMessage {

	private int messageType;

	private int sessionId;

	public SmcMessage() {
	}

	/**
	 * @param appBuf the frame without its begin flag, length and end flag
	 */
	public SmcMessage(byte[] appBuf) {
		ByteBuffer buf = ByteBuffer.wrap(appBuf);
		messageType = buf.getShort(0) & 0xFFFF;
		sessionId = buf.getShort(5) & 0xFFFF;
	}

	public boolean isRequest() {
		return messageType % 2 == 1;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public byte[] toCommLayerBuf() {
		ByteBuffer buf = ByteBuffer.allocate(15);
		buf.put((byte) 0x8A).put((byte) 0xBE).putShort((short) 11);
		buf.putShort((short) messageType).put(new byte[3]).putShort((short) sessionId).putShort((short) 0);
		buf.put((byte) 0x9F).put((byte) 0xBE);
		return buf.array();
	}
}
