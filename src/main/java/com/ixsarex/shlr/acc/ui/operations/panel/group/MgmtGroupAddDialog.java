/*
 * Dialog for entering a new management group under a given parent. It shows the parent id
 * read-only and takes a two-character child code and a name. On OK it validates them, asks the
 * group service to create the group, and keeps the result for the caller. The dialog closes only
 * after validation and the service call both succeed; any failure shows an error and leaves it
 * open. getInput returns the created entry, or null if the dialog was cancelled.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.group;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.acc.util.PublicUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.ITreeEntry;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;
import com.ixsarex.shlr.model.group.MgmtGroupEntity;
import com.ixsarex.shlr.model.group.MgmtGroupService;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MgmtGroupAddDialog extends TitleAreaDialog {

	private Text textCurrentGroupId;
	private Text textGroupName;

	private Text textParentGroupId;

	private String parentGroupId;
	private MgmtGroupService service;

	private ITreeEntry input;

	public MgmtGroupAddDialog(Shell parentShell, String parentGroupId, MgmtGroupService service) {
		super(parentShell);
		this.parentGroupId = parentGroupId;
		this.service = service;
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);

		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginHeight = 14;
		gridLayout.marginRight = 14;
		gridLayout.marginLeft = 14;
		// Three columns: the id row holds the label, the disabled parent id and the child code,
		// while the name field spans the last two columns of its row.
		gridLayout.numColumns = 3;
		container.setLayout(gridLayout);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label label = new Label(container, SWT.NONE);
		label.setText(ResTools.getString("MGMT_GROUP_ID") + ":");

		textParentGroupId = new Text(container, SWT.BORDER);
		textParentGroupId.setEnabled(false);
		textParentGroupId.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		if (parentGroupId != null) {
			textParentGroupId.setText(parentGroupId);
		}

		textCurrentGroupId = new Text(container, SWT.BORDER);
		// The text limit of 2 stops longer input at typing time, but verifyInput still checks the
		// trimmed length, which catches input such as a single digit with a space.
		textCurrentGroupId.setTextLimit(2);
		textCurrentGroupId.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		Label label_1 = new Label(container, SWT.NONE);
		label_1.setText(ResTools.getString("MGMT_GROUP_NAME") + ":");

		textGroupName = new Text(container, SWT.BORDER);
		textGroupName.setTextLimit(50);
		textGroupName.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));

		new Label(container, SWT.NONE);

		setMessage(ResTools.getString("PLS_INPUT_MGMT_GROUP_INFO"));
		setTitle(ResTools.getString("ADD_MGMT_GROUP"));

		return area;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	protected Point getInitialSize() {
		return new Point(464, 276);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(ResTools.getString("MGMT_GROUP_MAINTAIN"));
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {

			try {
				this.verifyInput();
			} catch (Exception e) {
				CommonMessageDialog.showError(e.getLocalizedMessage());
				return;
			}

			// The new id is the parent id followed by the two-character code; for example, parent
			// 01 and code 03 give 0103.
			String groupId = parentGroupId + textCurrentGroupId.getText().trim();
			String groupName = textGroupName.getText().trim();

			String errorCode = null;
			try {
				service.addGroupEntity(groupId, groupName);
			} catch (BizException e) {
				errorCode = e.getErrorCode();
			} catch (SystemException e) {
				errorCode = e.getErrorCode();
			}

			// Returning here skips super.buttonPressed, so the dialog stays open after validation
			// or service errors and the user can correct the input.
			if (errorCode != null) {
				CommonMessageDialog.showError(ResTools.getString(errorCode));
				return;
			}

			// The entry is built only once, from the same id and name sent to the service.
			if (input == null) {
				input = new MgmtGroupEntity(groupId, groupName);
			}
		}

		super.buttonPressed(buttonId);
	}

	private void verifyInput() throws Exception {
		String currentGroupId = textCurrentGroupId.getText().trim();
		String groupName = textGroupName.getText().trim();

		// Checks run in order and stop at the first failure, moving focus to the field at fault.
		// For example, 5 fails the length check, while 00 or a code that PublicUtil.isInt rejects
		// fails the range check.
		if (currentGroupId.length() == 0) {
			textCurrentGroupId.setFocus();
			throw new Exception(ResTools.getString("GROUP_ID_NOT_NULL"));
		}

		if (currentGroupId.length() != 2) {
			textCurrentGroupId.setFocus();
			throw new Exception(ResTools.getString("GROUP_ID_LEN_MUST_BE_2"));
		}

		if (currentGroupId.equals("00") || !PublicUtil.isInt(currentGroupId)) {
			textCurrentGroupId.setFocus();
			throw new Exception(ResTools.getString("GROUP_ID_RANGE_ERROR"));
		}

		if (groupName.length() == 0) {
			textGroupName.setFocus();
			throw new Exception(ResTools.getString("GROUP_NAME_NOT_NULL"));
		}
	}

	public ITreeEntry getInput() {
		return input;
	}
}
