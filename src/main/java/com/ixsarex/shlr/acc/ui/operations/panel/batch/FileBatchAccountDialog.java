/*
 * Collects a batch-account file path and a template choice, then runs the batch on a background
 * thread while a progress dialog polls a shared result object. createDialogArea builds the form
 * and calls initData to fill the template combo. Pressing OK goes through okBtnClick, which
 * validates with checkInput, builds the request with getInput, starts the worker and then shows
 * progress. The worker and the progress runnable share the BatchAccountResult counters and an
 * AtomicReference that holds any exception from the service. OK never reaches the base handler, so
 * the dialog stays open after a run; only Cancel closes it.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.batch;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.nms.client.comm.utils.x.main.CommConst;
import com.ixsarex.nms.client.comm.utils.x.view.ProgressDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.templet.AccountTemplet;
import com.ixsarex.shlr.model.templet.BatchAccountFile;
import com.ixsarex.shlr.model.templet.BatchAccountResult;
import com.ixsarex.shlr.model.templet.BatchAccountTempletService;
import com.ixsarex.shlr.model.templet.FileBatchAccountInfo;
import com.ixsarex.shlr.model.templet.FileBatchAccountService;
import com.ixsarex.shlr.model.templet.FileBatchAccountServiceImpl;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class FileBatchAccountDialog extends TitleAreaDialog {
    private Combo                  templetCombo;
    private Text                   accountFileNameText;                    // 批量开户文件名称
    /**
     * Supplies the combo's name list in initData and, in getInput, the full template for the
     * chosen name.
     */
    private BatchAccountTempletService templetService;
    /**
     * Name to preselect in the combo; an exact, case-sensitive match is required.
     */
    private String                 templetName;
    private FileBatchAccountService fileBatchAccountService;

    /**
     * Create the dialog
     * @param parentShell
     * @param templetName 
     */
    public FileBatchAccountDialog(Shell parentShell, BatchAccountTempletService templetService, String templetName) {
        super(parentShell);
        this.templetService = templetService;
        this.templetName = templetName;
        // One service instance per dialog, so the worker thread's batchAccount and the progress
        // loop's cancelBatchAccount act on the same object.
        fileBatchAccountService = new FileBatchAccountServiceImpl();
    }

    /**
     * Create contents of the dialog
     * @param parent
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        Composite container = new Composite(area, SWT.NONE);
        container.setLayout(new FillLayout());
        container.setLayoutData(new GridData(GridData.FILL_BOTH));

        Composite compositeGroup = new Composite(container, SWT.NONE);
        final GridLayout gridLayout = new GridLayout();
        gridLayout.horizontalSpacing = 14;
        gridLayout.verticalSpacing = 9;
        gridLayout.marginHeight = 14;
        gridLayout.marginRight = 14;
        gridLayout.marginLeft = 14;
        // Three columns: label, field, browse button; the template row uses only the first two
        // cells.
        gridLayout.numColumns = 3;
        compositeGroup.setLayout(gridLayout);
        
        Label label = new Label(compositeGroup, SWT.NONE);
        label.setText(ResTools.getString("LABEL_BATCH_ACCOUNT_FILE"));
        
        accountFileNameText = new Text(compositeGroup, SWT.BORDER);
        accountFileNameText.setTextLimit(200);
        accountFileNameText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

        Button button = new Button(compositeGroup, SWT.NONE);
        button.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                browseBtn_click(e);
            }
            
        });
        button.setText(ResTools.getString("BUTTON_BROWSE"));
        
        Label templetLabel = new Label(compositeGroup, SWT.NONE);
        templetLabel.setText(ResTools.getString("LABEL_BATCH_ACCOUNT_TEMPLET"));
        
        // READ_ONLY limits the text to names that initData added, which getInput then looks up
        // with getData.
        templetCombo = new Combo(compositeGroup, SWT.READ_ONLY);
        templetCombo.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
        
        setTitle(ResTools.getString("BATCH_ACCOUNT_WITH_FILE"));
        setMessage(ResTools.getString("BATCH_ACCOUNT_WITH_SELECTED_TEMPLET"));
        // Must run after templetCombo exists, because initData adds items to it.
        initData();
        return area;
    }

    /**
     * Create contents of the button bar
     * @param parent
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
    	 createButton(parent, IDialogConstants.OK_ID,IDialogConstants.OK_LABEL,true);
         createButton(parent, IDialogConstants.CANCEL_ID,IDialogConstants.CANCEL_LABEL, false);
    }

    /**
     * Return the initial size of the dialog
     */
    @Override
    protected Point getInitialSize() {
        return new Point(500, 274);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(ResTools.getString("BATCH_ACCOUNT_WITH_FILE"));
    }

    /**
     * Adds each template name in list order and selects the one equal to templetName. For example,
     * with names [A, B, C] and templetName "B", idx is 1 when the match is found, so B is
     * selected. With no match nothing is selected. If the query throws, an error dialog is shown
     * and the combo keeps whatever was added before the failure.
     */
    private void initData() {
        List<AccountTemplet> accountTempletList = null;
        try {
            accountTempletList = templetService.queryAccountTempletList();
            int idx = 0;
            for (AccountTemplet accountTemplet : accountTempletList) {
                String _templetName = accountTemplet.getTempletName();
                templetCombo.add(_templetName);
                // Stores each name as data under itself, so getInput can map the combo's displayed
                // text back to a template name.
                templetCombo.setData(_templetName, _templetName);
                if (_templetName.equals(templetName)) {
                    templetCombo.select(idx);
                }
                idx ++;
            }
        } catch (Exception e) {
            CommonMessageDialog.showError(e.getLocalizedMessage());
        }
    }
    
    @Override
    protected void buttonPressed(int buttonId) {
    	// OK is handled here without calling super, so the dialog is not closed by a batch run.
    	if (buttonId == IDialogConstants.OK_ID){
    		okBtnClick();
    	}else{
    		super.buttonPressed(buttonId);
    	}
    }

    private void okBtnClick() {
    	try {
    		// Throws on an empty path; the outer catch shows the message and nothing is started.
    		checkInput();
            final FileBatchAccountInfo batchAccountInfo = getInput();
        	BatchAccountLogger.getInstance().log("=============================================================================");
        	BatchAccountLogger.getInstance().log("Start file batch account...");
        	BatchAccountLogger.getInstance().log(batchAccountInfo.toString());
        	// Total is taken from the request's account count, and the progress loop compares the
        	// processed count against it.
        	final BatchAccountResult batchAccountResult = new BatchAccountResult(batchAccountInfo.getAccountNum());
        	// AtomicReference makes the worker's exception visible to the polling thread and to
        	// the UI thread after bar.run returns.
        	final AtomicReference<Exception> batchError = new AtomicReference<Exception>();
        	// 在线程中执行BS操作
        	new Thread() {
    			// The worker starts before the progress dialog opens, so processing and polling
    			// run at the same time.
    			public void run() {
        			try {
    	        		fileBatchAccountService.batchAccount(batchAccountInfo, batchAccountResult);
    	        	} catch (Exception e) {
    	        		e.printStackTrace();
    	        		batchError.set(e);
    	        	}
        		} 
        	}.start();
            
        	ProgressDialog bar = new ProgressDialog(CommConst.shell);
    		IRunnableWithProgress runnable = new IRunnableWithProgress() {
    			public void run(IProgressMonitor monitor) {
    				// Tracks the last seen count so the monitor is given increments rather than
    				// running totals.
    				int lastProcessedAccountNum = batchAccountResult.getProcessedAccountNum();
    				monitor.beginTask("begin executing task......", batchAccountResult.getTotalAccountNum());
    				// Polls once per second until the processed count reaches the total or the batch
    				// fails. On cancel it asks the service to stop and returns without logging the
    				// summary or the failures.
    				while (batchAccountResult.getProcessedAccountNum() < batchAccountResult.getTotalAccountNum()
    						&& batchError.get() == null) {
    					if (monitor.isCanceled()) {						
    						fileBatchAccountService.cancelBatchAccount();
    						return;
    					}
    					try {
    						// An interrupt only cuts the wait short; the loop condition is checked
    						// again either way.
    						Thread.sleep(1000);
    					} catch (InterruptedException e) {
    					}
    					monitor.subTask(getOperResult(batchAccountResult));
    					// Example: with 25 processed at the previous check and 40 now, worked(15)
    					// advances the bar by 15 of the total.
    					int step = batchAccountResult.getProcessedAccountNum() -lastProcessedAccountNum;
    					monitor.worked(step);
    					lastProcessedAccountNum = batchAccountResult.getProcessedAccountNum();
    				}
    				// Also reached when the worker sets batchError, so a partial summary is logged
    				// in that case too.
    				String operResult = getOperResult(batchAccountResult);
    				monitor.setTaskName(operResult);
    				BatchAccountLogger.getInstance().log(operResult);
    				List failedList = batchAccountResult.getFailedList();
    				for (int i=0; i<failedList.size(); i++) {
    					// Each failed entry is cast to String, so the list must hold strings only.
    					String info = (String)failedList.get(i);
    					// Each call replaces the task name, so the last failure stays visible when
    					// the loop finishes.
    					monitor.setTaskName(info);
    					BatchAccountLogger.getInstance().log(info);
    				}
    				BatchAccountLogger.getInstance().log("=============================================================================\n");
    				monitor.done();
    			}
    		};
    		bar.run(true, true, runnable);
    		// Checked after bar.run returns so the error dialog appears on top of the caller
    		// rather than inside the progress view.
    		if (batchError.get() != null) {
    			CommonMessageDialog.showError(batchError.get().getLocalizedMessage());
    		}
    	} catch (Exception e) {
    		CommonMessageDialog.showError(e.getLocalizedMessage());
    	}
    }

    private void checkInput() throws Exception {
    	// Trimming makes a whitespace-only path count as empty.
    	String accountFileName = accountFileNameText.getText().trim();
    	// 检查文件名是否为空
    	if ("".equals(accountFileName)) {
			// Focus moves to the field before the exception is thrown, so the user lands on the
			// bad input.
			accountFileNameText.setFocus();
			throw new Exception(ResTools.getString("BATCH_ACCOUNT_FILE_CAN_NOT_BE_NULL"));
    	}
    }
    

    /**
     * Builds one line of "label:count;  " pairs for total, processed, success and failed. Example:
     * with counts 10, 4, 3 and 1, the result reads total:10, processed:4, success:3, failed:1,
     * with the labels taken from resources. The progress runnable uses it for both the running
     * sub-task text and the final summary.
     */
    public String getOperResult(BatchAccountResult batchAccountResult) {
    	StringBuffer operResult = new StringBuffer();		
		operResult.append(ResTools.getString("ACCOUNT_TOTAL_NUM"));
		operResult.append(":" + batchAccountResult.getTotalAccountNum() + ";  ");
		operResult.append(ResTools.getString("ACCOUNTED_NUM"));
		operResult.append(":" + batchAccountResult.getProcessedAccountNum() + ";  ");
		operResult.append(ResTools.getString("ACCOUNT_SUCCESSFULL_NUM"));
		operResult.append(":" + batchAccountResult.getSuccessAccountNum() + ";  ");
		operResult.append(ResTools.getString("ACCOUNT_FAILED_NUM"));
		operResult.append(":" + batchAccountResult.getFailedAccountNum()+ ";  ");
		return operResult.toString();
    }

    private FileBatchAccountInfo getInput() throws Exception {
    	FileBatchAccountInfo fileBatchAccountInfo = new FileBatchAccountInfo();
        
    	// 将开户模板文件中的账号属性转换成Account对象
        BatchAccountFile batchAccountFile = new BatchAccountFile();
        // Uses the same trimmed path that checkInput validated; a load failure propagates to
        // okBtnClick's catch.
        batchAccountFile.loadFromFile(accountFileNameText.getText().trim());
        // 获取账号批量开户模板名称
        String selectedTemplateName = (String) templetCombo.getData(templetCombo.getText());
		// The template is fetched again from the service by name rather than reused from the list
		// that initData loaded.
		AccountTemplet accountTemplet = templetService.queryAccountTempletBy(selectedTemplateName);
		
        fileBatchAccountInfo.setBatchAccountFile(batchAccountFile);
        fileBatchAccountInfo.setAccountTemplet(accountTemplet);

        return fileBatchAccountInfo;
    }

	private void browseBtn_click(SelectionEvent e) {
		// The file chooser is parented to the active workbench window's shell, not to this
		// dialog's shell.
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow()  
		.getShell();  
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);  
		String fileName = dialog.open();  
		// null when the user cancels the file dialog
		if (fileName != null) {
			accountFileNameText.setText(fileName);  		
		}
	}
}
