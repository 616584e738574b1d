/*
 * Lets the user delete a single user identified by a hex UID. drawPanel must run before
 * setControls, because it creates the UID field that setControls, checkInput and getSendEntity
 * use. setControls pads the UID on focus loss and prefills it from commonEntity when one is
 * supplied. On the action button, singleUserAccountAction sends a synchronous delete request for a
 * single user, built by getSendEntity, which validates through checkInput. The reply bytes then go
 * to dealResult, which reports either success or the flag error through AccUtil.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser;

import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UserInfo;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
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

/**
 * 单体注销用户
 */
public class SingleUserWriteOffPanel  extends PublicPanel implements IHandleMessage
{
	UserInfo userInfo = null;
	/**
	 * Null until drawPanel runs; every method that reads it assumes drawPanel has already been
	 * called.
	 */
	private HexNumberComposite text_uid;

	/**
	 * These two constructors set no layout data or grid layout here, unlike the three-argument
	 * ones.
	 */
	public SingleUserWriteOffPanel(Composite parent, int style)
	{
		super(parent, style);
	}

	public SingleUserWriteOffPanel(Composite parent, Integer style)
	{
		// Unboxing a null style throws NullPointerException before the superclass constructor
		// runs.
		super(parent, style.intValue());
	}

	public SingleUserWriteOffPanel(Composite parent, Integer style, CommonEntity commonEntity)
	{
		super(parent, style, commonEntity);
		// BEGINNING keeps the panel at the top instead of stretching it vertically like the
		// account panel.
		GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, true);
		this.setLayoutData(gd_composite);
		GridLayout gridLayout=new GridLayout();
		gridLayout.verticalSpacing=9;
		gridLayout.marginWidth=0;
		gridLayout.marginHeight=0;
		gridLayout.horizontalSpacing=9;
		this.setLayout(gridLayout);
	}
	public SingleUserWriteOffPanel(Composite parent, Integer style, HashMap paras)
	{
		super(parent, style, paras);
		GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, true);
		this.setLayoutData(gd_composite);
		GridLayout gridLayout=new GridLayout();
		gridLayout.verticalSpacing=9;
		gridLayout.marginWidth=0;
		gridLayout.marginHeight=0;
		gridLayout.horizontalSpacing=9;
		this.setLayout(gridLayout);
	}
	@Override
	protected void drawPanel(Composite composite)
	{
		Group group = new Group(composite, SWT.NONE);
		group.setText(ResTools.getString("group_single_write_off_data"));
		// Spans two columns of the parent grid and fills horizontally without growing vertically.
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
		// A single column, so the inner composite takes the whole width of the group.
		gridLayout_2.numColumns = 1;
		group.setLayout(gridLayout_2);

		Composite composite_group = new Composite(group, SWT.NONE);
		composite_group.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		// Two columns pair the "UID:0x" label with the hex field on one row.
		gridLayout.numColumns = 2;
		composite_group.setLayout(gridLayout);
		Label label_1 = new Label(composite_group, SWT.NONE);
		label_1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		label_1.setText("UID:0x");
		text_uid = new HexNumberComposite(composite_group, SWT.BORDER, 8);
		GridData gd_text_head_uid = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// The width hint sets the preferred width, while FILL still lets the field grow with the
		// row.
		gd_text_head_uid.widthHint = 200;
		text_uid.setLayoutData(gd_text_head_uid);

	}

	@Override
	public void setControls()
	{
		text_uid.getControlText().addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				// Normalises the UID whenever the field loses focus, before it is validated or
				// sent.
				AccUtil.fill8Length(text_uid);
			}
		});
		// Without a supplied entity or a UID in it, the field stays empty. The focus listener is
		// already attached either way.
		if (commonEntity == null)
		{
			return;
		}
		String uid = (String) commonEntity.getValue(CommonEntity.UID);
		if (uid == null)
		{
			return;
		}
		// A prefilled UID is not padded here; fill8Length only runs once the field loses focus.
		text_uid.setText(uid);
	}

	@Override
	public boolean checkInput()
	{
		// A failed UID check makes getSendEntity return null.
		if (!ComponentsCheckTool.check_uid(text_uid))
			return false;

		return true;
	}

	@Override
	protected void doButtonClickAction() throws Exception
	{
		try
		{
			singleUserAccountAction();
		}
		catch (Exception e)
		{
			// The catch only rethrows, so any exception reaches the caller unchanged.
			throw e;
		}
	}

	/**用于单体注销用户
	 */
	private void singleUserAccountAction() throws Exception
	{
		try
		{

			// The request carries only the UID under 1098, and the reply is handled synchronously
			// below. handle() therefore does nothing.
			byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
																MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser,
																MsgProcess.OPERATION_TYPE_DEL,
																getSendEntity(),
																this);
			// Exceptions thrown inside dealResult, such as a flag outside the byte range, are
			// caught below, shown, and then rethrown.
			this.dealResult(result);
		}
		catch (Exception e)
		{
			// Shows the error here and rethrows, so the caller also sees the failure.
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
			// The caller therefore sees the failure as well as the dialog shown here.
			throw e;
		}
	}

	@Override
	public CommonEntity getSendEntity() throws Exception
	{
		CommonEntity reqEntity = new CommonEntity();
		// Validation comes first, so an invalid UID yields null rather than an empty entity. That
		// null is passed on to sendSyncCommand as it is.
		if (checkInput())
		{
			reqEntity.setValue(CommonEntity.UID, text_uid.getText().trim());
		}
		else
		{
			return null;
		}
		return reqEntity;
	}

	public void dealResult(byte[] report)
	{
		CommonEntity rspEntity = null;
		try
		{
			// Unpacked with MsgProcess, while the account panel uses BusinessMsgProcess.
			rspEntity = MsgProcess.unPack(report);
		}
		catch (Exception e)
		{
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
			// The method returns without throwing, so singleUserAccountAction treats an unreadable
			// reply as handled, and no flag is read.
			return;
		}
		// The flag stays signed here: "-1" is passed to flagErrorTip as -1, not 255. Strings
		// outside the byte range throw.
		byte flag = Byte.valueOf((String) rspEntity.getValue(CommonEntity.Flag));
		// For example, a flag of "0" prints the info13 message, while "3" calls flagErrorTip(3).
		if (flag == 0)
		{
			AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info13"));
		}
		else
		{
			// Only flagErrorTip reports the failure here; no separate failure line is printed,
			// unlike the account panel.
			AccUtil.flagErrorTip(flag);
		}
	}

	@Override
	public void setCommonEntity(CommonEntity commonEntity)
	{
		this.commonEntity = commonEntity;
	}

	@Override
	public CommonEntity getSendEntity(CommonEntity commonEntity) throws Exception
	{
		// Always returns null; requests are built only by the no-argument overload.
		return null;
	}

	public void handle(CommandHead header, byte[] report)
	{
		
	}
}
