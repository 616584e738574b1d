/*
 * Runs the SQL of the short message panels through DBTool on a local database and checks what each
 * processor builds from the rows. Most tests go through update and query, which make a 1-based
 * DbDataStruck list with params, take DBTool's instance and close it afterwards. The statistics
 * test binds its parameters onto its own PreparedStatement instead. Rows use the caller number
 * CALLER or group id T7 and are deleted after each test, so every test starts without them.
 */
package com.ixsarex.shlr.acc.util.db;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsarex.shlr.MessageModuleManager;
import com.ixsarex.shlr.acc.util.db.resultdata.GroupInfo;
import com.ixsarex.shlr.acc.util.db.resultdata.GroupUserInfo;
import com.ixsarex.shlr.acc.util.db.resultdata.HandledMessageInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The short message panels' SQL jobs through DBTool and the processors, on the local MariaDB. */
class DBToolTest {

	/**
	 * Caller number of every row the tests insert into the record tables and smnosendtable;
	 * cleanup deletes by it.
	 */
	static final String CALLER = "77000000001";

	/**
	 * Seconds since the epoch, fixed once for the class; used as the come time and to bound a
	 * one-day window on either side.
	 */
	static final long NOW = System.currentTimeMillis() / 1000;

	/**
	 * The same list is used in every union branch and in the outer select, so the branches line up
	 * column by column and the outer query can name them from derived table a.
	 */
	static final String COLUMNS = "msgid,callernumber,callednumber,msgvalidity,msgsendresult,msgorigin,msgcometime,msgsendtime,msgpriority,msgreportflag,msgprotocolid,msgdatacoding,msgref,msgcontent,msgmessagetype";

	@BeforeAll
	static void useTheLocalDatabase() {
		MessageModuleManager.setIp("127.0.0.1");
		MessageModuleManager.setDataBaseInfo("mysql||smc||3306||smc||smc");
	}

	@AfterEach
	void removeTheTestRows() {
		// Runs after every test, even a failing one, over the seven smrecordtable tables,
		// smnosendtable and group T7; the users of T7 are deleted before the group itself.
		for (int i = 1; i <= 7; i++) {
			update("delete from smrecordtable" + i + " where callernumber=?", CALLER);
		}
		update("delete from smnosendtable where callernumber=?", CALLER);
		update("delete from groupuserinfo where gid=?", "T7");
		update("delete from groupinfo where gid=?", "T7");
	}

	static List<DbDataStruck> params(Object... values) {
		// Each value becomes a parameter with a 1-based index in argument order, datatype 2 for a
		// String and 3 for anything else, and its text as value. Example: params("T7", 5L) gives
		// (1, 2, "T7") and (2, 3, "5").
		List<DbDataStruck> list = new ArrayList<DbDataStruck>();
		for (Object value : values) {
			DbDataStruck param = new DbDataStruck();
			param.setIndex(list.size() + 1);
			param.setDatatype((byte) (value instanceof String ? 2 : 3));
			param.setValue(String.valueOf(value));
			list.add(param);
		}
		return list;
	}

	static boolean update(String sql, Object... values) {
		// close runs in finally, so the instance is closed even when the update throws; the
		// boolean is executeUpdate's own, and it is expected to be false for the duplicate group
		// insert below.
		DBTool db = DBTool.getInstance();
		try {
			return db.executeUpdate(sql, params(values));
		} finally {
			db.close();
		}
	}

	static Object[] query(String sql, ResultProcessor processor, Object... values) {
		// Same pattern as update; the result is the array the processor builds from the rows.
		DBTool db = DBTool.getInstance();
		try {
			return db.executeQuery(sql, params(values), processor);
		} finally {
			db.close();
		}
	}

	static void record(int table, long id, long comeTime, long result, long origin, long priority, long type) {
		// Every record goes from CALLER to called number 77000000002, with content "m" plus the
		// id; the insert must succeed.
		assertTrue(update("insert into smrecordtable" + table + " (msgid,callernumber,callednumber,msgsendresult,msgorigin,"
				+ "msgcometime,msgpriority,msgcontent,msgmessagetype) values (?,?,?,?,?,?,?,?,?)", id, CALLER, "77000000002",
				result, origin, comeTime, priority, "m" + id, type));
	}

	@Test
	void handledMessagesAreFoundInTheSevenTablesByNumberDateAndType() {
		// Only 7701 and 7702 should match: 7703 came ten days ago, outside one day either side of
		// NOW, and 7704 has message type 0, not 2. They sit in different tables, so the search
		// must cover all seven.
		record(2, 7701, NOW, 0, 1, 1, 2);
		record(6, 7702, NOW, 5, 1, 1, 2);
		record(4, 7703, NOW - 10 * 86400, 0, 1, 1, 2);
		record(1, 7704, NOW, 0, 1, 1, 0);
		StringBuilder union = new StringBuilder();
		List<Object> values = new ArrayList<Object>();
		for (int i = 1; i <= 7; i++) {
			// Each branch has four placeholders, and the values are added in the same order for
			// every branch, so all 28 values bind in line.
			union.append(i > 1 ? " union " : "").append(" select " + COLUMNS + " from smrecordtable" + i
					+ " where callernumber=? and msgcometime>? and msgcometime<? and msgmessagetype=?");
			values.add(CALLER);
			values.add(NOW - 86400);
			values.add(NOW + 86400);
			values.add(2L);
		}
		// The union goes into derived table a so the whole set can be ordered by msgid: 7701
		// first, then 7702 with send result 5.
		Object[] rows = query(" select " + COLUMNS + " from ( " + union + " ) a order by a.msgid ",
				new HandledMsgInfoProcessor(), values.toArray());
		assertEquals(2, rows.length);
		HandledMessageInfo first = (HandledMessageInfo) rows[0];
		assertEquals("7701", first.getMessageId());
		assertEquals("m7701", first.getMsgContent());
		// The come time comes back as the decimal text of the stored seconds.
		assertEquals(String.valueOf(NOW), first.getComeTime());
		assertEquals("5", ((HandledMessageInfo) rows[1]).getSendResult());
	}

	@Test
	void unsentMessagesAreFoundByNumberOriginReportFlagAndType() {
		String insert = "insert into smnosendtable (msgid,callernumber,callednumber,msgorigin,msgreportflag,msgcontent,msgmessagetype)"
				+ " values (?,?,?,?,?,?,?)";
		// Only 7713 has origin 2, report flag 1 and type 6; 7711 has origin 1 and 7712 has report
		// flag 0.
		assertTrue(update(insert, 7711L, CALLER, "77000000003", 1L, 1L, "a", 2L));
		assertTrue(update(insert, 7712L, CALLER, "77000000003", 2L, 0L, "b", 6L));
		assertTrue(update(insert, 7713L, CALLER, "77000000003", 2L, 1L, "c", 6L));
		Object[] rows = query(" select msgid,callernumber,callednumber,msgvalidity,msgorigin,msgsendtime,msgpriority,msgreportflag,"
				+ "msgprotocolid,msgdatacoding,msgref,msgcontent,msgmessagetype from smnosendtable "
				+ " where callernumber=? and msgorigin=? and msgreportflag=? and msgmessagetype=? order by msgid ",
				new HandledCurrentMsgInfoProcessor(), CALLER, 2L, 1L, 6L);
		assertEquals(1, rows.length);
		HandledMessageInfo row = (HandledMessageInfo) rows[0];
		assertEquals("7713", row.getMessageId());
		assertEquals("c", row.getMsgContent());
		// msgvalidity was left out of the insert, and the processor gives it back as "0".
		assertEquals("0", row.getValidDate());
	}

	@Test
	void groupsAndTheirUsersAreAddedRenamedAndDeleted() {
		assertTrue(update("insert into groupinfo (gid,gname) values (?,?)", "T7", "Sales"));
		// A second insert with gid T7 is expected to return false rather than throw.
		assertFalse(update("insert into groupinfo (gid,gname) values (?,?)", "T7", "Again"));
		assertTrue(update("insert into groupuserinfo (gid,userid,username) values (?,?,?)", "T7", "77000000011", "Ann"));
		assertTrue(update("insert into groupuserinfo (gid,userid,username) values (?,?,?)", "T7", "77000000012", "Ben"));
		assertTrue(update("update groupinfo set gname=? where gid=?", "Sales team", "T7"));
		assertTrue(update("update groupuserinfo set username=? where gid=? and userid=?", "Benjamin", "T7", "77000000012"));

		GroupInfo group = null;
		// Scans all groups and keeps the T7 row; group stays null if T7 is missing, and the next
		// line then throws.
		for (Object row : query("select gid,gname from groupinfo order by gid", new GroupinfoProcessor())) {
			group = "T7".equals(((GroupInfo) row).getGroupId()) ? (GroupInfo) row : group;
		}
		assertEquals("Sales team", group.getGroupName());
		// Ordered by userid, so index 1 is 77000000012, the user renamed to Benjamin.
		Object[] users = query("select gid,userid,username from groupuserinfo where gid=? order by userid",
				new GroupUserInfoProcessor(), "T7");
		assertEquals("Benjamin", ((GroupUserInfo) users[1]).getUserName());
		assertEquals("77000000012", ((GroupUserInfo) users[1]).getUserNum());

		assertTrue(update("delete from groupuserinfo where gid=? and userid=?", "T7", "77000000012"));
		// After Ben is removed only Ann's userid remains, and the processor returns it as a
		// String.
		assertArrayEquals(new Object[] { "77000000011" },
				query("select userid from groupuserinfo where gid=?", new UserIdForGroupIdProcessor(), "T7"));
		assertTrue(update("delete from groupuserinfo where gid=?", "T7"));
		assertTrue(update("delete from groupinfo where gid=?", "T7"));
		// Deleting the users and then the group leaves no T7 row, and an empty result is a
		// zero-length array.
		assertEquals(0, query("select gid,gname from groupinfo where gid=?", new GroupinfoProcessor(), "T7").length);
	}

	@Test
	void statisticsCountTheMatchingRowsOfAllSevenTables() throws Exception {
		// 7721 (origin 1) and 7722 (origin 3) match; 7723 has send result 5 and 7724 origin 2, so
		// the sum is 2.
		record(1, 7721, NOW, 0, 1, 1, 2);
		record(3, 7722, NOW, 0, 3, 0, 2);
		record(7, 7723, NOW, 5, 3, 1, 2);
		record(5, 7724, NOW, 0, 2, 1, 2);
		String condition = " where ( callernumber=? and  msgsendresult=0 and  (msgorigin=1 or  msgorigin=3))";
		// union all keeps one count row per table; a plain union would merge tables with equal
		// counts, such as several zeros, and the sum would lose rows. The alias statNum on the
		// first branch names the column that getLong reads.
		StringBuilder sql = new StringBuilder("select count(*) statNum from smrecordtable1" + condition);
		for (int i = 2; i <= 7; i++) {
			sql.append(" union all select count(*) from smrecordtable" + i + condition);
		}
		DBTool db = DBTool.getInstance();
		try {
			PreparedStatement statement = db.getConnection().prepareStatement(sql + ";");
			// There are seven placeholders, one per branch, so CALLER is bound seven times through
			// DBTool's own binder.
			db.handlePreparedParamList(statement, params(CALLER, CALLER, CALLER, CALLER, CALLER, CALLER, CALLER));
			ResultSet rs = statement.executeQuery();
			long count = 0;
			while (rs.next()) {
				count += rs.getLong("statNum");
			}
			assertEquals(2, count);
		} finally {
			db.close();
		}
	}

	@Test
	void gbkTextIsStoredAsItsBytesInLatin1AndReadBack() {
		// The test expects the stored name, converted to latin1, to be exactly the text's GBK
		// bytes, which hex makes comparable.
		assertTrue(update("insert into groupinfo (gid,gname) values (?,?)", "T7", EncodingUtil.GBKToLatin1("短信组 A")));
		Object[] hex = query("select hex(convert(gname using latin1)) h from groupinfo where gid=?",
				rs -> rs.next() ? new Object[] { rs.getString("h") } : new Object[0], "T7");
		assertArrayEquals(new Object[] { "B6CCD0C5D7E92041" }, hex);
		GroupInfo group = (GroupInfo) query("select gid,gname from groupinfo where gid=?", new GroupinfoProcessor(), "T7")[0];
		// latin1ToGBK on the name as read back gives the original text again.
		assertEquals("短信组 A", EncodingUtil.latin1ToGBK(group.getGroupName()));
	}
}
