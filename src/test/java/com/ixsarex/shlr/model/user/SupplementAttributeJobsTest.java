/*
 * Tests supplementary services on a voice user and how SupplementServiceFactory picks its
 * implementation from the HLR version. The first test permits only forwarding on busy, reads it
 * back, and changes it by sending just the fields that differ from what was loaded. The second
 * test switches AppContext's version, restores it in finally, and checks that the Ver2 service
 * files a newer item under SupplementExtType.
 */
package com.ixsarex.shlr.model.user;

import static com.ixsarex.shlr.HlrTestLink.entity;
import static com.ixsarex.shlr.HlrTestLink.account;
import static com.ixsarex.shlr.HlrTestLink.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixsarex.shlr.HlrTestLink;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementExtType;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementItem;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementFwdType;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.model.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SupplementAttributeJobsTest {

	@BeforeAll
	static void connect() throws Exception {
		HlrTestLink.connect();
	}

	@Test
	void aPermittedForwardingIsRegisteredWithItsNumberAndReadBack() throws Exception {
		account("5C5C0001", "");
		CommonEntity voice = entity(CommonEntity.UID, "5C5C0001");
		voice.setValue(CommonEntity.TELNO, "13800000002");
		// Every item the service knows starts as not permitted; forwarding on busy is moved out of
		// that list and passed as the only permitted item.
		List<String> unPermit = new ArrayList<String>(Arrays.asList(SupplementServiceFactory.create().getItem()));
		unPermit.remove(SupplementType.BUSINESS_NAME_SUP_FWD_BUSY);
		SupplementServiceFactory.create().setValue(voice, unPermit.toArray(new String[0]),
				new String[] { SupplementType.BUSINESS_NAME_SUP_FWD_BUSY });
		assertEquals("0", send(80, 0, voice).getValue(CommonEntity.Flag));

		// After the write, the busy forwarding entry reads back with regStatus 1, and
		// unconditional forwarding, which was not permitted, reads back as null.
		CommonEntity loaded = send(96, 3, entity(CommonEntity.UID, "5C5C0001"));
		assertEquals(1, ((SupplementFwdType) loaded.getValue(CommonEntity.Supplement_FwdBusy)).regStatus);
		assertNull(loaded.getValue(CommonEntity.Supplement_Fwd));

		SupplementFwdType busy = new SupplementFwdType();
		busy.regStatus = 2;
		busy.fwdTelNumber = "13900000002";
		busy.notifyCalling = 1;
		CommonEntity change = new CommonEntity();
		change.setValue(CommonEntity.Supplement_FwdBusy, busy);
		// The diff keeps only values that differ from the loaded entity. The UID is added after
		// diffing so that the change request still names the user.
		change = change.getDifferBetweenTwoEntity(loaded);
		change.setValue(CommonEntity.UID, "5C5C0001");
		assertEquals("0", send(96, 2, change).getValue(CommonEntity.Flag));

		// The second read shows all three changed fields stored: status 2, the new number, and
		// caller notification 1.
		SupplementFwdType read = (SupplementFwdType) send(96, 3, entity(CommonEntity.UID, "5C5C0001")).getValue(CommonEntity.Supplement_FwdBusy);
		assertEquals(2, read.regStatus);
		assertEquals("13900000002", read.fwdTelNumber);
		assertEquals(1, read.notifyCalling);
	}

	@Test
	void theHlrVersionPicksTheServiceAndVer2KeepsTheExtendedServicesApart() {
		String version = AppContext.getInstance().getHlrVersion();
		try {
			// HLR3000 R001B16D09 selects Ver2, while R001B16D08 and SHLR R001B20 select Ver1.
			AppContext.getInstance().setHlrVersion("HLR3000 R001B16D09");
			SupplementService ver2 = SupplementServiceFactory.create();
			assertInstanceOf(SupplementServiceImplVer2.class, ver2);
			AppContext.getInstance().setHlrVersion("HLR3000 R001B16D08");
			assertInstanceOf(SupplementServiceImplVer1.class, SupplementServiceFactory.create());
			AppContext.getInstance().setHlrVersion("SHLR R001B20");
			SupplementService ver1 = SupplementServiceFactory.create();
			assertInstanceOf(SupplementServiceImplVer1.class, ver1);

			// Ver1 does not offer the missed-call notification item at all.
			assertFalse(Arrays.asList(ver1.getItem()).contains(SupplementExtType.BUSINESS_NAME_SUP_MissCallNotify));
			List<String> unPermit = new ArrayList<String>(Arrays.asList(ver2.getItem()));
			unPermit.remove(SupplementExtType.BUSINESS_NAME_SUP_MissCallNotify);
			CommonEntity entity = new CommonEntity();
			ver2.setValue(entity, unPermit.toArray(new String[0]), new String[] { SupplementExtType.BUSINESS_NAME_SUP_MissCallNotify });
			// Permitting it under Ver2 puts it second in the extended list with value 1, and the
			// basic SupplementType array keeps no null slot for it.
			List<?> extended = ((SupplementExtType) entity.getValue(CommonEntity.SupplementExtType)).getSupplementItemsList();
			assertEquals(2, extended.size());
			assertEquals(SupplementExtType.BUSINESS_NAME_SUP_MissCallNotify, ((SupplementItem) extended.get(1)).getSupplementName());
			assertEquals(1, ((SupplementItem) extended.get(1)).supplementValue);
			assertFalse(Arrays.asList(((SupplementType) entity.getValue(CommonEntity.SUPPLEMENTTYPE)).supplementItems).contains(null));
		} finally {
			AppContext.getInstance().setHlrVersion(version);
		}
	}
}
