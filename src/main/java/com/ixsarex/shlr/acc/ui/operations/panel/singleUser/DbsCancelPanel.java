/*
 * Lets the operator cancel the data service of one subscriber, chosen by a hexadecimal UID.
 * drawPanel builds a single UID field and setControls pre-fills it from the shared commonEntity. A
 * button click runs cancelDataAction, which builds the request with getSendEntity, calls stop() on
 * the service that DbsConfigServiceFactory creates, and hands the reply to dealResult. Business
 * and system exceptions become an error dialog through their error code. The reply's Flag decides
 * whether a success line or a failure line goes to the output manager.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser;

import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;
import com.ixsarex.shlr.model.dbs.DbsConfigServiceFactory;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class DbsCancelPanel extends PublicPanel implements IHandleMessage {
	/**
	 * Assigned only in drawPanel and read by setControls, checkInput and getSendEntity, so all
	 * three need drawPanel to have run first.
	 */
	private HexNumberComposite text_uid;

	public DbsCancelPanel(Composite parent, int style) {
		super(parent, style);
	}

	public DbsCancelPanel(Composite parent, Integer style) {
		super(parent, style);
	}

	public DbsCancelPanel(Composite parent, Integer style,
			CommonEntity commonEntity) {
		super(parent, style, commonEntity);
		// The entity and map constructors both apply a fill layout with 9-pixel spacing and no
		// margins; the plain style constructors leave layout to the parent class.
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
		setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
	}

	public DbsCancelPanel(Composite parent, Integer style, HashMap paras) {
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

	@Override
	protected void drawPanel(Composite composite) {
		Group group = new Group(composite, SWT.NONE);
		group.setText(ResTools.getString("ACTION_CANCEL_DATA_TEAM"));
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
			GridLayout gridLayout = new GridLayout();
			gridLayout.verticalSpacing = 9;
			gridLayout.marginWidth = 0;
			gridLayout.marginHeight = 0;
			gridLayout.horizontalSpacing = 9;
			gridLayout.numColumns = 2;
			composite_group.setLayout(gridLayout);
			Label pidLabel = new Label(composite_group, SWT.NONE);
			pidLabel.setText("UID: 0x ");
			text_uid = new HexNumberComposite(composite_group, SWT.BORDER, 8);
			GridData gd_text_uid = new GridData(SWT.FILL, SWT.CENTER, true,
					false);
			gd_text_uid.widthHint = 182;
			text_uid.setLayoutData(gd_text_uid);
		}
	}

	@Override
	public void setControls() {
		// With no entity, or no UID stored in it, the field keeps whatever the user typed.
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
		// 判断uid是否合法
		if (!ComponentsCheckTool.check_uid(text_uid)) {
			return false;
		}
		return true;
	}

	@Override
	protected void doButtonClickAction() throws Exception {
		// 取消数据业务
		try {
			cancelDataAction();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Only BizException and SystemException are handled here, by turning their error code into a
	 * resource string; any other exception propagates up through doButtonClickAction.
	 */
	private void cancelDataAction() throws Exception {
		String errorCode = null;
		CommonEntity rspEntity;
		try {
			// getSendEntity returns null when the UID check fails, and that null is what the
			// factory receives.
			DbsConfigServiceFactory dbsConfigServiceFactory = new DbsConfigServiceFactory(
					getSendEntity());
			rspEntity = dbsConfigServiceFactory.create().stop();
			dealResult(rspEntity);
		} catch (BizException e) {
			errorCode = e.getErrorCode();
		} catch (SystemException e) {
			errorCode = e.getErrorCode();
		}
		if (errorCode != null) {
			AccUtil.showErroDialog(ResTools.getString(errorCode));
		}
	}

	@Override
	public CommonEntity getSendEntity() {
		// 获取需发送的数据
		CommonEntity reqEntity = new CommonEntity();
		if (checkInput()) {
			reqEntity.setValue(CommonEntity.UID, text_uid
					.getText().trim());
			return reqEntity;
		}
		return null;
	}

	public void dealResult(CommonEntity rspEntity) {
		// Flag is parsed with Byte.valueOf, so it must be a decimal string from -128 to 127; a
		// null or malformed value throws NumberFormatException.
		try {
			// 取错误码
			int flag = UnsignedNumberConvert
					.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity
							.getValue(CommonEntity.Flag)));

			// Zero means success and writes info21; any other value shows the flag-specific tip
			// from AccUtil.flagErrorTip and then writes info22.
			if (flag == 0) {
				AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info21"));
			} else {
				// 根据错误码返回不同的出错提示窗口
				AccUtil.flagErrorTip(flag);
				AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info22"));
			}
		} catch (Exception e) {
			// Failures end here, including a missing or unparsable Flag or a null rspEntity, and
			// they reach only standard output, with no line in the output manager.
			System.out.println("Open data team business exception\uff0c\t" + e.toString());
		}
	}

	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		this.commonEntity = commonEntity;
	}

	/**
	 * Ignores its argument and always returns null; requests are built by the no-argument
	 * overload.
	 */
	@Override
	public CommonEntity getSendEntity(CommonEntity commonEntity)
			throws Exception {
		return null;
	}

	/**
	 * Empty: the reply that dealResult uses comes from the return value of stop(), not from
	 * messages delivered here.
	 */
	public void handle(CommandHead header, byte[] report) {
	}
}
