/*
 * Builds an SWT panel for a call-out limit setting: a read-only hex UID, a limit-type combo,
 * registered and unregistered radios, and a four-digit password. The values move to and from a
 * SupplementCallOutLimitType stored in a CommonEntity under the panel's tag. drawPanel creates the
 * widgets, and setControls then fills the combo, loads the UID and password and wires the
 * listeners. The radio state decides whether the combo is enabled and whether a limit type is read
 * or written at all. checkInput is the gate for the UID, the type and the password.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.supplement.atrribute;

import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementCallOutLimitType;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.StringToNum;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * CallOutLimitPanel 呼出限制面板
 */
public class CallOutLimitPanel extends PublicPanel implements IHandleMessage {
	/**
	 * Key that setCommonEntity reads from and getSendEntity writes to in the CommonEntity; it
	 * stays 0 with the two-argument constructor.
	 */
	private short tag;

	private HexNumberComposite text_uid;
	private Combo combo_callOutType;
	private String uidS = "";

	/**
	 * Numeric field sized for four digits; checkInput accepts a password of exactly four
	 * characters only.
	 */
	private NumberComposite text_callOutLimitPsw;

	private Button button_reg;
	private Button button_unreg;

	/**
	 * Create the composite.
	 */
	public CallOutLimitPanel(Composite parent, int style) {
		super(parent, style);
		GridData gd_composite = new GridData(GridData.FILL, GridData.BEGINNING, true, false);
		setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
	}

	public CallOutLimitPanel(Composite parent, Integer style, CommonEntity commonEntity, Short tag) {
		super(parent, style, commonEntity);
		this.tag = tag;
		GridData gd_composite = new GridData(GridData.FILL, GridData.BEGINNING, true, false);
		setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
	}

	@Override
	protected void drawPanel(Composite composite) {
		Composite composite_callOutLimit = new Composite(composite, SWT.NONE);
		composite_callOutLimit.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		GridLayout gridLayout_callOutLimit = new GridLayout();
		gridLayout_callOutLimit.numColumns = 2;
		gridLayout_callOutLimit.verticalSpacing = 9;
		gridLayout_callOutLimit.marginWidth = 0;
		gridLayout_callOutLimit.marginHeight = 0;
		gridLayout_callOutLimit.horizontalSpacing = 9;
		composite_callOutLimit.setLayout(gridLayout_callOutLimit);

		// uid
		Label label_uid = new Label(composite_callOutLimit, SWT.NONE);
		label_uid.setText("UID: 0x");

		// Disabled, so the UID comes from the entity in setControls and cannot be typed.
		text_uid = new HexNumberComposite(composite_callOutLimit, SWT.BORDER, 8);
		text_uid.setEnabled(false);
		GridData gridData_uid = new GridData(SWT.FILL, GridData.CENTER, true, false);
		text_uid.setLayoutData(gridData_uid);

		// callOutLimitType
		Label label_callOutType = new Label(composite_callOutLimit, SWT.NONE);
		label_callOutType.setText(ResTools.getString("label_call_out_limit_type"));

		// Read-only, so the user can pick only among the items that setControls loads.
		combo_callOutType = new Combo(composite_callOutLimit, SWT.READ_ONLY);
		GridData gridData_callOutType = new GridData(SWT.FILL, GridData.CENTER, true, false);
		combo_callOutType.setLayoutData(gridData_callOutType);

		// Seperator Label
		Label label_seperator = new Label(composite_callOutLimit, SWT.BORDER | SWT.HORIZONTAL | SWT.SHADOW_IN);
		GridData gridData_seperator_label = new GridData(SWT.FILL, GridData.CENTER, false, false, 2, 1);
		gridData_seperator_label.heightHint = 2;
		label_seperator.setLayoutData(gridData_seperator_label);

		// Status row spanning both outer columns; it holds the label and the two radios in three
		// columns.
		Composite composite_status = new Composite(composite_callOutLimit, SWT.NONE);
		composite_status.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false, 2, 1));
		GridLayout gridData_status = new GridLayout();
		gridData_status.verticalSpacing = 9;
		gridData_status.marginWidth = 0;
		gridData_status.marginHeight = 0;
		gridData_status.horizontalSpacing = 9;
		gridData_status.numColumns = 3;
		composite_status.setLayout(gridData_status);

		Label label_status = new Label(composite_status, SWT.NONE);
		label_status.setText(ResTools.getString("label_status"));

		button_reg = new Button(composite_status, SWT.RADIO);
		button_reg.setText(ResTools.getString("BUTTON_REG"));
		button_unreg = new Button(composite_status, SWT.RADIO);
		button_unreg.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false));
		button_unreg.setText(ResTools.getString("BUTTON_UNREG"));

		// callOutLimitPsw
		Label label_callOutLimitPsw = new Label(composite_callOutLimit, SWT.NONE);
		label_callOutLimitPsw.setLayoutData(new GridData());
		label_callOutLimitPsw.setText(ResTools.getString("label_call_out_limit_psw"));

		text_callOutLimitPsw = new NumberComposite(composite_callOutLimit, SWT.BORDER, 4);
		text_callOutLimitPsw.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
	}

	@Override
	public void setControls() {
		// uid
		Object uid = commonEntity.getValue(CommonEntity.UID);
		text_uid.setText(uid == null ? "" : (String) uid);
		text_uid.getControlText().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				AccUtil.fill8Length(text_uid);
			}
		});
		// select callOutLimitType
		combo_callOutType.setItems(SupplementCallOutLimitType.LIMIT_CALL_Arry);
		combo_callOutType.setData(SupplementCallOutLimitType.LIMIT_ALL, "0x01");
		combo_callOutType.setData(SupplementCallOutLimitType.LIMIT_ALL_EXCEPT_CITY, "0x02");
		combo_callOutType.setData(SupplementCallOutLimitType.LIMIT_ALL_EXCEPT_INTERNATIONAL, "0x03");
		combo_callOutType.select(0);
		combo_callOutType.addMouseTrackListener(new MouseTrackAdapter() {
			@Override
			public void mouseHover(MouseEvent e) {
				// Repeats the selected item's text as the tooltip whenever the pointer hovers over
				// the combo.
				combo_callOutType.setToolTipText(combo_callOutType.getItem(combo_callOutType.getSelectionIndex()));
			}
		});
		// callOutLimitPsw
		Object callOutLimitPsw = commonEntity.getValue(CommonEntity.CALLPWD);
		text_callOutLimitPsw.setText(callOutLimitPsw == null ? "" : (String) callOutLimitPsw);
		// reg
		button_reg.setSelection(true);
		button_reg.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Choosing registered enables the type combo, and choosing unregistered below
				// disables it.
				setWidgetIsEnabled(true);
			}
		});
		// unreg
		button_unreg.setSelection(false);
		button_unreg.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setWidgetIsEnabled(false);
			}
		});

	}

	private void setWidgetIsEnabled(boolean isEnable) {
		combo_callOutType.setEnabled(isEnable);
	}

	public void action() {
	}

	@Override
	public boolean checkInput() {
		if (!ComponentsCheckTool.check_uid(text_uid)) {
			return false;
		}
		// A limit type is required only while registered is selected.
		if (button_reg.getSelection()
				&& (combo_callOutType.getText() == null || combo_callOutType.getText().trim().equals(""))) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn72"));
			combo_callOutType.setFocus();
			return false;
		}
		String callOutLimitPsw = text_callOutLimitPsw.getText();
		if (callOutLimitPsw == null || callOutLimitPsw.equals("")) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn73"));
			text_callOutLimitPsw.setFocus();
			return false;
		} else if (callOutLimitPsw.length() < 4 || callOutLimitPsw.length() > 4) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn74"));
			text_callOutLimitPsw.setFocus();
			return false;
		}
		return true;
	}

	public void initFaceControl() {
		combo_callOutType.select(0);
		text_callOutLimitPsw.clearText();
	}

	public void handle(CommandHead header, byte[] report) {

	}

	@Override
	protected void doButtonClickAction() throws Exception {

	}

	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		Object temp = commonEntity.getValue(tag);
		SupplementCallOutLimitType callOutLimitEntity = temp == null ? null : (SupplementCallOutLimitType) temp;
		setRegStatus(callOutLimitEntity);
		if (button_reg.getSelection()) {
			setCallOutLimitType(callOutLimitEntity);
		} else {
			// Resets the combo to its first item and clears the password, then disables the combo
			// because registered is not selected.
			initFaceControl();
			setWidgetIsEnabled(button_reg.getSelection());
		}
		// The password is restored after the branch, so it replaces the text cleared by
		// initFaceControl.
		text_callOutLimitPsw.setText(callOutLimitEntity.callOutLimitPsw);
	}

	@Override
	public CommonEntity getSendEntity(CommonEntity reqEntity) throws Exception {
		SupplementCallOutLimitType callOutLimitEntity = new SupplementCallOutLimitType();
		getRegStatus(callOutLimitEntity);
		// The limit type is copied only while registered; otherwise the new entity keeps its
		// default callOutLimitType.
		if (button_reg.getSelection()) {
			getCallOutLimitType(callOutLimitEntity);
		}
		callOutLimitEntity.callOutLimitPsw = text_callOutLimitPsw.getText().trim();
		reqEntity.setValue(tag, callOutLimitEntity);
		return reqEntity;
	}

	@Override
	public CommonEntity getSendEntity() throws Exception {
		// Only the overload that takes a request entity produces data; this one returns null.
		return null;
	}

	private void getCallOutLimitType(SupplementCallOutLimitType callOutLimitEntity) {
		callOutLimitEntity.callOutLimitType = getCombo_type();
	}

	private void setCallOutLimitType(SupplementCallOutLimitType callOutLimitEntity) {
		// Status 1 selects the first item; any other status shows the name mapped from the stored
		// type code.
		if (callOutLimitEntity.regStatus == 1) {
			combo_callOutType.select(0);
		} else {
			combo_callOutType.setText(getCombo_CallOutTypeName(callOutLimitEntity.callOutLimitType));
		}
	}

	private byte getCombo_type() {
		// Gets the selected item's code string and drops its "0x" prefix before conversion. For
		// example, LIMIT_ALL_EXCEPT_CITY maps to "0x02", which passes "02" to
		// StringToNum.String16ToIntNum10, and the result is narrowed to byte 2.
		return (byte) StringToNum.String16ToIntNum10(((String) combo_callOutType.getData(
				combo_callOutType.getItem(combo_callOutType.getSelectionIndex()))).substring(2));
	}

	/**
	 * Codes 1, 2 and 3 map to the three limit names; any other code yields null.
	 */
	protected String getCombo_CallOutTypeName(byte type) {
		if (type == 1) {
			return SupplementCallOutLimitType.LIMIT_ALL;
		} else if (type == 2) {
			return SupplementCallOutLimitType.LIMIT_ALL_EXCEPT_CITY;
		} else if (type == 3) {
			return SupplementCallOutLimitType.LIMIT_ALL_EXCEPT_INTERNATIONAL;
		}
		return null;
	}

	private void getRegStatus(SupplementCallOutLimitType callOutLimitEntity) {
		// Sends 2 only when registered is selected and unregistered is clear; every other
		// combination sends 1.
		callOutLimitEntity.regStatus = button_reg.getSelection() && !button_unreg.getSelection() ? (byte) 2 : (byte) 1;
	}

	private void setRegStatus(SupplementCallOutLimitType callOutLimitEntity) {
		// Only a stored value of 2 counts as registered; any other value selects unregistered.
		boolean regStatus = callOutLimitEntity.regStatus == 2;
		button_reg.setSelection(regStatus);
		button_unreg.setSelection(!regStatus);
	}
}
