/*
 * Shows a read-only view of one account template: its name in a text field and its items in a
 * four-column table, with buttons to save the template to a directory or close the view. open
 * calls createContents, which lays out the widgets in initGui and then fills them through
 * setInput. open then runs the SWT event loop until the shell is disposed. Inner content and label
 * providers turn the template's item list into table rows and map each item's fields to columns.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.batch;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.templet.AccountTemplet;
import com.ixsarex.shlr.model.templet.AccountTempletItem;

import java.io.File;
import java.util.List;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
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
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class QueryBatchAccountTempletDialog extends Dialog {
	
	/**
	 * The template set in the constructor; it supplies the displayed data and is the object
	 * saveBtnClick writes.
	 */
	private AccountTemplet accountTemplet;
	private Text templetNameText;
	private TableViewer tableViewer;
	private Table table;

	protected Object result;
	protected Shell shell;
    
	/**
	 * Create the dialog
	 * @param parent
	 * @param style
	 * @param accountTemplet 
	 */
	public QueryBatchAccountTempletDialog(Shell parent, int style, AccountTemplet accountTemplet) {
		super(parent, style);
		this.accountTemplet = accountTemplet;
	}

	/**
	 * Create the dialog
	 * @param parent
	 * @param accountTemplet 
	 */
	public QueryBatchAccountTempletDialog(Shell parent, AccountTemplet accountTemplet) {
		// Delegates with style 0.
		this(parent, 0, accountTemplet);
	}
	
	/**
	 * Open the dialog
	 * @return the result
	 */
	public Object open() {
		// Must come first, because createContents creates the shell that the following lines use.
		createContents();
		shell.open();
		shell.layout();
		Display display = getParent().getDisplay();
		// Blocks the caller and dispatches events until the shell is disposed, either by
		// closeBtnClick or the window trim.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Create contents of the dialog
	 */
	protected void createContents() {
		// APPLICATION_MODAL blocks input to the application's other windows while this view is
		// open.
		shell = new Shell(getParent(), SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.RESIZE);
		shell.setLayout(new FillLayout());
		shell.setSize(675, 485);
		shell.setText(ResTools.getString("VIEW_TEMPLET_DETAIL"));

        // initGui has to run before setInput, because setInput writes into templetNameText and
        // tableViewer, which initGui creates.
        initGui(shell);
        
        setInput(accountTemplet);
	}
    
    /**
     * 初始化GUI组件
     *
     * @param parentComp 父组件
     */
    private void initGui(Composite parentComp) {
    	// 建立组件
        Composite composite = new Composite(parentComp, SWT.NONE);
        final GridLayout gridLayout = new GridLayout();
        composite.setLayout(gridLayout);
        
        TabFolder tabFolder = new TabFolder(composite, SWT.NONE);
    	tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    	TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
    	tabItem.setText(ResTools.getString("GENERAL"));
    	
        Composite contentComp = new Composite(tabFolder, SWT.NONE);
        GridLayout gridLayout_1 = new GridLayout();
        contentComp.setLayout(gridLayout_1);
        tabItem.setControl(contentComp);
    	
    	Composite detailComp = new Composite(contentComp, SWT.NONE);
    	// Fills horizontally only, so the table below takes the remaining height.
    	detailComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        final GridLayout detailLayout = new GridLayout();
        detailLayout.numColumns = 2;
        detailComp.setLayout(detailLayout);
        
        final Label label = new Label(detailComp, SWT.NONE);
        label.setText(ResTools.getString("TEMPLET_FILENAME") + ":");
        templetNameText = new Text(detailComp, SWT.READ_ONLY | SWT.BORDER);
        templetNameText.setTextLimit(200);
        templetNameText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
        
        initTableViewer(contentComp);

        // The button row is added to the outer composite, not the tab, so it stays below the tab
        // folder.
        final Composite btnComposite = new Composite(composite, SWT.NONE);
        final RowLayout rowLayout = new RowLayout();
        rowLayout.marginWidth = 9;
        rowLayout.spacing = 9;
        // With pack off, RowLayout gives both buttons the same size.
        rowLayout.pack = false;
        btnComposite.setLayout(rowLayout);
        btnComposite.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
        
        final Button saveBtn = new Button(btnComposite, SWT.NONE);
        saveBtn.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(final SelectionEvent e) {
            	saveBtnClick();
            }
        });
        saveBtn.setText("     " + ResTools.getString("BUTTON_SAVE") + "     ");
        
        final Button closeBtn = new Button(btnComposite, SWT.NONE);
        closeBtn.addSelectionListener(new SelectionAdapter() {
        	public void widgetSelected(final SelectionEvent e) {
        		closeBtnClick();
        	}
        });
        closeBtn.setText("     " + ResTools.getString("BUTTON_CLOSE") + "     ");
    }
    
	private void initTableViewer(Composite parentComp) {
		tableViewer = new TableViewer(parentComp, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
	    table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	    // The weights 100, 100, 120 and 80 split the table width in proportion. Out of 400, name
	    // and value each get 25%, description 30% and variable 20%.
	    TableLayout layout = new TableLayout();
	    table.setLayout(layout);
	    
	    // Column data entries are matched to columns by position, so each addColumnData must stay
	    // paired with its column in creation order.
	    layout.addColumnData(new ColumnWeightData(100));
	    TableColumn column1 = new TableColumn(table, SWT.NONE);
	    column1.setText(ResTools.getString("PARAMETER_NAME"));
	    
	    layout.addColumnData(new ColumnWeightData(100));
	    TableColumn column2 = new TableColumn(table, SWT.NONE);
	    column2.setText(ResTools.getString("PARAMETER_VALUE"));
	    
	    layout.addColumnData(new ColumnWeightData(120));
	    TableColumn column3 = new TableColumn(table, SWT.NONE);
	    column3.setText(ResTools.getString("PARAMETER_DESC"));
	    
	    layout.addColumnData(new ColumnWeightData(80));
	    TableColumn column4 = new TableColumn(table, SWT.NONE);
	    column4.setText(ResTools.getString("PARAMETER_VARIABLE"));
	    
	    tableViewer.setContentProvider(new TableViewerContentProvider());
	    tableViewer.setLabelProvider(new TableViewerLabelProvider());
	}
	
	/**
	 * Turns a List input into an array of rows. Any other input, including null, yields an empty
	 * table.
	 */
	private class TableViewerContentProvider implements IStructuredContentProvider {

		public Object[] getElements(Object element) {
			if (element instanceof List) {
				return ((List)element).toArray(new Object[0]);
			}
			return new Object[0];
		}

		public void dispose() {}


		public void inputChanged(Viewer v, Object oldInput, Object newInput) {}
	}
	
	private class TableViewerLabelProvider implements ITableLabelProvider{
	    public String getColumnText(Object element, int col) {
	        // Assumes every row is an AccountTempletItem; String.valueOf shows a null field as the
	        // text "null".
	        AccountTempletItem accountTempletItem = (AccountTempletItem) element;
	        switch(col) {
	        case 0:
	            return String.valueOf(accountTempletItem.getName());
	        case 1:
	            return String.valueOf(accountTempletItem.getValue());
	        case 2:
	            return String.valueOf(accountTempletItem.getMemo());
	        case 3:
	            return String.valueOf(accountTempletItem.getVariable());
	        // Only four columns exist, so any higher index gets no text.
	        default:
	            return null;
	        }
	    }

	    public Image getColumnImage(Object element, int col) {
	        return null;
	    }

	    public void dispose() {}
	    
	    public boolean isLabelProperty(Object element, String property) {
	        return false;
	    }
	    
	    public void addListener(ILabelProviderListener listener) {}
	    
	    public void removeListener(ILabelProviderListener listener) {}
	}
	
    /**
     * The template's content reaches the table only if it is a List, because of the content
     * provider; refresh redraws the rows for the new input.
     */
    private void setInput(AccountTemplet accountTemplet) {
    	templetNameText.setText(accountTemplet.getTempletName());
    	tableViewer.setInput(accountTemplet.getContent());
    	tableViewer.refresh();
    }
    
    private void closeBtnClick() {
    	// Guards against closing a shell that was already disposed through the window trim.
    	if (shell != null && !shell.isDisposed()) {
    		shell.close();
    	}
    }
    
    private void saveBtnClick() {
    	DirectoryDialog dialog = new DirectoryDialog(shell);
		dialog.setText(ResTools.getString("Directory"));               
		dialog.setMessage(ResTools.getString("PLEASE_CHOOSE_DIR_TO_SAVE"));     
		dialog.setFilterPath("C:");  
		// Returns null when the user cancels, and then nothing is written.
		String dir = dialog.open();                        
		if (dir != null) {
			// The file is named after the template inside the chosen directory.
			String fileName = dir+ File.separator + accountTemplet.getTempletName();
			try {
				accountTemplet.writeToFile(fileName);
				CommonMessageDialog.showInformation(ResTools.getString("SUCCEED_TO_SAVE_FILE"));
			} catch (Exception e) {
				// Only a generic message is shown; the exception's own text is dropped.
				CommonMessageDialog.showError(ResTools.getString("FAILED_TO_SAVE_FILE"));
			}
		}
    }
}
