/*
 * Base for title-area dialogs that edit data. It builds the dialog area in a fixed order and adds
 * OK and Cancel buttons. On OK it asks the subclass to validate, then to collect the input, before
 * closing.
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
 * TitleDialog for editing data
 * 
 */
public abstract class AEditDataTitleDialog extends TitleAreaDialog implements
		IDataDialog {
	protected Object data;

	protected String displayMessage;

	protected String displayTitle;

	public AEditDataTitleDialog(Shell parentShell) {
		super(parentShell);
	}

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

	abstract public void setDisplayData();

	/**
	 * initialize display only
	 */
	abstract public void initDisplay();

	/**
	 * validate user input and return if can be submited
	 */
	abstract public boolean validateUserInput();

	/**
	 * read user input and set as field of data
	 */
	abstract public void getDisplayData();

	abstract public void readInputData();

	abstract public String getShellTitle();

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		createContainerDisplay(area);
		// setDisplayData fills the widgets that createContainerDisplay has just made, so these two
		// calls cannot swap.
		setDisplayData();
		this.setMessage(this.displayMessage);
		this.setTitle(this.displayTitle);
		initDisplay();
		return area;
	}

	/**
	 * create OK and Canel button
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, ResTools
				.getString("BUTTON_OK"), true);
		createButton(parent, IDialogConstants.CANCEL_ID, ResTools
				.getString("BUTTON_CANCLE"), false);
	}

	protected Point getInitialSize() {
		return new Point(500, 230);
	}

	abstract protected void createContainerDisplay(Composite container);

	protected void configureShell(Shell newShell) {
		// JFace configures the shell before createDialogArea runs, so getShellTitle must not
		// depend on widgets.
		super.configureShell(newShell);
		newShell.setText(this.getShellTitle());
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			// A failed validation returns without calling super, so the dialog stays open with the
			// user's input intact.
			if (!this.validateUserInput()) {
				return;
			}
			// Input is read before super.buttonPressed closes the dialog, because closing disposes
			// the widgets; getDisplayData runs before readInputData.
			getDisplayData();
			readInputData();
		}
		// Cancel and any other id go straight to the default handling without validation.
		super.buttonPressed(buttonId);
	}
}
