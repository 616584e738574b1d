/*
 * A composite wrapping a JFace tree viewer of management groups, loaded from a service created by
 * a factory. In normal mode it attaches an action group for context-menu operations. In select
 * mode it skips that group and inserts a non-group entry at the top of the list. Once the tree is
 * loaded, the add, rename and remove methods change the model and then the viewer, so the visible
 * tree follows the model without a full reload. Ids are hierarchical strings, and a parent's id is
 * the child's id with its last two characters removed.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.group;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.ITreeEntry;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;
import com.ixsarex.shlr.model.group.MgmtGroupEntity;
import com.ixsarex.shlr.model.group.MgmtGroupHelper;
import com.ixsarex.shlr.model.group.MgmtGroupService;
import com.ixsarex.shlr.model.group.MgmtGroupServiceFactory;

import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

public class MgmtGroupPanel extends Composite {

    // the default is false;
    // if true, add the non-group entry to the tree and create no context menu;
    // else go as usual
    private boolean selectPanel;

    private TreeViewer treeViewer;
    private Tree tree;

    /**
     * One service instance is shared with the action group, so menu actions and refreshData go
     * through the same service.
     */
    private MgmtGroupService service;

    public MgmtGroupPanel(Composite parent, int style) {
        this(parent, style, false);
    }

    /**
     * selectPanel must be stored before initPannel and refreshData run, because both of them read
     * it.
     */
    public MgmtGroupPanel(Composite parent, int style, boolean selectPanel) {
        super(parent, style);

        this.selectPanel = selectPanel;

        this.service = MgmtGroupServiceFactory.create();

        // set layout
        this.setLayout(new FillLayout());

        // create composite to contain
        Composite composite = new Composite(this, SWT.NONE);
        composite.setLayout(new GridLayout());

        initPannel(composite);

        refreshData();
    }

    public void initPannel(Composite composite) {

        treeViewer = new TreeViewer(composite, SWT.BORDER);
        treeViewer.setContentProvider(new MgmtGroupTreeViewerContentProvider());
        treeViewer.setLabelProvider(new MgmtGroupTreeViewerLabelProvider());

        tree = treeViewer.getTree();
        tree.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

        // The action group gets the viewer, the service and this panel, so its actions can call
        // back into the update methods below; a select panel gets none of this.
        if (!this.isSelectPanel()) {
            // bind listeners
            MgmtGroupActionGroup actionGroup = new MgmtGroupActionGroup(this, treeViewer, service);
            MenuManager menuManager = new MenuManager();
            actionGroup.fillContextMenu(menuManager);
        }

    }

    /**
     * Returns the first selected element cast to ITreeEntry, or null when nothing is selected.
     */
    public ITreeEntry getSelTreeEntry() {
        IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
        ITreeEntry entry = (ITreeEntry) selection.getFirstElement();
        return entry;
    }

    @SuppressWarnings("unchecked")
    public void refreshData() {

        List<ITreeEntry> dataInput = null;
        String errorCode = null;
        try {
            // The raw cast lets the service's list be used as a list of ITreeEntry; a null result
            // leaves the viewer's earlier input in place.
            dataInput = (List) service.queryGroupEntityTree();
            if (dataInput != null) {
                // if selectPanel is true, add the non-group entry to dataInput
                if (this.isSelectPanel()) {
                    // Index 0 puts the non-group entry ahead of the queried groups.
                    dataInput.add(0, MgmtGroupHelper.generateNonGroupEntity());
                }
                treeViewer.setInput(dataInput);
                treeViewer.expandAll();
            }
        }
        catch (BizException e) {
            errorCode = e.getErrorCode();
        }
        catch (SystemException e) {
            errorCode = e.getErrorCode();
        }

        // On a service error the tree is not touched, and the code is shown as a localized
        // message.
        if (errorCode != null) {
            CommonMessageDialog.showError(ResTools.getString(errorCode));
        }
    }

    /**
     * used to add a group to tree viewer
     * @param newEntry its id should be (parentGroupId + currentGroupId)
     */
    @SuppressWarnings("unchecked")
    public void appendDataToTreeViewer(ITreeEntry newEntry) {
        // The parent id comes from cutting the last two characters, e.g. "010203" gives "0102".
        // The parent is then searched for under the first element of the viewer input, which is
        // treated as the root.
        String id = newEntry.getId();
        // this id is (parentGroupId + currentGroupId)
        String parentId = id.substring(0, id.length() - 2);
        // get root
        List<ITreeEntry> treeList = (List<ITreeEntry>) treeViewer.getInput();
        MgmtGroupEntity root = (MgmtGroupEntity) treeList.get(0);
        MgmtGroupEntity parent = MgmtGroupHelper.findEntityById(root, parentId);
        parent.addChild(newEntry);

        // Refreshing the parent with label updates shows the new child, and expanding one level
        // makes it visible if the parent was collapsed.
        treeViewer.refresh(parent, true);
        if (!treeViewer.getExpandedState(parent)) {
            treeViewer.expandToLevel(parent, 1);
        }
    }

    /**
     * The name is changed on the entry object itself, then only that item's label is refreshed.
     */
    public void updateDataInTreeViewer(ITreeEntry entry, String newName) {
        entry.setName(newName);
        treeViewer.refresh(entry, true);
    }

    @SuppressWarnings("unchecked")
    public void removeDataFromTreeViewer(ITreeEntry entry) {
        String id = entry.getId();
        // this id is (parentGroupId + currentGroupId)
        String parentId = id.substring(0, id.length() - 2);
        // get root
        List<ITreeEntry> treeList = (List<ITreeEntry>) treeViewer.getInput();
        MgmtGroupEntity root = (MgmtGroupEntity) treeList.get(0);

        MgmtGroupEntity parent = MgmtGroupHelper.findEntityById(root, parentId);
        parent.removeChild(entry);
        treeViewer.remove(entry);
    }

    public boolean isSelectPanel() {
        return selectPanel;
    }
}
