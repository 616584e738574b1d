/*
 * Builds an SWT panel with a read-only hex UID field and two radio buttons for active or not
 * active. It converts that choice to and from a SupplementActiveType kept in a CommonEntity under
 * the panel's tag. drawPanel creates the widgets and setControls fills in labels, the UID and
 * defaults. setCommonEntity then moves a stored status onto the radios, and getSendEntity turns
 * the radios back into a new entity.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.supplement.atrribute;

import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementActiveType;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ActivePanel extends PublicPanel implements IHandleMessage {
	/**
	 * Key that setCommonEntity reads from and getSendEntity writes to in the CommonEntity; it
	 * stays 0 when the two-argument constructor is used.
	 */
	private short tag;
	private HexNumberComposite text_uid;
	private String uid;
	private Button button_active;
	private Button button_unActive;

	/**
	 * Create the composite.
	 */
	public ActivePanel(Composite parent, int style) {
		super(parent, style);
		// The panel fills the parent's width at its natural height, with zero margins and 9-pixel
		// spacing between cells.
		GridData gd_composite = new GridData(GridData.FILL, GridData.BEGINNING, true, false);
		setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);

	}

	public ActivePanel(Composite parent, Integer style, CommonEntity commonEntity, Short tag) {
		super(parent, style, commonEntity);
		this.tag = tag;
		GridData gd_composite = new GridData(GridData.FILL, GridData.BEGINNING, true, false);
		setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);

	}

	@Override
	public void drawPanel(Composite parent) {
		// 激活
		Composite composite_active = new Composite(parent, SWT.NONE);
		composite_active.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		gridLayout.numColumns = 2;
		composite_active.setLayout(gridLayout);

		Label label_uid = new Label(composite_active, SWT.NONE);
		label_uid.setText("UID: 0x");

		// Eight-digit hex field that is disabled, so its value comes from the entity in
		// setControls and cannot be typed.
		text_uid = new HexNumberComposite(composite_active, SWT.BORDER, 8);
		text_uid.setEnabled(false);
		GridData gridData_1 = new GridData(SWT.FILL, GridData.CENTER, true, false);
		text_uid.setLayoutData(gridData_1);

		Label label_seperator = new Label(composite_active, SWT.BORDER | SWT.HORIZONTAL | SWT.SHADOW_IN);
		GridData gridData_seperator_label = new GridData(SWT.FILL, GridData.CENTER, false, false, 2, 1);
		gridData_seperator_label.heightHint = 2;
		label_seperator.setLayoutData(gridData_seperator_label);
		Composite composite_reg = new Composite(composite_active, SWT.NONE);
		composite_reg.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false, 2, 1));
		GridLayout gridData_status = new GridLayout();
		gridData_status.verticalSpacing = 9;
		gridData_status.marginWidth = 0;
		gridData_status.marginHeight = 0;
		gridData_status.horizontalSpacing = 9;
		gridData_status.numColumns = 3;
		composite_reg.setLayout(gridData_status);

		Label label_status = new Label(composite_reg, SWT.NONE);
		label_status.setText(ResTools.getString("label_status"));

		button_active = new Button(composite_reg, SWT.RADIO);

		button_unActive = new Button(composite_reg, SWT.RADIO);
		// Only the second radio grabs the spare width, which keeps the label and both radios
		// packed at the left of the three-column row.
		button_unActive.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false));
	}

	@Override
	public void setControls() {
		// 激活
		Object uid = commonEntity.getValue(CommonEntity.UID);
		text_uid.setText(uid == null ? "" : (String) uid);
		text_uid.getControlText().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				AccUtil.fill8Length(text_uid);
			}
		});

		button_active.setText(ResTools.getString("option_active"));
		button_active.setSelection(true);

		button_unActive.setText(ResTools.getString("option_not_active"));
		button_unActive.setSelection(false);
	}

	public void action() {
		checkInput();
	}

	@Override
	public boolean checkInput() {
		if (!ComponentsCheckTool.check_uid(text_uid)) {
			return false;
		}

		return true;
	}

	public void initFaceControl() {
		text_uid.clearText();
	}

	public void handle(CommandHead header, byte[] report) {

	}

	@Override
	protected void doButtonClickAction() throws Exception {

	}

	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		Object temp = commonEntity.getValue(tag);
		SupplementActiveType activeEntity = temp == null ? null : (SupplementActiveType) temp;
		setRegStatus(activeEntity);
	}

	@Override
	public CommonEntity getSendEntity(CommonEntity reqEntity) throws Exception {
		SupplementActiveType activeEntity = new SupplementActiveType();
		getRegStatus(activeEntity);
		reqEntity.setValue(tag, activeEntity);
		return reqEntity;
	}

	@Override
	public CommonEntity getSendEntity() throws Exception {
		return null;
	}

	private void getRegStatus(SupplementActiveType activeEntity) {
		// Status 3 is sent only when active is selected and not-active is clear; every other
		// combination sends 1.
		activeEntity.regStatus = button_active.getSelection() && !button_unActive.getSelection() ? (byte) 3 : (byte) 1;

	}

	private void setRegStatus(SupplementActiveType activeEntity) {
		// Stored values 2 and 3 both show as active, so an entity read with status 2 and sent back
		// unchanged leaves with 3. Any other value, 1 included, shows as not active.
		boolean regStatus = activeEntity.regStatus == 2 || activeEntity.regStatus == 3;
		button_active.setSelection(regStatus);
		button_unActive.setSelection(!regStatus);
	}

}
