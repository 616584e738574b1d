/*
 * Collects the settings for a batch account run, runs it on a background thread, and shows its
 * progress until it ends. createDialogArea builds the form and calls initData to fill the templet
 * combo. OK goes to okBtnClick, which validates with checkInput and builds the request with
 * getInput. It then polls a shared BatchAccountResult, which the worker fills in, while the
 * progress dialog runs. Printing in the framework message view is turned off for the run and
 * turned back on in a finally block, and OK never closes the dialog, since only Cancel reaches the
 * base handler.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.batch;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.nms.client.comm.utils.x.main.CommConst;
import com.ixsarex.nms.client.comm.utils.x.view.ProgressDialog;
import com.ixsarex.nms.client.framework.ui.FrameworkMessageView;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.templet.AccountTemplet;
import com.ixsarex.shlr.model.templet.BatchAccountInfo;
import com.ixsarex.shlr.model.templet.BatchAccountResult;
import com.ixsarex.shlr.model.templet.BatchAccountService;
import com.ixsarex.shlr.model.templet.BatchAccountServiceImpl;
import com.ixsarex.shlr.model.templet.BatchAccountTempletService;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class BatchAccountDialog extends TitleAreaDialog {

	private Combo templetCombo;

	private NumberComposite accountNumText;

	private Text aliasText;

	private NumberComposite startTelNoText;

	private HexNumberComposite startUidText;

	private Text taskNameText;

	private BatchAccountTempletService templetService;

	/**
	 * The name to preselect in the combo; if no listed templet has this name, nothing is selected.
	 */
	private String templetName;

	/**
	 * Created once per dialog; this same instance runs the batch and receives the cancel request
	 * from the poll loop.
	 */
	private BatchAccountService batchAccountService;

	public BatchAccountDialog(Shell parentShell,
			BatchAccountTempletService templetService, String templetName) {
		super(parentShell);
		this.templetService = templetService;
		this.templetName = templetName;
		batchAccountService = new BatchAccountServiceImpl();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		container.setLayout(new FillLayout());
		container.setLayoutData(new GridData(GridData.FILL_BOTH));

		Composite group = new Composite(container, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginHeight = 14;
		gridLayout.marginRight = 14;
		gridLayout.marginLeft = 14;
		gridLayout.numColumns = 2;
		group.setLayout(gridLayout);

	
		Label taskNameLabel = new Label(group, SWT.NONE);
		taskNameLabel.setText(ResTools.getString("LABEL_TASK_NAME"));

		taskNameText = new Text(group, SWT.BORDER);
		taskNameText.setTextLimit(200);
		taskNameText.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));

		Label startUidLabel = new Label(group, SWT.NONE);
		startUidLabel.setText(ResTools.getString("LABEL_START_UID"));

		startUidText = new HexNumberComposite(group, SWT.BORDER);
		// The limit of 8 matches checkInput, which rejects any start UID that is not exactly 8
		// characters long.
		startUidText.getControlText().setTextLimit(8);
		startUidText.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));

		Label startTelNoLabel = new Label(group, SWT.NONE);
		startTelNoLabel.setText(ResTools.getString("LABEL_START_TELNO"));

		startTelNoText = new NumberComposite(group, SWT.BORDER, 32);
		startTelNoText.getControlText().setTextLimit(16);
		startTelNoText.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));

		Label aliasLabel = new Label(group, SWT.NONE);
		aliasLabel.setText(ResTools.getString("label_alias"));

		aliasText = new Text(group, SWT.BORDER);
		aliasText.setTextLimit(200);
		aliasText.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));

		Label accountNumLabel = new Label(group, SWT.NONE);
		accountNumLabel.setText(ResTools.getString("LABEL_ACCOUNT_NUM"));

		accountNumText = new NumberComposite(group, SWT.BORDER, 6);
		accountNumText.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));

		Label templetLabel = new Label(group, SWT.NONE);
		templetLabel.setText(ResTools.getString("LABEL_BATCH_ACCOUNT_TEMPLET"));

		templetCombo = new Combo(group, SWT.READ_ONLY);
		templetCombo.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));
		
		setTitle(ResTools.getString("BATCH_ACCOUNT_WITH_SEGMENT_TEL"));
		setMessage(ResTools.getString("BATCH_ACCOUNT_WITH_SELECTED_TEMPLET"));
		// initData must run after the combo exists, since it adds items to it and selects one.
		initData();
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID,
				IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(500, 375);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(ResTools.getString("BATCH_ACCOUNT_WITH_SEGMENT_TEL"));
	}

	/**
	 * Fills the combo with every templet name and preselects the one passed in; each name is also
	 * stored as data under itself so getInput can map the shown text back. A query failure is
	 * shown and leaves the combo as filled so far. If names repeat, the last match is selected.
	 */
	private void initData() {
		List<AccountTemplet> accountTempletList = null;
		try {
			accountTempletList = templetService.queryAccountTempletList();
			int idx = 0;
			Iterator<AccountTemplet> iter = accountTempletList.iterator();
			while (iter.hasNext()) {
				AccountTemplet accountTemplet = iter.next();
				String name = accountTemplet.getTempletName();
				templetCombo.add(name);
				templetCombo.setData(name, name);
				if (name.equals(templetName)) {
					templetCombo.select(idx);
				}
				idx++;
			}
		} catch (Exception e) {
			CommonMessageDialog.showError(e.getLocalizedMessage());
		}
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			okBtnClick();
		} else {
			super.buttonPressed(buttonId);
		}
	}

	private void okBtnClick() {
		try {
			// checkInput throws with a localized message, and the catch below shows it and leaves
			// the dialog open; a non-numeric account count fails in parseInt and is shown the same
			// way.
			checkInput();
			final BatchAccountInfo batchAccountInfo = getInput();
			BatchAccountLogger.getInstance()
					.log("=============================================================================");
			BatchAccountLogger.getInstance().log("Start batch account...");
			BatchAccountLogger.getInstance().log(batchAccountInfo.toString());
			// The result is created with the requested account count, and its total drives both
			// the poll loop's end condition and the monitor's total work.
			final BatchAccountResult batchAccountResult = new BatchAccountResult(
					batchAccountInfo.getAccountNum());
			// Re-enabled in the finally block whether the progress run returns or throws.
			FrameworkMessageView.setPrintEnabled(false);
			// Worker exceptions are printed and flagged; the poll loop below ends when processed
			// reaches total, the worker fails or the user cancels.
			final AtomicBoolean workerFailed = new AtomicBoolean(false);
			// The worker starts before the progress dialog opens, so some accounts may already be
			// processed when polling begins; the loop takes that count as its baseline.
			new Thread() {
				public void run() {
					try {
						batchAccountService.batchAccount(batchAccountInfo,
								batchAccountResult);
					} catch (Exception e) {
						e.printStackTrace();
						workerFailed.set(true);
					}
				}
			}.start();
			ProgressDialog bar = new ProgressDialog(CommConst.shell);
			// polls the shared result once a second until every account has been processed or the
			// worker fails
			IRunnableWithProgress runnable = new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					int lastProcessedAccountNum = batchAccountResult
							.getProcessedAccountNum();
					monitor.beginTask("begin executing task......",
							batchAccountResult.getTotalAccountNum());
					// The loop ends when the processed count reaches the total or when the worker
					// has flagged an exception.
					while (batchAccountResult.getProcessedAccountNum() < batchAccountResult
							.getTotalAccountNum() && !workerFailed.get()) {
						// Cancel asks the service to stop and returns at once, so no summary,
						// failure lines or closing separator are logged.
						if (monitor.isCanceled()) {
							batchAccountService.cancelBatchAccount();
							return;
						}
						// The one-second sleep sets the poll rate; an interrupt only cuts the wait
						// short before the loop checks its condition again.
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e1) {
						}
						monitor.subTask(getOperResult(batchAccountResult));
						// Progress is reported as the change since the last poll, e.g. 12
						// processed and then 30 gives worked(18).
						int step = batchAccountResult.getProcessedAccountNum()
								- lastProcessedAccountNum;
						monitor.worked(step);
						lastProcessedAccountNum = batchAccountResult
								.getProcessedAccountNum();
					}
					// The final summary is set as the task name and logged, then each failure
					// entry is handled the same way; each setTaskName replaces the one before, so
					// the last failure is what stays shown.
					String operResult = getOperResult(batchAccountResult);
					monitor.setTaskName(operResult);
					BatchAccountLogger.getInstance().log(operResult);
					List failedList = batchAccountResult.getFailedList();
					for (int i = 0; i < failedList.size(); i++) {
						// Entries are cast to String, so the result's failed list must hold
						// strings.
						String info = (String) failedList.get(i);
						monitor.setTaskName(info);
						BatchAccountLogger.getInstance().log(info);
					}
					BatchAccountLogger.getInstance()
							.log(
									"=============================================================================\n");
					monitor.done();
				}
			};
			bar.run(true, true, runnable);
		} catch (Exception e) {
			// This shows validation, parse and progress-run errors; worker exceptions never reach
			// it, because the worker thread catches them.
			CommonMessageDialog.showError(e.getLocalizedMessage());
			return;
		} finally {
			FrameworkMessageView.setPrintEnabled(true);
		}
	}

	/**
	 * Empty fields are checked in the order task name, start phone, start UID, account count, then
	 * the UID length and a zero count; the first failure focuses its field and throws. The alias
	 * is not checked and may be empty.
	 */
	private void checkInput() throws Exception {
		String taskName = taskNameText.getText().trim();
		String startTelNo = startTelNoText.getText().trim();
		String startUid = startUidText.getText().trim();
		String alias = aliasText.getText().trim();
		String accountNum =accountNumText.getText().trim();
		if ("".equals(taskName)) {
			taskNameText.setFocus();
			throw new Exception(ResTools.getString("TASK_NAME_CAN_NOT_BE_NULL"));
		} else if ("".equals(startTelNo)) {
			startTelNoText.setFocus();
			throw new Exception(
					ResTools.getString("START_TEL_CAN_NOT_BE_NULL"));
		} else if ("".equals(startUid)) {
			startUidText.setFocus();
			throw new Exception(
					ResTools.getString("START_UID_CAN_NOT_BE_NULL"));
		} else if ("".equals(accountNum)) {
			accountNumText.setFocus();
			throw new Exception(
					ResTools.getString("ACCOUNT_NUM_CAN_NOT_BE_NULL"));
		} else if(startUid.length()!=8){
			startUidText.setFocus();
			throw new Exception(
					ResTools.getString("START_UID_LEN_SHOULD_BE_8"));
		} else if(Integer.parseInt(accountNum)==0){
			accountNumText.setFocus();
			throw new Exception(
					ResTools.getString("ACCOUNT_NUM_CAN_NOT_BE_ZERO"));
		} 
	}

	/**
	 * Builds one line of three labelled counts, e.g. total 10, success 8 and failed 2 give each
	 * localized label followed by :10;, :8; and :2; with two spaces after each part.
	 */
	public String getOperResult(BatchAccountResult batchAccountResult) {
		StringBuffer operResult = new StringBuffer();
		operResult.append(ResTools.getString("ACCOUNT_TOTAL_NUM"));
		operResult.append(":"
				+ batchAccountResult.getTotalAccountNum() + ";  ");
		operResult.append(ResTools.getString("ACCOUNT_SUCCESSFULL_NUM"));
		operResult.append(":"
				+ batchAccountResult.getSuccessAccountNum() + ";  ");
		operResult.append(ResTools.getString("ACCOUNT_FAILED_NUM"));
		operResult.append(":"
				+ batchAccountResult.getFailedAccountNum() + ";  ");
		return operResult.toString();
	}

	/**
	 * Runs only after checkInput has passed, so parseInt succeeds; the chosen templet is queried
	 * again from the service by name rather than taken from the list loaded in initData.
	 */
	private BatchAccountInfo getInput() throws Exception {
		BatchAccountInfo batchAccountInfo = new BatchAccountInfo();
		batchAccountInfo.setTaskName(taskNameText.getText().trim());
		batchAccountInfo.setStartTelNo(startTelNoText.getText().trim());
		batchAccountInfo.setStartUid(startUidText.getText().trim());
		batchAccountInfo.setAlias(aliasText.getText().trim());
		batchAccountInfo.setAccountNum(Integer.parseInt(accountNumText.getText().trim()));

		// getData maps the shown text back to the name stored under it by initData.
		String selectedTemplateName = (String) templetCombo.getData(templetCombo.getText());
		AccountTemplet accountTemplet = templetService.queryAccountTempletBy(selectedTemplateName);
		batchAccountInfo.setAccountTemplet(accountTemplet);
		return batchAccountInfo;
	}
}
