/*
 * A panel for changing a user's UID: it takes one hex UID, sends it in a synchronous command, and
 * writes the outcome to the output manager. drawPanel creates the UID field, so setControls,
 * checkInput and getSendEntity can only run after it. setControls pads the field on focus loss and
 * fills it in from the shared entity. A button click runs changeUidAction, which builds the
 * request through getSendEntity, sends it, and passes the response bytes to dealResult.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser;

import com.ixsarex.shlr.acc.exception.ValidateException;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;

import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * 修改用户UID
 */
public class ChangeUidPanel_bak extends PublicPanel implements IHandleMessage {

	/**
	 * Assigned only in drawPanel, so it is null until the panel is drawn, and every other method
	 * reads it.
	 */
	private HexNumberComposite text_uid;

	/**
	 * Unlike the entity and map constructors, these two set no layout data or grid layout on the
	 * panel.
	 */
	public ChangeUidPanel_bak(Composite parent, int style) {
		super(parent, style);
	}

	public ChangeUidPanel_bak(Composite parent, Integer style) {
		// Unboxing a null style throws a NullPointerException before super runs.
		super(parent, style.intValue());
	}

	public ChangeUidPanel_bak(Composite parent, Integer style, CommonEntity commonEntity) {
		super(parent, style, commonEntity);
		// The panel fills and grabs space in both directions, and its own grid defaults to one
		// column.
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
		this.setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		this.setLayout(gridLayout);

	}

	public ChangeUidPanel_bak(Composite parent, Integer style, HashMap paras) {
		// Gets the same layout as the entity constructor; only the argument passed to super
		// differs.
		super(parent, style, paras);
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
		this.setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		this.setLayout(gridLayout);

	}

	@Override
	protected void drawPanel(Composite composite) {
		Group group = new Group(composite, SWT.NONE);
		group.setText(ResTools.getString("group_change_uid"));
		// The group spans two columns of the parent's grid.
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		GridLayout gridLayout_2 = new GridLayout();
		gridLayout_2.marginTop = 9;
		gridLayout_2.marginRight = 9;
		gridLayout_2.marginLeft = 9;
		gridLayout_2.marginBottom = 9;
		gridLayout_2.verticalSpacing = 9;
		gridLayout_2.marginWidth = 0;
		gridLayout_2.marginHeight = 0;
		gridLayout_2.horizontalSpacing = 9;
		gridLayout_2.numColumns = 1;
		group.setLayout(gridLayout_2);

		Composite composite_group = new Composite(group, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		gridLayout.numColumns = 2;
		composite_group.setLayout(gridLayout);

		// The two-column inner grid places this label and the UID field side by side.
		Label label_1 = new Label(composite_group, SWT.NONE);
		label_1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		label_1.setText("UID:0x");

		text_uid = new HexNumberComposite(composite_group, SWT.BORDER, 8);
		GridData gd_text_head_uid = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd_text_head_uid.widthHint = 200;
		text_uid.setLayoutData(gd_text_head_uid);

	}

	@Override
	public void setControls() {
		// The focus listener is added before the null check, so fill8Length runs on focus loss
		// whether or not an entity was supplied.
		text_uid.getControlText().addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				AccUtil.fill8Length(text_uid);
			}
		});

		if (commonEntity == null)
			return;

		// Prefills from field 1098, the same key getSendEntity sends the UID under.
		String uid = (String) commonEntity.getValue(CommonEntity.UID);
		if (uid == null)
			return;
		text_uid.setText(uid);

	}

	@Override
	public boolean checkInput() {

		// check_uid decides validity alone, and a false result makes getSendEntity return null.
		if (!ComponentsCheckTool.check_uid(text_uid))
			return false;

		return true;
	}

	@Override
	protected void doButtonClickAction() throws Exception {
		try {
			this.changeUidAction();
		} catch (Exception e) {
			// Rethrows unchanged, so errors from changeUidAction reach the caller after it has
			// shown its own dialog.
			throw e;
		}

	}

	private void changeUidAction() throws Exception {
		try {
			// Synchronous command 0/88/0. getSendEntity runs checkInput first, which shows its own
			// warning and leaves the entity null when input fails.
			byte[] result = BusinessMsgProcess.sendSyncCommand((byte) 0, (byte) 88,
					(byte) 0, getSendEntity(), this);
			dealResult(result);
		} catch (Exception e) {
			// The dialog shows the exception message before the trace is printed and the exception
			// is rethrown.
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
			throw e;

		}
	}

	@Override
	public CommonEntity getSendEntity() throws Exception {
		CommonEntity reqEntity = new CommonEntity();
		if (checkInput()) {
			// Field 1008 is always sent as the string "0" for this command.
			reqEntity.setValue(CommonEntity.BatType, "0");
			// The UID goes out as the trimmed field text after any padding applied on focus loss.
			reqEntity.setValue(CommonEntity.UID, text_uid.getText().trim());
			return reqEntity;
		}
		return null;
	}

	public void dealResult(byte[] report) throws ValidateException {
		CommonEntity rspEntity = null;
		try {
			// If the response cannot be unpacked, the trace is printed and the method returns
			// after writing the failure output message.
			rspEntity = BusinessMsgProcess.unPack(report);
		} catch (Exception e) {

			e.printStackTrace();
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrna1"));
			return;
		}
		List erroList = (List) rspEntity.getValue(CommonEntity.OUERRORLIST);
		// The status in field 1035 arrives as a decimal string, is parsed as a signed byte and
		// read back unsigned, so "-1" gives 255. Only 0 counts as success. Text outside -128..127
		// makes Byte.valueOf throw out of this method.
		int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity.getValue(CommonEntity.Flag)));

		// On success the output manager gets info_warrna0. Any other status shows the flag's error
		// tip first and then writes the same info_warrna1 used for an unpack failure.
		if (flag == 0) {
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrna0"));
		} else {
			AccUtil.flagErrorTip(flag);
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrna1"));
		}
	}

	public void handle(CommandHead header, byte[] report) {

	}

	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		this.commonEntity = commonEntity;

	}

	@Override
	public CommonEntity getSendEntity(CommonEntity commonEntity) throws Exception {
		return null;
	}

}
