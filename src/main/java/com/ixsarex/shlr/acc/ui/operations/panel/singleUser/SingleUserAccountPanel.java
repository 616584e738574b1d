/*
 * Builds an SWT form for opening one user account, with a hex UID, an alias, a read-only team name
 * with a button that opens a team chooser dialog, and an editable combo of BWListTemplate ids
 * loaded from NetSelectTemplateService. drawPanel creates the widgets and fills the combo, and
 * setControls must run after it, because it uses those widgets to attach listeners and prefill
 * them from the shared commonEntity. doButtonClickAction turns the fields into an OpenAccountInfo
 * and calls OpenAccountService, raising an Exception with a localized message on a business or
 * system error code. getSendEntity packs the same fields into a CommonEntity, and dealResult
 * unpacks a response report and writes status lines to the output manager.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser;

import com.ixsarex.shlr.acc.dataEntity.setting.DialogParameterEntity;
import com.ixsarex.shlr.acc.exception.ValidateException;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicDialog;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.TemplateStructPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;
import com.ixsarex.shlr.model.group.MgmtGroupEntity;
import com.ixsarex.shlr.model.netselect.BWListTemplate;
import com.ixsarex.shlr.model.netselect.NetSelectTemplateService;
import com.ixsarex.shlr.model.netselect.NetSelectTemplateServiceFactory;
import com.ixsarex.shlr.model.user.OpenAccountInfo;
import com.ixsarex.shlr.model.user.OpenAccountService;
import com.ixsarex.shlr.model.user.OpenAccountServiceFactory;

import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * 开户模块单体用户开户面板
 */

public class SingleUserAccountPanel extends PublicPanel implements IHandleMessage {
	private HexNumberComposite text_uid;
	private Text text_alias;
	private Text text_team;
	private Button button_change_team;// 分组管理按钮
	/**
	 * Each item string is also a key whose setData value is that item's template id as a string,
	 * so getData(text) returns null for text the user typed that is not a list item.
	 */
	private Combo combo_bwlistId;

	/**
	 * These two constructors set no layout on the panel, unlike the CommonEntity and HashMap
	 * constructors below.
	 */
	public SingleUserAccountPanel(Composite parent, int style) {
		super(parent, style);

	}

	public SingleUserAccountPanel(Composite parent, Integer style) {
		super(parent, style.intValue());
	}

	/**
	 * Fills the parent cell and uses a grid with 9-pixel spacing and no margins; the entity passed
	 * here is what setControls later reads to prefill the form.
	 */
	public SingleUserAccountPanel(Composite parent, Integer style,
			CommonEntity commonEntity) {
		super(parent, style, commonEntity);
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
		this.setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		this.setLayout(gridLayout);
	}

	public SingleUserAccountPanel(Composite parent, Integer style,
			HashMap paras) {
		super(parent, style, paras);
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
		this.setLayoutData(gd_composite);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		this.setLayout(gridLayout);
	}

	/**
	 * Puts all inputs in a two-column grid inside a group that spans two columns of the given
	 * composite; the combo is filled here so that setControls can match a prefilled template id
	 * against its items.
	 */
	@Override
	protected void drawPanel(Composite composite) {

		final Group group_account = new Group(composite, SWT.NONE);
		group_account.setText(ResTools.getString("group_single_account_data"));
		group_account.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false, 2, 1));

		GridLayout gridLayout_account = new GridLayout();
		gridLayout_account.marginTop = 9;
		gridLayout_account.marginRight = 9;
		gridLayout_account.marginLeft = 9;
		gridLayout_account.marginBottom = 9;
		gridLayout_account.verticalSpacing = 9;
		gridLayout_account.marginWidth = 0;
		gridLayout_account.marginHeight = 0;
		gridLayout_account.horizontalSpacing = 9;
		group_account.setLayout(gridLayout_account);

		final Composite composite_group = new Composite(group_account, SWT.NONE);
		composite_group.setLayoutData(new GridData());
		GridLayout gridLayout_group = new GridLayout();
		gridLayout_group.verticalSpacing = 9;
		gridLayout_group.marginWidth = 0;
		gridLayout_group.marginHeight = 0;
		gridLayout_group.horizontalSpacing = 9;
		gridLayout_group.numColumns = 2;
		composite_group.setLayout(gridLayout_group);

		Label label_uid = new Label(composite_group, SWT.NONE);
		label_uid.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false,
				false));
		// The label ends in "0x", so the field holds only the hex digits and not the prefix.
		label_uid.setText("UID:0x");
		text_uid = new HexNumberComposite(composite_group, SWT.BORDER, 8);
		GridData gd_text_head_uid = new GridData(SWT.FILL, SWT.CENTER, true,
				false);
		gd_text_head_uid.widthHint = 200;
		text_uid.setLayoutData(gd_text_head_uid);

		Label label_alias = new Label(composite_group, SWT.NONE);
		label_alias.setText(ResTools.getString("label_alias"));
		text_alias = new Text(composite_group, SWT.BORDER);
		text_alias.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		Label label_teamName = new Label(composite_group, SWT.NONE);
		label_teamName.setText(ResTools.getString("label_team_name"));

		Composite composite_team = new Composite(composite_group, SWT.NONE);
		composite_team.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false,
				false));
		GridLayout gridLayout_team_name = new GridLayout();
		gridLayout_team_name.horizontalSpacing = 0;
		gridLayout_team_name.marginWidth = 0;
		gridLayout_team_name.verticalSpacing = 0;
		gridLayout_team_name.marginHeight = 0;
		gridLayout_team_name.numColumns = 2;
		composite_team.setLayout(gridLayout_team_name);

		text_team = new Text(composite_team, SWT.BORDER);
		text_team.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		// Disabled so it cannot be typed into; the change-group dialog receives this widget under
		// the "teamObj" key.
		text_team.setEnabled(false);

		button_change_team = new Button(composite_team, SWT.NONE);
		button_change_team.setText(ResTools.getString("BUTTON_change_group"));

		Label label_bwlist = new Label(composite_group, SWT.NONE);
		label_bwlist.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false,
				false));
		label_bwlist.setText(ResTools.getString("BWLIST_TEMPLATE_ID"));
		combo_bwlistId = new Combo(composite_group, SWT.BORDER);
		combo_bwlistId.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true,
				false));
		initBWListTemplateCombo();

	}

	@Override
	public void setControls() {
		// When the UID field loses focus, AccUtil.fill8Length is applied to it.
		text_uid.getControlText().addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				AccUtil.fill8Length(text_uid);
			}
		});
		if (commonEntity != null) {
			String uid = (String) commonEntity.getValue(CommonEntity.UID);
			if (uid != null) {
				text_uid.setText(uid);
			}
			String alias = (String) commonEntity
					.getValue(CommonEntity.Alias);
			if (alias != null) {
				text_alias.setText(alias);
			}

			String team = (String) commonEntity
					.getValue(CommonEntity.Team);
			if (team != null) {
				text_team.setText(team);
			}
			// Matches the id by number against each item's data, not against item text; e.g. id
			// "5" with items "0" and "5(name)" (data "5") selects index 1, while "9" matches
			// nothing and becomes free text. Non-numeric text makes parseInt throw
			// NumberFormatException.
			String templateid = (String) commonEntity.getValue(CommonEntity.NetSelectTmpId);
			if (templateid != null && !templateid.equals("")) {
				int id = Integer.parseInt(templateid);
				boolean isInList = false;
				for (int i = 0; i < combo_bwlistId.getItemCount(); i++) {
					String item = combo_bwlistId.getItem(i);
					int value = Integer.parseInt((String) combo_bwlistId.getData(item));
					if (id == value) {
						combo_bwlistId.select(i);
						isInList = true;
						break;
					}
				}
				if (!isInList) {
					combo_bwlistId.setText(templateid);
				}
			}else{
				// Index 0 is the "0" item when the template query succeeded; if the combo is
				// empty, SWT ignores the out-of-range index.
				combo_bwlistId.deselectAll();
				combo_bwlistId.select(0);
			}

		}

		// Creates the shared entity if needed and clears it with removeAll before passing it to
		// the dialog, so any prefill values it held are dropped once the dialog opens.
		button_change_team.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				commonEntity = commonEntity == null ? new CommonEntity()
						: commonEntity;
				commonEntity.removeAll();
				HashMap paras = new HashMap();
				paras.put("tableTag", "templateTeam");
				paras.put("commandObj", MsgProcess.OPERATION_OBJECT_CLASS.e_TeamTemplet);
				paras.put("commonEntity", commonEntity);
				paras.put("teamObj", text_team);
				DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
				dialogParameterEntity.dialogTitle = ResTools
						.getString("DLG_TITLE_CHOICE");
				dialogParameterEntity.buttonOkName = ResTools
						.getString("DLG_TITLE_CHOICE");
				dialogParameterEntity.mainPanelClassName = TemplateStructPanel.class
						.getName();
				// The dialog is parented to the active workbench window's shell and shows
				// TemplateStructPanel, listing team templates ("templateTeam", e_TeamTemplet).
				PublicDialog dialog = new PublicDialog(PlatformUI
						.getWorkbench().getActiveWorkbenchWindow().getShell(),dialogParameterEntity,paras);
				dialog.open();
			}
		});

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
			singleUserAccountAction();
		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * 开户
	 */
	private void singleUserAccountAction() throws Exception {
		OpenAccountInfo openAccountInfo = new OpenAccountInfo();
		openAccountInfo.setUid(text_uid.getText().trim());
		openAccountInfo.setAlias(text_alias.getText().trim());
		// The team is sent by name only, with an empty string as the first MgmtGroupEntity
		// argument.
		openAccountInfo.setMgmtGroupEntity(new MgmtGroupEntity("",
				text_team.getText().trim()));
		// Typed text that is not a list item has no data, so the text itself is parsed. Empty text
		// means template 0; non-numeric text makes parseInt throw NumberFormatException before
		// the service is called.
		String idStr = (String) combo_bwlistId.getData(combo_bwlistId.getText());
		if(idStr == null){
			idStr = combo_bwlistId.getText().trim();
		}
		if(idStr.length() == 0){
			idStr = "0";
		}
		openAccountInfo.setBwTemplateId(Integer.parseInt(idStr));
		// A BizException or SystemException is turned into a plain Exception whose message is the
		// localized text for its error code; any other exception from the service propagates as it
		// is.
		String errorCode = null;
		OpenAccountService service = OpenAccountServiceFactory.create();
		try {
			service.openAccount(openAccountInfo);
		} catch (BizException be) {
			errorCode = be.getErrorCode();
		} catch (SystemException se) {
			errorCode = se.getErrorCode();
		}
		if (errorCode != null) {
			throw new Exception(ResTools.getString(errorCode));
		}

	}

	@Override
	public CommonEntity getSendEntity() throws Exception {
		CommonEntity reqEntity = new CommonEntity();
		if (checkInput()) {
			reqEntity.setValue(CommonEntity.BatType, "0");
			reqEntity.setValue(CommonEntity.UID, text_uid
					.getText().trim());
			reqEntity.setValue(CommonEntity.Alias, text_alias.getText().trim());
			reqEntity.setValue(CommonEntity.Team, text_team.getText().trim());
			String idStr = (String) combo_bwlistId.getData(combo_bwlistId.getText());
			if(idStr == null){
				idStr = combo_bwlistId.getText().trim();
			}
			reqEntity.setValue(CommonEntity.NetSelectTmpId,idStr);
		} else {
			return null;
		}
		return reqEntity;
	}

	/**
	 * Unpacks the report with BusinessMsgProcess; if unpacking throws, the stack trace is printed
	 * and nothing is shown to the user.
	 */
	public void dealResult(byte[] report) throws ValidateException {

		CommonEntity rspEntity = null;
		try {
			rspEntity = BusinessMsgProcess.unPack(report);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		List erroList = (List) rspEntity.getValue(CommonEntity.OUERRORLIST);

		// The Flag value must be a decimal string that Byte.valueOf accepts; it is then converted
		// to an unsigned int before the comparison with 0.
		int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity
				.getValue(CommonEntity.Flag)));
		// Flag 0 writes the info_warrn27 message, and then, only if the error list is non-empty,
		// writes info_warrn28 followed by each entry on its own line.
		if (flag == 0) {
			AccUtil.getOutputMgr().setCmdMessage(
					ResTools.getString("info_warrn27"));
			if (erroList != null) {
				int erroListLen = erroList.size();
				if (erroListLen > 0) {
					AccUtil.getOutputMgr().setCmdMessage(
							ResTools.getString("info_warrn28"));
					for (int i = 0; i < erroListLen; i++) {
						AccUtil.getOutputMgr().setCmdMessage(
								erroList.get(i) + "\n");
					}
					return;
				}
			}
		} else {
			// A non-zero flag is passed to AccUtil.flagErrorTip, and info_warrn28 is then written
			// without listing the error entries.
			AccUtil.flagErrorTip(flag);
			AccUtil.getOutputMgr().setCmdMessage(
					ResTools.getString("info_warrn28"));

		}
	}

	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		this.commonEntity = commonEntity;
	}

	/**
	 * This overload ignores its argument and always returns null; the no-argument getSendEntity
	 * builds the request.
	 */
	@Override
	public CommonEntity getSendEntity(CommonEntity commonEntity)
			throws Exception {
		return null;
	}

	public void handle(CommandHead header, byte[] report) {

	}

	/**
	 * Adds "0" first, then one "id(name)" item per template with the bare id as its data; e.g.
	 * template 3 named A gives item "3(A)" with data "3". Any exception shows its message in an
	 * error dialog and leaves the combo as filled so far.
	 */
	private void initBWListTemplateCombo() {
		try {
			NetSelectTemplateService templetService = NetSelectTemplateServiceFactory
					.getInstance().getService();
			List<BWListTemplate> templates = templetService
					.queryNetSelectTemplateList();
			// "0" is added only after the query returns, so a failing query leaves the combo with
			// no items.
			combo_bwlistId.add("0");
			combo_bwlistId.setData("0", "0");
			for (BWListTemplate template : templates) {
				int templateId = template.getTemplateId();
				String templateName = template.getTemplateName();
				String data = new StringBuilder(String.valueOf(templateId))
						.append("(").append(templateName).append(")").toString();
				combo_bwlistId.add(data);
				combo_bwlistId.setData(data, String.valueOf(templateId));
			}
		} catch (Exception e) {
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
		}
	}

}
