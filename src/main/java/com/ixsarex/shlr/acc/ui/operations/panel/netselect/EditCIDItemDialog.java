/*
 * Adds or edits one number item, made of a permission flag and a number range. setDisplayData
 * chooses add or edit titles depending on whether data is null, and copies an existing item into
 * fields. initDisplay pushes those fields into two radio buttons and the number input.
 * validateUserInput checks the widgets directly, getDisplayData reads them back into the fields,
 * and readInputData writes the fields into the item, creating a new item when adding.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.netselect;

import com.ixsarex.nms.client.comm.CommonMessageDialog;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.operations.dialog.AEditDataTitleDialog;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.model.netselect.CIDItem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 编辑号码项对话框类
 */
public class EditCIDItemDialog extends AEditDataTitleDialog {
	// 允许按钮
	private Button whiteButton;
	// 阻止按钮
	private Button blackButton;
	// 编号段文本框
	private HexNumberComposite cidText;

	// 允许
	private int permission;
	// 编号段
	private String cid;

	public EditCIDItemDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	public void setDisplayData() {
		if (data == null) {
			displayTitle = ResTools.getString("ADD_CID_ITEM");
			displayMessage = ResTools.getString("ADD_CID_ITEM_MESSAGE");
		} else {
			// In edit mode the item's values are kept in fields so that initDisplay can show them
			// once the widgets exist.
			CIDItem item = (CIDItem) data;
			cid = item.getCid();
			permission = item.getPermission();
			displayTitle = ResTools.getString("EDIT_CID_ITEM");
			displayMessage = ResTools.getString("EDIT_CID_ITEM_MESSAGE");
		}
	}

	@Override
	public void initDisplay() {

		// 设置允许和阻止
		if (permission == 1) {
			whiteButton.setSelection(true);
		} else if (permission == 0) {
			blackButton.setSelection(true);
		}

		// 设置编号段
		if (cid != null) {
			cidText.setText(cid);
		}
	}

	@Override
	public String getShellTitle() {
		return ResTools.getString("EDIT_CID_ITEM");
	}

	@Override
	public void getDisplayData() {
		cid = cidText.getText();
		// Only the allow button is read, so any state where it is not selected stores 0.
		permission = whiteButton.getSelection() ? 1 : 0;
	}

	@Override
	public void readInputData() {
		// When adding, a new item is created here and stored in data, so afterwards data holds the
		// result in both modes.
		if (data == null) {
			data = new CIDItem();
		}
		CIDItem item = (CIDItem) data;
		item.setCid(cid);
		item.setPermission(permission);
	}

	@Override
	protected void createContainerDisplay(Composite area) {
		Composite container = new Composite(area, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginHeight = 14;
		gridLayout.marginRight = 14;
		gridLayout.marginLeft = 14;
		gridLayout.numColumns = 3;
		container.setLayout(gridLayout);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.heightHint = 119;
		container.setLayoutData(gridData);

		// 允许标签
		Label permissionLabel = new Label(container, SWT.NONE);
		permissionLabel.setText(ResTools.getString("PERMISSION") + ": ");

		whiteButton = new Button(container, SWT.RADIO);
		whiteButton.setText(ResTools.getString("PERMISSION_1"));

		blackButton = new Button(container, SWT.RADIO);
		blackButton.setText(ResTools.getString("PERMISSION_0"));

		// 编号段标签
		Label cidLabel = new Label(container, SWT.NONE);
		cidLabel.setText(ResTools.getString("CID") + ": ");

		cidText = new HexNumberComposite(container, SWT.BORDER, 5);
		// The range input fills the two grid columns to the right of its label.
		cidText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
	}

	@Override
	public boolean validateUserInput() {
		// 验证允许
		if (whiteButton.getSelection() == blackButton.getSelection()) {
			CommonMessageDialog.showError(ResTools.getString("PLEASE_SELECT_PERMISSION"));
			return false;
		}

		// 验证编号段
		String cid = cidText.getText().trim();
		// The text is trimmed first, so input made only of spaces counts as empty.
		if ((cid == null) || ("".equals(cid))) {
			CommonMessageDialog.showError(ResTools.getString("PLEASE_ENTER_CID"));
			return false;
		}
		// A range of one or two characters is accepted without checking which characters it has.
		if (cid.length() < 3) {
			return true;
		}

		// 第三个字符是从1~9的数字字符，其后都是数字字符
		for (int i = 2; i < cid.length(); i++) {
			char ch = cid.charAt(i);
			if (i == 2) {
				if ((ch < '1') || (ch > '9')) {
					CommonMessageDialog.showError(ResTools.getString("INVALID_CID_SUB_NET_FIRST_NUMBER"));
					return false;
				}
			} else {
				if ((ch < '0') || (ch > '9')) {
					CommonMessageDialog.showError(ResTools.getString("INVALID_CID_SUB_NET_NUMBER"));
					return false;
				}
			}

		}

		return true;
	}

	@Override
	protected Point getInitialSize() {
		// Fixed initial dialog size in pixels.
		return new Point(450, 281);
	}
}
