package com.ixsarex.nms.client.framework.util;

import com.ixsarex.nms.client.framework.interf.IMessageService;
import com.ixsarex.standin.ManagementServer;

/**
 * Stand-in for the host client's framework helper (the real host can't be had): its message service
 * is the in-process management server stand-in.
 */
public class FrameworkUtil {

	public static IMessageService getMessageService() {
		return ManagementServer.getInstance();
	}
}
