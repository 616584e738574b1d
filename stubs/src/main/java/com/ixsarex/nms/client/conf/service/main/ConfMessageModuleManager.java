package com.ixsarex.nms.client.conf.service.main;

import com.ixsarex.nms.client.framework.ui.FrameworkMessageView;

/**
 * Stand-in for the host configuration tool's short message module manager (the real host can't be
 * had): shows the module's command messages on the status line while the message view prints.
 */
public class ConfMessageModuleManager {

	public static void setCmdMessage(String message) {
		if (FrameworkMessageView.isPrintEnabled()) {
			ConfConst.printStatusLineMessage(message);
		}
	}
}
