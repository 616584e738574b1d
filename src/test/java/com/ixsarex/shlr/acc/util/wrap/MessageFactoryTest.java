/*
 * Checks the byte frame that MessageFactory packs from an EncodeData and how UnPackFactory turns
 * reply frames into typed responses. A packed request is compared byte for byte with the expected
 * frame. Replies are built by hand with reply, using the same header and trailer, and then
 * decoded.
 */
package com.ixsarex.shlr.acc.util.wrap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixsarex.shlr.acc.util.wrap.unpack.DeleteMsgResponse;
import com.ixsarex.shlr.acc.util.wrap.unpack.HandlingMsgInfo;
import com.ixsarex.shlr.acc.util.wrap.unpack.QueryMsgIdResponse;
import com.ixsarex.shlr.acc.util.wrap.unpack.QueryMsgInfoResponse;
import com.ixsarex.shlr.acc.util.wrap.unpack.SendMsgResponse;
import com.ixsarex.shlr.acc.util.wrap.unpack.UnPackFactory;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The short message centre frame: MessageFactory writes requests, UnPackFactory reads replies. */
class MessageFactoryTest {

	/**
	 * Builds one request field: the datatype chooses how value is written, and len is the number
	 * of bytes it takes in the body.
	 */
	static EncodeDataStruck field(int type, int len, String value) {
		EncodeDataStruck field = new EncodeDataStruck();
		field.setDatatype(type);
		field.setLen(len);
		field.setValue(value);
		return field;
	}

	/** A reply frame of the given type and session 9, its body given byte by byte. */
	static byte[] reply(int type, int... body) {
		// Layout: two start bytes, a two-byte length, two-byte type, three zero bytes, two-byte
		// session, two-byte body length, the body and two end bytes, 15 bytes more than the body.
		// The length counts everything after itself: for an empty body 2 + 3 + 2 + 2 + 2 = 11.
		ByteBuffer buf = ByteBuffer.allocate(body.length + 15).put((byte) 0x8A).put((byte) 0xBE);
		buf.putShort((short) (body.length + 11)).putShort((short) type).put(new byte[3]).putShort((short) 9);
		buf.putShort((short) body.length);
		for (int b : body) {
			buf.put((byte) b);
		}
		return buf.put((byte) 0x9F).put((byte) 0xBE).array();
	}

	@Test
	void requestCarriesTypeSessionAndEachFieldInItsWidth() {
		EncodeData data = new EncodeData();
		data.setCmd("006");
		data.setSessionID(0x1234);
		data.setEncodeDataStruck(Arrays.asList(field(0, 1, "3"), field(4, 3, "139"), field(4, 5, "你好"), field(2, 4, "258")));
		byte[] frame = MessageFactory.getInstance().packMessage(data).array();
		// The body is 13 bytes: one byte 3, the ASCII digits 139, the text's encoded bytes padded
		// with a zero to width 5, and 258 big-endian as 0,0,1,2. The length 24 is 13 + 11, and
		// command "006" goes out as type 7.
		assertArrayEquals(new byte[] { (byte) 0x8A, (byte) 0xBE, 0, 24, 0, 7, 0, 0, 0, 0x12, 0x34, 0, 13, 3, '1', '3', '9',
				(byte) 0xC4, (byte) 0xE3, (byte) 0xBA, (byte) 0xC3, 0, 0, 0, 1, 2, (byte) 0x9F, (byte) 0xBE }, frame);
		data.setCmd("004");
		data.setEncodeDataStruck(Arrays.asList(field(0, 1, "1")));
		// With command "004" the same data packs with 3 in byte 5, the low byte of the type.
		assertEquals(3, MessageFactory.getInstance().packMessage(data).array()[5]);
	}

	@Test
	void repliesDecodeIntoTheResponseOfTheirType() {
		// The send reply body is a two-byte result, here 0, followed by the four-byte id 258.
		SendMsgResponse sent = (SendMsgResponse) UnPackFactory.unPackMessage(reply(4, 0, 0, 0, 0, 1, 2));
		assertEquals(0, sent.getResult());
		assertEquals(258, sent.getMessageId());
		// A body of only the two result bytes 0,2 still decodes, with result 2.
		assertEquals(2, ((SendMsgResponse) UnPackFactory.unPackMessage(reply(4, 0, 2))).getResult());

		// Result 0, count 2, then two four-byte ids, 5 and 256.
		QueryMsgIdResponse ids = (QueryMsgIdResponse) UnPackFactory.unPackMessage(reply(6, 0, 0, 0, 2, 0, 0, 0, 5, 0, 0, 1, 0));
		assertArrayEquals(new int[] { 5, 256 }, ids.getMsgIdList().getMsgIdList());

		// Each number is preceded by its length byte (2 for "12", 1 for "3"). Validity is 0x0E10 =
		// 3600, the come time is the four bytes 0x68,0,0,0, and the text is preceded by its byte
		// count 4.
		QueryMsgInfoResponse info = (QueryMsgInfoResponse) UnPackFactory.unPackMessage(reply(8, 0, 0, 2, '1', '2', 1, '3',
				0, 0, 0x0E, 0x10, 1, 2, 0x68, 0, 0, 0, 1, 0, 3, 4, 4, 0xC4, 0xE3, 0xBA, 0xC3));
		HandlingMsgInfo message = info.getMsgInfo();
		assertEquals("12", message.getCallerNum());
		assertEquals("3", message.getCalledNum());
		assertEquals(3600, message.getValidDate());
		assertEquals(2, message.getMsgOrigin());
		assertEquals(0x68000000L, message.getComeTime());
		assertEquals(3, message.getTransferNum());
		assertEquals(4, message.getSendStatus());
		assertEquals("你好", message.getMsgContent());

		assertEquals(1, ((DeleteMsgResponse) UnPackFactory.unPackMessage(reply(10, 0, 1))).getResult());
		// A frame of type 12 decodes to null.
		assertNull(UnPackFactory.unPackMessage(reply(12)));
	}
}
