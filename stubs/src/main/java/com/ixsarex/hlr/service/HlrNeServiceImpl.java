package com.ixsarex.hlr.service;

import com.ixsarex.hlr.HLRConfig;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;

/**
 * Stand-in for the HLR network element service of the same maker (that module can't be had): queries
 * a user's details from the HLR through this module's business messages (object 85, type 3).
 */
public class HlrNeServiceImpl implements HlrNeService {

	public CommonEntity queryUserDetailBy(String uid) throws Exception {
		CommonEntity request = new CommonEntity();
		request.setValue((short) 1098, uid);
		byte[] report = BusinessMsgProcess.sendSyncCommand((byte) 0, (byte) 85, (byte) 3, request, null);
		if (report == null || report.length == 1) {
			throw new Exception("no reply from the HLR to the query of user " + uid);
		}
		CommonEntity reply = BusinessMsgProcess.unPack(report);
		int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) reply.getValue((short) 1035)));
		if (flag != 0) {
			throw new Exception(HLRConfig.getErrorMessageBy(flag));
		}
		return reply;
	}
}
