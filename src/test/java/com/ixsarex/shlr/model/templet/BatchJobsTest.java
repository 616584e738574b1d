/*
 * Covers batch accounting against the HLR. A CSV account templet is written to a temporary
 * directory and loaded once for all tests. It is then used to account a numbered segment of users
 * and users listed in a file, and its rows are stored and deleted as a named templet. Segment and
 * file accounting can finish after the call returns, so awaitDone polls a BatchAccountResult until
 * every account is processed. Other tests cover the burning upload, reply parsing, how templet
 * lines split, how numbers count up, and the autoAdapt path of a single account thread.
 */
package com.ixsarex.shlr.model.templet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsarex.hlr.HLRConfig;
import com.ixsarex.shlr.HlrModuleManager;
import com.ixsarex.shlr.HlrTestLink;
import com.ixsarex.shlr.acc.util.ResTools;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BatchJobsTest {

	/**
	 * The first line is the title row. Each later line is parameter, value, description and
	 * variable, and getItemValue looks up a value by the last column, so Account.GroupName yields
	 * "Sales". Lists of values inside a field are separated by semicolons so that they do not add
	 * columns.
	 */
	static final String TEMPLET = "Parameter,Value,Description,Variable\n"
			+ "Account,1,Open the account,Batch.Account.New\n"
			+ "Data,1,Open the data service,Batch.Account.Data\n"
			+ "Voice,1,Open the voice service,Batch.Account.Voice\n"
			+ "Team,Sales,Team name,Account.GroupName\n"
			+ "VLAN,100,VLAN tag,VLAN.tag\n"
			+ "IP terminals,4,Maximum number of IP terminals,Accessble.IP.number\n"
			+ "Fast link template,1,Service template id,ServiceCompactID\n"
			+ "Collection interval,60,Seconds,Performance.data.acquisition.intervals\n"
			+ "Mobility,1,Roaming,Roam.restrictions\n"
			+ "DHCP renew,1,DHCP renewal,DHCP.renewal\n"
			+ "Performance log,0,Performance data collection,Performance.data.collection\n"
			+ "Lock,0,Service closed,Service.closed\n"
			+ "IP type,1,DHCP,MEM.IP.Type\n"
			+ "Category,10,Caller category,Caller.categories.Ordinary\n"
			+ "Prepaid,0,Prepaid indicator,Prepaid.instructions\n"
			+ "Business authorisation,0,Authorisation type,Authentication.service\n"
			+ "SMS authorisation,0,Authorisation type,SMS.authentication.methods\n"
			+ "Voice switch,1,Voice business,Voice.service\n"
			+ "SMS switch,1,Short message business,SMS.service\n"
			+ "Bearer switch,1,Bearer business,Bearer.service\n"
			+ "Narrowband switch,0,Narrowband business,Narrowband.service\n"
			+ "Supplementary services,17;18;33;41;42;43;49;65;81;225;226;227;228;229;234;237;239;246,Not permitted,Supplement.service.Select\n"
			+ "ODB open,1;2;3;4;5;6;7;8;9;10;11,Barrings not set,odb.Unlock\n";

	@TempDir
	static Path dir;

	/**
	 * One templet is shared by every test; the listing test sets its name, so that name stays on
	 * it for the tests that run afterwards.
	 */
	static AccountTemplet templet;

	@BeforeAll
	static void connect() throws Exception {
		HlrTestLink.connect();
		templet = new AccountTemplet();
		templet.loadFromFile(Files.writeString(dir.resolve("batch.csv"), TEMPLET).toString());
	}

	@Test
	void aTempletFromCsvIsListedViewedAndDeleted() throws Exception {
		BatchAccountTempletService service = new BatchAccountTempletServiceImpl();
		// The templet name is the key used for query and delete.
		templet.setTempletName("batchtest.csv");
		service.addTemplet(templet);
		assertTrue(service.queryAccountTempletList().stream().anyMatch(t -> t.getTempletName().equals("batchtest.csv")));
		AccountTemplet stored = service.queryAccountTempletBy("batchtest.csv");
		assertEquals(templet.toString(), stored.toString());
		assertEquals("Sales", stored.getItemValue("Account.GroupName"));
		service.deleteTemplet("batchtest.csv");
		assertTrue(service.queryAccountTempletList().stream().noneMatch(t -> t.getTempletName().equals("batchtest.csv")));
	}

	@Test
	void aSegmentAndAFileAreAccountedWithTheirServices() throws Exception {
		BatchAccountInfo segment = new BatchAccountInfo();
		segment.setStartUid("ba7c0008");
		segment.setStartTelNo("075580000998");
		segment.setAccountNum(20);
		segment.setAccountTemplet(templet);
		// The result is sized to the 20 accounts. The segment counts up from its start: the UID in
		// hex (0008, 0009, 000a) and the number in decimal (…998, …999, …1000), as the expected
		// table below checks for the first three.
		BatchAccountResult segmentResult = new BatchAccountResult(20);
		new BatchAccountServiceImpl().batchAccount(segment, segmentResult);
		// A users file has a row of variable names and then a row of labels before the data rows.
		Path users = Files.writeString(dir.resolve("users.csv"), "UID,TelphoneNo,Burning.New,Burning.pid,Burning.port,Burning.clec,Burning.usertype\n"
				+ "User id,Telephone number,Burn,PID,Port,CLEC,Terminal type\n"
				+ "ba7c0101,075580001001,1,1000a101,1,1,1\n"
				+ "ba7c0102,075580001002,1,1000a102,1,1,1\n");
		BatchAccountFile file = new BatchAccountFile();
		assertEquals(1, file.loadFromFile(users.toString()));
		FileBatchAccountInfo fileInfo = new FileBatchAccountInfo();
		fileInfo.setBatchAccountFile(file);
		fileInfo.setAccountTemplet(templet);
		BatchAccountResult fileResult = new BatchAccountResult(fileInfo.getAccountNum());
		new FileBatchAccountServiceImpl().batchAccount(fileInfo, fileResult);
		// Both batches may still be running here; awaitDone fails the test if one is not fully
		// processed within its wait.
		awaitDone(segmentResult);
		awaitDone(fileResult);
		assertEquals(List.of(), segmentResult.getFailedList());
		assertEquals(List.of(), fileResult.getFailedList());
		assertEquals(2, fileResult.getSuccessAccountNum());
		// The check covers only the first three segment users and both file users, each looked up
		// by UID for its phoneNum.
		String[][] expected = { { "ba7c0008", "075580000998" }, { "ba7c0009", "075580000999" }, { "ba7c000a", "075580001000" },
				{ "ba7c0101", "075580001001" }, { "ba7c0102", "075580001002" } };
		for (String[] user : expected) {
			Map<String, String> found = HlrModuleManager.querySingUsrInfo(user[0]);
			assertEquals(user[1], found.get("phoneNum"), user[0]);
		}
	}

	@Test
	void aFileRowWithOnlyASubscribeIdIsAccountedUnderItsHexUid() throws Exception {
		// A row with only global.subscribeId is accounted under that number written in hex:
		// 3128689665 is 0xba7c0401, the UID queried below.
		Path users = Files.writeString(dir.resolve("subscribe.csv"), "global.subscribeId,TelphoneNo\n"
				+ "Subscribe id,Telephone number\n"
				+ "3128689665,075580001201\n");
		BatchAccountFile file = new BatchAccountFile();
		assertEquals(1, file.loadFromFile(users.toString()));
		FileBatchAccountInfo fileInfo = new FileBatchAccountInfo();
		fileInfo.setBatchAccountFile(file);
		fileInfo.setAccountTemplet(templet);
		BatchAccountResult result = new BatchAccountResult(fileInfo.getAccountNum());
		new FileBatchAccountServiceImpl().batchAccount(fileInfo, result);
		awaitDone(result);
		assertEquals("075580001201", HlrModuleManager.querySingUsrInfo("ba7c0401").get("phoneNum"));
	}

	@Test
	void aReplyThatCannotBeUnpackedIsReportedAsNoReply() {
		// A one-byte reply cannot be unpacked, and the operation reports it with the info_warrn88
		// resource text instead of throwing.
		assertEquals(ResTools.getString("info_warrn88"), new SingleAccountOperation().dealResult_singleUser(new byte[1]).msgInfo);
	}

	@Test
	void aBurningFileRunsToTheEnd() throws Exception {
		BatchBurningService service = new BatchBurningServiceImpl();
		// The burning content is uploaded as space-separated two-digit hex of its bytes, with CRLF
		// line ends kept.
		String content = "ba7c0201,1000b201,1,1,1\r\nba7c0202,1000b202,1,1,1\r\n";
		StringBuilder hex = new StringBuilder();
		for (byte b : content.getBytes()) {
			hex.append(String.format("%02x ", b));
		}
		service.uploadBurningFile("batchtest-burn.txt", hex.toString().trim());
		service.startBurning("batchtest-burn.txt");
		BatchBurningResult result = service.getBurningResult("batchtest-burn.txt");
		// Polls at most 50 times, 100 ms apart, until the finished flag is 1, then checks the
		// final result.
		for (int i = 0; i < 50 && result.getFinishedFlag() != 1; i++) {
			Thread.sleep(100);
			result = service.getBurningResult("batchtest-burn.txt");
		}
		assertEquals(2, result.getTotalBurningNum());
		assertEquals(100, result.getBurningPercent());
		// A user that was only burned has an empty phoneNum.
		assertEquals("", HlrModuleManager.querySingUsrInfo("ba7c0202").get("phoneNum"));
	}

	@Test
	void aTempletLineSplitsAtItsFirstThreeCommas() throws Exception {
		assertEquals("Variable", templet.getTitle().getVariable());
		assertEquals("1;2;3;4;5;6;7;8;9;10;11", templet.getItemValue("odb.Unlock"));
		AccountTemplet parsed = new AccountTemplet();
		// A line splits at its first three commas only, so " a , ,c,d,e" gets the variable "d,e";
		// that item, whose value is blank, is not returned by getItemValue, while "b,2,c,f" gives
		// "2" for "f".
		parsed.loadFromFile(Files.writeString(dir.resolve("commas.csv"), "n,v,m,x\n a , ,c,d,e\nb,2,c,f\n").toString());
		assertEquals("d,e", parsed.getContent().get(0).getVariable());
		assertNull(parsed.getItemValue("d,e"));
		assertEquals("2", parsed.getItemValue("f"));
		// A line with fewer than four fields makes loading throw.
		Path tooShort = Files.writeString(dir.resolve("short.csv"), "n,v,m,x\na,b,c\n");
		assertThrows(Exception.class, () -> new AccountTemplet().loadFromFile(tooShort.toString()));
	}

	@Test
	void aSegmentCountsUpKeepingItsWidth() {
		// Counting up keeps the original width while it fits: "0010" plus 5 is "0015", but "99"
		// plus 1 grows to "100". UIDs count in hex, so "00ff" plus 1 is "0100".
		assertEquals("0015", AccountUtils.getTelNoBy("0010", 5));
		assertEquals("100", AccountUtils.getTelNoBy("99", 1));
		assertEquals("0100", AccountUtils.getUidBy("00ff", 1));
	}

	@Test
	void autoAdaptChangesAnAccountedUserInsteadOfAccountingItAgain() throws Exception {
		// Three threads run one after another on the test thread for the same UID with autoAdapt
		// 1, 0, 1. Two count as successes and one fails with HLR error 1, recorded as UID, blank
		// field, action label and message, separated by semicolons.
		BatchAccountResult result = new BatchAccountResult(3);
		for (String autoAdapt : new String[] { "1", "0", "1" }) {
			SingleUserAccountThread thd = new SingleUserAccountThread();
			thd.setBatchAccountResult(result);
			thd.setCurrentUidOfAccount("ba7c0301");
			thd.setBatchAccountNew("1");
			thd.setAliasName("auto");
			thd.setTeamName("");
			thd.setNetSelectTmpId("0");
			thd.setAutoAdapt(autoAdapt);
			thd.run();
		}
		assertEquals(2, result.getSuccessAccountNum());
		assertEquals(List.of("ba7c0301; ;" + ResTools.getString("ACTION_ACCOUNTS") + ":" + HLRConfig.getErrorMessageBy(1) + ";;"),
				result.getFailedList());
	}

	/**
	 * Waits at most 100 × 100 ms, stopping early once processed reaches total, then asserts they
	 * are equal.
	 */
	static void awaitDone(BatchAccountResult result) throws InterruptedException {
		for (int i = 0; i < 100 && result.getProcessedAccountNum() < result.getTotalAccountNum(); i++) {
			Thread.sleep(100);
		}
		assertEquals(result.getTotalAccountNum(), result.getProcessedAccountNum());
	}
}
