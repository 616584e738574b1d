package com.ixsarex.nms.client.comm.utils.x.main;

import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in for the host client's shared constants (the real host can't be had): the main window's
 * shell, set by the host's start.
 */
public class CommConst {

	public static Shell shell;
}
