/*
 * Provides a panel where the user enters one 8-digit hexadecimal UID, sends a machine-stop request
 * for it, and sees the result in the command output. drawPanel creates the UID field, and
 * setControls must come after it to attach the focus handler and optionally prefill the UID from
 * commonEntity. On a button click, stopMachineAction sends the entity built by getSendEntity
 * synchronously and passes the reply to dealResult. The request uses operation class e_StopMachine
 * with byte 0. An unpack failure of the reply is reported in the output rather than thrown.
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

public class MachineStopPanel extends PublicPanel implements IHandleMessage {

	/**
	 * Null until drawPanel creates it; setControls, checkInput and getSendEntity dereference it,
	 * so drawPanel must run first.
	 */
	private HexNumberComposite text_uid;


	/**
	 * These constructors just pass through to PublicPanel and leave the panel's own layout data
	 * and layout unset, unlike the other two.
	 */
	public MachineStopPanel(Composite parent, int style) {
		super(parent, style);
	}
	public MachineStopPanel(Composite parent, Integer style)
	{
		super(parent, style.intValue());
	}
	/** 节点交互时的构造函数 */
	public MachineStopPanel(Composite parent, Integer textmod, CommonEntity commonEntity)
	{
		super(parent, textmod, commonEntity);
		// The panel fills its parent both ways, with a one-column grid spaced 9 pixels and zero
		// outer margins.
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
		setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
	}
	public MachineStopPanel(Composite parent,Integer style,HashMap paras)
	{
		super(parent, style, paras);
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
		setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
	}
	/**
	 * 初始化本Panel的主界面
	 */
	@Override
	protected void drawPanel(Composite composite) {
		
		/* 绘制UID输入组 */
		Group group = new Group(composite,SWT.NONE);
		group.setText(ResTools.getString("group_stop_machine_data"));
		// Spans two parent columns, stretches horizontally and keeps its natural height.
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
		// Two columns keep the "UID:0x" label and the hex field on one row.
		gridLayout.numColumns = 2;
		composite_group.setLayout(gridLayout);
		
		
		Label label_1 = new Label(composite_group,SWT.NONE);
		label_1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		label_1.setText("UID:0x");
		
		// The third argument 8 lines up with the fill8Length call made on this field when it loses
		// focus.
		text_uid = new HexNumberComposite(composite_group,SWT.BORDER,8);
		GridData gd_text_head_uid = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd_text_head_uid.widthHint = 200;
		text_uid.setLayoutData(gd_text_head_uid);

	}
	
	public void setControls() {
		// Attached to the inner text control, so fill8Length runs on the field's value whenever
		// focus leaves it.
		text_uid.getControlText().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) 
			{
				AccUtil.fill8Length(text_uid);
			}
		});
		
		// The UID is prefilled only when a shared entity exists and holds a UID string; otherwise
		// the field is left as drawn.
		if(commonEntity == null)
			return;
		String uid = (String)commonEntity.getValue(CommonEntity.UID);
		if(uid == null)
			return;
		text_uid.setText(uid);
	}
		
	@Override
	public boolean checkInput() {
		if (!ComponentsCheckTool.check_uid(text_uid))
			return false;
		return true;
	}	
	

	@Override
	protected void doButtonClickAction() throws Exception {
		// Rethrows the exception unchanged after stopMachineAction has already shown and printed
		// it.
		try{
			stopMachineAction();
		}catch(Exception e){
			throw e;
		}
	}
	
	/**
	 * 发送机器停机命令并处理结果
	 */
	private void stopMachineAction() throws Exception 
	{
		try {
			// Byte 0 is the only value sent that differs from the recover panel; getSendEntity
			// returns null here when the UID fails checkInput.
			byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,MsgProcess.OPERATION_OBJECT_CLASS.e_StopMachine,(byte)0, 
	        		getSendEntity(),this);
			dealResult(result);
		} catch (Exception e) {
			// Failures from sending or from dealResult are shown in a dialog, printed and rethrown
			// to doButtonClickAction.
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

	public CommonEntity getSendEntity() throws Exception
	{
		CommonEntity reqEntity = new CommonEntity();
		// Only the trimmed UID goes into the request; failed validation gives null instead of an
		// entity.
		if(checkInput())
		{
			reqEntity.setValue(CommonEntity.UID, text_uid.getText().trim());
			return reqEntity;
		} else {
			return null;
		}		
	}
	/* 处理发送命令的结果；
	flag为0表示函数执行成功，并输出error域中的失败项；否则提示错误类型。
	*/
	public void dealResult(byte[] report) throws ValidateException {
		CommonEntity rspEntity;
		try {
			// An unpack failure prints the stack trace, shows the generic stop-failure line and
			// returns.
			rspEntity = BusinessMsgProcess.unPack(report);
		} catch (Exception e) {
			e.printStackTrace();
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrn93"));
			return;
		}
		List erroList = (List) rspEntity.getValue(CommonEntity.OUERRORLIST);
		// Byte.valueOf throws NumberFormatException if Flag is null, not a decimal number or
		// outside -128..127, and that exception escapes dealResult.
		int flag = UnsignedNumberConvert
				.getUnsignedByteInBytes(Byte
						.valueOf((String)rspEntity.getValue(CommonEntity.Flag)));
		// Example: Flag "0" with entries A and B writes info_warrn89, then info_warrn90, then
		// "A\n" and "B\n"; a null or empty list stops after info_warrn89. A nonzero flag calls
		// flagErrorTip with it and then writes info_warrn93, the same line used for an unpack
		// failure.
		if (flag == 0) {
			AccUtil.getOutputMgr().setCmdMessage(
					ResTools.getString("info_warrn89"));			
			if (erroList != null) {
				int erroListLen = erroList.size();
				if (erroListLen > 0) {
					AccUtil.getOutputMgr().setCmdMessage(
							ResTools.getString("info_warrn90"));
					for (int i = 0; i < erroListLen; i++) {
						AccUtil.getOutputMgr().setCmdMessage(erroList.get(i)+ "\n");
					}
				}else {
					return;
				}
			}else {
				return;
			}
			
		}else {
			AccUtil.flagErrorTip(flag);
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrn93"));
		}
	}
	/**
	 * Stores the entity that setControls later reads for the UID prefill.
	 */
	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		this.commonEntity = commonEntity;		
	}
	/**
	 * Empty; the reply is handled from the synchronous return value in stopMachineAction.
	 */
	@Override
	public void handle(CommandHead commandHead, byte[] content) {
		
	}
	/**
	 * Ignores its argument and always returns null; requests come from the no-argument
	 * getSendEntity.
	 */
	@Override
	public CommonEntity getSendEntity(CommonEntity commonEntity)throws Exception
	{
		return null;
	}

}
