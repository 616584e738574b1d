package com.ixsarex.smc.util;

import com.ixsarex.shlr.acc.util.AccUtil;

/**
 * Stand-in for the short message centre module's helpers (the real one can't be had). Session ids
 * come from the module's own counter, so a handshake never shares an id with a call in flight.
 */
public class SmcUtil {

	public static int getSessionID() {
		return AccUtil.getSessionID();
	}
}
