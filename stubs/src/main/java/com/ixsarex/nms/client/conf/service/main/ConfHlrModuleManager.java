package com.ixsarex.nms.client.conf.service.main;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.HlrModuleManager;

import java.util.Map;

/**
 * Stand-in for the host configuration tool's HLR module manager (the real host can't be had): shows a
 * user's charge parameters as read from the HLR.
 */
public class ConfHlrModuleManager {

	private static final String[] KEYS = { "phoneNum", "Type", "ChargeFlag", "ChargeType", "ChargeNum" };

	public static void showCustomerParaTable(String uid) {
		Map<String, String> info = HlrModuleManager.querySingUsrInfo(uid);
		if (info == null) {
			CommonMessageDialog.showError("Can't read the parameters of user " + uid + " from the HLR.");
			return;
		}
		StringBuilder text = new StringBuilder("User " + uid);
		for (String key : KEYS) {
			text.append('\n').append(key).append(": ").append(info.get(key) == null ? "" : info.get(key));
		}
		CommonMessageDialog.showInformation(text.toString());
	}
}
