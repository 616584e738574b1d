package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;

public class AccountBizServiceImplVer2 implements AccountBizService {
	
	public byte[] changeBiz(CommonEntity ceo) throws Exception {
		// Same command bytes as Ver1, but the entity goes out with field 1306 intact.
		return BusinessMsgProcess.sendSyncCommand(
				(byte) 0, (byte) 85,
				(byte) 0x02, ceo, null);
	}
}
