package com.ixsarex.nms.client.comm.ui.widget.sashform;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the host client's sash form widget (the real host can't be had): an SWT sash form.
 */
public class CSashForm extends SashForm {

	public CSashForm(Composite parent, int style) {
		super(parent, style);
	}
}
