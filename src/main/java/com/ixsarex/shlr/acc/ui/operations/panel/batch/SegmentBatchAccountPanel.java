/*
 * Builds a panel for opening accounts over a number segment and sends its start UID to the server
 * as a synchronous change-UID modify request. drawPanel lays out the input widgets, and
 * setControls attaches a focus listener to the start UID field. A button click runs
 * changeUidAction, which builds the request with getSendEntity, sends it, and passes the reply
 * bytes to dealRsult. dealRsult unpacks the reply and writes a success or failure message to the
 * shared output manager based on the reply flag.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.batch;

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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SegmentBatchAccountPanel extends PublicPanel implements IHandleMessage {

	private HexNumberComposite	text_uid_old;				// 文本框：旧UID
	private HexNumberComposite	text_uid_new;				// 文本框：新UID
	
	private Combo templetCombo;

	private Text accountNumText;
	private Text aliasText;
	private Text startTelNoText;
	private HexNumberComposite startUidText;
	
	private Text taskNameText;
	
	public SegmentBatchAccountPanel(Composite parent, int style) {
		super(parent, style);
	}

	public SegmentBatchAccountPanel(Composite parent, Integer style) {
		super(parent, style.intValue());
	}
	
	/**
	 * Unlike the two plain constructors, this one and the map-based one also make the panel fill
	 * its parent's width and stay top-aligned without growing vertically, using a zero-margin grid
	 * with 9-pixel spacing.
	 */
	public SegmentBatchAccountPanel(Composite parent, Integer style, CommonEntity commonEntity) {
		super(parent, style, commonEntity);
		GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		this.setLayout(gridLayout);
	}

	public SegmentBatchAccountPanel(Composite parent, Integer style, HashMap paras) {
		super(parent, style, paras);
		GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		setLayoutData(gd_composite);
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
		group.setText("号段批量开户");
		// The group spans two columns of the panel's grid, and its inner composite pairs each
		// label with its field in two columns, so widgets must be added in label-then-field order
		// to stay aligned.
		GridData gd_group = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		group.setLayoutData(gd_group);

		final GridLayout gridLayout_2 = new GridLayout();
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
		
		// composite_group
		Composite composite_group = new Composite(group, SWT.NONE);
		final GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		gridLayout.numColumns = 2;
		composite_group.setLayout(gridLayout);
		
		Label label_00 = new Label(composite_group, SWT.NONE);
		label_00.setText("任务名称:");
		
		taskNameText = new Text(composite_group, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, GridData.CENTER, true, false);
		// Only the task name has a width hint, and every field in the column fills and grabs
		// space, so this hint sets the minimum width of the whole field column.
		gridData.widthHint = 182;
		taskNameText.setLayoutData(gridData);
		
		Label label_0 = new Label(composite_group, SWT.NONE);
		label_0.setText("起始UID:  0x");
				
		startUidText = new HexNumberComposite(composite_group, SWT.BORDER);
		startUidText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		
		Label label = new Label(composite_group, SWT.NONE);
		label.setText("起始电话号码:");
		
		startTelNoText = new Text(composite_group, SWT.BORDER);		
		startTelNoText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		
		Label label_alias = new Label(composite_group, SWT.NONE);
		label_alias.setText("别名:");
		
		aliasText = new Text(composite_group, SWT.BORDER);		
		aliasText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		
		Label accountNumLabel = new Label(composite_group, SWT.NONE);
		accountNumLabel.setText("开户个数:");
		
		accountNumText = new Text(composite_group, SWT.BORDER);		
		accountNumText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		
		Label tem = new Label(composite_group, SWT.NONE);
		tem.setText("批量开户模板:");
		
		templetCombo = new Combo(composite_group, SWT.NONE);
		templetCombo.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
	 
	}

	/**
	 * 添加监听器
	 */
	@Override
	public void setControls() {
		// When the start UID field loses focus its text is passed to AccUtil.fill8Length, so the
		// value checked and sent later is the one after that call.
		startUidText.getControlText().addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				AccUtil.fill8Length(startUidText);
			}
		});
	}

	@Override
	public boolean checkInput() {
		
		// Validation covers only the start UID field, through ComponentsCheckTool.check_uid.
		if (!ComponentsCheckTool.check_uid(startUidText)) {
			return false;
		}
		
		return true;
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	protected void doButtonClickAction() throws Exception {
		try {
			changeUidAction();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 变更UID事件
	 * 
	 * @throws Exception
	 */
	private void changeUidAction() throws Exception {
		
		try {
			// The reply bytes come back directly from this call, and this panel is passed as the
			// message handler. Any exception from sending or from dealRsult is shown in an error
			// dialog, printed, and rethrown to doButtonClickAction, which passes it on to its
			// caller.
			byte[] result = BusinessMsgProcess.sendSyncCommand(
					MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
					MsgProcess.OPERATION_OBJECT_CLASS.e_ChangeUid, MsgProcess.OPERATION_TYPE_MODIFY, 
					getSendEntity(), this);

			dealRsult(result);
		} catch (Exception e) {
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 获取请求的报文
	 */
	@Override
	public CommonEntity getSendEntity() throws Exception {
		
		CommonEntity reqEntity = new CommonEntity();
		
		// When checkInput fails the method returns null instead of a request; when it passes, the
		// request carries only the trimmed start UID.
		if (checkInput()) {
			// 起始UID
			reqEntity.setValue(CommonEntity.UID, startUidText.getText().trim());

			return reqEntity;
		}
		return null;
	}

	/**
	 * 解析响应报文
	 */
	@SuppressWarnings("unchecked")
	public void dealRsult(byte[] report) {
		CommonEntity rspEntity;
		try {
			// If unpacking fails, the trace is printed and the method returns after writing the
			// failure message.
			rspEntity = BusinessMsgProcess.unPack(report);
		} catch (Exception e) {
			e.printStackTrace();
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrna1"));
			return;
		}
				
		List erroList = (List) rspEntity.getValue(CommonEntity.OUERRORLIST);		
		// The flag arrives as a string and is parsed with Byte.valueOf, which accepts only decimal
		// text in the range -128 to 127. Other text, including a missing flag, throws
		// NumberFormatException, which this method does not catch.
		int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity.getValue(CommonEntity.Flag)));

		// A flag of zero means success and writes the info_warrna0 message. Any other value is
		// first passed to AccUtil.flagErrorTip and then reported with the same info_warrna1
		// message used when unpacking fails.
		if (flag == 0) {
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrna0"));
		} else {
			AccUtil.flagErrorTip(flag);
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrna1"));
		}
	}

	@Override
	public void handle(CommandHead header, byte[] report) {
		
	}

	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		this.commonEntity = commonEntity;
	}

	/**
	 * This overload always returns null; requests sent by this panel come from the no-argument
	 * getSendEntity.
	 */
	@Override
	public CommonEntity getSendEntity(CommonEntity commonEntity) throws Exception {
		return null;
	}
}
