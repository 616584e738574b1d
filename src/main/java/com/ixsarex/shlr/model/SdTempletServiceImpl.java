/*
 * Fetches value-added service templates with one synchronous business request and turns the reply
 * into SdTemplet objects. querySdTempletList sends the request and hands the reply bytes to
 * dealSdTempletResult, which unpacks them and, when the reply flag is zero, pairs the i-th id with
 * the i-th name.
 */
package com.ixsarex.shlr.model;

import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;

import java.util.ArrayList;
import java.util.List;

public class SdTempletServiceImpl implements SdTempletService {

	@SuppressWarnings("unchecked")
	public List<SdTemplet> querySdTempletList() {
		List sdTempletList = new ArrayList();
		// Every exception is caught here, so callers get an empty or partly filled list rather
		// than an exception.
		try {
			byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, 
					MsgProcess.OPERATION_OBJECT_CLASS.e_SdListTemplet, (byte) 3, null, null);
			dealSdTempletResult(result, sdTempletList);
		} catch (Exception e) {
			// 查询增值业务模板出现异常，返回空列表
		}
		return sdTempletList;
	}

	@SuppressWarnings("unchecked")
	private void dealSdTempletResult(byte[] report, List sdTempletList) {
		CommonEntity rspEntity;
		try {
			// An unpack failure prints the stack trace and leaves the list untouched.
			rspEntity = BusinessMsgProcess.unPack(report);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		int flag = (UnsignedNumberConvert
				.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity.getValue(CommonEntity.Flag))));
		// Only a flag of zero adds templates; any other value leaves the list empty.
		if (flag == 0) {
			List idList = rspEntity.getValueList(CommonEntity.SD_INDEX);
			List nameList = rspEntity.getValueList(CommonEntity.SdTempletName);
			if (idList != null) {
				for (int i = 0; i < idList.size(); i++) {
					String templetID = idList.get(i).toString();
					// nameList is read at idList positions, so it must hold at least as many
					// entries; names are trimmed, ids are not.
					String templetName = ((String) nameList.get(i)).trim();
					SdTemplet sdTemplet = new SdTemplet();
					sdTemplet.setSdTempletID(templetID);
					sdTemplet.setSdTempletName(templetName);
					sdTempletList.add(sdTemplet);
				}
			}
		}
	}
}
