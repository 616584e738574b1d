package com.ixsarex.nms.client.framework.ui;

/**
 * Stand-in for the host client's message view (the real host can't be had): holds whether the
 * module's command messages are printed; the host stand-in prints them on its status line.
 */
public class FrameworkMessageView {

	private static volatile boolean printEnabled = true;

	public static void setPrintEnabled(boolean enabled) {
		printEnabled = enabled;
	}

	public static boolean isPrintEnabled() {
		return printEnabled;
	}
}
