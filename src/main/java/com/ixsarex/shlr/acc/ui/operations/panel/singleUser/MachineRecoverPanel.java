/*
 * Provides a panel where the user enters one 8-digit hexadecimal UID, sends a machine-recover
 * request for it, and sees the outcome in the command output. drawPanel creates the UID field.
 * setControls must run after drawPanel because it uses that field, and it can prefill the UID from
 * the shared commonEntity. A button click runs doButtonClickAction, then recoverMachineAction,
 * which builds the request through getSendEntity (guarded by checkInput), sends it synchronously
 * and passes the reply bytes to dealResult. The request uses operation class e_StopMachine with
 * byte 1.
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

/**
 * @功能描述：  单用户信息设置之机器恢复
 */
public class MachineRecoverPanel extends PublicPanel implements IHandleMessage {
	
	/**
	 * Assigned only in drawPanel, so it is null until drawPanel has run; setControls, checkInput
	 * and getSendEntity all depend on that order.
	 */
	private HexNumberComposite text_uid;
	

	/**
	 * The two plain constructors only pass through to PublicPanel and, unlike the other two, set
	 * no layout data or layout on the panel.
	 */
	public MachineRecoverPanel(Composite parent, int style) {
		super(parent, style);
	}
	public MachineRecoverPanel(Composite parent, Integer style)
	{
		super(parent, style.intValue());
	}
	/** 节点交互时的构造函数 */
	public MachineRecoverPanel(Composite parent, Integer textmod, CommonEntity commonEntity)
	{
		super(parent, textmod, commonEntity);
		// Lets the panel fill and grow in both directions inside its parent, using a one-column
		// grid with 9-pixel spacing and no outer margins.
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
		setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
	}
	public MachineRecoverPanel(Composite parent,Integer style,HashMap paras)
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
		group.setText(ResTools.getString("group_recover_machine_data"));
		// The group spans two columns of the parent's grid, fills horizontally and keeps its
		// natural height.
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
		// Two columns place the "UID:0x" label and the hex field side by side.
		gridLayout.numColumns = 2;
		composite_group.setLayout(gridLayout);
		

		
		Label label_1 = new Label(composite_group,SWT.NONE);
		label_1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		label_1.setText("UID:0x");
		
		// The third argument 8 matches the fill8Length call that the focus-lost handler in
		// setControls applies to this field.
		text_uid = new HexNumberComposite(composite_group,SWT.BORDER,8);
		GridData gd_text_head_uid = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd_text_head_uid.widthHint = 200;
		text_uid.setLayoutData(gd_text_head_uid);

	}
	
	public void setControls() {
		// The listener sits on the inner text control, so AccUtil.fill8Length runs each time the
		// user leaves the field.
		text_uid.getControlText().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) 
			{
				AccUtil.fill8Length(text_uid);
			}
		});
		
		// If there is no shared entity, or it holds no UID, the field keeps what drawPanel gave
		// it; otherwise the UID string is put in as is.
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
		// The exception is rethrown unchanged; recoverMachineAction has already shown the dialog
		// and printed the trace.
		try{
			recoverMachineAction();
		}catch(Exception e){
			throw e;
		}
	}
	
	/**
	 * 发送机器恢复命令并处理结果
	 */
	private void recoverMachineAction() throws Exception 
	{
		try {
			// This panel is passed as the message handler, and the returned bytes are the
			// synchronous reply; getSendEntity yields null here when checkInput rejects the UID.
			byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,MsgProcess.OPERATION_OBJECT_CLASS.e_StopMachine,(byte)1, 
	        		getSendEntity(),this);
			dealResult(result);
		} catch (Exception e) {
			// Any failure, whether in sending or in dealResult, is shown in a dialog, printed and
			// then rethrown.
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

	public CommonEntity getSendEntity() throws Exception
	{
		CommonEntity reqEntity = new CommonEntity();
		// The new entity carries only the trimmed UID; if validation fails, null is returned
		// instead.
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
			// If the reply cannot be unpacked, the stack trace is printed and the failure is
			// passed on to the caller.
			rspEntity = BusinessMsgProcess.unPack(report);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}
		List erroList = (List) rspEntity.getValue(CommonEntity.OUERRORLIST);
		// Flag is read as a String and parsed by Byte.valueOf, which throws NumberFormatException
		// for null, non-decimal text or values outside -128..127; the byte then goes through
		// getUnsignedByteInBytes.
		int flag = UnsignedNumberConvert
				.getUnsignedByteInBytes(Byte
						.valueOf((String)rspEntity.getValue(CommonEntity.Flag)));
		// Example: Flag "0" with a two-entry error list writes info_warrn91, then info_warrn92,
		// then each entry followed by a newline; with a null or empty list only info_warrn91 is
		// written. A nonzero flag goes to flagErrorTip with that value, then info_warrn94.
		if (flag == 0) {
			AccUtil.getOutputMgr().setCmdMessage(
					ResTools.getString("info_warrn91"));
			if (erroList != null) {
				int erroListLen = erroList.size();
				if (erroListLen > 0) {
					AccUtil.getOutputMgr().setCmdMessage(
							ResTools.getString("info_warrn92"));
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
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrn94"));
		}
	}
	/**
	 * Replaces the inherited entity; setControls reads it, so it must be set before setControls
	 * for the UID to be prefilled.
	 */
	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		this.commonEntity = commonEntity;		
	}
	/**
	 * Does nothing; the reply is processed from the return value of sendSyncCommand in
	 * recoverMachineAction.
	 */
	@Override
	public void handle(CommandHead commandHead, byte[] content) {
		
	}
	/**
	 * This overload ignores its argument and always returns null; the no-argument getSendEntity
	 * builds the real request.
	 */
	@Override
	public CommonEntity getSendEntity(CommonEntity commonEntity)throws Exception
	{
		return null;
	}

}
