package com.ixsarex.nms.client.conf.service.main;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.swt.widgets.Display;

/**
 * Stand-in for the host configuration tool's constants and helpers (the real host can't be had): shows
 * a message on the host window's status line, or on standard output when there is none.
 */
public class ConfConst {

	/** The host window's status line; the host start sets it when its window opens. */
	public static IStatusLineManager statusLine;

	public static void printStatusLineMessage(final String message) {
		if (statusLine == null || Display.getDefault().isDisposed()) {
			System.out.println(message);
			return;
		}
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				statusLine.setMessage(message);
			}
		});
	}
}
