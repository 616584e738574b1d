/*
 * Checks the short message centre setup: init against a local SmcServer on a free port, and how
 * setDataBaseInfo splits its "||" fields into the JDBC URL, the user and the password. Both tests
 * change static state of MessageModuleManager and put it back in finally.
 */
package com.ixsarex.shlr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixsarex.nms.common.util.RollingFileLogger;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.communication.CommTcpMessage;
import com.ixsarex.shlr.datastructs.CommunicationInfo;
import com.ixsarex.standin.SmcServer;

import org.junit.jupiter.api.Test;

class MessageModuleManagerTest {

	@Test
	void initConnectsToTheCentreAndChecksTheDatabase() throws Exception {
		SmcServer smc = SmcServer.start(0);
		CommTcpMessage.getInstance().setSmcMessageLogger(new RollingFileLogger("target/smc.log", true, 1, 0));
		try {
			MessageModuleManager.setIp("127.0.0.1");
			MessageModuleManager.setPort(smc.getPort());
			MessageModuleManager.setDataBaseInfo("mysql||smc||3306||smc||smc");
			assertNull(MessageModuleManager.init());
			// Only the password changes, so the second init fails at the database step and returns
			// that error's text instead of null.
			MessageModuleManager.getCommunicationInfo().setDbPwd("wrong");
			assertEquals(ResTools.getString("database_connect_error"), MessageModuleManager.init());
		} finally {
			MessageModuleManager.getCommunicationInfo().setDbPwd("smc");
			MessageModuleManager.destroy();
			smc.stop();
		}
	}

	@Test
	void dataBaseInfoGivesTheUrlTheUserAndThePassword() {
		CommunicationInfo kept = MessageModuleManager.communicationInfo;
		// With no info kept, setDataBaseInfo builds a new one from the IP set just before and the
		// fields type||name||port||user||password.
		MessageModuleManager.communicationInfo = null;
		try {
			MessageModuleManager.setIp("127.0.0.1");
			MessageModuleManager.setDataBaseInfo("mysql||smcdb||3307||user||pwd");
			// A second call with only four fields leaves the first call's values in place.
			MessageModuleManager.setDataBaseInfo("mysql||other||3308||x");
			CommunicationInfo info = MessageModuleManager.getCommunicationInfo();
			assertEquals("jdbc:mysql://127.0.0.1:3307/smcdb?useUnicode=true&characterEncoding=utf8", info.getDburl());
			assertEquals("user", info.getDbName());
			assertEquals("pwd", info.getDbPwd());
		} finally {
			MessageModuleManager.communicationInfo = kept;
		}
	}
}
