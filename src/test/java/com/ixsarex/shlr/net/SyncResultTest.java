/*
 * Tests how SyncResult joins a business reply that arrives as several numbered packets. Each
 * packet is a 28-byte header followed by a body. append returns null until the packet marked last
 * and all earlier ones are in, then returns one packet with the bodies joined in package order.
 * timeWait hands the same joined bytes to a waiting caller, blocking until they are ready or the
 * wait runs out.
 */
package com.ixsarex.shlr.net;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class SyncResultTest {

	/** A business reply packet: 28 header bytes, then the body. */
	static byte[] packet(int packageNo, boolean last, byte... body) {
		// Only bytes 0, 7 (last flag), 8 (package number) and 26–27 (body length, high byte first)
		// are set; a 300-byte body would give 1 and 44 there.
		byte[] buf = new byte[28 + body.length];
		buf[0] = 1;
		buf[7] = (byte) (last ? 1 : 0);
		buf[8] = (byte) packageNo;
		buf[26] = (byte) (body.length >> 8);
		buf[27] = (byte) body.length;
		System.arraycopy(body, 0, buf, 28, body.length);
		return buf;
	}

	@Test
	void packetsArrivingOutOfOrderAreJoinedByPackageNumber() {
		SyncResult result = HLRRegistry.getInstance().register(77);
		try {
			// Package 1 arrives first and is held. Adding package 0 completes the set, and the
			// joined packet carries package 1's header with length 4 and the bodies in the order
			// 1, 2, 3, 4.
			assertNull(result.append(packet(1, true, (byte) 3, (byte) 4)));
			byte[] joined = result.append(packet(0, false, (byte) 1, (byte) 2));
			byte[] expected = packet(1, true, (byte) 1, (byte) 2, (byte) 3, (byte) 4);
			assertArrayEquals(expected, joined);
			// The registry returns the same SyncResult for id 77, and it is deregistered in
			// finally so the id is free for other callers.
			assertArrayEquals(expected, HLRRegistry.getInstance().getBy(77).timeWait(10));
		} finally {
			HLRRegistry.getInstance().deregister(77);
		}
	}

	@Test
	void aCallerWhoseFirstPacketCameEarlyWaitsForTheRest() {
		// Built directly rather than through the registry, since only append and timeWait are
		// involved.
		SyncResult result = new SyncResult(78);
		result.append(packet(0, false, (byte) 1));
		new Thread(() -> {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
			result.append(packet(1, true, (byte) 2));
		}).start();
		// timeWait blocks until the other thread appends the last packet about 200 ms later, well
		// within the 5000 ms limit.
		assertArrayEquals(packet(1, true, (byte) 1, (byte) 2), result.timeWait(5000));
	}
}
