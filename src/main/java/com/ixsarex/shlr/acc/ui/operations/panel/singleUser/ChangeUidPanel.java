/*
 * Changes a subscriber's UID by sending one synchronous business request on the change-UID object
 * class with the modify operation. The old value goes under the UID key and the new value under
 * the PID key. drawPanel creates both hex fields that setControls, checkInput and getSendEntity
 * read, so it must run first. A click runs doButtonClickAction, then changeUidAction, which builds
 * and sends the request with this panel as handler. The reply is passed to dealRsult, which writes
 * a success or failure line depending only on the reply flag.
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

public class ChangeUidPanel extends PublicPanel implements IHandleMessage  {

	/**
	 * Old UID, sent under CommonEntity.UID. Both fields are created in drawPanel and are null
	 * before it runs.
	 */
	private HexNumberComposite text_uid_old;
	/**
	 * New UID, sent under CommonEntity.PID rather than under a key of its own.
	 */
	private HexNumberComposite text_uid_new;

	public ChangeUidPanel(Composite parent, int style) {
		super(parent, style);
	}
	public ChangeUidPanel(Composite parent, Integer style) {
		super(parent, style.intValue());
	}
	
	/**
	 * This panel's layout data anchors it at the top and grabs only horizontal space; its children
	 * stack in one column with 9-pixel gaps and no margins. The map constructor matches this.
	 */
	public  ChangeUidPanel(Composite parent,Integer style,CommonEntity commonEntity) {
		 super(parent,style,commonEntity);	 
		 GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		 this.setLayoutData(gd_composite);
		 GridLayout gridLayout = new GridLayout();
		 gridLayout.verticalSpacing = 9;
		 gridLayout.marginWidth = 0;
		 gridLayout.marginHeight = 0;
		 gridLayout.horizontalSpacing = 9;
		 this.setLayout(gridLayout);
	}
	
	public  ChangeUidPanel(Composite parent,Integer style,HashMap paras) {
		 super(parent,style, paras);	 
		 GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		 this.setLayoutData(gd_composite);
		 GridLayout gridLayout = new GridLayout();
		 gridLayout.verticalSpacing = 9;
		 gridLayout.marginWidth = 0;
		 gridLayout.marginHeight = 0;
		 gridLayout.horizontalSpacing = 9;
		 this.setLayout(gridLayout);
	}

	/**
	 * Two label-and-field rows share one two-column grid. Only the old field carries the 182-pixel
	 * width hint; the new field has no hint of its own and fills the same column.
	 */
	@Override
	protected void drawPanel(Composite composite) {
		Group group = new Group(composite, SWT.NONE);
		group.setText(ResTools.getString("group_change_uid"));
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
		uidLabel.setText(ResTools.getString("label_uid_old"));
		text_uid_old=new HexNumberComposite(composite_group, SWT.BORDER,8);
		GridData gd_text_uid = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd_text_uid.widthHint = 182;
		text_uid_old.setLayoutData(gd_text_uid);
		Label pidLabel = new Label(composite_group, SWT.NONE);
		pidLabel.setText(ResTools.getString("label_uid_new"));
		text_uid_new=new HexNumberComposite(composite_group, SWT.BORDER,8);
		text_uid_new.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	/**
	 * Both fields get fill8Length on focus loss. Nothing is prefilled from commonEntity here, so
	 * both fields start empty.
	 */
	@Override
	public void setControls() {
		text_uid_old.getControlText().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				AccUtil.fill8Length(text_uid_old);
			}
		});
		text_uid_new.getControlText().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				AccUtil.fill8Length(text_uid_new);
			}
		});
		
	}

	/**
	 * Checks the old UID first and stops at the first rejection, so the new UID is not checked
	 * while the old one is invalid.
	 */
	@Override
	public boolean checkInput() {
		if (!ComponentsCheckTool.check_uid(text_uid_old))
			return false;
		if (!ComponentsCheckTool.check_uid(text_uid_new))
			return false;
		return true;
	}
	@Override
	protected void doButtonClickAction() throws Exception {
		try {
			 changeUidAction();
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * A failed check makes getSendEntity return null, which is then sent as the request entity.
	 * Exceptions from sending or from dealRsult are shown in a dialog, printed and rethrown to
	 * doButtonClickAction, which passes them on unchanged.
	 */
	private void changeUidAction() throws Exception {
		try {
			byte[] result= BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,MsgProcess.OPERATION_OBJECT_CLASS.e_ChangeUid, MsgProcess.OPERATION_TYPE_MODIFY,getSendEntity(),this);
			dealRsult(result);
			
		} catch (Exception e) {
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Only after checkInput accepts both fields does this fill a new entity with the two trimmed
	 * texts; otherwise it returns null.
	 */
	@Override
	public CommonEntity getSendEntity() throws Exception{
		  CommonEntity reqEntity =new CommonEntity();
	        if(checkInput()){
	        	reqEntity.setValue(CommonEntity.UID, text_uid_old.getText().trim());
	        	reqEntity.setValue(CommonEntity.PID, text_uid_new.getText().trim());
	        	return reqEntity;
	        }
	       return null;
	}
	/**
	 * A flag of 0 writes info_warrna0. Any other value is passed to AccUtil.flagErrorTip and then
	 * info_warrna1 is written.
	 */
	@SuppressWarnings("unchecked")
	public void dealRsult(byte[] report) {
		CommonEntity rspEntity;
		try {
			// An unpack failure is logged and shown to the user in an error dialog.
			rspEntity = BusinessMsgProcess.unPack(report);
		} catch (Exception e) {
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
			return;
		}
		List erroList =(List) rspEntity.getValue(CommonEntity.OUERRORLIST);
		// The flag must be decimal text in -128..127, or Byte.valueOf throws
		// NumberFormatException. That exception escapes this method and is caught in
		// changeUidAction.
		int flag = UnsignedNumberConvert.getUnsignedByteInBytes((Byte.valueOf(((String)rspEntity.getValue(CommonEntity.Flag)))));
		if(flag==0){
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrna0"));
		}else{
			AccUtil.flagErrorTip(flag);
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info_warrna1"));
		}
	}

	/**
	 * The body is empty, so pushed messages are ignored; the reply is taken from the return value
	 * of sendSyncCommand instead.
	 */
	@Override
	public void handle(CommandHead header, byte[] report) {
		
		
	}
	/**
	 * Stores the entity only; this class never reads it back, so setting it does not fill either
	 * field.
	 */
	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		this.commonEntity = commonEntity;
	}
	/**
	 * Ignores the given entity and returns null; the send path uses the no-argument overload.
	 */
	@Override
	public CommonEntity getSendEntity(CommonEntity requestEntity)
			throws Exception {
		return null;
	}



}
