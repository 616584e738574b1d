/*
 * Runs the module's HLR calls against the local HlrServer, which HlrTestLink connects once per
 * run. Accounts made in one test stay for the others, so each test uses its own uids.
 */
package com.ixsarex.shlr;

import static com.ixsarex.shlr.HlrTestLink.account;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.model.AppContext;
import com.ixsarex.shlr.model.user.OpenAccountServiceFactory;
import com.ixsarex.shlr.model.user.OpenAccountServiceImplVer2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HlrModuleManagerTest {

	@BeforeAll
	static void connect() throws Exception {
		HlrTestLink.connect();
	}

	@Test
	void initKeepsTheHlrVersionThatPicksTheVer2Services() {
		// init keeps the version that the server reports, and the factory picks its service by
		// that version, so both are checked together.
		assertEquals("HLR3000 R001B17D01", AppContext.getInstance().getHlrVersion());
		assertInstanceOf(OpenAccountServiceImplVer2.class, OpenAccountServiceFactory.create());
	}

	@Test
	void anAccountIsReadBackAndItsChargingChanged() throws Exception {
		account("59590001", "Sales");

		HashMap<String, String> user = HlrModuleManager.querySingUsrInfo("59590001");
		// A new account answers with its uid and an empty phoneNum only.
		assertEquals(Map.of("uid", "59590001", "phoneNum", ""), user);

		Map<String, String> charging = Map.of("uid", "59590001", "Type", "1", "ChargeFlag", "1", "ChargeType", "2",
				"ChargeNum", "300");
		assertNull(HlrModuleManager.modifySingUsrInfo(charging));
		user = HlrModuleManager.querySingUsrInfo("59590001");
		// phoneNum is dropped so that the rest must equal the sent map exactly, which shows that
		// every charging field was stored and read back.
		user.remove("phoneNum");
		assertEquals(charging, user);
	}

	@Test
	void anUnknownUidGivesTheErrorFlagOrNull() {
		// An unknown uid is reported through the return value, not through an exception.
		assertEquals("error:1", HlrModuleManager.modifySingUsrInfo(Map.of("uid", "5959FFFF", "Type", "1")));
		assertNull(HlrModuleManager.querySingUsrInfo("5959FFFF"));
	}

	@Test
	void aPageTooLongForOnePacketIsJoined() throws Exception {
		// Makes uids 59591000 to 59591030 through command object 108, type 0, with the PID equal
		// to the uid; each reply must carry Flag "0".
		for (int i = 0; i < 31; i++) {
			CommonEntity burn = new CommonEntity();
			burn.setValue(CommonEntity.UID, String.format("5959%04d", 1000 + i));
			burn.setValue(CommonEntity.PID, String.format("5959%04d", 1000 + i));
			flag(BusinessMsgProcess.sendSyncCommand((byte) 0, (byte) 108, (byte) 0, burn, null));
		}
		CommonEntity first = new CommonEntity();
		first.setValue(CommonEntity.UID, "59591000");
		first.setValue(CommonEntity.IndexType, Byte.valueOf((byte) 2));
		CommonEntity page = BusinessMsgProcess.unPack(BusinessMsgProcess.sendSyncCommand((byte) 0, (byte) 85, (byte) 4, first, null));

		// The page asked for from 59591000 holds 30 of the 31 uids and repacks to more than 1024
		// bytes, the test's measure of a reply too long for one packet.
		assertTrue(page.pack().length > 1024);
		List<?> uids = page.getValueList(CommonEntity.UID);
		assertEquals(30, uids.size());
		assertEquals("59591000", uids.get(0));
		assertEquals("59591029", uids.get(29));
		assertEquals(30, page.getValueList(CommonEntity.VoSerOrDataType).size());
	}

	private static void flag(byte[] reply) throws Exception {
		assertEquals("0", BusinessMsgProcess.unPack(reply).getValue(CommonEntity.Flag));
	}
}
