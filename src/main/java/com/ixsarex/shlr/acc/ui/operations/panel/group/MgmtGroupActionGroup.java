/*
 * Supplies the right-click menu for the management group tree and the actions behind it.
 * fillContextMenu creates one instance of each action and registers a listener that rebuilds the
 * menu from the selected entry's id each time it opens. Each action reads the current selection
 * through getSelTreeEntry and calls the group service or a dialog. It then asks the owning
 * MgmtGroupPanel to update, refresh or reshape its tree.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.group;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.ITreeEntry;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;
import com.ixsarex.shlr.model.group.MgmtGroupService;
import com.ixsarex.shlr.util.FrameUtils;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class MgmtGroupActionGroup extends ActionGroup {

	/**
	 * This is read once, when the action group is created, so construction needs an active
	 * workbench window; this shell parents the add and modify dialogs.
	 */
	private Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

	private MgmtGroupPanel mainView;
	private TreeViewer treeViewer;
	private MgmtGroupService service;

	public MgmtGroupActionGroup(MgmtGroupPanel mainView, TreeViewer treeViewer, MgmtGroupService service) {
		this.mainView = mainView;
		this.treeViewer = treeViewer;
		this.service = service;
	}

	public void fillContextMenu(IMenuManager mgr) {
		MenuManager menuManager = (MenuManager) mgr;

		final Action addAction = new AddAction();
		final Action modifyAction = new ModifyAction();
		final Action deleteAction = new DeleteAction();
		final Action refreshAction = new RefreshAction();
		final Action expandAllAction = new ExpandAllAction();
		final Action collapseAllAciton = new CollapseAllAction();

		// Because the menu is emptied before every showing, the listener below must add all items
		// again each time, which lets the items follow the current selection.
		menuManager.setRemoveAllWhenShown(true);
		menuManager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				ITreeEntry entry = getSelTreeEntry();
				if (entry == null) {
					return;
				}
				String id = entry.getId();

				// An empty id marks the root entry, which gets add, refresh, expand all and
				// collapse all. Id -1 gets an empty menu, and any other group gets add, modify,
				// delete and refresh.
				if ("".equals(id)) {
					manager.add(addAction);
					manager.add(refreshAction);
					manager.add(expandAllAction);
					manager.add(collapseAllAciton);
				} else if ("-1".equals(id)) {
					return;
				} else {
					manager.add(addAction);
					manager.add(modifyAction);
					manager.add(deleteAction);
					manager.add(refreshAction);
				}
			}
		});

		Tree tree = treeViewer.getTree();
		Menu menu = menuManager.createContextMenu(tree);
		tree.setMenu(menu);
	}

	private ITreeEntry getSelTreeEntry() {
		IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
		// Returns null when nothing is selected; with a multiple selection only the first element
		// is used.
		return (ITreeEntry) selection.getFirstElement();
	}

	private ImageDescriptor getImageDesc(String fileName) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId, "/resources/en/conf/icons/" + fileName);
	}

	private class AddAction extends Action {
		public AddAction() {
			this.setText(ResTools.getString("ACTION_ADD"));
			this.setHoverImageDescriptor(getImageDesc("add.gif"));
		}

		public void run() {
			ITreeEntry parentEntry = getSelTreeEntry();
			// The selected entry's id becomes the parent id, so adding under the root passes an
			// empty parent id and the new group id is just the two entered characters.
			String parentGroupId = parentEntry.getId();

			MgmtGroupAddDialog dialog = new MgmtGroupAddDialog(shell, parentGroupId, service);
			if (dialog.open() == Dialog.OK) {
				ITreeEntry entry = dialog.getInput();
				mainView.appendDataToTreeViewer(entry);
			}
		}
	}

	private class ModifyAction extends Action {
		public ModifyAction() {
			this.setText(ResTools.getString("ACTION_MODIFY"));
			this.setHoverImageDescriptor(getImageDesc("edit.gif"));
		}

		public void run() {
			ITreeEntry entry = getSelTreeEntry();

			// Only the name is taken from the edited entry; the tree node passed on is the
			// originally selected entry.
			MgmtGroupModifyDialog dialog = new MgmtGroupModifyDialog(shell, entry, service);
			if (dialog.open() == Dialog.OK) {
				ITreeEntry e = dialog.getInput();
				String name = e.getName();

				mainView.updateDataInTreeViewer(entry, name);
			}
		}
	}

	private class DeleteAction extends Action {
		public DeleteAction() {
			this.setText(ResTools.getString("ACTION_DEL"));
			this.setHoverImageDescriptor(getImageDesc("delete.gif"));
		}

		public void run() {
			String confirmMsg = ResTools.getString("ARE_U_SURE_TO_DELETE");
			if (CommonMessageDialog.showConfirm(confirmMsg)) {
				String errorCode = null;

				ITreeEntry entry = getSelTreeEntry();
				// Both service exceptions are turned into a resource key lookup. On either one the
				// error is shown and the tree is left unchanged, so the node is removed only after
				// the service delete returns normally.
				try {
					service.deleteGroupEntity(entry.getId());
				} catch (BizException e) {
					errorCode = e.getErrorCode();
				} catch (SystemException e) {
					errorCode = e.getErrorCode();
				}

				if (errorCode != null) {
					CommonMessageDialog.showError(ResTools.getString(errorCode));
					return;
				}

				mainView.removeDataFromTreeViewer(entry);
			}
		}
	}

	private class RefreshAction extends Action {
		public RefreshAction() {
			this.setText(ResTools.getString("REFLESH_LIST"));
			this.setHoverImageDescriptor(getImageDesc("refresh.gif"));
		}

		public void run() {
			mainView.refreshData();
		}
	}

	private class ExpandAllAction extends Action {
		public ExpandAllAction() {
			this.setText(ResTools.getString("ACTION_EXPAND_ALL"));
			this.setHoverImageDescriptor(getImageDesc("expandall.gif"));
		}

		public void run() {
			ITreeEntry entry = getSelTreeEntry();
			if (entry != null) {
				// The selection is only checked for presence; expansion applies to the whole tree,
				// not just the selected branch.
				treeViewer.expandAll();
			}
		}
	}

	private class CollapseAllAction extends Action {
		public CollapseAllAction() {
			this.setText(ResTools.getString("ACTION_COLLAPSE_ALL"));
			this.setHoverImageDescriptor(getImageDesc("collapseall.gif"));
		}

		public void run() {
			ITreeEntry entry = getSelTreeEntry();
			if (entry != null) {
				treeViewer.collapseAll();//先关闭所有树的节点，然后展开到根节点下
				treeViewer.expandToLevel(2);
			}
		}
	}
}
