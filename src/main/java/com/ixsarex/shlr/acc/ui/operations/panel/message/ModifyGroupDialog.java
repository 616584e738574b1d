/*
 * Provides a JFace dialog for renaming an existing user group. The id is shown read-only and the
 * name is editable, both prefilled from the GroupInfo passed in. Pressing modify runs checkInput,
 * then writes the trimmed name to the groupinfo table through DBTool, and closes the dialog only
 * when the update succeeds. After closing, getRestult returns a new GroupInfo with the saved id
 * and name, or null if the user cancelled or no update went through.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.message;

import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.db.DBTool;
import com.ixsarex.shlr.acc.util.db.EncodingUtil;
import com.ixsarex.shlr.acc.util.db.resultdata.GroupInfo;
import com.ixsarex.shlr.util.MyMessageDialog;

import org.eclipse.jface.dialogs.Dialog;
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

/**
 * 短信用户管理－修改用户组
 */

public class ModifyGroupDialog extends Dialog {
	private Text groupname_text;
	private Text groupid_text;
	
	/**
	 * Null until an update succeeds and reset to null at the start of every attempt, so it never
	 * describes an earlier attempt.
	 */
	private GroupInfo result = null;
	private GroupInfo srcGroupInfo = null;
	
	public GroupInfo getRestult() {
		return result;
	}

	/**
	 * groupInfo must be non-null with a non-null id and name, because createDialogArea passes both
	 * straight to Text.setText, which rejects null.
	 */
	public ModifyGroupDialog(Shell parentShell, GroupInfo groupInfo) {
		super(parentShell);
		srcGroupInfo = groupInfo;
	}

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
		gridLayout.numColumns = 2;
		container.setLayout(gridLayout);

		final Label uidLabel = new Label(container, SWT.NONE);
		uidLabel.setLayoutData(new GridData());
		uidLabel.setText(ResTools.getString("label_group_id"));

		groupid_text = new Text(container, SWT.BORDER | SWT.READ_ONLY);
		final GridData groupIdData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		groupIdData.widthHint = 184;
		groupid_text.setLayoutData(groupIdData);
		groupid_text.setText(srcGroupInfo.getGroupId());

		final Label label_1 = new Label(container, SWT.NONE);
		label_1.setLayoutData(new GridData());
		label_1.setText(ResTools.getString("label_group_name"));

		groupname_text = new Text(container, SWT.BORDER);
		final GridData gridData = new GridData(106, -1);
		groupname_text.setLayoutData(gridData);
		// Limits typing in the name field to 40 characters.
		groupname_text.setTextLimit(40);
		// This layout data replaces the one set just above, so the name field stretches with the
		// dialog instead of taking the 106-pixel hint.
		final GridData gd_groupname_text = new GridData(GridData.FILL, GridData.CENTER,
				true, false);
		groupname_text.setLayoutData(gd_groupname_text);
		groupname_text.setText(srcGroupInfo.getGroupName());
		// Selecting the prefilled name and focusing the field lets the user type the new name
		// straight over the old one.
		groupname_text.selectAll();
		groupname_text.setFocus();

		Composite composite2 = new Composite(container, SWT.NONE);
		final GridData gridDatatip3 = new GridData(SWT.RIGHT, SWT.TOP,
				false, false, 2, 1);
		composite2.setLayoutData(gridDatatip3);
		final GridLayout gridLayoutall = new GridLayout();
		gridLayoutall.verticalSpacing = 9;
		gridLayoutall.marginWidth = 0;
		gridLayoutall.marginHeight = 0;
		gridLayoutall.horizontalSpacing = 9;
		gridLayoutall.numColumns = 2;
		composite2.setLayout(gridLayoutall);

		final Button button_ok = new Button(composite2, SWT.NONE);
		button_ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Both buttons go through buttonPressed, with 0 and 1, which the JFace base class
				// handles as OK and Cancel.
				buttonPressed(0);
			}
		});
		final GridData gridData_1 = new GridData(80, 21);
		button_ok.setLayoutData(gridData_1);
		button_ok.setText(ResTools.getString("action_modify"));

		final Button button_cancel = new Button(composite2, SWT.NONE);
		button_cancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				buttonPressed(1);
			}
		});
		final GridData gridData_2 = new GridData(80, 21);
		button_cancel.setLayoutData(gridData_2);
		button_cancel.setText(ResTools.getString("BUTTON_CANCLE"));

		AccUtil.locateCenter(getShell());//窗口定位方式

		return container;
	}

	protected Point getInitialSize() {
		return new Point(480, 240);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(ResTools.getString("shell_modify_group"));
		// Sets the shell to the 480 by 240 size from getInitialSize.
		newShell.setSize(getInitialSize());
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// For OK, the base handler that closes the dialog runs only after validation and the
		// database update both succeed; if either fails, the dialog stays open for correction. Any
		// other id closes it directly.
		if (buttonId == 0) {

			if(checkInput())
			{
				if(addGroupAction())
				{
					super.buttonPressed(buttonId);
				}						
			}
		} else {
			super.buttonPressed(buttonId);
		}

	}
	
	/**
	 * Warns and moves focus to the first field that is blank after trimming. The id field is
	 * read-only, so it fails only when the source group had a blank id.
	 */
	private boolean checkInput()
	{
		//检查输入
		if(null == groupid_text.getText() || groupid_text.getText().trim().equals(""))
		{
			MyMessageDialog.openWarning(getShell(), ResTools.getString("prompt"), ResTools.getString("msgbox_group_id_null"));
			groupid_text.setFocus();
			return false;	
		}
		
		if(null == groupname_text.getText() || groupname_text.getText().trim().equals(""))
		{
			MyMessageDialog.openWarning(getShell(), ResTools.getString("prompt"), ResTools.getString("msgbox_group_name_null"));
			groupname_text.setFocus();
			return false;	
		}
		
		
		return true;				
	}
			
	private boolean addGroupAction()
	{
		//修改用户组
		result = null;

		String groupid = groupid_text.getText().trim();
		String groupname = groupname_text.getText().trim();
		
		//数据库字符存储编码，单引号转义
		String insertgroupsql = new StringBuilder().append("update groupinfo set gname='").append(EncodingUtil.GBKToLatin1(groupname.replace("'", "''"))).append("' where gid='").append(groupid.replace("'", "''")).append("'").toString();
		
		boolean bresult = false;
		
		DBTool dbtool = DBTool.getInstance();
		bresult = dbtool.executeUpdate(insertgroupsql);
		// On success the status line reports it, and result records the trimmed values that were
		// written.
		if(bresult)
		{
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("msgbox_modify_group_success"));
			result = new GroupInfo();
			result.setGroupId(groupid);
			result.setGroupName(groupname);	
			return true;
		}
		else
		{
			// On failure the message goes to both the status line and a warning box, and the
			// DBTool instance is closed before returning false.
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("msgbox_modify_group_failed"));
			MyMessageDialog.openWarning(getShell(), ResTools.getString("prompt"), ResTools.getString("msgbox_modify_group_failed"));
			dbtool.close();
			return false;
		}
	
	}
}
