package com.ixsarex.nms.client.comm.utils.x.view;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in for the host client's progress dialog (the real host can't be had): a JFace progress
 * monitor dialog.
 */
public class ProgressDialog extends ProgressMonitorDialog {

	public ProgressDialog(Shell parent) {
		super(parent);
	}
}
