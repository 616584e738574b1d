/*
 * Lets the user pick a local file, optionally give it a new name, and registers the file's
 * contents as an account templet through the service taken from the owning panel. createDialogArea
 * builds a three-column grid of label, field and button, and the browse handler only copies the
 * chosen path into the path field. On OK, buttonPressed checks the path, derives the stored name,
 * then loads and adds the templet before letting the base dialog close. The owning panel is
 * refreshed after a successful OK and after Cancel, but not when an error keeps the dialog open.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.batch;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.templet.AccountTemplet;
import com.ixsarex.shlr.model.templet.BatchAccountTempletService;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class AddBatchAccountTempletDialog extends TitleAreaDialog {
	private BatchAccountTempletPanel mainView;
	private BatchAccountTempletService templetService;
	private Text newFileNameText;
	private Text fullFileNameText;

	public AddBatchAccountTempletDialog(Shell parentShell,BatchAccountTempletPanel mainView) {
		super(parentShell);
		this.mainView = mainView;
		// The service is fetched from the panel once, here, and reused for every OK press.
		this.templetService=mainView.getTempletService();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns=3;
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 14;
		gridLayout.marginHeight = 14;
		gridLayout.horizontalSpacing = 14;
		container.setLayout(gridLayout);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Label localFileLabel = new Label(container, SWT.NONE);
		localFileLabel.setText(ResTools.getString("LABEL_LOCAL_FILE"));
		
		fullFileNameText = new Text(container, SWT.BORDER);
		fullFileNameText.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
	
		
		Button browseBtn = new Button(container, SWT.NONE);
		browseBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				browseBtn_click(e);
			}
		});
		browseBtn.setText(ResTools.getString("BUTTON_BROWSE"));
		
		Label fileRenameLabel = new Label(container, SWT.NONE);
		fileRenameLabel.setText(ResTools.getString("LABEL_FILE_RENAME"));
		
		newFileNameText = new Text(container, SWT.BORDER);
		newFileNameText.setTextLimit(200);
		newFileNameText.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
		// This empty label fills the third cell of the rename row, so each row keeps three cells.
		new Label(container, SWT.NONE);
		
		setMessage(ResTools.getString("PLEASE_CHOOLSE_LOCAL_FILE"));
		setTitle(ResTools.getString("ADD_TEMPLET_FILE"));
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID,
				ResTools.getString("BUTTON_OK"), true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				ResTools.getString("BUTTON_CANCLE"), false);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(500, 265);
	}
	
	private void browseBtn_click(SelectionEvent e){
		Shell shell = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow().getShell();
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		String fileName = dialog.open();
		// null when the file dialog is cancelled
		if (fileName != null) {
			fullFileNameText.setText(fileName);
		}
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(ResTools.getString("ADD_TEMPLET_FILE"));
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			String fullFileName=fullFileNameText.getText().trim();
			String newFileName=newFileNameText.getText().trim();
			// An empty path keeps the dialog open with focus on the path field; nothing is loaded
			// and the panel is not refreshed.
			if(fullFileName==null||fullFileName.equals("")){
				CommonMessageDialog.showError(ResTools.getString("PLEASE_CHOOSE_FILE"));
				fullFileNameText.setFocus();
				return;
			}else{
				if(newFileName==null||newFileName.equals("")){
					// With no rename given, the stored name is the text after the last separator,
					// e.g. /data/users.csv gives users.csv where the separator is /; a path with
					// no separator is used whole, since lastIndexOf returns -1 and +1 gives 0.
					newFileName=fullFileName.substring(fullFileName.lastIndexOf(File.separator)+1);
				}
				// The suffix is added only when .csv appears nowhere in the name, so users becomes
				// users.csv while users.csv.bak is kept as it is.
				if(newFileName.indexOf(".csv")<0){
					newFileName=newFileName+".csv";
				}
				AccountTemplet accountTemplet=new AccountTemplet();
				try {
					// Load, rename and add run in this order inside one try; any exception shows
					// its message and returns before the base handler, leaving the dialog open for
					// another try.
					accountTemplet.loadFromFile(fullFileName);
					accountTemplet.setTempletName(newFileName);
					templetService.addTemplet(accountTemplet);
				} catch (Exception e) {
					CommonMessageDialog.showError(e.getLocalizedMessage());
					return;
				}
			}
		}
		// The base handler closes the dialog for both OK and Cancel, and the panel refresh follows
		// so its list shows any added templet.
		super.buttonPressed(buttonId);
	
		mainView.refreshData();
	}

	
}
