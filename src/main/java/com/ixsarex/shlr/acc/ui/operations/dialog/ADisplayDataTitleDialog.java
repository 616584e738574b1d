/*
 * Base for read-only title-area dialogs. Subclasses build the widgets, fill them from data and
 * name the shell, while this class fixes the build order, a 500x230 size and a single close
 * button.
 */
package com.ixsarex.shlr.acc.ui.operations.dialog;

import com.ixsarex.shlr.acc.util.ResTools;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Title dialog for displaying data
 * 
 */
public abstract class ADisplayDataTitleDialog extends TitleAreaDialog
		implements IDataDialog {
	protected Object data;

	protected String displayMessage;

	protected String displayTitle;

	public ADisplayDataTitleDialog(Shell parentShell) {
		super(parentShell);
	}

	abstract public void setDisplayData();

	abstract public void initDisplay();

	abstract public String getShellTitle();

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setDisplayMessage(String displayMessage) {
		this.displayMessage = displayMessage;
	}

	public void setDisplayTitle(String displayTitle) {
		this.displayTitle = displayTitle;
	}

	/**
	 * Widgets must exist before setDisplayData fills them, and initDisplay runs last, after the
	 * title and message are applied; displayTitle and displayMessage must be set before open.
	 */
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		createContainerDisplay(area);
		setDisplayData();
		this.setMessage(this.displayMessage);
		this.setTitle(this.displayTitle);
		initDisplay();
		return area;
	}

	/**
	 * only create a close button
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		// The close button carries OK_ID, so pressing it takes the standard JFace OK path and
		// closes the dialog with an OK return code.
		createButton(parent, IDialogConstants.OK_ID, ResTools
				.getString("BUTTON_CLOSE"), true);
	}

	protected Point getInitialSize() {
		return new Point(500, 230);
	}

	abstract protected void createContainerDisplay(Composite container);

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(this.getShellTitle());
	}
}
