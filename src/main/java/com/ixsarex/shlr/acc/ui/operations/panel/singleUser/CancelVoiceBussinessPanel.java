/*
 * Cancels the voice service of one subscriber by sending a synchronous business request on the
 * voice-set object class, with operation byte 1, that carries the UID from a hex field. drawPanel
 * creates text_uid; setControls, checkInput and getSendEntity all read it, so drawPanel has to
 * come first. A click runs doButtonClickAction, then CancelVoiceBussinessAction, which sends the
 * entity built by getSendEntity with this panel as handler. The reply then goes to dealResult,
 * which writes success, warning or failure lines to the shared output manager.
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

public class CancelVoiceBussinessPanel extends PublicPanel  implements IHandleMessage{

	/**
	 * The single UID input; it is null until drawPanel creates it.
	 */
	private HexNumberComposite text_uid;

	public CancelVoiceBussinessPanel(Composite parent, int style) {
		super(parent, style);
	}
	/**
	 * After PublicPanel takes the entity, the panel is set to fill its cell both ways and to lay
	 * out its children in one column with 9-pixel spacing and zero margins; the map constructor
	 * repeats this.
	 */
	public  CancelVoiceBussinessPanel(Composite parent,Integer style,CommonEntity commonEntity) {
		 super(parent,style,commonEntity);	 
		 GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
		 this.setLayoutData(gd_composite);
		 GridLayout gridLayout = new GridLayout();
		 gridLayout.verticalSpacing = 9;
		 gridLayout.marginWidth = 0;
		 gridLayout.marginHeight = 0;
		 gridLayout.horizontalSpacing = 9;
		 this.setLayout(gridLayout);
	}
	
	public  CancelVoiceBussinessPanel(Composite parent,Integer style,HashMap paras) {
		 super(parent,style, paras);	 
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
		// A group spanning two parent columns holds a two-column row: the fixed "UID: 0x " label
		// and the hex field, hinted to 182 pixels wide.
		Group group = new Group(composite, SWT.NONE);
		group.setText(ResTools.getString("ACTION_CANCEL_VOICE"));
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
		Label pidLabel = new Label(composite_group, SWT.NONE);
		pidLabel.setText("UID: 0x ");
		text_uid=new HexNumberComposite(composite_group, SWT.BORDER,8);
		GridData gd_text_uid = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd_text_uid.widthHint = 182;
		text_uid.setLayoutData(gd_text_uid);
	}

	@Override
	public void setControls() {
		// The listener is registered before the null checks, so fill8Length runs on focus loss
		// whether or not a UID is prefilled. A missing entity or UID leaves the field as it was.
		text_uid.getControlText().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				AccUtil.fill8Length(text_uid);
			}
		});
		if (commonEntity == null)
			return;
		String uid = (String) commonEntity.getValue(CommonEntity.UID);
		if (uid == null)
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
		try {
			CancelVoiceBussinessAction();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * The request entity is built while the call's arguments are evaluated, so invalid input sends
	 * null. Failures from sending or from dealResult produce an error dialog and a stack trace,
	 * and are then rethrown to doButtonClickAction, which passes them on.
	 */
	private void CancelVoiceBussinessAction() throws Exception {
		try {
			byte[] result= BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,MsgProcess.OPERATION_OBJECT_CLASS.e_VoiceSet, (byte) 1,getSendEntity(),this);
			dealResult(result);
		} catch (Exception e) {
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public CommonEntity getSendEntity() {
		  // Yields a new entity with the trimmed UID only when checkInput passes; otherwise null.
		  CommonEntity reqEntity =new CommonEntity();
	        if(checkInput()){
	        	reqEntity.setValue(CommonEntity.UID, text_uid.getText().trim());
	        	return reqEntity;
	        }
	       return null;
	}

	/**
	 * Left empty: asynchronous messages are dropped, and the synchronous reply is handled by
	 * dealResult.
	 */
	@Override
	public void handle(CommandHead header, byte[] report) {
		
		
	}
	/**
	 * With flag 0, the info08 line is written; a non-empty error list adds the info_warrn29 header
	 * and one line per entry, so three entries give five lines. A nonzero flag is passed to
	 * AccUtil.flagErrorTip, followed by the info_warrn65 line.
	 */
	@SuppressWarnings("unchecked")
	public void dealResult(byte[] report) {
		CommonEntity rspEntity;
		try {
			// A reply that fails to unpack is logged and reported to the user in an error dialog.
			rspEntity = BusinessMsgProcess.unPack(report);
		} catch (Exception e) {
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
			return;
		}
		List erroList = (List)rspEntity.getValue(CommonEntity.OUERRORLIST);
		// Byte.valueOf accepts only decimal text in -128..127; missing or other text throws
		// NumberFormatException. That exception is not caught here and is handled by the catch in
		// CancelVoiceBussinessAction.
		int flag = UnsignedNumberConvert.getUnsignedByteInBytes((Byte.valueOf(((String)rspEntity.getValue(CommonEntity.Flag)))));
		if(flag==0){
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info08"));
			if(erroList!=null){
				int erroListLen=erroList.size();
				if(erroListLen>0){
					AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrn29"));
					for(int i=0;i<erroListLen;i++){
						AccUtil.getOutputMgr().setCmdMessage(erroList.get(i)+"\n");
					}
					return ;
				}
			}
		}else{
			AccUtil.flagErrorTip(flag);
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrn65"));
		}
	}
	/**
	 * Just stores the entity; only setControls reads it in this class, so a later change does not
	 * refill the field.
	 */
	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		this.commonEntity = commonEntity;
	}
	/**
	 * Returns null regardless of its argument; the send path calls the no-argument overload.
	 */
	@Override
	public CommonEntity getSendEntity(CommonEntity requestEntity)
			throws Exception {
		return null;
	}
	
}
