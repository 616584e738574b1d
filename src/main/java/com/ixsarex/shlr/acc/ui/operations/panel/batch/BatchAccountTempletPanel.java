/*
 * Shows the batch-account templates in a one-column table whose data comes from the panel's own
 * template service. Construction builds the viewer, creates a BatchAccountTempletActionGroup that
 * attaches the context menu, and then loads rows with refreshData. Each table selection and each
 * refresh pass the current selection count to the action group, so the enabled actions match the
 * rows chosen. The action group reads back getTableViewer and getTempletService, so both must be
 * set before it is created.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.batch;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.templet.AccountTemplet;
import com.ixsarex.shlr.model.templet.BatchAccountTempletService;
import com.ixsarex.shlr.model.templet.BatchAccountTempletServiceImpl;

import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.PlatformUI;

public class BatchAccountTempletPanel extends Composite {
	private TableViewer tableViewer;
	private Table table;
	private BatchAccountTempletActionGroup actionGroup;
	private Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
			.getShell();
	/**
	 * Created per panel and shared with the action group through getTempletService, so the panel
	 * and its actions use the same service.
	 */
	private BatchAccountTempletService templetService = new BatchAccountTempletServiceImpl();

	public BatchAccountTempletPanel(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		// Must run before refreshData, which needs both tableViewer and actionGroup.
		initPannel(this);
		refreshData();
	}

	public void initPannel(Composite composite) {
		initTableViewer(composite);
	}

	public void initTableViewer(Composite composite) {
		// MULTI allows several rows to be selected at once, which is what lets Delete act on more
		// than one template.
		tableViewer = new TableViewer(composite, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
		table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		table.setLayoutData(gridData);

		// The single column has weight 60; being the only weighted column, it takes the whole
		// table width.
		TableLayout layout = new TableLayout();
		table.setLayout(layout);
		layout.addColumnData(new ColumnWeightData(60));
		new TableColumn(table, SWT.NONE).setText(ResTools
				.getString("TEMPLET_FILENAME"));

		tableViewer.setContentProvider(new TableViewerContentProvider());
		tableViewer.setLabelProvider(new TableViewerLabelProvider());
		// Created only after tableViewer and table are assigned, because its constructor reads the
		// viewer through getTableViewer.
		actionGroup = new BatchAccountTempletActionGroup(this);
		actionGroup.fillContextMenu(new MenuManager());
		// Starts with a count of 0, so View, Delete and both batch actions stay disabled until a
		// row is chosen.
		actionGroup.updateAction(0);
		table.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				updateMenu();
			}
		});
	}

	private class TableViewerContentProvider implements
			IStructuredContentProvider {
		/**
		 * Only a List input produces rows; any other input gives an empty table.
		 */
		public Object[] getElements(Object element) {
			if (element instanceof List<?>) {
				return ((List<?>) element).toArray(new Object[] {});
			}
			return new Object[] {};
		}

		public void dispose() {
		}

		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}
	}

	private class TableViewerLabelProvider implements ITableLabelProvider {

		/**
		 * Only column 0 has text, the template name; any other index returns null.
		 */
		public String getColumnText(Object element, int col) {
			AccountTemplet accountTemplet = (AccountTemplet) element;
			switch (col) {
			case 0:
				return accountTemplet.getTempletName();
			default:
				return null;
			}
		}

		public Image getColumnImage(Object element, int col) {
			return null;
		}

		public void dispose() {
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public void removeListener(ILabelProviderListener listener) {
		}
	}

	/**
	 * If the query fails, an error is shown and the list stays null, so setViewData is skipped and
	 * the table keeps its previous rows. updateMenu runs in both cases so the actions match
	 * whatever is now selected.
	 */
	public void refreshData() {
		List<AccountTemplet> accountTempletList = null;
		try {
			accountTempletList = templetService.queryAccountTempletList();
		} catch (Exception e) {
			CommonMessageDialog.showError(e.getLocalizedMessage());
		}
		if (accountTempletList != null) {
			setViewData(accountTempletList);
		}
		updateMenu();
	}

	/**
	 * With a null list the input is left unchanged and the existing rows are only redrawn.
	 */
	public void setViewData(List<AccountTemplet> accountTempletList) {
		if (accountTempletList != null) {
			tableViewer.setInput(accountTempletList);
		}
		tableViewer.refresh();
	}

	public void dispose() {
		super.dispose();
	}

	protected void checkSubclass() {
	}

	public Table getTable() {
		return table;
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}

	public BatchAccountTempletService getTempletService() {
		return templetService;
	}

	private void updateMenu() {
		IStructuredSelection selection = (IStructuredSelection) tableViewer
				.getSelection();
		// This count (0, 1 or more) is all that updateAction uses to decide which actions are
		// enabled.
		int selectedNum = selection.size();

		actionGroup.updateAction(selectedNum);
	}

}
