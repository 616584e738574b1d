/*
 * Runs a dialog that creates or edits a black/white list template: a numeric template ID, a name,
 * and a list of CID entries, each tagged with a permission. When data is null the dialog starts
 * empty in add mode; otherwise it loads the given BWListTemplate and locks the ID and name fields
 * it fills. setDisplayData fills the fields from data and createContainerDisplay builds the
 * widgets, and initDisplay needs both of these before it can push the field values into the
 * widgets. validateUserInput checks the typed values and the CID lists. readInputData writes
 * templateId, templateName and cidList into data, so getDisplayData must run first to capture the
 * trimmed text.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.netselect;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.ui.operations.dialog.AEditDataTitleDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.netselect.BWListTemplate;
import com.ixsarex.shlr.model.netselect.CIDItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class EditNetSelectTemplateDialog extends AEditDataTitleDialog
{
    /**
     * Numeric entry for the template ID; its text is later parsed with Integer.parseInt in
     * readInputData, after validation has ensured it is not empty.
     */
    private NumberComposite templateIdText;
    private Text templateNameText;
    private TableViewer cidViewer;

    /**
     * Working copies of the template values, filled from data by setDisplayData and from the
     * widgets by getDisplayData; in add mode they stay null until the user confirms.
     */
    private String templateId;
    private String templateName;
    /**
     * CID entries shown in cidViewer; doAddCID and doDeleteCID change this list and refresh the
     * viewer, and readInputData stores it in the template.
     */
    private List<CIDItem> cidList;

    public EditNetSelectTemplateDialog(Shell parentShell)
    {
        super(parentShell);
    }

    @Override
    protected Point getInitialSize()
    {
        return new Point(500, 480);
    }

    @Override
    public void setDisplayData()
    {
        // Add mode: no template was supplied, so the list starts empty and templateId and
        // templateName stay null, which keeps the ID and name fields editable in initDisplay.
        if (data == null) {
            displayTitle = ResTools.getString("ADD_TEMPLET");
            displayMessage = ResTools.getString("ADD_TEMPLATE_MESSAGE");
            cidList = new ArrayList<CIDItem>();
        } else {
            BWListTemplate template = (BWListTemplate) data;
            // The numeric ID is turned into text so that initDisplay can show it in the ID field.
            templateId = "" + template.getTemplateId();
            templateName = template.getTemplateName();
            cidList = template.getCidList();
            displayTitle = ResTools.getString("EDIT_TEMPLATE");
            displayMessage = ResTools.getString("EDIT_TEMPLATE_MESSAGE");
        }
    }

    @Override
    public void initDisplay()
    {
        // A non-null value means edit mode; the field is filled and then disabled so that the ID,
        // and below it the name, cannot be changed for an existing template.
        if (templateId != null) {
            templateIdText.setText(templateId);
            templateIdText.setEnabled(false);
        }
        if (templateName != null) {
            templateNameText.setText(templateName);
            templateNameText.setEnabled(false);
        }
        if (cidList != null) {
            // Sorting in place by CIDItem's natural order gives the same table order as doAddCID,
            // which sorts again after each insert.
            Collections.sort(cidList);
            cidViewer.setInput(cidList);
        }
    }

    @Override
    public boolean validateUserInput()
    {
        String templateId = templateIdText.getText().trim();
        String templateName = templateNameText.getText().trim();

        String errorTag = null;
        // The ID is checked before the name, so when both are empty only the ID error is shown;
        // the message key is built from the tag, giving PLEASE_ENTER_TEMPLATE_ID or
        // PLEASE_ENTER_TEMPLATE_NAME.
        if ((templateId == null) || ("".equals(templateId))) {
            errorTag = "TEMPLATE_ID";
        } else if ((templateName == null) || ("".equals(templateName))) {
            errorTag = "TEMPLATE_NAME";
        }

        if (errorTag != null) {
            CommonMessageDialog.showError(ResTools.getString("PLEASE_ENTER_" + errorTag));
            return false;
        }

        // 校验CID数量是否合法
        errorTag = null;
        // permission 0: black list, 1: white list
        List<CIDItem> blackList = getCIDItemListByPermission(0);
        List<CIDItem> whiteList = getCIDItemListByPermission(1);
        // Each list may hold at most 10 entries, and the white limit is checked first; for
        // example, 11 white entries give the key WHITE_LIST_COUNT_OUT_OF_RANGE even if the black
        // list is also too long.
        if (whiteList.size() > 10) {
            errorTag = "WHITE_LIST";
        } else if (blackList.size() > 10) {
            errorTag = "BLACK_LIST";
        }
        if (errorTag != null) {
            CommonMessageDialog.showError(ResTools.getString(errorTag + "_COUNT_OUT_OF_RANGE"));
            return false;
        }

        // single-digit CIDs are compared with a leading zero
        for (CIDItem black : blackList) {
            // Every black CID is compared with every white CID; a black CID that is a prefix of a
            // white one means the white entry falls inside the black range, and the user must
            // confirm keeping both.
            String blackCid = black.getCid();
            int blackLength = blackCid.length();
            if (blackLength == 1) {
                blackCid = "0" + blackCid;
                blackLength = 2;
            }
            for (CIDItem white : whiteList) {
                String whiteCid = white.getCid();
                int whiteLength = whiteCid.length();
                if (whiteLength == 1) {
                    whiteCid = "0" + whiteCid;
                    whiteLength = 2;
                }
                // Example: black 1 becomes 01, and white 012 stays as it is; 012 is at least as
                // long and starts with 01, so a confirmation is shown with blackcid and whitecid
                // in the message replaced by 01 and 012.
                if (whiteLength >= blackLength) {
                    if (whiteCid.startsWith(blackCid)) {
                        // Declining any one confirmation rejects the whole input; accepting moves
                        // on to the next pair, so each overlapping pair prompts once.
                        if(!CommonMessageDialog.showConfirm(ResTools.getString(
                    			"WHITE_CID_IN_BLACK_CID").replaceAll("blackcid", blackCid).replaceAll("whitecid", whiteCid)))
                    		return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void getDisplayData()
    {
        // Stores the trimmed widget text; readInputData relies on this having run, since it parses
        // templateId.
        templateId = templateIdText.getText().trim();
        templateName = templateNameText.getText().trim();
    }

    @Override
    public void readInputData()
    {
        // In add mode a new template is created here, so data holds a BWListTemplate in both modes
        // once this returns.
        if (data == null) {
            data = new BWListTemplate();
        }
        BWListTemplate template = (BWListTemplate) data;
        template.setTemplateId(Integer.parseInt(templateId));
        template.setTemplateName(templateName);
        template.setCidList(cidList);
    }

    @Override
    public String getShellTitle()
    {
        // The same title key is used in add and edit mode; the difference between the two modes
        // shows only through displayTitle and displayMessage.
        return ResTools.getString("EDIT_TEMPLATE");
    }

    @Override
    protected void createContainerDisplay(Composite area)
    {
        // Two-column grid: labels on the left and inputs on the right, with the CID group spanning
        // both columns below them.
        Composite container = new Composite(area, SWT.NONE);
        final GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 9;
        gridLayout.marginHeight = 14;
        gridLayout.marginRight = 14;
        gridLayout.marginLeft = 14;
        gridLayout.numColumns = 2;
        container.setLayout(gridLayout);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));

        // 模板ID
        Label label = new Label(container, SWT.NONE);
        label.setText(ResTools.getString("TEMPLATE_ID") + ": ");

        templateIdText = new NumberComposite(container, SWT.BORDER, 1.0, 100.0, 3);
        templateIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // 模板名称
        label = new Label(container, SWT.NONE);
        label.setText(ResTools.getString("TEMPLATE_NAME") + ": ");

        templateNameText = new Text(container, SWT.BORDER);
        templateNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // CID配置
        Group group = new Group(container, SWT.NONE);
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1);
        gridData.heightHint = 200;
        gridData.widthHint = 450;
        group.setLayoutData(gridData);
        final GridLayout gridLayout_2 = new GridLayout();
        gridLayout_2.numColumns = 1;
        group.setLayout(gridLayout_2);
        group.setText(ResTools.getString("BLACK_WHITE_LIST"));

        // TableViewer
        cidViewer = new TableViewer(group, SWT.BORDER | SWT.FULL_SELECTION);
        // The viewer is created without SWT.MULTI, so at most one row is selected, which matches
        // getSelectCIDItem reading only the first element.
        final Table table = cidViewer.getTable();
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        GridData gridData_1 = new GridData(SWT.FILL, SWT.FILL, true, true);
        gridData_1.heightHint = 95;
        table.setLayoutData(gridData_1);

        cidViewer.setUseHashlookup(true);
        cidViewer.setContentProvider(new TableContentProvider());
        cidViewer.setLabelProvider(new TableViewerLabelProvider());

        table.setLayout(new TableLayout());
        TableColumn newColumnTableColumn = new TableColumn(table, SWT.NONE);
        newColumnTableColumn.setWidth(100);
        newColumnTableColumn.setText(ResTools.getString("PERMISSION"));

        TableColumn newColumnTableColumn_1 = new TableColumn(table, SWT.NONE);
        newColumnTableColumn_1.setWidth(300);
        newColumnTableColumn_1.setText(ResTools.getString("CID"));

        // Button Bar
        Composite buttonContainer = new Composite(group, SWT.NONE);
        FillLayout fillLayout = new FillLayout(SWT.HORIZONTAL);
        fillLayout.marginWidth = 10;
        fillLayout.marginHeight = 0;
        fillLayout.spacing = 15;
        buttonContainer.setLayout(fillLayout);
        GridData gridData_2 = new GridData(SWT.RIGHT, SWT.FILL, true, false);
        buttonContainer.setLayoutData(gridData_2);

        Button addBlackButton = new Button(buttonContainer, SWT.NONE);
        addBlackButton.setText(ResTools.getString("ACTION_ADD"));
        addBlackButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                doAddCID();
            }
        });

        Button delBlackButton = new Button(buttonContainer, SWT.NONE);
        delBlackButton.setText(ResTools.getString("ACTION_DEL"));
        delBlackButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                doDeleteCID();
            }
        });
    }

    /**
     * TableViewerLabelProvider: CID列表
     */
    private class TableViewerLabelProvider extends TableLabelProviderAdapter
    {
        /**
         * Column 0 shows the permission through a resource key built from its value, such as
         * PERMISSION_0 or PERMISSION_1; column 1 shows the raw CID; any other column gets null.
         */
        public String getColumnText(Object element, int col)
        {
            CIDItem cid = (CIDItem) element;
            switch (col) {
                case 0:
                    // 权限
                    return ResTools.getString("PERMISSION_" + cid.getPermission());
                case 1:
                    // CID
                    return cid.getCid();
            }
            return null;
        }

        public Image getColumnImage(Object element, int col)
        {
            return null;
        }
    }

    public void doAddCID()
    {
        CIDItem toAdd = addCIDItem();
        // A null result means the sub-dialog was cancelled; an item equal to one already in the
        // list is skipped, so a duplicate is never added.
        if ((toAdd != null) && (!cidList.contains(toAdd))) {
            cidList.add(toAdd);
            Collections.sort(cidList);
            cidViewer.refresh();
        }
    }

    public void doDeleteCID()
    {
        // Nothing happens when no row is selected; otherwise the item is removed from cidList and
        // the viewer re-reads the list.
        CIDItem toDelete = getSelectCIDItem();
        if (toDelete == null) {
            return;
        }
        cidList.remove(toDelete);
        cidViewer.refresh();
    }

    /**
     * addCIDItem: 添加CID对象
     */
    protected CIDItem addCIDItem()
    {
        // Opens a separate CID entry dialog on the parent shell; only an OK result whose data is a
        // CIDItem is returned, and anything else gives null.
        EditCIDItemDialog editDialog = new EditCIDItemDialog(getParentShell());
        int result = editDialog.open();
        if (result == Dialog.OK) {
            Object dataToAdd = editDialog.getData();
            if (dataToAdd instanceof CIDItem) {
                return (CIDItem) dataToAdd;
            }
        }
        return null;
    }

    /**
     * getSelectCIDItem: 获取当前选择的CID对象
     */
    protected CIDItem getSelectCIDItem()
    {
        // An empty selection gives null, which doDeleteCID treats as nothing to delete.
        IStructuredSelection selection = (IStructuredSelection) cidViewer.getSelection();
        if (selection.isEmpty()) {
            return null;
        }
        return (CIDItem) selection.getFirstElement();
    }

    private List<CIDItem> getCIDItemListByPermission(int permission)
    {
        // Builds a new list, so the lists checked in validateUserInput are separate from cidList;
        // entries keep the order they have in cidList.
        List<CIDItem> result = new ArrayList<CIDItem>();
        for (@SuppressWarnings("rawtypes")
        Iterator iterator = cidList.iterator(); iterator.hasNext();) {
            CIDItem cid = (CIDItem) iterator.next();
            if (cid.getPermission() == permission) {
                result.add(cid);
            }
        }
        return result;
    }

}
