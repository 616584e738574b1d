/*
 * Checks VoiceBizRuleHelper's rules for supplementary services that cannot be applied together.
 * Each rule throws an Exception with a readable message when a conflict is found and returns
 * quietly otherwise. One rule compares a service against others already chosen; the other compares
 * it with one-number-two-phones.
 */
package com.ixsarex.shlr.util;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.util.ResTools;

import org.junit.jupiter.api.Test;

class VoiceBizConflictRulesTest {

	private static final String FWD = SupplementType.BUSINESS_NAME_SUP_FWD;
	private static final String TWO_RINGS = SupplementType.BUSINESS_NAME_SUP_ONE_CALL_TOW_RING;

	@Test
	void conflictingSupplementsAreRefusedEitherWayAndWithOneNumberTwoPhones() {
		VoiceBizRuleHelper rules = new VoiceBizRuleHelper();
		// The message puts the chosen service (two rings) first and the one being applied
		// (forwarding) second, joined by the global_and and cannot_apply_at_the_same_time resource
		// texts.
		Exception refused = assertThrows(Exception.class, () -> rules.checkBizConflict(FWD, new String[] { TWO_RINGS }));
		assertEquals("[" + TWO_RINGS + "] " + ResTools.getString("global_and") + " [" + FWD + "] "
				+ ResTools.getString("cannot_apply_at_the_same_time"), refused.getMessage());
		// The conflict holds in both directions.
		assertThrows(Exception.class, () -> rules.checkBizConflict(TWO_RINGS, new String[] { FWD }));
		// With two services chosen, the check refuses when at least one of them conflicts.
		assertThrows(Exception.class, () -> rules.checkBizConflict(SupplementType.BUSINESS_NAME_SUP_KEEP_DISTROUBLE,
				new String[] { SupplementType.BUSINESS_NAME_SUP_FWD_BUSY, TWO_RINGS }));
		// Forwarding on busy does not conflict with two rings, so the rule applies to
		// unconditional forwarding only.
		assertDoesNotThrow(() -> rules.checkBizConflict(SupplementType.BUSINESS_NAME_SUP_FWD_BUSY, new String[] { TWO_RINGS }));

		// Likewise, unconditional forwarding conflicts with one number two phones, but forwarding
		// on busy does not.
		assertThrows(Exception.class, () -> rules.checkConflictWithOneNumTwoPhone(FWD));
		assertDoesNotThrow(() -> rules.checkConflictWithOneNumTwoPhone(SupplementType.BUSINESS_NAME_SUP_FWD_BUSY));
	}
}
