package com.ixsarex.hlr.util;

import com.ixsarex.shlr.acc.util.AccUtil;

/**
 * Stand-in for the HLR module's helper of the same maker (that module can't be had): session ids and
 * the request/reply test of the HLR package type.
 */
public class HlrUtil {

	/**
	 * A 16-bit session id from the module's one counter, so ids in flight don't repeat.
	 */
	public static int getSessionID() {
		return AccUtil.getSessionID();
	}

	/**
	 * Requests are the business, public and contact requests 0, 4 and 8; their replies are 1, 5 and 9.
	 */
	public static boolean isRequest(int packageType) {
		return packageType == 0 || packageType == 4 || packageType == 8;
	}
}
