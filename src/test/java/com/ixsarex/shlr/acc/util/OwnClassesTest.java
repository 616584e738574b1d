/*
 * Checks small helpers in isolation: the resource fallback, hex and byte-order packing, GBK text
 * round trips, a long double field, zero stripping and reflective construction.
 */
package com.ixsarex.shlr.acc.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compressType.HexCompress_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.doubleType.Double_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class OwnClassesTest {

	@Test
	void resToolsFallsBackToEnglishAndAnswersEveryKey() {
		// When no bundle exists for "xx", addRes falls back to "en" plus the part of the name from
		// the first '/', giving "en/hlr/resource".
		ResTools.addRes("xx/hlr/resource", new Locale("xx"));
		assertEquals("UID", ResTools.getString("UID"));
		assertEquals("", ResTools.getString(""));
		assertEquals("NO_SUCH_KEY_HERE", ResTools.getString("NO_SUCH_KEY_HERE"));
	}

	@Test
	void hexCompressPacksTwoDigitsAByteHighNibbleFirst() {
		byte[] packed = HexCompress_Wrap.packHexCompress("1aB", 3);
		assertArrayEquals(new byte[] { 0x00, 0x01, (byte) 0xab }, packed);
		assertEquals("0001ab", HexCompress_Wrap.unpackHexCompress(ByteBuffer.wrap(packed), 3));
		assertArrayEquals(new byte[] { 0x01, 0x02 }, PublicKeyProcess.orderShort((short) 258));
		// Encoding gives the GBK bytes as Latin-1 chars. The added 0 byte ends the decoding, so
		// the trailing x is dropped.
		assertEquals("短信", PublicKeyProcess.toCorbaDecode(
				(PublicKeyProcess.toCorbaEncode("短信") + "\0x").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
	}

	@Test
	void aDoubleFieldLongerThanEightBytesIsReadToItsEnd() {
		ByteBuffer buffer = ByteBuffer.wrap(Double_Wrap.packDouble(1.5, 10));
		assertEquals(1.5, Double_Wrap.unpackDouble(buffer, 10));
		// The unpack must move past all 10 bytes, not just the first eight.
		assertEquals(0, buffer.remaining());
	}

	@Test
	void aNumberTypedAsZerosIsReadAsZero() {
		// parseInt throws on "", so stripping "00" must leave a parsable string.
		assertEquals(0, Integer.parseInt(AccUtil.removeZeroAtFrontOfString("00")));
	}

	@Test
	void reflectionToolsTakesTheConstructorOfExactlyTheGivenTypes() throws Exception {
		// StringBuilder has both a String and a CharSequence constructor. The exact types pick the
		// latter, and a String argument still fits it.
		Object made = ReflectionTools.newInstance(StringBuilder.class.getName(), new Object[] { "ab" },
				new Class[] { CharSequence.class });
		assertEquals("ab", made.toString());
	}
}
