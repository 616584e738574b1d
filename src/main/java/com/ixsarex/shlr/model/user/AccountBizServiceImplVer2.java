/*
 * Sends the entity as a single-user modify business request with its MgmtGroupId field left in
 * place, and returns the byte array that sendSyncCommand gives back.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;

public class AccountBizServiceImplVer2 implements AccountBizService {
	
	public byte[] changeBiz(CommonEntity ceo) throws Exception {
		return BusinessMsgProcess.sendSyncCommand(
				MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser,
				MsgProcess.OPERATION_TYPE_MODIFY, ceo, null);
	}
}
