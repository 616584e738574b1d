/*
 * A modal dialog that lets the user pick one management group from a tree. It embeds a
 * MgmtGroupPanel in select mode, which adds a non-group entry and no context menu. OK is accepted
 * only when an entry with a non-empty id is selected. The choice is kept for the caller to read
 * with getSelectedEntry after the dialog closes.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.group;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.ITreeEntry;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class MgmtGroupSelectDialog extends TitleAreaDialog {
    private MgmtGroupPanel groupPanel;

    /**
     * Stays null until OK is pressed with a valid selection, unless it is set through the setter.
     */
    private ITreeEntry selectedEntry;

    public MgmtGroupSelectDialog(Shell parentShell) {
        super(parentShell);
    }

    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        Composite container = new Composite(area, SWT.NONE);
        container.setLayout(new FillLayout());
        container.setLayoutData(new GridData(GridData.FILL_BOTH));

        // The third argument true puts the panel in select mode.
        groupPanel = new MgmtGroupPanel(container, SWT.NONE, true);

        setMessage(ResTools.getString("PLS_SELECT_ONE_MGMT_GROUP"));
        setTitle(ResTools.getString("SELECT_MGMT_GROUP"));

        return area;
    }

    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    protected Point getInitialSize() {
        return new Point(500, 400);
    }

    protected void buttonPressed(int buttonId) {
        if (buttonId == IDialogConstants.OK_ID) {
            ITreeEntry entry = groupPanel.getSelTreeEntry();
            // no tree node selected, or one with an empty id
            if (entry == null || entry.getId().equals("")) {
                CommonMessageDialog.showWarning(ResTools.getString("PLS_SELECT_ONE_OR_NONE_MGMT_GROUP"));
                return;
            }

            setSelectedEntry(entry);
        }
        // Cancel passes straight through, leaving selectedEntry as it was.
        super.buttonPressed(buttonId);
    }

    public ITreeEntry getSelectedEntry() {
        return selectedEntry;
    }

    public void setSelectedEntry(ITreeEntry selectedEntry) {
        this.selectedEntry = selectedEntry;
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(ResTools.getString("DLG_TITLE_CHOICE"));
    }
}
