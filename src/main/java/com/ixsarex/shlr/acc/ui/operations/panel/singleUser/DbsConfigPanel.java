/*
 * Lets the operator open the data service for one subscriber, using a UID field placed above a
 * DbsPanel that collects the service settings. setControls pads the UID when focus leaves it and,
 * when an entity is supplied, locks the UID and shares the entity with DbsPanel. checkInput
 * validates the UID and, for subscribers with voice service, queries their detail so DbsPanel can
 * check its input against their number. A button click builds the request from the UID plus
 * DbsPanel's fields and calls start() on the created service. It reports the reply's Flag through
 * a dialog and an output line, or through an error-code dialog.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser;

import com.ixsarex.hlr.service.HlrNeService;
import com.ixsarex.hlr.service.HlrNeServiceImpl;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.DbsPanel;
import com.ixsarex.shlr.acc.ui.util.BusinessType;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.model.dbs.DbsConfigServiceFactory;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.BizExceptionHelper;
import com.ixsarex.shlr.model.exception.SystemException;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class DbsConfigPanel extends PublicPanel {
	private HexNumberComposite text_uid;
	/**
	 * Created in drawPanel and dereferenced by setCommonEntity, checkInput and getSendEntity, so
	 * any of them called before drawPanel throws NullPointerException.
	 */
	private DbsPanel dbsPanel;

	public DbsConfigPanel(Composite parent, int style) {
		super(parent, style);
	}

	public DbsConfigPanel(Composite parent, Integer style) {
		super(parent, style);
	}

	public DbsConfigPanel(Composite parent, Integer style,
			CommonEntity commonEntity) {
		super(parent, style, commonEntity);
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
		setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
	}

	public DbsConfigPanel(Composite parent, Integer style, HashMap paras) {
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
		Group group_uid = new Group(composite, SWT.NONE);
		group_uid.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		GridLayout gridLayout_uid = new GridLayout();
		gridLayout_uid.verticalSpacing = 9;
		gridLayout_uid.marginWidth = 0;
		gridLayout_uid.marginTop = 5;
		gridLayout_uid.marginRight = 9;
		gridLayout_uid.marginLeft = 9;
		gridLayout_uid.marginHeight = 0;
		gridLayout_uid.marginBottom = 9;
		gridLayout_uid.horizontalSpacing = 0;
		gridLayout_uid.numColumns = 2;
		group_uid.setLayout(gridLayout_uid);

		Label lable_Uid = new Label(group_uid, SWT.NONE);
		lable_Uid.setText("UID: 0x");

		text_uid = new HexNumberComposite(group_uid, SWT.BORDER, 8);
		text_uid.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// 业务信息设置面板
		dbsPanel = new DbsPanel(composite, SWT.NONE);

	}

	@Override
	public void setControls() {
		// 焦点离开UID文本框时对其进行补位
		text_uid.getControlText().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				AccUtil.fill8Length(text_uid);
			}
		});

		// The focus listener is registered before these null checks, so padding applies even when
		// the panel opens without an entity.
		if (commonEntity == null) {
			return;
		}
		String uid = (String) (commonEntity
				.getValue(CommonEntity.UID));
		if (uid == null) {
			return;
		}
		text_uid.setText(uid);
		// A UID taken from the entity is locked, so the request targets the subscriber the panel
		// was opened for.
		text_uid.setEnabled(false);
		// 如果开通了话音业务
		BusinessType businessType = new BusinessType(
				(String) commonEntity
						.getValue(CommonEntity.VoSerOrDataType));
		// Voice users get the entity passed through setCommonEntity, which also forwards it to
		// dbsPanel; for other users dbsPanel does not receive it here.
		if (businessType.isVoice()) {
			setCommonEntity(commonEntity);// 传递话音参数，用于话音业务面板校验输入
		}

	}

	@Override
	public boolean checkInput() {
		// 判断uid是否合法
		if (!ComponentsCheckTool.check_uid(text_uid)) {
			return false;
		}

		// 对于话音业务，需传递用户信息用于校验
		CommonEntity checkEntity = new CommonEntity();
		// businessType is null when the panel has no entity, so dbsPanel then gets an empty
		// checkEntity, the same as for a non-voice user.
		BusinessType businessType = commonEntity == null ? null : new BusinessType(
				(String) commonEntity
						.getValue(CommonEntity.VoSerOrDataType));
		if (businessType != null && businessType.isVoice()) {
			// 开通了话音业务用户查询话音参数
			String voiceTelNo = "";
			// The query uses the UID from the entity, not from the text field; setControls copies
			// that same value into the locked field when it is present.
			String uid = (String) (commonEntity
					.getValue(CommonEntity.UID));
			HlrNeService hlrNeService = new HlrNeServiceImpl();
			try {
				CommonEntity userDetailCommonEntity = hlrNeService
						.queryUserDetailBy(uid);
				// TELNO is preferred, and TELNO_Second is used only when TELNO is absent; with
				// neither, voiceTelNo stays empty.
				if (userDetailCommonEntity
						.getValue(CommonEntity.TELNO) != null) {
					voiceTelNo = (String) userDetailCommonEntity
							.getValue(CommonEntity.TELNO);
				}
				else if (userDetailCommonEntity
						.getValue(CommonEntity.TELNO_Second) != null) {
					voiceTelNo = (String) userDetailCommonEntity
							.getValue(CommonEntity.TELNO_Second);
				}
				Object temp = userDetailCommonEntity
						.getValue(CommonEntity.Supplement_OneNumTwoTerminal);
				if (temp != null) {
					checkEntity
							.setValue(CommonEntity.Supplement_OneNumTwoTerminal,
									temp);
				}
			} catch (Exception e) {
				// A failed query, or a null detail result dereferenced above, shows the exception
				// message (the text "null" when there is none) and rejects the input without
				// consulting dbsPanel.
				AccUtil.showErroDialog(String.valueOf(e.getMessage()));
				return false;
			}
			// For voice users key 1093 is always set, to an empty string if the query returned
			// no number.
			checkEntity.setValue(CommonEntity.TELNO,
					voiceTelNo);
		}

		// Non-voice users, and a panel without an entity, reach this line with an empty
		// checkEntity.
		return dbsPanel.checkInputI(checkEntity);
	}

	@Override
	public CommonEntity getSendEntity() throws Exception {
		// 获取需发送的数据
		CommonEntity reqEntity = new CommonEntity();
		// Only the UID check runs here, not checkInput, so building the request does not repeat
		// the voice query or dbsPanel's validation; an invalid UID yields null.
		if (ComponentsCheckTool.check_uid(text_uid)) {
			// 设置UID值
			reqEntity.setValue(CommonEntity.UID, text_uid
					.getText().trim());
			// dbsPanel adds its business fields, and the entity it returns replaces reqEntity.
			reqEntity = dbsPanel.getSendEntity(reqEntity);
			return reqEntity;
		}
		return null;
	}

	@Override
	public CommonEntity getSendEntity(CommonEntity commonEntity)
			throws Exception {
		return null;
	}

	@Override
	protected void doButtonClickAction() throws Exception {
		// 开通数据业务
		String errorCode = null;
		CommonEntity commonEntity;
		try {
			DbsConfigServiceFactory dbsConfigServiceFactory = new DbsConfigServiceFactory(
					getSendEntity());
			commonEntity = dbsConfigServiceFactory.create().start();
			// Flag must be a decimal string from -128 to 127 for Byte.valueOf; a missing or
			// malformed value throws NumberFormatException, which neither catch below handles, so
			// it leaves this method.
			int flag = UnsignedNumberConvert
					.getUnsignedByteInBytes(Byte.valueOf((String) commonEntity
							.getValue(CommonEntity.Flag)));
			// Zero shows info23 both as a dialog and as an output line; any other value goes to
			// BizExceptionHelper, and any BizException or SystemException it raises is reported
			// below by error code.
			if (flag == 0) {
				AccUtil.showInfoDialog(ResTools.getString("info23"));
				AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info23"));
			} else {
				// 根据错误码转换为相应的异常
				BizExceptionHelper.translateFlagToException(flag);
			}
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
	public void setCommonEntity(CommonEntity commonEntity) {
		this.commonEntity = commonEntity;
		// Keeps dbsPanel's copy of the entity the same as this panel's, which is what lets
		// dbsPanel check voice parameters.
		dbsPanel.setCommonEntity(commonEntity);
	}
}
