/*
 * Builds the actions for the batch-account template table and keeps their enabled state in step
 * with how many rows are selected. The constructor takes the panel's service and table viewer and
 * creates six actions in a fixed list, and that list feeds both the context menu and the toolbar.
 * The panel calls updateAction with the selection size after each change. The view, delete and
 * batch actions read the viewer's current selection when they run. Viewing detail can start from
 * the action or from a double click on the table, and both paths go through queryDetailData.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.batch;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.templet.AccountTemplet;
import com.ixsarex.shlr.model.templet.BatchAccountTempletService;
import com.ixsarex.shlr.util.FrameUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class BatchAccountTempletActionGroup extends ActionGroup {

	private BatchAccountTempletPanel mainView;
	private BatchAccountTempletService templetService;
	/**
	 * Read once, when the group is built, and used as the parent of every dialog and error box
	 * opened here.
	 */
	private Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
			.getShell();
	private TableViewer tv;
	/**
	 * The order of this list is the order in which items appear in both the context menu and the
	 * toolbar.
	 */
	private List<Action> actionList = new ArrayList<Action>();

	public BatchAccountTempletActionGroup(BatchAccountTempletPanel mainView) {
		this.mainView = mainView;
		this.templetService = mainView.getTempletService();
		// tv must be set before the actions are created, because the ViewDetailAction constructor
		// registers a double-click listener on it.
		this.tv = mainView.getTableViewer();
		actionList.add(new AddAction());
		actionList.add(new ViewDetailAction());
		actionList.add(new DeleteAction());
		actionList.add(new RefreshAction());
		actionList.add(new BatchAccountAction());
		actionList.add(new FileBatchAccountAction());
	}

	/**
	 * Casts to MenuManager, so callers must pass that concrete class, as the panel does. Builds
	 * the SWT menu from the manager and attaches it to the viewer's table.
	 */
	public void fillContextMenu(IMenuManager mgr) {
		MenuManager menuManager = (MenuManager) mgr;
		for (Action action : actionList) {
			menuManager.add(action);
		}
		Table table = this.tv.getTable();
		Menu menu = menuManager.createContextMenu(table);
		table.setMenu(menu);
	}

	/**
	 * Also casts to the concrete ToolBarManager; update(true) rebuilds the toolbar's items from
	 * the added actions.
	 */
	public void fillContextToolBar(IToolBarManager toolBar) {
		ToolBarManager toolBarManager = (ToolBarManager) toolBar;
		for (Action action : actionList) {
			toolBarManager.add(action);
		}
		toolBarManager.update(true);
	}

	/**
	 * Every action is first enabled and then disabled if its rule fails. Add and Refresh are
	 * always enabled, Delete needs at least one row, and View, Batch and File Batch need exactly
	 * one. For example, selectedNum 2 leaves Delete enabled but disables View and both batch
	 * actions.
	 */
	public void updateAction(int selectedNum) {
		for (Action action : actionList) {
			action.setEnabled(true);
			if (action instanceof ViewDetailAction && selectedNum != 1)
				action.setEnabled(false);
			if (action instanceof DeleteAction && selectedNum == 0)
				action.setEnabled(false);
			if (action instanceof BatchAccountAction && selectedNum != 1)
				action.setEnabled(false);
			if (action instanceof FileBatchAccountAction && selectedNum != 1)
				action.setEnabled(false);
		}
	}

	private class AddAction extends Action {
		public AddAction() {
			setText(ResTools.getString("ADD_TEMPLET"));
			setHoverImageDescriptor(getImageDesc("add.gif"));
		}

		public void run() {
			AddBatchAccountTempletDialog addBatchAccountTemplateDialog = new AddBatchAccountTempletDialog(
					shell, mainView);
			addBatchAccountTemplateDialog.open();
		}
	}

	private class ViewDetailAction extends Action {
		public ViewDetailAction() {
			setText(ResTools.getString("VIEW_DETAIL"));
			setHoverImageDescriptor(getImageDesc("query.gif"));
			// The listener calls queryDetailData directly and does not check this action's enabled
			// state, so a double click opens detail for the first selected row whatever the
			// selection count.
			registerDoubleClickListener();
		}

		public void run() {
			queryDetailData();
		}
	}

	private class DeleteAction extends Action {
		public DeleteAction() {
			setText(ResTools.getString("DELETE_TEMPLET"));
			setHoverImageDescriptor(getImageDesc("delete.gif"));
		}

		/**
		 * Each selected template is deleted by name after confirmation. A failure on one is shown
		 * but does not stop the rest, and the list is reloaded once after the loop.
		 */
		public void run() {
			String question = ResTools.getString("ARE_U_SURE_TO_DELETE");
			boolean doit = CommonMessageDialog.showQuestion(question);
			if (!doit) {
				return;
			}
			// The loop covers every selected row, not just the first.
			IStructuredSelection selection = (IStructuredSelection) tv
					.getSelection();
			for (@SuppressWarnings("rawtypes")
			Iterator itr = selection.iterator(); itr.hasNext();) {
				AccountTemplet accountTemplet = (AccountTemplet) itr.next();
				try {
					templetService.deleteTemplet(accountTemplet.getTempletName());
				} catch (Exception e) {
					e.printStackTrace();
					MessageDialog.openError(shell, getText(), e.toString());
				}
			}
			mainView.refreshData();
		}
	}

	private class RefreshAction extends Action {
		public RefreshAction() {
			setText(ResTools.getString("REFLESH_LIST"));
			setHoverImageDescriptor(getImageDesc("refresh.gif"));
		}

		public void run() {
			mainView.refreshData();
		}
	}

	private class BatchAccountAction extends Action {
		public BatchAccountAction() {
			setText(ResTools.getString("BATCH_ACCOUNT_WITH_SEGMENT_TEL"));
			setHoverImageDescriptor(getImageDesc("multiadd.ico"));
		}

		/**
		 * Uses only the first selected element; updateAction enables this action only when exactly
		 * one row is selected. The dialog receives the panel's service and the template name, not
		 * the row object.
		 */
		public void run() {
			IStructuredSelection selection = (IStructuredSelection) tv
					.getSelection();
			AccountTemplet accountTemplet = (AccountTemplet) selection
					.getFirstElement();
			BatchAccountDialog batchAccountDialog = new BatchAccountDialog(
					shell, mainView.getTempletService(),
					accountTemplet.getTempletName());
			batchAccountDialog.open();
		}
	}

	private class FileBatchAccountAction extends Action {
		public FileBatchAccountAction() {
			setText(ResTools.getString("BATCH_ACCOUNT_WITH_FILE"));
			setHoverImageDescriptor(getImageDesc("multiadd.ico"));
		}

		/**
		 * Same as BatchAccountAction, but opens the file-based batch dialog for the first selected
		 * template.
		 */
		public void run() {
			IStructuredSelection selection = (IStructuredSelection) tv
					.getSelection();
			AccountTemplet accountTemplet = (AccountTemplet) selection
					.getFirstElement();
			FileBatchAccountDialog fileBatchAccountDialog = new FileBatchAccountDialog(
					shell, mainView.getTempletService(),
					accountTemplet.getTempletName());
			fileBatchAccountDialog.open();
		}
	}

	/**
	 * Icons are resolved inside the plugin identified by FrameUtils.pluginId, under the fixed
	 * folder /resources/en/conf/icons/.
	 */
	private ImageDescriptor getImageDesc(String fileName) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(FrameUtils.pluginId,
				"/resources/en/conf/icons/" + fileName);
	}

	/**
	 * Called from the ViewDetailAction constructor, so tv must already be assigned at that point.
	 */
	private void registerDoubleClickListener() {
		tv.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				queryDetailData();
			}
		});
	}

	/**
	 * Re-reads the template from the service by name rather than using the row object. If the
	 * query fails, an error dialog is shown instead of the detail dialog.
	 */
	private void queryDetailData() {
		// With an empty selection, selectedTemplet is null; the NullPointerException raised inside
		// the try is caught below and shown in the error dialog.
		IStructuredSelection selection = (IStructuredSelection) tv
				.getSelection();
		AccountTemplet selectedTemplet = (AccountTemplet) selection
				.getFirstElement();
		try {
			AccountTemplet accountTemplet = templetService
					.queryAccountTempletBy(selectedTemplet.getTempletName());
			QueryBatchAccountTempletDialog queryBatchAccountTemplateDialog = new QueryBatchAccountTempletDialog(
					shell, accountTemplet);
			queryBatchAccountTemplateDialog.open();
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.openError(shell, ResTools.getString("VIEW_DETAIL"),
					e.toString());
		}
	}

}
