/*
 * Lets the user enter a UID in hexadecimal and sends a cancel-location business request for it.
 * drawPanel builds the input widgets and stores the UID field that setControls, checkInput and
 * getSendEntity use later, so it must run before them. The action path runs from
 * doButtonClickAction to cancelLocationAction. That method builds the request entity from the
 * checked UID and sends it synchronously through BusinessMsgProcess, with this panel as handler.
 * It then passes the reply to dealResult and unregisters the TCP handler.
 */
package com.ixsarex.shlr.acc.ui.operations.panel;

import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.communication.CommTcp;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class CancelLocationPanel extends PublicPanel implements IHandleMessage {
	/**
	 * Created in drawPanel and null until then.
	 */
	private HexNumberComposite text_head_uid;

	private Composite composite_uid;

	private Composite composite_tel;
	/**
	 * Create the composite
	 * 
	 * @param parent
	 * @param style
	 */
	public CancelLocationPanel(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Unboxes the Integer style; unlike the other Integer overloads, it sets no layout data or
	 * layout.
	 */
	public CancelLocationPanel(Composite parent, Integer style) {
		super(parent, style.intValue());
	}

	public CancelLocationPanel(Composite parent, Integer style,
			CommonEntity commonEntity) {
		super(parent, style, commonEntity);

		// Fills in both directions and grabs extra space, with no outer margins and 9-pixel gaps
		// between children.
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
		this.setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		this.setLayout(gridLayout);
		
	}

	public CancelLocationPanel(Composite parent, Integer style, HashMap paras) {
		super(parent, style, paras);

		// Same layout as the CommonEntity constructor.
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
		this.setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		this.setLayout(gridLayout);
	}

	protected void drawPanel(Composite composite) 
	{
		Group group = new Group(composite, SWT.NONE);
		group.setText(ResTools.getString("group_data"));
		// The group spans two columns of the parent grid and keeps 9-pixel inner margins on every
		// side, with one column.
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
		
		Composite composite_group = new Composite(group, SWT.NONE);
		composite_group.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false,2,1));
		GridLayout gridLayout_2_ = new GridLayout();
		gridLayout_2_.verticalSpacing = 9;
		gridLayout_2_.marginWidth = 0;
		gridLayout_2_.marginHeight = 0;
		gridLayout_2_.horizontalSpacing = 9;
		gridLayout_2_.numColumns = 2;
		composite_group.setLayout(gridLayout_2_);
		
		composite_uid = new Composite(composite_group, SWT.NONE);
		composite_uid.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false,2,1));
		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.verticalSpacing = 9;
		gridLayout_1.marginWidth = 0;
		gridLayout_1.marginHeight = 0;
		gridLayout_1.horizontalSpacing = 9;
		gridLayout_1.numColumns = 2;
		composite_uid.setLayout(gridLayout_1);
		

		final Label label_1 = new Label(composite_uid, SWT.NONE);
		final GridData gridData = new GridData();
		label_1.setLayoutData(gridData);
		// The label supplies the 0x prefix, so the field holds only the hex digits.
		label_1.setText("UID:0x");
		
		text_head_uid = new HexNumberComposite(composite_uid, SWT.BORDER, 8);
		final GridData gd_text_head_uid = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		// Sets the preferred field width to 184 pixels, while horizontal fill can still widen it.
		gd_text_head_uid.widthHint = 184;
		text_head_uid.setLayoutData(gd_text_head_uid);
		
		
		
	}

	public void setControls() {
		// AccUtil.fill8Length is applied to the field each time its text loses focus; this needs
		// drawPanel to have created text_head_uid first.
		text_head_uid.getControlText().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {			
				AccUtil.fill8Length(text_head_uid);		
			}
		});
	}

	public boolean checkInput() {
		// All validation is delegated to ComponentsCheckTool.check_uid; a false result means no
		// request entity is built.
		if (!ComponentsCheckTool.check_uid(text_head_uid)) {
			return false;
		}
		return true;
	}

	protected void doButtonClickAction() throws Exception {
		try {
			cancelLocationAction();
		} catch (Exception e) {
			// cancelLocationAction has already shown and logged the error, and the exception is
			// rethrown unchanged to the caller.
			throw e;
		}

	}

	protected void cancelLocationAction() throws Exception {
		try {
			// The message type and operation class select the cancel-location business request;
			// the byte argument is 0, and the panel itself is passed as handler.
			byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
					MsgProcess.OPERATION_OBJECT_CLASS.e_CancelLocation, (byte) 0, this.getSendEntity(), this);
			dealResult(result);

		} catch (Exception e) {
			// On any failure the user sees the exception message in an error dialog, the stack
			// trace is printed and the exception propagates.
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		// Reached only after a send that threw nothing.
		CommTcp.getInstance().unRegistHandle(); // 消息处理注销
	}

	public CommonEntity getSendEntity() throws Exception {
		CommonEntity reqEntity = new CommonEntity();
		// The UID is trimmed before it is stored under CommonEntity.UID; if checkInput fails, null
		// is returned instead of an entity.
		if (this.checkInput()) {
			reqEntity.setValue(CommonEntity.UID, this.text_head_uid
					.getControlText().getText().trim());
			return reqEntity;
		}
		return null;
	}

	protected void showType(String type) {

	}

	public void dealResult(byte[] report) {

	}

	public void handle(CommandHead header, byte[] report) {
		
	}

	public void setCommonEntity(CommonEntity commonEntity) {
		// Writes the inherited commonEntity field.
		this.commonEntity = commonEntity;

	}

	public CommonEntity getSendEntity(CommonEntity commEntity) throws Exception {
		return null;
	}

}
