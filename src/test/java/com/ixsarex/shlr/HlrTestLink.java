package com.ixsarex.shlr;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.model.group.MgmtGroupEntity;
import com.ixsarex.shlr.model.user.OpenAccountInfo;
import com.ixsarex.shlr.model.user.OpenAccountServiceFactory;
import com.ixsarex.standin.HlrServer;

/**
 * One HLR stand-in for the whole test run, with the module connected to it as the host connects it.
 */
public final class HlrTestLink {

	private static HlrServer server;

	public static synchronized HlrServer connect() throws Exception {
		if (server == null) {
			server = HlrServer.start(0);
			HlrModuleManager.setIp("127.0.0.1");
			HlrModuleManager.setPort(server.getPort());
			String answer = HlrModuleManager.init();
			if (answer != null) {
				throw new IllegalStateException(answer);
			}
		}
		return server;
	}

	/** Opens an account as the account dialog does, in the named team. */
	public static void account(String uid, String team) throws Exception {
		OpenAccountInfo info = new OpenAccountInfo();
		info.setUid(uid);
		info.setAlias("alias");
		info.setMgmtGroupEntity(new MgmtGroupEntity("", team));
		OpenAccountServiceFactory.create().openAccount(info);
	}

	public static CommonEntity entity(Object... tagsAndValues) {
		CommonEntity entity = new CommonEntity();
		for (int i = 0; i < tagsAndValues.length; i += 2) {
			entity.setValue((Short) tagsAndValues[i], tagsAndValues[i + 1]);
		}
		return entity;
	}

	/** Sends the command as the panels do and unpacks the reply. */
	public static CommonEntity send(int object, int type, CommonEntity request) throws Exception {
		return BusinessMsgProcess.unPack(BusinessMsgProcess.sendSyncCommand((byte) 0, (byte) object, (byte) type, request, null));
	}

	public static int flag(CommonEntity reply) {
		return Integer.parseInt((String) reply.getValue(CommonEntity.Flag));
	}
}
