/*
 * An SWT panel for issuing a single user: it collects a UID, PID, port, CLEC and terminal type and
 * sends them as a synchronous add request, then writes the outcome to the output manager. While
 * the form is built, drawPanel runs a synchronous CID-template query whose response fills the CLEC
 * combo. Each combo entry's display text is mapped to its numeric CLEC through Combo.setData. A
 * button click goes through creatUidAction, getSendEntity (which runs checkInput) and dealRsult.
 * setControls uses the widgets that drawPanel creates, so it must run after drawPanel.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser;

import com.ixsarex.shlr.acc.persistent.Constant;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.PublicUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;

import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * 发行用户面板
 */
public class CreatOriginPanel extends PublicPanel implements IHandleMessage {

	private HexNumberComposite text_uid;

	private HexNumberComposite text_pid;

	private NumberComposite text_port;

	/**
	 * Read-only, so its text is empty or one of Constant.TeminalType; getTerminalType turns that
	 * text into the byte sent as TerminalType.
	 */
	private Combo combo_teminaltype;

	/**
	 * Editable, so the user may either pick a template entry such as "200(X)", whose numeric CLEC
	 * is stored as data under that text, or type a bare number.
	 */
	private Combo combo_CLEC;

	public CreatOriginPanel(Composite parent, int style) {
		super(parent, style);
	}

	public CreatOriginPanel(Composite parent, Integer style) {
		super(parent, style.intValue());
	}

	/**
	 * Only the two entity/parameter constructors give the panel its fill-width layout data and a
	 * GridLayout with 9-pixel spacing and no margins; the plain style constructors leave the
	 * layout to the superclass.
	 */
	public CreatOriginPanel(Composite parent, Integer style, CommonEntity commonEntity) {
		super(parent, style, commonEntity);
		GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		this.setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		this.setLayout(gridLayout);
	}

	public CreatOriginPanel(Composite parent, Integer style, HashMap paras) {

		super(parent, style, paras);
		GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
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

		// A one-column group wraps a two-column composite, so each label lands in the left column
		// and its input in the right.
		Group group = new Group(composite, SWT.NONE);
		group.setText(ResTools.getString("group_burn"));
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

		Label uidLabel = new Label(composite_group, SWT.NONE);
		uidLabel.setText("UID: 0x");

		text_uid = new HexNumberComposite(composite_group, SWT.BORDER, 8);
		GridData gd_text_uid = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd_text_uid.widthHint = 182;
		text_uid.setLayoutData(gd_text_uid);

		Label pidLabel = new Label(composite_group, SWT.NONE);
		pidLabel.setText("PID: 0x");

		text_pid = new HexNumberComposite(composite_group, SWT.BORDER, 8);
		text_pid.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		Label portLabel = new Label(composite_group, SWT.NONE);
		portLabel.setText(ResTools.getString("label_port"));

		text_port = new NumberComposite(composite_group, SWT.BORDER, 2);
		text_port.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		Label clecLabel = new Label(composite_group, SWT.NONE);
		clecLabel.setText(ResTools.getString("label_CLEC"));
		combo_CLEC = new Combo(composite_group, SWT.NONE);
		combo_CLEC.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		Label label = new Label(composite_group, SWT.NONE);
		label.setText(ResTools.getString("label_terminal_type"));

		combo_teminaltype = new Combo(composite_group, SWT.READ_ONLY);
		combo_teminaltype.setVisibleItemCount(13);
		combo_teminaltype.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// Runs last because it adds items to combo_CLEC, which must already exist; the query
		// blocks until the response arrives.
		getCIDTempletAction();

	}

	@Override
	public void setControls() {
		// Each time the UID field loses focus its control is passed to AccUtil.fill8Length.
		text_uid.getControlText().addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				AccUtil.fill8Length(text_uid);
			}
		});

		// The default "0" is inside the 0–31 range that checkInput accepts.
		text_port.setText("0");
		combo_teminaltype.setItems(Constant.TeminalType);
		// Choosing the no-card type forces the PID to the FFFFFFFF value. Choosing any other type
		// clears the PID only while it still holds exactly that value, so a PID the user typed is
		// kept.
		combo_teminaltype.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String item = combo_teminaltype.getItem(combo_teminaltype.getSelectionIndex()).trim();
				if (item.equalsIgnoreCase(Constant.TerminalType_NoCard)) {
					text_pid.clearText();
					text_pid.setText("FFFFFFFF");
				} else {
					if (text_pid.getText().trim().equalsIgnoreCase("FFFFFFFF")) {
						text_pid.clearText();
					}
				}

			}
		});

	}

	@Override
	public boolean checkInput() {
		if (!ComponentsCheckTool.check_uid(text_uid))
			return false;

		// PID checks run in order: empty, then shorter than 8 characters, then
		// ComponentsCheckTool.check_pid. Each failure shows its own warning and moves focus to the
		// field. For example, "1A2B" (4 characters) stops at the length check.
		if (text_pid.getText() == null || text_pid.getText().trim().equals("")) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn66"));
			text_pid.getControlText().setFocus();
			return false;
		} else if (8 > text_pid.getText().trim().length()) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn67"));
			text_pid.getControlText().setFocus();
			return false;
		}

		if (!ComponentsCheckTool.check_pid(text_pid))
			return false;

		if (combo_teminaltype.getText() == null || combo_teminaltype.getText().trim().equals("")) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn69"));
			combo_teminaltype.setFocus();
			return false;
		}

		// An empty port is rejected first; otherwise the number must lie in 0–31, so "32" shows
		// info_warrn95a.
		if (text_port.getText() == null || text_port.getText().equals("")) {
			text_port.setFocus();
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn95"));
			return false;
		} else if (31 < Integer.parseInt(text_port.getText()) || Integer.parseInt(text_port.getText()) < 0) {
			text_port.setFocus();
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn95a"));
			return false;
		}

		if (combo_CLEC.getText() == null || combo_CLEC.getText().equals("")) {
			combo_CLEC.setFocus();
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn96"));
			return false;
		} else {
			// prefer the CLEC value stored with a template entry, else the typed text
			String clec = (String) combo_CLEC.getData(combo_CLEC.getText());
			if (clec == null) {
				clec = combo_CLEC.getText().trim();
			}
			// Accepts 0–255. Picking "200(X)" resolves to "200" and passes. Typing "300" finds no
			// stored data, falls back to "300" and is rejected.
			if (PublicUtil.isInt(clec) && 255 >= Integer.parseInt(clec) && Integer.parseInt(clec) >= 0) {

			} else {
				combo_CLEC.setFocus();
				AccUtil.showWarnningDialog(ResTools.getString("info_warrn96a"));
				return false;

			}

		}
		return true;
	}

	@Override
	protected void doButtonClickAction() throws Exception {
		// The exception is rethrown unchanged, so the caller still sees a failure after
		// creatUidAction has shown its error dialog.
		try {
			this.creatUidAction();
		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * 获取CID模板
	 */
	private void getCIDTempletAction() {
		try {
			byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_CIDTemplet, MsgProcess.OPERATION_TYPE_QUERY, null,
					this);
			dealCIDTempletResult(result);
		} catch (Exception e) {
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
		}
	}

	private void creatUidAction() throws Exception {
		try {
			// The request entity is built here, so the validation in getSendEntity happens just
			// before sending.
			byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_Stbc,
					MsgProcess.OPERATION_TYPE_ADD, getSendEntity(), this);
			dealRsult(result);

		} catch (Exception e) {
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	@SuppressWarnings("static-access")
	public CommonEntity getSendEntity() throws Exception {
		CommonEntity reqEntity = new CommonEntity();
		// When validation fails a warning has already been shown, and the method returns null
		// instead of a partly filled entity.
		if (checkInput()) {
			reqEntity.setValue(CommonEntity.UID, text_uid.getText().trim());
			reqEntity.setValue(CommonEntity.PID, text_pid.getText().trim());
			reqEntity.setValue(CommonEntity.PORT, text_port.getText().trim());
			// Resolves the CLEC the same way checkInput does: the number stored with a template
			// entry, else the trimmed typed text.
			Object clec = combo_CLEC.getData(combo_CLEC.getText());
			if (clec == null) {
				clec = combo_CLEC.getText().trim();
			}
			reqEntity.setValue(CommonEntity.CLEC, clec);
			// Byte.valueOf boxes the code from getTerminalType; the no-card code -1 goes out as
			// the byte 0xFF.
			reqEntity.setValue(CommonEntity.TerminalType, Byte.valueOf(this.getTerminalType()));

			return reqEntity;
		}

		return null;
	}

	public void dealRsult(byte[] report) {
		CommonEntity rspEntity = null;
		try {
			rspEntity = BusinessMsgProcess.unPack(report);
		} catch (Exception e) {
			e.printStackTrace();
			// An unpackable response is reported as a failure after printing the trace.
			AccUtil.showErroDialog(e.getMessage());
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrn70"));
			return;
		}
		List erroList = (List) rspEntity.getValue(CommonEntity.OUERRORLIST);
		// Flag arrives as the decimal text of a signed byte and is read back as unsigned 0–255, so
		// "-1" becomes 255; only 0 counts as success.
		int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity.getValue(CommonEntity.Flag)));

		if (flag == 0) {
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info09"));

			// Even on success, each entry of the OUERRORLIST list is printed on its own line after
			// the info_warrn29 heading.
			if (erroList != null) {
				int erroListLen = erroList.size();
				if (erroListLen > 0) {
					AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrn29"));
					for (int i = 0; i < erroListLen; i++) {
						AccUtil.getOutputMgr().setCmdMessage(erroList.get(i) + "\n");
					}
				}
			}
		} else {
			// A non-zero flag is passed to AccUtil.flagErrorTip, followed by the same failure
			// message as an unpackable response.
			AccUtil.flagErrorTip(flag);
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrn70"));
		}

	}

	/**
	 * 处理CID模板查询的响应
	 * 
	 * @param report
	 */
	private void dealCIDTempletResult(byte[] report) {
		// Unlike dealRsult, a response that cannot be unpacked only prints the trace, and the CLEC
		// combo stays empty.
		CommonEntity rspEntity = null;
		try {
			rspEntity = BusinessMsgProcess.unPack(report);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity.getValue(CommonEntity.Flag)));
		if (flag == 0) {
			List clecList = rspEntity.getValueList(CommonEntity.CLEC);
			List cidList = rspEntity.getValueList(CommonEntity.CID);
			if (clecList != null) {
				for (int i = 0; i < clecList.size(); i++) {
					// CLEC values come as signed-byte text and are masked to 0–255, so "-56"
					// becomes 200. The CID at the same index is trimmed, giving the display text
					// "200(X)" and the stored data "200". The CID list is read at each index of
					// the CLEC list.
					int clec = (Byte.parseByte(clecList.get(i).toString()) & 0xFF);
					String cid = ((String) cidList.get(i)).trim();
					String data = clec + "(" + cid + ")";
					combo_CLEC.add(data);
					combo_CLEC.setData(data, String.valueOf(clec));
				}
			}
		} else {
			AccUtil.flagErrorTip(flag);
		}
	}

	/**
	 * Compares the combo text against each Constant terminal-type name, ignoring case, and returns
	 * the first match's code. Codes run 1–0x10, then 0x20–0x22 and 0x30–0x32. Text that matches
	 * none, including an empty selection, gives 0.
	 */
	private byte getTerminalType() {
		byte tel = 0;
		if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_Card_Hs)) {
			tel = 1;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_Card_Pst)) {
			tel = 2;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_Card_Fst)) {
			tel = 3;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_NoCard_Hs)) {
			tel = 4;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_NoCard_Pst)) {
			tel = 5;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_NoCard_Fst)) {
			tel = 6;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_Riad)) {
			tel = 7;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_Modem)) {
			tel = 8;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_Pcmcia)) {
			tel = 9;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_Broad_Hs)) {
			tel = 0x0A;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_Z_Mode)) {
			tel = 0x0B;// z-mode
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_Broad_PST)) {
			tel = 0x0C;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_Broad_AMT)) {
			tel = 0x0D;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_DTU)) {
			tel = 0x0E;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_E68)) {
			tel = 0x0F;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_Wirless_PST)) {
			tel = 0x10;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_IPTel)) {
			tel = 0x20;// IP电话
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_SAG_IPTel)) {
			tel = 0x21;// sag_IP电话
		}else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_GTS_PHONE)) {
			tel = 0x22;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_ClanMobile)) {
			tel = 0x30;
		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_ClanVehicleTerrace)) {
			tel = 0x31;

		} else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_ClanDispatchingDesk)) {
			tel = 0x32;

		}

		else if (combo_teminaltype.getText().equalsIgnoreCase(Constant.TerminalType_NoCard)) {
			// The no-card type is checked last and gets -1, which checkInput never rejects.
			tel = -1;
		}

		return tel;

	}

	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		// Stores the entity in the field inherited from PublicPanel.
		this.commonEntity = commonEntity;

	}

	@Override
	public CommonEntity getSendEntity(CommonEntity commonEntity) throws Exception {
		// This overload always returns null; sending uses the no-argument getSendEntity.
		return null;
	}

	/**
	 * Passed as the handler to every synchronous send here, but it ignores every message it
	 * receives.
	 */
	public void handle(CommandHead header, byte[] report) {

	}

}
