/*
 * Lets the operator delete one subscriber's data by UID. drawPanel builds the UID field, and
 * setControls pads it when focus leaves and pre-fills it from the shared entity. A button click
 * runs DelUidAction, which sends a synchronous delete request for the e_Stbc operation object
 * through BusinessMsgProcess and passes the raw reply to dealResult. dealResult unpacks the reply.
 * When Flag is zero it writes a success line plus any per-item errors; otherwise it shows the
 * flag's error tip and a failure line. Failures while sending or handling are shown in a dialog,
 * printed and rethrown.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser;

import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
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
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class DelOriginPanel extends PublicPanel implements IHandleMessage {

	private HexNumberComposite text_uid;

	public DelOriginPanel(Composite parent, int style) {
		super(parent, style);
	}

	public DelOriginPanel(Composite parent, Integer style) {
		super(parent, style);
	}

	public DelOriginPanel(Composite parent, Integer style,
			CommonEntity commonEntity) {
		super(parent, style, commonEntity);
		// Unlike the two data service panels, this panel aligns to the top of its cell instead of
		// filling it vertically; the map constructor below does the same.
		GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, true);
		setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
	}

	public DelOriginPanel(Composite parent, Integer style, HashMap paras) {
		super(parent, style, paras);
		GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, true);
		setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
	}

	@Override
	protected void drawPanel(Composite composite) {
		Group group = new Group(composite, SWT.NONE);
		group.setText(ResTools.getString("group_unburn"));
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2,
				1));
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
		{
			Composite composite_group = new Composite(group, SWT.NONE);
			composite_group.setLayoutData(new GridData(SWT.FILL, GridData.CENTER,
					true, false));
			GridLayout gridLayout = new GridLayout();
			gridLayout.verticalSpacing = 9;
			gridLayout.marginWidth = 0;
			gridLayout.marginHeight = 0;
			gridLayout.horizontalSpacing = 9;
			gridLayout.numColumns = 2;
			composite_group.setLayout(gridLayout);
			Label pidLabel = new Label(composite_group, SWT.NONE);
			pidLabel.setText("UID: 0x");
			text_uid = new HexNumberComposite(composite_group, SWT.BORDER, 8);
			GridData gd_text_uid = new GridData(SWT.FILL, SWT.BEGINNING, true,
					false);
			gd_text_uid.widthHint = 190;
			text_uid.setLayoutData(gd_text_uid);
		}// 删除UID组结束
	}

	@Override
	public void setControls() {
		// 焦点离开UID文本框时对其进行补位
		text_uid.getControlText().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				AccUtil.fill8Length(text_uid);
			}
		});

		// With no entity, or no stored UID, the field keeps what the user typed; the padding
		// listener above is registered in every case.
		if (commonEntity == null) {
			return;
		}
		String uid = (String) (commonEntity
				.getValue(CommonEntity.UID));
		if (uid == null) {
			return;
		}
		text_uid.setText(uid);
	}

	@Override
	public boolean checkInput() {
		if (!ComponentsCheckTool.check_uid(text_uid)) {
			return false;
		}
		return true;
	}

	@Override
	protected void doButtonClickAction() throws Exception {
		// 删除用户数据
		try {
			// DelUidAction has already shown and printed any failure before rethrowing it, so the
			// exception that reaches the caller has been reported once.
			DelUidAction();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 描述：删除UID操作
	 * 
	 */
	private void DelUidAction() throws Exception {
		try {
			// The reply is the return value of this synchronous call; this panel is also passed as
			// the message handler, and its handle method is empty.
			byte[] result = BusinessMsgProcess
					.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
							MsgProcess.OPERATION_OBJECT_CLASS.e_Stbc,
							MsgProcess.OPERATION_TYPE_DEL,
							getSendEntity(), this);
			// An exception from dealResult, such as an unparsable Flag, is handled by the same
			// catch as a send failure: shown, printed and rethrown.
			dealResult(result);
		} catch (Exception e) {
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public CommonEntity getSendEntity() throws Exception {
		// 获取需发送的数据
		CommonEntity reqEntity = new CommonEntity();
		// Returns null when the UID check fails, and that null is passed on to sendSyncCommand.
		if (checkInput()) {
			reqEntity.setValue(CommonEntity.UID, text_uid
					.getText().trim());
			return reqEntity;
		}
		return null;
	}

	@Override
	public CommonEntity getSendEntity(CommonEntity commonEntity)
			throws Exception {
		return null;
	}

	/**
	 * Empty: the reply is taken from the return value of sendSyncCommand instead.
	 */
	public void handle(CommandHead header, byte[] report) {
	}

	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		this.commonEntity = commonEntity;
	}

	public void dealResult(byte[] report) {

		CommonEntity rspEntity = null;
		try {
			// If unpacking fails, the error is printed and shown to the user.
			rspEntity = BusinessMsgProcess.unPack(report);
		} catch (Exception e) {
			e.printStackTrace();
			AccUtil.showErroDialog(e.getMessage());
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrn71"));
			// Stops after the failure line, so none of the code below runs after a failed unpack.
			return;
		}
		// The error list is optional; when it is null, the per-item report below is skipped.
		List erroList = (List) rspEntity
				.getValue(CommonEntity.OUERRORLIST);

		// 取错误码
		int flag = UnsignedNumberConvert
				.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity
						.getValue(CommonEntity.Flag)));

		// Flag is parsed with Byte.valueOf and must be a decimal from -128 to 127, otherwise
		// NumberFormatException leaves dealResult. On zero, info10 is written, followed by a
		// warning header and one line per list entry; for example, two entries give three lines
		// after info10.
		if (flag == 0) {
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info10"));
			if (erroList != null) {
				int erroListLen = erroList.size();
				if (erroListLen > 0) {
					AccUtil.getOutputMgr().setCmdMessage(
							ResTools.getString("info_warrn29"));
					for (int i = 0; i < erroListLen; i++) {
						AccUtil.getOutputMgr().setCmdMessage(erroList.get(i) + "\n");
					}
				}
			}

		} else {
			// 根据错误码返回不同的出错提示窗口
			AccUtil.flagErrorTip(flag);
			// 返回错误信息
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrn71"));

		}
	}
}
