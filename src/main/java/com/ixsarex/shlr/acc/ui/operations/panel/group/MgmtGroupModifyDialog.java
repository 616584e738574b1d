/*
 * A modal JFace dialog for renaming an existing management group: it splits the entry's id into a
 * parent part and a two-character own part, shows both read-only, and lets the user edit only the
 * name. On OK it checks that the name is not blank, calls the group service with the rejoined id
 * and the new name, and shows a localized error while keeping the dialog open if anything fails.
 * On success it writes the new name back into the same entry object, so the caller can read it
 * through getInput.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.group;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.ITreeEntry;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;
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

public class MgmtGroupModifyDialog extends TitleAreaDialog {

    private Text textCurrentGroupId;
    private Text textGroupName;
    private Text textParentGroupId;
    private String parentGroupId;

    /**
     * The service performs the rename; input is the entry being edited, and it is changed in place
     * only after the service call succeeds.
     */
    private MgmtGroupService service;
    private ITreeEntry input;

    public MgmtGroupModifyDialog(Shell parentShell, ITreeEntry input, MgmtGroupService service) {
        super(parentShell);
        this.input = input;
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
        // Three columns: the first row holds the id label, the parent id box and the own id box;
        // the second row holds the name label and the name box spanning two cells.
        gridLayout.numColumns = 3;
        container.setLayout(gridLayout);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));

        Label label = new Label(container, SWT.NONE);
        label.setText(ResTools.getString("MGMT_GROUP_ID") + ":");
        this.textParentGroupId = new Text(container, SWT.BORDER);
        // Both id boxes are disabled, so the user can change only the name.
        this.textParentGroupId.setEnabled(false);
        GridData gd_text = new GridData(GridData.FILL, GridData.CENTER, true, false);
        this.textParentGroupId.setLayoutData(gd_text);
        if (parentGroupId != null) {
            this.textParentGroupId.setText(parentGroupId);
        }

        this.textCurrentGroupId = new Text(container, SWT.BORDER);
        this.textCurrentGroupId.setEnabled(false);

        // The limit of two matches the two-character suffix that is split off the id further down.
        this.textCurrentGroupId.setTextLimit(2);
        GridData gd_text1 = new GridData(GridData.FILL, GridData.CENTER, true, false);
        this.textCurrentGroupId.setLayoutData(gd_text1);

        Label label_1 = new Label(container, SWT.NONE);
        label_1.setText(ResTools.getString("MGMT_GROUP_NAME") + ":");

        this.textGroupName = new Text(container, SWT.BORDER);
        this.textGroupName.setTextLimit(50);
        GridData gd_text2 = new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1);
        this.textGroupName.setLayoutData(gd_text2);

        new Label(container, SWT.NONE);

        setMessage(ResTools.getString("PLS_INPUT_MGMT_GROUP_INFO"));
        setTitle(ResTools.getString("MODIFY_MGMT_GROUP"));

        String id = input.getId();
        String name = input.getName();
        // The last two characters are this group's own id and the rest is the parent's, e.g.
        // "0102" gives parent "01" and own "02"; an id shorter than two characters makes substring
        // throw StringIndexOutOfBoundsException.
        String parentGroupId = id.substring(0, id.length() - 2);
        String currentGroupId = id.substring(id.length() - 2);
        this.textParentGroupId.setText(parentGroupId);
        this.textCurrentGroupId.setText(currentGroupId);
        this.textGroupName.setText(name);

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
                // A failed check shows its message and returns before super.buttonPressed, so the
                // dialog stays open with focus on the name box.
                verifyInput();
            }
            catch (Exception e) {
                CommonMessageDialog.showError(e.getLocalizedMessage());
                return;
            }

            // Rejoining the two trimmed boxes rebuilds the id read from input, e.g. "01" + "02"
            // gives "0102".
            String groupId = this.textParentGroupId.getText().trim() + this.textCurrentGroupId.getText().trim();
            String groupName = this.textGroupName.getText().trim();
            String errorCode = null;
            try {
                service.modifyGroupEntity(groupId, groupName);
            }
            catch (BizException e) {
                errorCode = e.getErrorCode();
            }
            catch (SystemException e) {
                errorCode = e.getErrorCode();
            }

            // An error code from either exception is looked up as a resource key; returning here
            // keeps the dialog open and leaves the entry's name unchanged.
            if (errorCode != null) {
                CommonMessageDialog.showError(ResTools.getString(errorCode));
                return;
            }

            // update the entity which will be used by the main UI
            input.setName(groupName);
        }
        // Cancel, and OK after a successful rename, reach this call, which lets the JFace base
        // class close the dialog with the matching return code.
        super.buttonPressed(buttonId);
    }

    /**
     * Only the name is checked; the thrown Exception carries a localized message that
     * buttonPressed shows to the user.
     */
    private void verifyInput() throws Exception {

        String currentGroupId = this.textCurrentGroupId.getText().trim();
        String groupName = this.textGroupName.getText().trim();

        if (groupName.length() == 0) {
            this.textGroupName.setFocus();
            throw new Exception(ResTools.getString("GROUP_NAME_NOT_NULL"));
        }
    }

    public ITreeEntry getInput() {
        return this.input;
    }
}
