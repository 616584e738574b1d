/*
 * Removes the MgmtGroupId field from the entity, then sends it as a single-user modify business
 * request. It returns the byte array that sendSyncCommand gives back.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;

public class AccountBizServiceImplVer1 implements AccountBizService {
	
	public byte[] changeBiz(CommonEntity ceo) throws Exception {
		// older versions do not accept field 1306
		ceo.remove(CommonEntity.MgmtGroupId);
		return BusinessMsgProcess.sendSyncCommand(
				MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser,
				MsgProcess.OPERATION_TYPE_MODIFY, ceo, null);
	}
}
