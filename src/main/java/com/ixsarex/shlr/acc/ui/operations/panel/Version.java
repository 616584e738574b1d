/*
 * Shows an About dialog with a version image, localized text and its own OK button inside the
 * dialog area, in place of the standard button bar. The constructor posts setControls to the UI
 * thread so that the listener is added after createDialogArea has created the button. This needs
 * the dialog to be opened before the display runs that posted task. Pressing the button sends
 * OK_ID through buttonPressed, which closes the dialog.
 */
package com.ixsarex.shlr.acc.ui.operations.panel;

import com.swtdesigner.ResourceManager;
import com.ixsarex.shlr.HlrModuleManager;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.util.FrameUtils;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * <p>
 * Version
 * </p>
 * 
 */
public class Version extends Dialog {
	private Button button;

	/**
	 * @param parentShell
	 */
	public Version(Shell parentShell) {
		super(parentShell);
		PlatformUI.getWorkbench().getDisplay().asyncExec(
				new Runnable() {
					public void run() {
						setControls();
					}
				});
	}

	protected Control createDialogArea(Composite parent) {
		final Composite container = (Composite) super.createDialogArea(parent);

		final GridLayout gridLayout = new GridLayout();
		gridLayout.marginBottom = 9;
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		container.setLayout(gridLayout);

		final Label label_1 = new Label(container, SWT.NONE);
		label_1.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, true));
		// The image is created here and must be freed by hand, so the dispose listener releases it
		// together with the label.
		final Image versionImage = FrameUtils
				.getImageDesc("icons/version.bmp").createImage();
		label_1.setImage(versionImage);
		label_1.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				versionImage.dispose();
			}
		});

		final Label label = new Label(container, SWT.NONE);
		label.setLayoutData(new GridData(SWT.FILL, GridData.END, true, false));
		label.setAlignment(SWT.CENTER);
		// Resource text followed by fixed lines; the embedded line breaks show as separate
		// centered rows.
		label.setText(ResTools.getString("info06")
				+ " \n@Copyright ? 2007-2009 \nHLR3000 R001B11SP04");

		final Composite composite = new Composite(container, SWT.NONE);
		// TRAIL alignment places the button composite at the trailing edge of the dialog area.
		composite.setLayoutData(new GridData(SWT.TRAIL, SWT.FILL, false, false));
		GridLayout gridLayout_5 = new GridLayout();
		gridLayout_5.verticalSpacing = 9;
		gridLayout_5.numColumns = 2;
		gridLayout_5.marginWidth = 0;
		gridLayout_5.marginHeight = 0;
		gridLayout_5.horizontalSpacing = 9;
		composite.setLayout(gridLayout_5);

		button = new Button(composite, SWT.NONE);
		// GridData(80, 21) gives the button width and height hints of 80 and 21 pixels.
		button.setLayoutData(new GridData(80, 21));
		button.setText(ResTools.getString("BUTTON_OK"));

		// The shell already exists when createDialogArea runs, so it can be passed to
		// AccUtil.locateCenter here.
		AccUtil.locateCenter(this.getShell());
		return container;
	}

	public void setControls() {
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				buttonPressed(IDialogConstants.OK_ID);
			}
		});
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// Disposing the supplied bar composite leaves no standard buttons, so the custom button in
		// the dialog area is the only one.
		parent.dispose();
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(ResTools.getString("ABOUT_TITLE"));
		newShell.setImage(ResourceManager.getPluginImage(HlrModuleManager
				.getDefaultPlugin(), "icons/logo.gif"));
	}

	protected void buttonPressed(int buttonId) {
		// Only OK_ID reaches the default handler, which sets the OK return code and closes the
		// dialog; other ids are ignored.
		if (buttonId == IDialogConstants.OK_ID) {
			super.buttonPressed(buttonId);
		}
	}
}
