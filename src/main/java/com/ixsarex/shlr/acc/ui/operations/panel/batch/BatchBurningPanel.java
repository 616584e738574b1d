/*
 * Lets the user pick a file, upload its bytes as hex text to the batch burning service, start
 * burning, and watch the progress. Upload reads the file, sends it under its bare name, starts
 * burning, and then replaces any earlier polling thread with a new one. That thread queries the
 * burning result every five seconds on the UI thread, updates the bar and label, and stops itself
 * when the job reports it is finished, then shows a completion message. Disposing the panel shuts
 * the thread down.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.batch;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.templet.BatchBurningResult;
import com.ixsarex.shlr.model.templet.BatchBurningService;
import com.ixsarex.shlr.model.templet.BatchBurningServiceImpl;

import java.io.IOException;
import java.io.RandomAccessFile;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class BatchBurningPanel extends Composite {

	private Text fileNameText;
	private BatchBurningService batchBurningService = new BatchBurningServiceImpl();
	private ProgressBar progressBar;
	private Label resultLabel;
	/**
	 * Holds at most one polling thread; it is replaced on each successful upload and cleared on
	 * dispose.
	 */
	private GetBurningPercentThread getBurningPercentThread;

	public BatchBurningPanel(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		Composite composite = new Composite(this, SWT.NONE);
		composite.setLayout(new GridLayout());
		Group group = new Group(composite, SWT.NONE);
		group.setText(ResTools.getString("BATCH_BURNING_FILE_UPLOAD"));
		group.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		group.setLayout(gridLayout);
		fileNameText = new Text(group, SWT.BORDER);
		fileNameText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true,
				false));
		Button browseBtn = new Button(group, SWT.NONE);
		browseBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				browseBtnClicked(e);
			}
		});
		browseBtn.setText("    " + ResTools.getString("BUTTON_BROWSE") + "    ");
		// An empty label fills the first cell of the second grid row, so Upload sits in the second
		// column under Browse.
		new Label(group, SWT.NONE);
		Button uploadBtn = new Button(group, SWT.NONE);
		uploadBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				uploadBtnClicked(e);
			}
		});
		uploadBtn.setText("      " + ResTools.getString("BUTTON_UPLOAD")
				+ "      ");

		Group percentGroup = new Group(composite, SWT.NONE);
		percentGroup.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true,
				false));
		percentGroup.setText(ResTools.getString("BURNING_PERCENT"));
		percentGroup.setLayout(new GridLayout());
		progressBar = new ProgressBar(percentGroup, SWT.SMOOTH);
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		progressBar.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true,
				false));
		resultLabel = new Label(percentGroup, SWT.NONE);
		resultLabel.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, true));
		resultLabel.setAlignment(SWT.CENTER);
		// Padded starting text; doWork later replaces it with only the percent, such as "45%".
		resultLabel.setText("                         0%                         ");
	}

	/**
	 * shutdown sets the stop flag and interrupts the thread's sleep, so polling ends. The
	 * completion message still appears only if the job had already finished.
	 */
	public void dispose() {
		super.dispose();
		if (getBurningPercentThread != null) {
			getBurningPercentThread.shutdown();
			getBurningPercentThread = null;
		}
	}

	protected void checkSubclass() {
	}

	private void browseBtnClicked(SelectionEvent e) {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getShell();
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		String fileName = dialog.open();
		if (fileName != null) {
			fileNameText.setText(fileName);
		}
	}

	private void uploadBtnClicked(SelectionEvent e) {
		String fullFileName = fileNameText.getText().trim();
		if (fullFileName.equals("")) {
			CommonMessageDialog.showError(ResTools
					.getString("PLEASE_CHOOSE_FILE"));
			fileNameText.setFocus();
			return;
		}
		// Keeps the text after the last backslash: "C:\\data\\burn.bin" gives "burn.bin". A path
		// with no backslash is kept whole because lastIndexOf returns -1 and the substring starts
		// at 0.
		String fileName = getFileNameBy(fullFileName);
		try {
			// If the file cannot be read, an error is shown and nothing is uploaded.
			String fileContent = getFileContentBy(fullFileName);
			batchBurningService.uploadBurningFile(fileName, fileContent);
			// Burning starts only if the upload did not throw; an exception from either call skips
			// to the error dialog and no new thread starts.
			batchBurningService.startBurning(fileName);

			// The earlier poller is stopped before a new one starts, so only one thread polls at a
			// time.
			if (getBurningPercentThread != null) {
				getBurningPercentThread.shutdown();
				getBurningPercentThread = null;
			}
			getBurningPercentThread = new GetBurningPercentThread(fileName,
					progressBar, resultLabel);
			getBurningPercentThread.start();
		} catch (Exception ex) {
			CommonMessageDialog.showError(ex.getLocalizedMessage());
		}
	}

	private String getFileNameBy(String fullFileName) {
		String fileName = "";
		if (fullFileName != null && fullFileName.length() > 0) {
			fileName = fullFileName
					.substring(fullFileName.lastIndexOf("\\") + 1);
		}
		return fileName;
	}

	// Returns the file's bytes as space-separated two-digit hex values.
	private String getFileContentBy(String fullFileName) {
		StringBuffer fileContent = new StringBuffer();
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(fullFileName, "r");
			// The whole file is read into one array sized from its length cast to int.
			int len = (int) raf.length();
			byte[] b = new byte[len];
			raf.read(b);
			for (int i = 0; i < len; i++) {
				// Masking with 0xFF makes the byte unsigned: byte -1 gives "ff" and byte 10 gives
				// "a", which the zero pad turns into "0a". So bytes {10, -1} become "0a ff".
				String byteString = Integer.toHexString(b[i] & 0xFF);
				if (byteString.length() == 1) {
					fileContent.append("0");
				}
				fileContent.append(byteString);
				fileContent.append(" ");
			}
			// Removes the trailing space. An empty file leaves nothing to remove; the resulting
			// exception is caught by the second catch, and an empty string is returned.
			fileContent.deleteCharAt(fileContent.length() - 1);
		} catch (IOException e) {
			// Wrapped unchecked so that uploadBtnClicked's catch shows the read error and the
			// upload is skipped.
			throw new RuntimeException(e);
		} catch (Exception e) {
		} finally {
			if (raf != null) {
				try {
					raf.close();
				}
				catch (IOException e) {
				}
				raf = null;
			}
		}
		return fileContent.toString();
	}

	class GetBurningPercentThread extends Thread {
		/**
		 * volatile so that a shutdown called from the UI thread is seen by the polling loop.
		 */
		private volatile boolean shutdown = false;
		private String fileName;
		private ProgressBar progressBar;
		private Label resultLabel;
		private boolean hasFinished = false;

		public GetBurningPercentThread(String fileName,
				ProgressBar progressBar, Label resultLabel) {
			this.fileName = fileName;
			this.progressBar = progressBar;
			this.resultLabel = resultLabel;
		}

		/**
		 * The interrupt wakes the thread from its five-second sleep, so it stops without waiting
		 * out the delay.
		 */
		public void shutdown() {
			shutdown = true;
			interrupt();
		}

		public boolean isShutdown() {
			return shutdown;
		}

		/**
		 * The loop ends when the flag is set, or when an interrupt during sleep throws. In both
		 * cases the finally block runs, and the completion message is posted to the UI thread only
		 * when hasFinished is true.
		 */
		public void run() {
			try {
				while (!shutdown) {
					doWork();
				}
			} catch (InterruptedException e) {
			} finally {
				if (hasFinished) {
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							CommonMessageDialog.showInformation(ResTools
									.getString("BATCH_BURNING_FINISHED"));
						}
					});
				}
			}
		}

		/**
		 * The query and the widget updates run inside syncExec on the UI thread, and this thread
		 * waits for them before sleeping. An exception from the query is caught there, so polling
		 * simply tries again after the sleep.
		 */
		private void doWork() throws InterruptedException {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					try {
						BatchBurningResult batchBurningResult = batchBurningService
								.getBurningResult(fileName);
						int finishedFlag = batchBurningResult
								.getFinishedFlag();
						int percent = batchBurningResult.getBurningPercent();
						progressBar.setSelection(percent);
						String result = batchBurningResult.getBurningPercent()
								+ "%";
						resultLabel.setText(result);

						if (isFinished(finishedFlag, percent)) {
							hasFinished = true;
							// Called on the UI thread, shutdown sets the flag and interrupts this
							// poller, so the loop ends without another query and the finally block
							// shows the completion message.
							shutdown();
						}
					} catch (Exception e) {
					}
				}
			});
			Thread.sleep(5000);
		}

		/**
		 * Either signal is enough: a flag of 1 at 40%, or a flag of 0 at 100%, both count as
		 * finished.
		 */
		private boolean isFinished(int finishedFlag, int percent) {
			if (finishedFlag == 1 || percent == 100)
				return true;
			else
				return false;
		}
	}
}
