/*
 * Checks UserState and BusinessType on sample values, each of which sets several flags at once.
 */
package com.ixsarex.shlr.acc.ui.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The status and business bits that enable the subscriber view's menu entries.
 */
class UserStateTest {

	@Test
	void theStatusByteTellsDestroyedBurnedOpenAndStoppedUsers() {
		assertTrue(new UserState((byte) 0x10).isDestory());
		UserState burned = new UserState((byte) 0x02);
		assertTrue(burned.isFiredClose());
		assertFalse(burned.isOpen() || burned.isDestory());
		UserState stoppedOwing = new UserState((byte) 0xA1);
		assertTrue(stoppedOwing.isOpen() && stoppedOwing.isStopMachine() && stoppedOwing.isLoseFare());
		assertFalse(stoppedOwing.isFiredClose());
	}

	@Test
	void businessBitsAreReadFromTheLowByte() {
		// "6" is decimal, binary 110, so two business bits are set.
		BusinessType dataAndTeam = new BusinessType("6");
		assertTrue(dataAndTeam.isData() && dataAndTeam.isDataTeam());
		assertFalse(dataAndTeam.isVoice());
		// 257 is 0x101, whose low byte is 1, so voice must show, and the bit above that byte must
		// not count as data or data team.
		BusinessType voice = new BusinessType("257");
		assertTrue(voice.isVoice());
		assertFalse(voice.isData() || voice.isDataTeam());
	}
}
