/*
 * Sends short message centre commands through CommTcpMessage to an SmcServer on a local port and
 * checks the decoded replies, packed and unpacked as the panels do it. call packs an EncodeData
 * with a fresh session id, sends it synchronously and hands the reply bytes to UnPackFactory. send
 * and idsFor build the field lists for sending a message and for listing a number's ids. Group
 * users and the caller number come from the local database through DBTool.
 */
package com.ixsarex.shlr.communication;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsarex.nms.common.util.RollingFileLogger;
import com.ixsarex.shlr.MessageModuleManager;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.db.ConfigvalueProcessor;
import com.ixsarex.shlr.acc.util.db.DBTool;
import com.ixsarex.shlr.acc.util.db.DbDataStruck;
import com.ixsarex.shlr.acc.util.db.UserIdForGroupIdProcessor;
import com.ixsarex.shlr.acc.util.wrap.EncodeData;
import com.ixsarex.shlr.acc.util.wrap.EncodeDataStruck;
import com.ixsarex.shlr.acc.util.wrap.MessageFactory;
import com.ixsarex.shlr.acc.util.wrap.unpack.DeleteMsgResponse;
import com.ixsarex.shlr.acc.util.wrap.unpack.HandlingMsgInfo;
import com.ixsarex.shlr.acc.util.wrap.unpack.QueryMsgIdResponse;
import com.ixsarex.shlr.acc.util.wrap.unpack.QueryMsgInfoResponse;
import com.ixsarex.shlr.acc.util.wrap.unpack.Response;
import com.ixsarex.shlr.acc.util.wrap.unpack.SendMsgResponse;
import com.ixsarex.shlr.acc.util.wrap.unpack.UnPackFactory;
import com.ixsarex.standin.SmcServer;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The centre jobs as the short message panels do them, against the centre stand-in. */
class CommTcpMessageTest {

	/**
	 * Shared by connect and disconnect for the whole class.
	 */
	static SmcServer smc;

	@BeforeAll
	static void connect() throws Exception {
		// The server starts with 0 and its real port is read with getPort. The logger is set
		// before init, and init is expected to return null.
		smc = SmcServer.start(0);
		MessageModuleManager.setIp("127.0.0.1");
		MessageModuleManager.setDataBaseInfo("mysql||smc||3306||smc||smc");
		CommTcpMessage.getInstance().setSmcMessageLogger(new RollingFileLogger("target/smc.log", true, 1, 0));
		assertNull(CommTcpMessage.getInstance().init("127.0.0.1", smc.getPort()));
	}

	@AfterAll
	static void disconnect() {
		// Removes the group users the first test inserted, then closes the client before stopping
		// the server.
		dbUpdate("delete from groupuserinfo where gid=?", "T8");
		CommTcpMessage.getInstance().closeResource();
		smc.stop();
	}

	static List<DbDataStruck> params(String... values) {
		// Every parameter is bound as datatype 2 with a 1-based index, unlike the DBToolTest
		// helper, which also takes numbers.
		List<DbDataStruck> params = new ArrayList<DbDataStruck>();
		for (String value : values) {
			DbDataStruck param = new DbDataStruck();
			param.setIndex(params.size() + 1);
			param.setDatatype((byte) 2);
			param.setValue(value);
			params.add(param);
		}
		return params;
	}

	static boolean dbUpdate(String sql, String... values) {
		DBTool db = DBTool.getInstance();
		try {
			return db.executeUpdate(sql, params(values));
		} finally {
			db.close();
		}
	}

	static EncodeDataStruck field(int type, int len, Object value) {
		EncodeDataStruck field = new EncodeDataStruck();
		field.setDatatype(type);
		field.setLen(len);
		// String.valueOf lets lengths and ids be passed as ints.
		field.setValue(String.valueOf(value));
		return field;
	}

	static Response call(String cmd, EncodeDataStruck... fields) {
		EncodeData data = new EncodeData();
		data.setCmd(cmd);
		// A new session id per call; the same id goes into the frame and to sendSyncCmd along with
		// the packed bytes and 5000. The caller casts the Response to the type its command answers
		// with.
		data.setSessionID(AccUtil.getSessionID());
		data.setEncodeDataStruck(Arrays.asList(fields));
		byte[] buf = MessageFactory.getInstance().packMessage(data).array();
		return UnPackFactory.unPackMessage(CommTcpMessage.getInstance().sendSyncCmd(buf, data.getSessionID(), 5000));
	}

	static SendMsgResponse send(String caller, String called, String content) {
		// The content length is its GBK byte count, because that is what the field writes; the two
		// Chinese characters in "你好 all" take two bytes each, so the count is 8 rather than 6.
		int len = content.getBytes(Charset.forName("GBK")).length;
		// One-byte lengths come before the caller, called number and content, followed by seven
		// fixed fields with the same values on every send.
		return (SendMsgResponse) call("004", field(0, 1, caller.length()), field(4, caller.length(), caller),
				field(0, 1, called.length()), field(4, called.length(), called), field(0, 1, len), field(4, len, content),
				field(2, 4, 0), field(0, 1, 1), field(0, 1, 1), field(2, 4, 0), field(0, 1, 1), field(0, 1, 0), field(0, 1, 0));
	}

	static int[] idsFor(String called) {
		// Command 005 lists the message ids for a called number; the result must be 0 before the
		// list is read.
		QueryMsgIdResponse list = (QueryMsgIdResponse) call("005", field(0, 1, called.length()), field(4, called.length(), called));
		assertEquals(0, list.getResult());
		return list.getMsgIdList().getMsgIdList();
	}

	@Test
	void messageToTwoTypedNumbersAndAGroupsUsersReachesTheCentre() {
		assertTrue(dbUpdate("insert into groupuserinfo (gid,userid,username) values (?,?,?)", "T8", "77000000021", "Ann"));
		assertTrue(dbUpdate("insert into groupuserinfo (gid,userid,username) values (?,?,?)", "T8", "77000000022", "Ben"));
		DBTool db = DBTool.getInstance();
		// The caller number is the first value of the config row named imccallernum.
		String caller = (String) db.executeQuery("select configvalue from config where configname='imccallernum'",
				new ConfigvalueProcessor())[0];
		// split takes a regular expression, so the bar is escaped; the two typed numbers come
		// before the group users.
		List<Object> numbers = new ArrayList<Object>(Arrays.asList("77000000031|77000000032".split("\\|")));
		numbers.addAll(Arrays.asList(db.executeQuery("select userid from groupuserinfo where gid=?", params("T8"),
				new UserIdForGroupIdProcessor())));
		db.close();
		// The two typed numbers and the two T8 users make 4.
		assertEquals(4, numbers.size());
		for (Object number : numbers) {
			SendMsgResponse sent = send(caller, (String) number, "你好 all");
			assertEquals(0, sent.getResult());
			// The number's id list must hold exactly the id just sent, so no number may have other
			// messages on the server.
			assertArrayEquals(new int[] { sent.getMessageId() }, idsFor((String) number));
		}
	}

	@Test
	void messageInTheCentreIsShownAndDeleted() {
		String called = "77000000041";
		int id = send("7000", called, "centre 你好").getMessageId();
		// Command 006 reads one message by called number and id, and command 007 deletes it; after
		// the delete the number has no ids left.
		QueryMsgInfoResponse info = (QueryMsgInfoResponse) call("006", field(0, 1, called.length()),
				field(4, called.length(), called), field(2, 4, id));
		assertEquals(0, info.getResult());
		HandlingMsgInfo message = info.getMsgInfo();
		assertEquals("7000", message.getCallerNum());
		assertEquals(called, message.getCalledNum());
		assertEquals("centre 你好", message.getMsgContent());
		DeleteMsgResponse deleted = (DeleteMsgResponse) call("007", field(0, 1, called.length()),
				field(4, called.length(), called), field(2, 4, id));
		assertEquals(0, deleted.getResult());
		assertEquals(0, idsFor(called).length);
	}
}
