/*
 * Runs the single-user jobs of the subscriber view through HlrTestLink: burning a user with a UID
 * and PID, creating its account, paging the list, stopping, writing off and changing the UID. burn
 * and account are local helpers that assert flag 0. Every check on stored state goes through rows,
 * which rebuilds UserInfo rows from a list page, or through row, which picks one user from such a
 * page. Each test uses its own UIDs.
 */
package com.ixsarex.shlr.acc.wrap.msg;

import static com.ixsarex.shlr.HlrTestLink.flag;
import static com.ixsarex.shlr.HlrTestLink.send;
import static com.ixsarex.shlr.HlrTestLink.entity;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsarex.shlr.HlrTestLink;
import com.ixsarex.shlr.acc.ui.util.BusinessType;
import com.ixsarex.shlr.acc.ui.util.UserState;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.UserInfo;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The single-user jobs of the subscriber view, each sent as its panel sends it.
 */
class SubscriberJobsTest {

	/**
	 * IndexType values for a list page: as the paging test checks, FIRST starts at the given key,
	 * NEXT goes on after it and PREVIOUS goes back before it.
	 */
	private static final byte NEXT = 0;
	private static final byte PREVIOUS = 1;
	private static final byte FIRST = 2;

	@BeforeAll
	static void connect() throws Exception {
		HlrTestLink.connect();
	}

	@Test
	void theListPagesByUidPidAndPhoneNumber() throws Exception {
		// Makes 32 users with UID 58582000+i, PID 58583031-i (so PID order runs opposite to UID
		// order) and TELNO 5858400+i. For i=31 that is UID 58582031, PID 58583000 and TELNO
		// 5858431.
		for (int i = 0; i < 32; i++) {
			burn(String.valueOf(58582000 + i), String.valueOf(58583031 - i));
			assertEquals(0, flag(send(85, 2, entity(CommonEntity.UID, String.valueOf(58582000 + i),
					CommonEntity.TELNO, String.valueOf(5858400 + i)))));
		}
		// A first page holds 30 rows and so ends at 58582029; NEXT from there starts at 58582030,
		// and PREVIOUS from 58582030 gives back the same 30 rows.
		List<UserInfo> first = rows(entity(CommonEntity.UID, "58582000", CommonEntity.IndexType, FIRST));
		assertEquals(30, first.size());
		assertEquals("58582029", first.get(29).getuid());
		List<UserInfo> next = rows(entity(CommonEntity.UID, "58582029", CommonEntity.IndexType, NEXT));
		assertEquals("58582030", next.get(0).getuid());
		List<UserInfo> previous = rows(entity(CommonEntity.UID, "58582030", CommonEntity.IndexType, PREVIOUS));
		assertEquals("58582000", previous.get(0).getuid());
		assertEquals("58582029", previous.get(29).getuid());

		// Paging by PID starts at 58583000, which belongs to UID 58582031; row 29 has PID
		// 58583029, and NEXT from that row's UID and PID goes on with 58583030.
		List<UserInfo> byPid = rows(entity(CommonEntity.UID, "00000000", CommonEntity.PID, "58583000",
				CommonEntity.IndexType, FIRST));
		assertEquals("58582031", byPid.get(0).getuid());
		assertEquals("58583029", byPid.get(29).getpid());
		byPid = rows(entity(CommonEntity.UID, byPid.get(29).getuid(), CommonEntity.PID, "58583029",
				CommonEntity.IndexType, NEXT));
		assertEquals("58583030", byPid.get(0).getpid());

		// Paging by phone starts at 5858431 (UID 58582031); PREVIOUS from it ends with 5858430,
		// the number just below.
		List<UserInfo> byPhone = rows(entity(CommonEntity.TELNO, "5858431", CommonEntity.IndexType, FIRST));
		assertEquals("58582031", byPhone.get(0).getuid());
		assertEquals("5858431", byPhone.get(0).gettelNo());
		byPhone = rows(entity(CommonEntity.TELNO, "5858431", CommonEntity.IndexType, PREVIOUS));
		assertEquals("5858430", byPhone.get(byPhone.size() - 1).gettelNo());
	}

	@Test
	void aUserIsBurnedWithACarrierFromTheList() throws Exception {
		// The carrier list is read with no entity; the test expects a given CID first and burns
		// the user with that entry's CLEC.
		CommonEntity carriers = send(0x83, 3, null);
		assertEquals("0755A", carriers.getValueList(CommonEntity.CID).get(0));
		String clec = (String) carriers.getValueList(CommonEntity.CLEC).get(0);

		assertEquals(0, flag(send(108, 0, entity(CommonEntity.UID, "58580001", CommonEntity.PID, "58581001",
				CommonEntity.PORT, "0", CommonEntity.CLEC, clec, CommonEntity.TerminalType, Byte.valueOf((byte) 1)))));
		UserInfo row = row("58580001");
		assertEquals("58581001", row.getpid());
		assertEquals(1, row.gettelminalType());
		// A freshly burned user reads back with terminal type 1 and a state that UserState reports
		// as fired-close.
		assertTrue(new UserState(row.getterminalState()).isFiredClose());
	}

	@Test
	void destroyingTheBurnOfAnUnaccountedUserRemovesIt() throws Exception {
		burn("58580002", "58581002");
		// Destroying the burn of a user with no account removes it, so no page starts with its UID
		// any more.
		assertEquals(0, flag(send(108, 1, entity(CommonEntity.UID, "58580002"))));
		assertNull(row("58580002"));
	}

	@Test
	void anAccountedUserIsStoppedAndRecovered() throws Exception {
		burn("58580003", "58581003");
		// A stop before the account exists is refused; the test checks only the tip text
		// flagErrorTip makes from the flag.
		int refused = flag(send(88, 0, entity(CommonEntity.UID, "58580003")));
		assertEquals("HLR error 1", AccUtil.flagErrorTip(refused));
		account("58580003");

		// With the account in place, a stop leaves the user open with stop-machine set, and the
		// recover after it clears that.
		assertEquals(0, flag(send(88, 0, entity(CommonEntity.UID, "58580003"))));
		UserState state = new UserState(row("58580003").getterminalState());
		assertTrue(state.isOpen() && state.isStopMachine());
		assertEquals(0, flag(send(88, 1, entity(CommonEntity.UID, "58580003"))));
		state = new UserState(row("58580003").getterminalState());
		assertTrue(state.isOpen());
		assertFalse(state.isStopMachine());
	}

	@Test
	void aWrittenOffUserIsGone() throws Exception {
		burn("58580004", "58581004");
		account("58580004");
		UserInfo row = row("58580004");
		BusinessType business = new BusinessType(row.getVoSerOrDataType());
		// A user with only an account has neither voice, data nor data team.
		assertFalse(business.isVoice() || business.isData() || business.isDataTeam());

		// The write-off returns 0 the first time; once the user is gone, the same request returns
		// 1.
		assertEquals(0, flag(send(85, 1, entity(CommonEntity.UID, "58580004"))));
		assertNull(row("58580004"));
		assertEquals(1, flag(send(85, 1, entity(CommonEntity.UID, "58580004"))));
	}

	@Test
	void aChangedUidFindsTheUserUnderTheNewOne() throws Exception {
		burn("58580005", "58581005");
		account("58580005");
		burn("58580006", "58581006");
		// A change to a UID that is already burned (58580006) is refused with 1; a free one
		// (58580007) succeeds.
		assertEquals(1, flag(send(109, 2, entity(CommonEntity.UID, "58580005", CommonEntity.PID, "58580006"))));

		assertEquals(0, flag(send(109, 2, entity(CommonEntity.UID, "58580005", CommonEntity.PID, "58580007"))));
		assertNull(row("58580005"));
		// The user keeps its PID under the new UID, and the full read by the new UID succeeds.
		assertEquals("58581005", row("58580007").getpid());
		assertEquals(0, flag(send(85, 3, entity(CommonEntity.UID, "58580007"))));
	}

	private static void burn(String uid, String pid) throws Exception {
		// Burns with only UID and PID; the carrier and terminal type are given only in the carrier
		// test.
		assertEquals(0, flag(send(108, 0, entity(CommonEntity.UID, uid, CommonEntity.PID, pid))));
	}

	private static void account(String uid) throws Exception {
		assertEquals(0, flag(send(85, 0, entity(CommonEntity.UID, uid))));
	}

	/**
	 * The user's row on the list page that starts at its UID, or null when the page starts elsewhere.
	 */
	private static UserInfo row(String uid) throws Exception {
		List<UserInfo> rows = rows(entity(CommonEntity.UID, uid, CommonEntity.IndexType, FIRST));
		// When the user is missing, the page starts at a later UID or is empty, and both give
		// null.
		return rows.isEmpty() || !rows.get(0).getuid().equals(uid) ? null : rows.get(0);
	}

	/**
	 * A list page's rows, built as SingleUserOperPanel builds them.
	 */
	private static List<UserInfo> rows(CommonEntity request) throws Exception {
		// The page returns one list per column, and the i-th entry of each belongs to the same
		// user; the size of the UID list sets the row count. A nonzero flag fails the calling test
		// at once.
		CommonEntity page = send(85, 4, request);
		assertEquals(0, flag(page));
		List<?> uids = page.getValueList(CommonEntity.UID);
		List<UserInfo> rows = new ArrayList<UserInfo>();
		for (int i = 0; i < uids.size(); i++) {
			UserInfo row = new UserInfo();
			row.setuid((String) uids.get(i));
			row.setpid((String) page.getValueList(CommonEntity.PID).get(i));
			row.settelNo((String) page.getValueList(CommonEntity.TELNO).get(i));
			row.settelminalType(page.getValueList(CommonEntity.TerminalType).get(i));
			row.setterminalState(page.getValueList(CommonEntity.TerminalStaticStatus).get(i));
			row.setVoSerOrDataType((String) page.getValueList(CommonEntity.VoSerOrDataType).get(i));
			rows.add(row);
		}
		return rows;
	}
}
