/*
 * Checks the data-team configuration against a live HLR reached through HlrTestLink, and which
 * DbsConfigService implementation the factory picks for each HLR version. The first test sets up
 * user 5D5D0001 with an alias and a telephone number, starts the data team, reads the user detail
 * back, stops it and reads again. The second test swaps the version held by the shared AppContext
 * singleton and restores it in a finally block. That way the other tests see the original value
 * even when an assertion fails.
 */
package com.ixsarex.shlr.model.dbs;

import static com.ixsarex.shlr.HlrTestLink.flag;
import static com.ixsarex.shlr.HlrTestLink.send;
import static com.ixsarex.shlr.HlrTestLink.entity;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsarex.hlr.service.HlrNeServiceImpl;
import com.ixsarex.shlr.HlrTestLink;
import com.ixsarex.shlr.acc.ui.util.BusinessType;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.model.AppContext;
import com.ixsarex.shlr.model.exception.SystemException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataTeamJobsTest {

	@BeforeAll
	static void connect() throws Exception {
		HlrTestLink.connect();
	}

	@Test
	void aVoiceUserJoinsTheDataTeamWithItsNumberAndLeavesIt() throws Exception {
		CommonEntity user = entity(CommonEntity.UID, "5D5D0001");
		user.setValue(CommonEntity.Alias, "team");
		// The helper flag() yields an int here, while the service calls below return Flag as the
		// string "0"; both mean success in these assertions.
		assertEquals(0, flag(send(85, 0, user)));
		CommonEntity voice = entity(CommonEntity.UID, "5D5D0001");
		voice.setValue(CommonEntity.TELNO, "13800000003");
		assertEquals(0, flag(send(80, 0, voice)));

		// The telephone number is read back from the HLR rather than reused from the literal, so
		// the start request carries the value the HLR actually stored.
		String telNo = (String) new HlrNeServiceImpl().queryUserDetailBy("5D5D0001").getValue(CommonEntity.TELNO);
		CommonEntity request = entity(CommonEntity.UID, "5D5D0001");
		request.setValue(CommonEntity.TELNO, telNo);
		// The right of 1 set here is what the later detail check expects to read back as the
		// string "1".
		request.setValue(CommonEntity.DbsRight, Integer.valueOf(1));
		assertEquals("0", new DbsConfigServiceFactory(request).create().start().getValue(CommonEntity.Flag));

		CommonEntity detail = new HlrNeServiceImpl().queryUserDetailBy("5D5D0001");
		// VoSerOrDataType comes back as a string that BusinessType parses; the user must stay a
		// voice user while becoming a data-team user.
		BusinessType business = new BusinessType((String) detail.getValue(CommonEntity.VoSerOrDataType));
		assertTrue(business.isDataTeam() && business.isVoice());
		assertEquals("1", detail.getValue(CommonEntity.DbsRight));

		// Stopping needs only the UID, and afterwards the user is no longer a data-team user.
		assertEquals("0", new DbsConfigServiceFactory(entity(CommonEntity.UID, "5D5D0001")).create().stop().getValue(CommonEntity.Flag));
		detail = new HlrNeServiceImpl().queryUserDetailBy("5D5D0001");
		assertFalse(new BusinessType((String) detail.getValue(CommonEntity.VoSerOrDataType)).isDataTeam());
	}

	@Test
	void versionsBeforeB16D02OrShlrB10CannotConfigureTheDataTeam() throws Exception {
		// The version is global state on the AppContext singleton, so it is saved here and put
		// back in the finally block.
		String version = AppContext.getInstance().getHlrVersion();
		try {
			AppContext.getInstance().setHlrVersion("HLR3000 R001B16D01");
			DbsConfigService old = new DbsConfigServiceFactory(entity(CommonEntity.UID, "5D5D0002")).create();
			// For HLR3000 R001B16D01 the factory still builds a service, and the refusal surfaces
			// only when start() is called, as a SystemException with code SYSTEM_EXCEPTION_0003.
			SystemException refused = assertThrows(SystemException.class, () -> old.start());
			assertEquals("SYSTEM_EXCEPTION_0003", refused.getErrorCode());
			AppContext.getInstance().setHlrVersion("HLR3000 R001B16D02");
			// The no-argument factory is enough to see which class the version selects.
			assertInstanceOf(DbsConfigServiceImpl.class, new DbsConfigServiceFactory().create());
			// SHLR R001B09SP2 yields DbsConfigServiceImplI, while SHLR R001B10 and HLR3000
			// R001B16D02 both yield DbsConfigServiceImpl.
			AppContext.getInstance().setHlrVersion("SHLR R001B09SP2");
			assertInstanceOf(DbsConfigServiceImplI.class, new DbsConfigServiceFactory().create());
			AppContext.getInstance().setHlrVersion("SHLR R001B10");
			assertInstanceOf(DbsConfigServiceImpl.class, new DbsConfigServiceFactory().create());
		} finally {
			AppContext.getInstance().setHlrVersion(version);
		}
	}
}
