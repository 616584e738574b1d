/*
 * Shows a dialog for renaming one member of a group and writes the new name to the database.
 * createDialogArea fills a read-only user-number field and an editable name field from the
 * GroupUserInfo given to the constructor. It also adds its own modify and cancel buttons, and both
 * go through buttonPressed. On modify, buttonPressed runs checkInput and then addGroupUserAction,
 * which updates the groupuserinfo row matched by group id and user id. The dialog closes only if
 * both succeed. A successful update leaves the new values in result for getRestult; after a cancel
 * or a failed update it is null.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.message;

import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.db.DBTool;
import com.ixsarex.shlr.acc.util.db.EncodingUtil;
import com.ixsarex.shlr.acc.util.db.resultdata.GroupUserInfo;
import com.ixsarex.shlr.util.MyMessageDialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * 修改用户信息对话框
 */
public class ModifyUserInfoDlg extends Dialog {

    private Text username_text;
    private Text userid_text;
    /**
     * Set only after a successful update and read by callers through getRestult;
     * addGroupUserAction clears it first.
     */
    private GroupUserInfo result = null;
    /**
     * Copied from the source info and used both in the update's gid condition and in the returned
     * result.
     */
    private String groupId;
    private GroupUserInfo srcInfo = null;

    /**
     * Create the dialog.
     * 
     * @param parentShell
     * @param userInfo
     */
    public ModifyUserInfoDlg(Shell parentShell, GroupUserInfo userInfo) {
	// userInfo must not be null: its group id is read here, and its user number and name fill the
	// fields in createDialogArea.
	super(parentShell);
	srcInfo = userInfo;
	groupId = userInfo.getGroupId();
    }

    /**
     * Create contents of the dialog.
     * 
     * @param parent
     */
    @Override
    protected Control createDialogArea(Composite parent) {
	Composite container = (Composite) super.createDialogArea(parent);
	GridLayout gridLayout = new GridLayout();
	gridLayout.marginBottom = 9;
	gridLayout.verticalSpacing = 9;
	gridLayout.marginWidth = 0;
	gridLayout.marginTop = 9;
	gridLayout.marginRight = 9;
	gridLayout.marginLeft = 9;
	gridLayout.marginHeight = 0;
	gridLayout.horizontalSpacing = 9;
	// Two columns hold a label and a field in each row; the button composite below spans both
	// columns.
	gridLayout.numColumns = 2;
	container.setLayout(gridLayout);

	{
	    Label uidLabel = new Label(container, SWT.NONE);
	    uidLabel.setLayoutData(new GridData());
	    uidLabel.setText(ResTools.getString("label_user_id"));
	}

	{
	    // The user number is read-only because it is the key in the update's where clause, not a
	    // value being changed.
	    userid_text = new Text(container, SWT.NONE | SWT.READ_ONLY | SWT.BORDER);
	    GridData useridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
	    useridData.widthHint = 184;
	    userid_text.setLayoutData(useridData);
	    userid_text.setText(srcInfo.getUserNum());
	}

	{
	    Label nameLabel = new Label(container, SWT.NONE);
	    nameLabel.setLayoutData(new GridData());
	    nameLabel.setText(ResTools.getString("label_user_name"));
	}
	{
	    username_text = new Text(container, SWT.NONE | SWT.BORDER);
	    username_text.setLayoutData(new GridData(106, -1));
	    // Caps the typed name at 32 characters before it is converted and written.
	    username_text.setTextLimit(32);
	    username_text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
	    username_text.setText(srcInfo.getUserName());
	    // Selecting the whole old name, with the focus set below, lets the user replace it by just
	    // typing.
	    username_text.selectAll();
	}
	username_text.setFocus();

	Composite buttonComposite = new Composite(container, SWT.NONE);
	GridData data = new GridData(SWT.RIGHT, SWT.TOP, false, false, 2, 1);
	buttonComposite.setLayoutData(data);
	GridLayout compositegridlayout = new GridLayout();
	compositegridlayout.verticalSpacing = 9;
	compositegridlayout.marginWidth = 0;
	compositegridlayout.marginHeight = 0;
	compositegridlayout.horizontalSpacing = 9;
	compositegridlayout.numColumns = 2;
	buttonComposite.setLayout(compositegridlayout);

	Button button_ok = new Button(buttonComposite, SWT.NONE);
	button_ok.addSelectionListener(new SelectionAdapter() {
	    public void widgetSelected(SelectionEvent e) {
		// Routing through buttonPressed makes this button follow the same validate-then-update
		// path as the standard OK id.
		ModifyUserInfoDlg.this.buttonPressed(IDialogConstants.OK_ID);
	    }
	});
	GridData button_ok_layoutdata = new GridData(80, 21);
	button_ok.setLayoutData(button_ok_layoutdata);
	button_ok.setText(ResTools.getString("action_modify"));

	Button button_cancel = new Button(buttonComposite, SWT.NONE);
	button_cancel.addSelectionListener(new SelectionAdapter() {
	    public void widgetSelected(SelectionEvent e) {
		ModifyUserInfoDlg.this.buttonPressed(IDialogConstants.CANCEL_ID);
	    }
	});
	GridData button_cancel_layoutdata = new GridData(80, 21);
	button_cancel.setLayoutData(button_cancel_layoutdata);
	button_cancel.setText(ResTools.getString("BUTTON_CANCLE"));

	// Centres the dialog's shell by calling AccUtil.locateCenter.
	AccUtil.locateCenter(getShell());
	return container;
    }

    /**
     * Return the initial size of the dialog.
     */
    protected Point getInitialSize() {
	return new Point(480, 240);
    }

    /**
     * Set the title.
     * 
     * @param newShell
     *            the top level shell
     */
    @Override
    protected void configureShell(Shell newShell) {
	super.configureShell(newShell);
	newShell.setText(ResTools.getString("shell_modify_group_user"));
	// The size is set explicitly from getInitialSize, so the shell opens at 480 by 240.
	newShell.setSize(this.getInitialSize());

    }

    /**
     * Notifies that the button with the given id in this dialog has been pressed.
     * 
     * @param buttonId
     *            the id of the button that was pressed (see IDialogConstants.*_ID constants)
     */
    @Override
    protected void buttonPressed(int buttonId) {
	// The && short-circuits: the update runs only when checkInput passes, and the dialog closes
	// only when the update also returns true.
	if (buttonId == IDialogConstants.OK_ID) {
	    if (checkInput() && addGroupUserAction())
		super.buttonPressed(buttonId);
	} else {
	    super.buttonPressed(buttonId);
	}

    }

    /**
     * Stops at the first empty or blank field, shows a prompt, puts the focus there and returns
     * false; the user-number check comes first.
     */
    private boolean checkInput() {
	if (userid_text.getText() == null || userid_text.getText().trim().equals("")) {
	    MyMessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), ResTools
		    .getString("prompt"), ResTools.getString("msgbox_user_id_null"));
	    userid_text.setFocus();
	    return false;
	}
	if (username_text.getText() == null || username_text.getText().trim().equals("")) {
	    MyMessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), ResTools
		    .getString("prompt"), ResTools.getString("msgbox_user_name_null"));
	    username_text.setFocus();
	    return false;
	}
	return true;

    }

    private boolean addGroupUserAction() {
	// Clearing result first means a failed attempt never leaves an earlier value for getRestult.
	result = null;
	String userId = userid_text.getText().trim();
	// The name is converted with EncodingUtil.GBKToLatin1 before it goes into the statement, but
	// result keeps the trimmed text as typed. For group G and user U the statement reads: update
	// groupuserinfo set username='name' where gid='G' and userid='U'.
	String userName = username_text.getText().trim();

	// single quotes are doubled so the values cannot break out of the SQL literals
	String insertgroupusersql = new StringBuilder("update  groupuserinfo set username='").append(
		EncodingUtil.GBKToLatin1(userName).replace("'", "''")).append("'").append(" where gid='").append(
		groupId == null ? null : groupId.replace("'", "''")).append("'")
		.append(" and userid='").append(userId.replace("'", "''")).append("'").toString();
	boolean bresult = false;

	DBTool dbtool = DBTool.getInstance();

	bresult = dbtool.executeUpdate(insertgroupusersql);
	// On success the status line gets a message and result is rebuilt from the group id and the
	// trimmed field values.
	if (bresult) {
	    AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("msgbox_modify_group_user_success"));
	    result = new GroupUserInfo();
	    result.setGroupId(groupId);
	    result.setUserNum(userId);
	    result.setUserName(userName);

	    return true;
	} else {
	    // On failure the user sees both a status message and a warning box, and returning false
	    // keeps the dialog open for another try.
	    AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("msgbox_modify_group_user_failed"));
	    MyMessageDialog.openWarning(getShell(), ResTools.getString("prompt"), ResTools
		    .getString("msgbox_modify_group_user_failed"));

	    dbtool.close();
	    return false;
	}
    }

    public GroupUserInfo getRestult() {
	return result;
    }

}
