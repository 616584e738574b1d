/*
 * Collects a group id and a group name in a modal JFace dialog and inserts them as one row into
 * the groupinfo table through the shared DBTool instance. Pressing Add routes through
 * buttonPressed, which runs checkInput and then addGroupAction, and lets the dialog close only
 * when both return true. When the insert fails, a warning is shown and the dialog stays open so
 * the user can correct the input. The result field starts as null and is set only after a
 * successful insert, and getRestult exposes it to the caller once the dialog has closed.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.message;

import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.db.DBTool;
import com.ixsarex.shlr.acc.util.db.EncodingUtil;
import com.ixsarex.shlr.acc.util.db.resultdata.GroupInfo;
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

public class AddGroupDialog extends Dialog {

    private Text groupname_text;

    private NumberComposite groupid_text;

    /**
     * Reset to null at the start of every insert attempt, so a failed retry never leaves an
     * earlier group behind; filled only on success.
     */
    private GroupInfo result = null;

    public AddGroupDialog(Shell parentShell) {
        super(parentShell);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // Reuses the container from the superclass and gives it two columns, so each label sits in
        // column one and its input in column two.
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

        Label uidLabel = new Label(container, SWT.NONE);
        uidLabel.setLayoutData(new GridData());
        uidLabel.setText(ResTools.getString("label_group_id"));
        // NumberComposite supplies the id field, and its trimmed text becomes the gid value.
        groupid_text = new NumberComposite(container, SWT.BORDER, 4);
        GridData gd_text_oldpwd = new GridData(SWT.FILL, SWT.CENTER, true,
                false);
        gd_text_oldpwd.widthHint = 184;
        groupid_text.setLayoutData(gd_text_oldpwd);

        Label label = new Label(container, SWT.NONE);
        label.setLayoutData(new GridData());
        label.setText(ResTools.getString("label_group_name"));
        groupname_text = new Text(container, SWT.BORDER);
        groupname_text.setLayoutData(new GridData(106, SWT.DEFAULT));
        groupname_text.setTextLimit(40);
        groupname_text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true,
                false));

        // Spans both columns (horizontal span 2) and is right-aligned, so Add and Cancel share
        // their own row beneath the inputs.
        Composite composite2 = new Composite(container, SWT.NONE);
        composite2
                .setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, false, false,
                        2, 1));
        GridLayout gridLayout_2a = new GridLayout();
        gridLayout_2a.verticalSpacing = 9;
        gridLayout_2a.marginWidth = 0;
        gridLayout_2a.marginHeight = 0;
        gridLayout_2a.horizontalSpacing = 9;
        gridLayout_2a.numColumns = 2;
        composite2.setLayout(gridLayout_2a);

        final Button button_ok = new Button(composite2, SWT.NONE);
        button_ok.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Calls the overridden buttonPressed with OK_ID, so Add follows the same
                // validate-then-insert path as the dialog's OK id.
                buttonPressed(IDialogConstants.OK_ID);
            }
        });
        button_ok.setLayoutData(new GridData(80, 21));
        button_ok.setText(ResTools.getString("button_add"));

        final Button button_cancel = new Button(composite2, SWT.NONE);
        button_cancel.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                buttonPressed(IDialogConstants.CANCEL_ID);
            }
        });
        button_cancel.setLayoutData(new GridData(80, 21));
        button_cancel.setText(ResTools.getString("BUTTON_CANCLE"));

        // By this point configureShell has already fixed the shell at 480x240, so the centring
        // works from the final window size.
        AccUtil.locateCenter(getShell());

        return container;
    }

    @Override
    protected Point getInitialSize() {
        return new Point(480, 240);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(ResTools.getString("shell_add_group"));
        // Sets the size explicitly as well as returning it from getInitialSize, so the shell has
        // its final size before createDialogArea centres it.
        newShell.setSize(getInitialSize());
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // OK closes the dialog only if both checks pass; any other id, such as CANCEL_ID, closes
        // at once through the superclass and leaves result untouched.
        if (buttonId == IDialogConstants.OK_ID) {
            if (checkInput()) {
                if (addGroupAction()) {
                    super.buttonPressed(buttonId);
                }
            }
        } else {
            super.buttonPressed(buttonId);
        }
    }

    private boolean checkInput() {
        // Checks the id first, then the name; a blank value (null, empty or whitespace only, e.g.
        // "  ") gets a warning and focus, and returning false keeps the SQL from running.
        if (groupid_text.getText() == null
                || groupid_text.getText().trim().equals("")) {
            MyMessageDialog.openWarning(getShell(),
                    ResTools.getString("prompt"),
                    ResTools.getString("msgbox_group_id_null"));
            groupid_text.setFocus();
            return false;
        }
        if (groupname_text.getText() == null
                || groupname_text.getText().trim().equals("")) {
            MyMessageDialog.openWarning(getShell(),
                    ResTools.getString("prompt"),
                    ResTools.getString("msgbox_group_name_null"));
            groupname_text.setFocus();
            return false;
        }
        return true;
    }

    private boolean addGroupAction() {
        result = null;
        // Both values are trimmed, so " 12 " is stored as "12", and the returned GroupInfo holds
        // the same trimmed strings.
        String groupid = groupid_text.getText().trim();
        String groupname = groupname_text.getText().trim();

        // quotes in the name are doubled so they stay inside the SQL literal
        StringBuilder insertgroupsql = new StringBuilder(
                "insert into groupinfo (gid,gname) values ('");
        // The name goes through EncodingUtil.GBKToLatin1 before its quotes are doubled (O'Neil
        // becomes O''Neil); the trimmed id is appended as typed.
        insertgroupsql.append(groupid).append("',").append("'").append(
                EncodingUtil.GBKToLatin1(groupname).replace("'", "''")).append("')");

        // 执行插入组的sql语句
        boolean bresult = false;
        DBTool dbtool = DBTool.getInstance();
        bresult = dbtool.executeUpdate(insertgroupsql.toString());
        // A false result from executeUpdate is reported to the user as the group already existing.
        if (bresult) {
            AccUtil.getOutputMgr().setCmdMessage(
                    ResTools.getString("msgbox_add_group_success"));
            result = new GroupInfo();
            result.setGroupId(groupid);
            // The stored name is the trimmed input, not the GBKToLatin1 form that was written to
            // the database.
            result.setGroupName(groupname);
            return true;
        } else {
            AccUtil.getOutputMgr().setCmdMessage(
                    ResTools.getString("msgbox_group_exist_add_failed"));
            MyMessageDialog.openWarning(getShell(), ResTools
                    .getString("prompt"), ResTools
                    .getString("msgbox_group_exist_add_failed"));
            // The DBTool is closed only on this failure branch; returning false keeps the dialog
            // open.
            dbtool.close();
            return false;
        }
    }

    /**
     * Returns the group added by the last successful Add, or null if none was added.
     */
    public GroupInfo getRestult() {
        return result;
    }
}
