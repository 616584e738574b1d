/*
 * An SWT panel for one subscriber's voice settings, with five tabs: number and codes, base
 * businesses, supplementary services, the one-number-two-phone option, and lock states. drawPanel
 * builds the widgets, setControls fills the combos and lists and attaches every listener, and
 * setCommonEntity loads an entity into them, so the calls must come in that order. Each list tab
 * pairs an available list with an opened list, and exchangeItemWithList moves entries between
 * them, choosing direction by which list holds focus. checkInput validates the form, and
 * getSendEntity then packs the widget state into a CommonEntity, several flags going into single
 * bytes.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.subPanel;

import com.ixsarex.shlr.acc.dataEntity.other.BaseBusiness;
import com.ixsarex.shlr.acc.dataEntity.other.LockStatus;
import com.ixsarex.shlr.acc.dataEntity.other.OdbLockStatus;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementExtType;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementItem;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.persistent.Constant;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.model.AppContext;
import com.ixsarex.shlr.model.user.SupplementServiceFactory;
import com.ixsarex.shlr.util.VoiceBizRuleHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Inherits from PublicPanel the commonEntity field that setCommonEntity assigns before loading the
 * widgets.
 */
public class VoiceSetPanel extends PublicPanel {

	/**
	 * Subscriber number field. getSendEntity writes it under TELNO or TELNO_Second according to
	 * the one-for-two byte, and setEntity reads it back from the same key.
	 */
	private NumberComposite text_Tel;

	/**
	 * Caller-id transformation number. getSendEntity sends the string F when it is blank, and
	 * setEntity clears it when the entity holds no value.
	 */
	private NumberComposite text_Tel_Change;

	/**
	 * Read-only combos filled in setControls. getSendEntity maps the selected text to a byte code
	 * through the getXxxData helpers, and setEntity maps a byte back to an index.
	 */
	private Combo combo_Category, combo_PrePayind;

	/**
	 * Call and SMS permission combos, packed into one AUTHTYPE byte with SMS in the high nibble
	 * and call in the low nibble.
	 */
	private Combo combo_AuthType_Business, combo_AuthType_SMS;

	/**
	 * The widget contents are the only record of which businesses are available (left) or opened
	 * (right), and getSendEntity reads them directly.
	 */
	private org.eclipse.swt.widgets.List list_baseBusinessSelect,
			list_baseBusinessSelected, list_supplementBusinessSelect,
			list_supplementBusinessSelected;

	/**
	 * Left list holds lock entries encoded with status 0 and right list those with status 1, as
	 * getOdbStatus and setOdbStatus show.
	 */
	private org.eclipse.swt.widgets.List list_status_Unlock,list_status_lock;
	
	/**
	 * Move buttons for the base-business lists; they are created in drawTabItem2 and get their
	 * listeners in setControls.
	 */
	private Button button_addOne_base, button_addAll_base,
			button_removeOne_base, button_removeAll_base;

	private Button button_addOne_supplement, button_addAll_supplement,
			button_removeOne_supplement, button_removeAll_supplement;
	
	private Button button_addOne_ODB, button_addAll_ODB,
	button_removeOne_ODB, button_removeAll_ODB;
	
	/**
	 * Parent of the five attribute composites; its StackLayout shows only one of them, and
	 * showAttribute picks which.
	 */
	private Group group_baseBusinessAtrribute;

	private StackLayout stackLayout;

	private Composite composite_SMS_baseBussinessAtrribute;

	/**
	 * SMS attribute radios, encoded by getSmsBusiness as 0x00 for Momt, 0x01 for Mo and 0x02 for
	 * Mt.
	 */
	private Button button_SMS_typeMomt, button_SMS_typeMo, button_SMS_typeMt;

	private Composite composite_bear_bussinessAtrribute;

	/**
	 * Bearer attribute radios are hidden, yet getBearBusiness still reads their selection: Web
	 * gives 0x01 and Port gives 0x02.
	 */
	private Button button_bear_typeWeb;

	private Button button_bear_typePort;

	private Composite composite_data_baseBusinessAtrribute;

	/**
	 * Data attribute radios are hidden too; getDataBusiness reads 64K as 0x01 and 128K as 0x02.
	 */
	private Button button_data_type64K;

	private Button button_data_type128K;

	/**
	 * This composite and the voice composite get no child widgets in this class; they only serve
	 * as StackLayout pages.
	 */
	private Composite composite_bData_baseBusinessAtrribute;
	
	private Composite composite_voice_baseBusinessAtrribute;

	/**
	 * One-for-two checkbox and its radios, encoded by getOtherBusiness_OneForTwo as bits 0x80,
	 * 0x40 and 0x20.
	 */
	private Button button_otherBusiness_oneForTwo, button_thisNetNum,
			button_thisNetNum_mainNum, button_thisNetNum_subordinativeNum,
			button_outNetNum;
	
	/**
	 * Two groups of lock entries built in setControls. The lock-move handlers use them to refuse
	 * certain combinations, and the add-all handler uses element 0 of each in a special way.
	 */
	private String[] callOut;
	private String[] callIn;

	/**
	 * Created in the constructor so that every listener attached later in setControls can run
	 * conflict checks through it.
	 */
	private VoiceBizRuleHelper voiceBizRuleHelper;

	/**
	 * Lays the panel out as a single grid column with no outer margins. The tab group added in
	 * drawPanel fills it.
	 */
	public VoiceSetPanel(Composite parent, int style) {
		super(parent, style);

		// 设置Panel布局
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
		voiceBizRuleHelper = new VoiceBizRuleHelper();
	}

	/** 绘制面板控件 */
	public void drawPanel(Composite composite) {
		/** VOICE业务属性设置 */
		Group group_voice = new Group(this, SWT.NONE);
		// drawPanel places all widgets on this panel itself, not on the composite it is given.
		// heightHint 302 fixes the preferred height of the outer group.
		GridData gd_group_voice = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd_group_voice.heightHint = 302;
		group_voice.setLayoutData(gd_group_voice);
		group_voice.setText(ResTools.getString("group_voice"));
		GridLayout gridLayout_voice = new GridLayout();
		gridLayout_voice.marginTop = 9;
		gridLayout_voice.marginRight = 9;
		gridLayout_voice.marginLeft = 9;
		gridLayout_voice.marginBottom = 9;
		gridLayout_voice.verticalSpacing = 9;
		gridLayout_voice.marginWidth = 0;
		gridLayout_voice.marginHeight = 0;
		gridLayout_voice.horizontalSpacing = 9;
		gridLayout_voice.numColumns = 2;
		group_voice.setLayout(gridLayout_voice);

		/** TabFolder */
		TabFolder tabFolder = new TabFolder(group_voice, SWT.NONE);
		// The tab folder spans both columns of the group grid, so it takes the whole width.
		GridData gd_tabFolder = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		tabFolder.setLayoutData(gd_tabFolder);

		// Tab“基本信息”
		TabItem tabItem_1 = new TabItem(tabFolder, SWT.NONE);
		tabItem_1.setText(ResTools.getString("item_base_info"));
		Composite composite_baseInfo = new Composite(tabFolder, SWT.NONE);
		composite_baseInfo.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		GridLayout gridLayout_baseInfo = new GridLayout();
		gridLayout_baseInfo.marginTop = 9;
		gridLayout_baseInfo.marginRight = 9;
		gridLayout_baseInfo.marginLeft = 9;
		gridLayout_baseInfo.marginBottom = 9;
		gridLayout_baseInfo.verticalSpacing = 9;
		gridLayout_baseInfo.marginWidth = 0;
		gridLayout_baseInfo.marginHeight = 0;
		gridLayout_baseInfo.horizontalSpacing = 9;
		gridLayout_baseInfo.numColumns = 2;
		composite_baseInfo.setLayout(gridLayout_baseInfo);
		tabItem_1.setControl(composite_baseInfo);
		// drawTabItem1 runs before the prepaid and permission rows are created. In the two-column
		// grid, the number, caller-id and category rows therefore come first, because GridLayout
		// places children in creation order.
		drawTabItem1(composite_baseInfo);

		Label label_PrePayind = new Label(composite_baseInfo, SWT.NONE);
		label_PrePayind.setLayoutData(new GridData());
		label_PrePayind.setText(ResTools.getString("label_prepaid_instructions"));
		combo_PrePayind = new Combo(composite_baseInfo, SWT.READ_ONLY);
		combo_PrePayind
				.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false));

		Label label_AuthType_Bussiness = new Label(composite_baseInfo,
				SWT.NONE);
		label_AuthType_Bussiness.setLayoutData(new GridData());
		label_AuthType_Bussiness.setText(ResTools.getString("label_authentication"));
		combo_AuthType_Business = new Combo(composite_baseInfo, SWT.READ_ONLY);
		combo_AuthType_Business
				.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false));

		Label label_AuthType_SMS = new Label(composite_baseInfo, SWT.NONE);
		label_AuthType_SMS.setLayoutData(new GridData());
		label_AuthType_SMS.setText(ResTools.getString("label_sms_authentication"));
		combo_AuthType_SMS = new Combo(composite_baseInfo, SWT.READ_ONLY);
		combo_AuthType_SMS
				.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false));

		// Tab“基本业务”
		TabItem tabItem_2 = new TabItem(tabFolder, SWT.NONE);
		tabItem_2.setText(ResTools.getString("item_base_business"));
		Composite composite_baseBussiness = new Composite(tabFolder, SWT.NONE);
		composite_baseBussiness
				.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		GridLayout gridLayout_baseBussiness = new GridLayout();
		gridLayout_baseBussiness.marginTop = 9;
		gridLayout_baseBussiness.marginRight = 9;
		gridLayout_baseBussiness.marginLeft = 9;
		gridLayout_baseBussiness.marginBottom = 9;
		gridLayout_baseBussiness.verticalSpacing = 9;
		gridLayout_baseBussiness.marginWidth = 0;
		gridLayout_baseBussiness.marginHeight = 0;
		gridLayout_baseBussiness.horizontalSpacing = 9;
		// Four columns: available list, button column, opened list, and the StackLayout attribute
		// group, in the order drawTabItem2 creates them.
		gridLayout_baseBussiness.numColumns = 4;
		composite_baseBussiness.setLayout(gridLayout_baseBussiness);
		tabItem_2.setControl(composite_baseBussiness);
		drawTabItem2(composite_baseBussiness);

		// Tab“补充业务”
		TabItem tabItem_3 = new TabItem(tabFolder, SWT.NONE);
		tabItem_3.setText(ResTools.getString("item_supplement_business"));
		Composite composite_supplementBussiness = new Composite(tabFolder,
				SWT.NONE);
		composite_supplementBussiness
				.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		GridLayout gridLayout_supplementBussiness = new GridLayout();
		gridLayout_supplementBussiness.marginTop = 9;
		gridLayout_supplementBussiness.marginRight = 9;
		gridLayout_supplementBussiness.marginLeft = 9;
		gridLayout_supplementBussiness.marginBottom = 9;
		gridLayout_supplementBussiness.verticalSpacing = 9;
		gridLayout_supplementBussiness.marginWidth = 0;
		gridLayout_supplementBussiness.marginHeight = 0;
		gridLayout_supplementBussiness.horizontalSpacing = 9;
		// Three columns: available list, button column, opened list.
		gridLayout_supplementBussiness.numColumns = 3;
		composite_supplementBussiness.setLayout(gridLayout_supplementBussiness);
		tabItem_3.setControl(composite_supplementBussiness);
		drawTabItem3(composite_supplementBussiness);

		TabItem tabItem_4 = new TabItem(tabFolder, SWT.NONE);
		tabItem_4.setText(ResTools.getString("item_other_business"));

		Composite composite_other_business = new Composite(tabFolder, SWT.NONE);
		composite_other_business
				.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		GridLayout gridLayout_other_business = new GridLayout();
		gridLayout_other_business.marginTop = 9;
		gridLayout_other_business.marginRight = 9;
		gridLayout_other_business.marginLeft = 9;
		gridLayout_other_business.marginBottom = 9;
		gridLayout_other_business.verticalSpacing = 9;
		gridLayout_other_business.marginWidth = 0;
		gridLayout_other_business.marginHeight = 0;
		gridLayout_other_business.horizontalSpacing = 9;
		// Default single column; drawTabItem4 adds one group that fills it.
		composite_other_business.setLayout(gridLayout_other_business);
		tabItem_4.setControl(composite_other_business);
		drawTabItem4(composite_other_business);
		
		//Tab“Lock状态”
		TabItem tabItem_5 = new TabItem(tabFolder, SWT.NONE);
		tabItem_5.setText(ResTools.getString("item_lock_status"));
		Composite composite_ODB = new Composite(tabFolder,
				SWT.NONE);
		composite_ODB
				.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		GridLayout gridLayout_ODB = new GridLayout();
		gridLayout_ODB.marginTop = 9;
		gridLayout_ODB.marginRight = 9;
		gridLayout_ODB.marginLeft = 9;
		gridLayout_ODB.marginBottom = 9;
		gridLayout_ODB.verticalSpacing = 9;
		gridLayout_ODB.marginWidth = 0;
		gridLayout_ODB.marginHeight = 0;
		gridLayout_ODB.horizontalSpacing = 9;
		// Three columns matching the supplement tab: unlocked list, buttons, locked list.
		gridLayout_ODB.numColumns = 3;
		composite_ODB.setLayout(gridLayout_ODB);
		tabItem_5.setControl(composite_ODB);
		drawTabItem5(composite_ODB); 
		
	}

	/** “基本信息”的控件 */
	private void drawTabItem1(Composite composite_baseInfo) {
		Label label_Tel = new Label(composite_baseInfo, SWT.NONE);
		label_Tel.setLayoutData(new GridData());
		label_Tel.setText(ResTools.getString("label_telNo"));
		
		// Both number fields use widthHint 200 so they line up in the label/field grid.
		text_Tel = new NumberComposite(composite_baseInfo, SWT.BORDER, 32);
		GridData gridData_tel = new GridData(GridData.FILL, GridData.CENTER, false, false);
		gridData_tel.widthHint = 200;
		text_Tel.setLayoutData(gridData_tel);

		Label label_Tel_Charge = new Label(composite_baseInfo, SWT.NONE);
		label_Tel_Charge.setLayoutData(new GridData());
		label_Tel_Charge.setText(ResTools.getString("label_caller_id_transformation"));
		
		text_Tel_Change = new NumberComposite(composite_baseInfo, SWT.BORDER, 32);
		GridData gridData_tel_c = new GridData(GridData.FILL, GridData.CENTER, false, false);
		gridData_tel_c.widthHint = 200;
		text_Tel_Change.setLayoutData(gridData_tel_c);

		Label label_Category = new Label(composite_baseInfo, SWT.NONE);
		label_Category.setLayoutData(new GridData());
		label_Category.setText(ResTools.getString("label_caller_type"));
		combo_Category = new Combo(composite_baseInfo, SWT.READ_ONLY);
		combo_Category
				.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false));
	}

	/** “基本业务”的控件 */
	private void drawTabItem2(Composite composite_baseBussiness) {
		Group group_baseBusinessSelect = new Group(composite_baseBussiness,
				SWT.NONE);
		GridLayout gridLayout_baseBusinessSelect = new GridLayout();
		gridLayout_baseBusinessSelect.verticalSpacing = 9;
		gridLayout_baseBusinessSelect.marginWidth = 0;
		gridLayout_baseBusinessSelect.marginTop = 9;
		gridLayout_baseBusinessSelect.marginRight = 9;
		gridLayout_baseBusinessSelect.marginLeft = 9;
		gridLayout_baseBusinessSelect.marginHeight = 0;
		gridLayout_baseBusinessSelect.marginBottom = 9;
		gridLayout_baseBusinessSelect.horizontalSpacing = 9;
		group_baseBusinessSelect.setLayout(gridLayout_baseBusinessSelect);
		group_baseBusinessSelect.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				true, true));
		group_baseBusinessSelect.setText(ResTools.getString("group_select_business"));
		list_baseBusinessSelect = new org.eclipse.swt.widgets.List(
				group_baseBusinessSelect, SWT.BORDER | SWT.V_SCROLL);
		GridData gridData_baseBusinessSelect = new GridData(SWT.FILL, SWT.FILL,
				true, true);
		list_baseBusinessSelect.setLayoutData(gridData_baseBusinessSelect);

		Composite composite_button = new Composite(composite_baseBussiness,
				SWT.NONE);
		composite_button.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER,
				false, true));
		GridLayout gridLayout_button = new GridLayout();
		gridLayout_button.verticalSpacing = 9;
		gridLayout_button.marginWidth = 0;
		gridLayout_button.marginHeight = 0;
		gridLayout_button.horizontalSpacing = 9;
		composite_button.setLayout(gridLayout_button);
		// The >, >>, < and << buttons are only created and labelled here; what they do is wired in
		// setControls.
		button_addOne_base = new Button(composite_button, SWT.FLAT);
		button_addOne_base.setLayoutData(new GridData(40, 21));
		button_addOne_base.setText(">");
		button_addAll_base = new Button(composite_button, SWT.FLAT);
		button_addAll_base.setLayoutData(new GridData(40, 21));
		button_addAll_base.setText(">>");
		button_removeOne_base = new Button(composite_button, SWT.FLAT);
		button_removeOne_base.setLayoutData(new GridData(40, 21));
		button_removeOne_base.setText("<");
		button_removeAll_base = new Button(composite_button, SWT.FLAT);
		button_removeAll_base.setLayoutData(new GridData(40, 21));
		button_removeAll_base.setText("<<");

		Group group_baseBusinessSelected = new Group(composite_baseBussiness,
				SWT.NONE);
		GridLayout gridLayout_baseBusinessSelected = new GridLayout();
		gridLayout_baseBusinessSelected.verticalSpacing = 9;
		gridLayout_baseBusinessSelected.marginWidth = 0;
		gridLayout_baseBusinessSelected.marginTop = 9;
		gridLayout_baseBusinessSelected.marginRight = 9;
		gridLayout_baseBusinessSelected.marginLeft = 9;
		gridLayout_baseBusinessSelected.marginHeight = 0;
		gridLayout_baseBusinessSelected.marginBottom = 9;
		gridLayout_baseBusinessSelected.horizontalSpacing = 9;
		group_baseBusinessSelected.setLayout(gridLayout_baseBusinessSelected);
		group_baseBusinessSelected.setLayoutData(new GridData(SWT.LEFT,
				SWT.FILL, false, true));
		group_baseBusinessSelected.setText(ResTools.getString("group_have_opened_business"));
		list_baseBusinessSelected = new org.eclipse.swt.widgets.List(
				group_baseBusinessSelected, SWT.BORDER | SWT.V_SCROLL);
		GridData gridData_baseBusinessSelected = new GridData(SWT.LEFT,
				SWT.FILL, false, true);
		gridData_baseBusinessSelected.widthHint = 70;
		list_baseBusinessSelected.setLayoutData(gridData_baseBusinessSelected);

		group_baseBusinessAtrribute = new Group(composite_baseBussiness,
				SWT.NONE);
		group_baseBusinessAtrribute.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, true, true));
		// Only the topControl composite is drawn. drawTabItem2 starts with the voice page, and
		// showAttribute switches pages later.
		stackLayout = new StackLayout();
		group_baseBusinessAtrribute.setLayout(stackLayout);
		group_baseBusinessAtrribute.setText(ResTools.getString("group_business_property"));

		composite_SMS_baseBussinessAtrribute = new Composite(
				group_baseBusinessAtrribute, SWT.NONE);
		GridLayout gridLayout_SMS_bussinessAtrribute = new GridLayout();
		gridLayout_SMS_bussinessAtrribute.verticalSpacing = 9;
		gridLayout_SMS_bussinessAtrribute.marginWidth = 0;
		gridLayout_SMS_bussinessAtrribute.marginTop = 9;
		gridLayout_SMS_bussinessAtrribute.marginRight = 9;
		gridLayout_SMS_bussinessAtrribute.marginLeft = 9;
		gridLayout_SMS_bussinessAtrribute.marginHeight = 0;
		gridLayout_SMS_bussinessAtrribute.marginBottom = 9;
		gridLayout_SMS_bussinessAtrribute.horizontalSpacing = 9;
		gridLayout_SMS_bussinessAtrribute.numColumns = 1;
		composite_SMS_baseBussinessAtrribute
				.setLayout(gridLayout_SMS_bussinessAtrribute);
		button_SMS_typeMomt = new Button(composite_SMS_baseBussinessAtrribute,
				SWT.RADIO);
		// Momt starts selected, so an SMS business that is opened without a loaded entity encodes
		// attribute 0x00.
		button_SMS_typeMomt.setSelection(true);
		button_SMS_typeMomt.setText(ResTools.getString("BUTTON_SMS_typeMomt"));
		button_SMS_typeMo = new Button(composite_SMS_baseBussinessAtrribute,
				SWT.RADIO);
		button_SMS_typeMo.setText(ResTools.getString("BUTTON_SMS_typeMo"));
		button_SMS_typeMt = new Button(composite_SMS_baseBussinessAtrribute,
				SWT.RADIO);
		button_SMS_typeMt.setText(ResTools.getString("BUTTON_SMS_typeMt"));

		composite_bear_bussinessAtrribute = new Composite(
				group_baseBusinessAtrribute, SWT.NONE);
		GridLayout gridLayout_bear_bussinessAtrribute = new GridLayout();
		gridLayout_bear_bussinessAtrribute.verticalSpacing = 9;
		gridLayout_bear_bussinessAtrribute.marginWidth = 0;
		gridLayout_bear_bussinessAtrribute.marginTop = 9;
		gridLayout_bear_bussinessAtrribute.marginRight = 9;
		gridLayout_bear_bussinessAtrribute.marginLeft = 9;
		gridLayout_bear_bussinessAtrribute.marginHeight = 0;
		gridLayout_bear_bussinessAtrribute.marginBottom = 9;
		gridLayout_bear_bussinessAtrribute.horizontalSpacing = 9;
		gridLayout_bear_bussinessAtrribute.numColumns = 1;
		composite_bear_bussinessAtrribute
				.setLayout(gridLayout_bear_bussinessAtrribute);
		
		button_bear_typeWeb = new Button(composite_bear_bussinessAtrribute,
				SWT.RADIO);
		button_bear_typeWeb.setVisible(false);
		// Web and, below, 64K start selected though hidden, so an opened bearer or data business
		// encodes 0x01 unless setBusinessAttribute cleared them.
		button_bear_typeWeb.setSelection(true);
		button_bear_typeWeb.setText(ResTools.getString("BUTTON_business_bear_web"));
		button_bear_typePort = new Button(composite_bear_bussinessAtrribute,
				SWT.RADIO);
		button_bear_typePort.setVisible(false);
		button_bear_typePort.setText(ResTools.getString("BUTTON_business_bear_port"));

		composite_data_baseBusinessAtrribute = new Composite(
				group_baseBusinessAtrribute, SWT.NONE);
		GridLayout gridLayout_data_baseBusinessAtrribute = new GridLayout();
		gridLayout_data_baseBusinessAtrribute.verticalSpacing = 9;
		gridLayout_data_baseBusinessAtrribute.marginWidth = 0;
		gridLayout_data_baseBusinessAtrribute.marginTop = 9;
		gridLayout_data_baseBusinessAtrribute.marginRight = 9;
		gridLayout_data_baseBusinessAtrribute.marginLeft = 9;
		gridLayout_data_baseBusinessAtrribute.marginHeight = 0;
		gridLayout_data_baseBusinessAtrribute.marginBottom = 9;
		gridLayout_data_baseBusinessAtrribute.horizontalSpacing = 9;
		gridLayout_data_baseBusinessAtrribute.numColumns = 1;
		composite_data_baseBusinessAtrribute
				.setLayout(gridLayout_data_baseBusinessAtrribute);
		button_data_type64K = new Button(composite_data_baseBusinessAtrribute,
				SWT.RADIO);
		button_data_type64K.setVisible(false);
		button_data_type64K.setSelection(true);
		button_data_type64K.setText(ResTools.getString("BUTTON_business_data_64"));
		button_data_type128K = new Button(composite_data_baseBusinessAtrribute,
				SWT.RADIO);
		button_data_type128K.setVisible(false);
		button_data_type128K.setText(ResTools.getString("BUTTON_business_data_128"));

		composite_bData_baseBusinessAtrribute = new Composite(
				group_baseBusinessAtrribute, SWT.NONE);
		GridLayout gridLayout_bData_baseBusinessAtrribute = new GridLayout();
		gridLayout_bData_baseBusinessAtrribute.verticalSpacing = 9;
		gridLayout_bData_baseBusinessAtrribute.marginWidth = 0;
		gridLayout_bData_baseBusinessAtrribute.marginTop = 9;
		gridLayout_bData_baseBusinessAtrribute.marginRight = 9;
		gridLayout_bData_baseBusinessAtrribute.marginLeft = 9;
		gridLayout_bData_baseBusinessAtrribute.marginHeight = 0;
		gridLayout_bData_baseBusinessAtrribute.marginBottom = 9;
		gridLayout_bData_baseBusinessAtrribute.horizontalSpacing = 9;
		composite_bData_baseBusinessAtrribute
				.setLayout(gridLayout_bData_baseBusinessAtrribute);
		
		composite_voice_baseBusinessAtrribute = new Composite(
				group_baseBusinessAtrribute, SWT.NONE);
		GridLayout gridLayout_baseBusinessAtrribute = new GridLayout();
		gridLayout_baseBusinessAtrribute.verticalSpacing = 9;
		gridLayout_baseBusinessAtrribute.marginWidth = 0;
		gridLayout_baseBusinessAtrribute.marginTop = 9;
		gridLayout_baseBusinessAtrribute.marginRight = 9;
		gridLayout_baseBusinessAtrribute.marginLeft = 9;
		gridLayout_baseBusinessAtrribute.marginHeight = 0;
		gridLayout_baseBusinessAtrribute.marginBottom = 9;
		gridLayout_baseBusinessAtrribute.horizontalSpacing = 9;
		composite_voice_baseBusinessAtrribute
				.setLayout(gridLayout_baseBusinessAtrribute);
		// The voice page has no children, so the attribute area looks empty until an SMS, bearer
		// or data entry is selected.
		stackLayout.topControl = composite_voice_baseBusinessAtrribute;
	}

	/** “补充业务”的控件 */
	private void drawTabItem3(Composite composite_supplementBussiness) {
		Group group_supplementBussiness = new Group(
				composite_supplementBussiness, SWT.NONE);
		GridLayout gridLayout_supplementBussiness = new GridLayout();
		gridLayout_supplementBussiness.verticalSpacing = 9;
		gridLayout_supplementBussiness.marginWidth = 0;
		gridLayout_supplementBussiness.marginTop = 9;
		gridLayout_supplementBussiness.marginRight = 9;
		gridLayout_supplementBussiness.marginLeft = 9;
		gridLayout_supplementBussiness.marginHeight = 0;
		gridLayout_supplementBussiness.marginBottom = 9;
		gridLayout_supplementBussiness.horizontalSpacing = 9;
		group_supplementBussiness.setLayout(gridLayout_supplementBussiness);
		group_supplementBussiness.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		group_supplementBussiness.setText(ResTools.getString("group_business_title"));
		list_supplementBusinessSelect = new org.eclipse.swt.widgets.List(
				group_supplementBussiness, SWT.BORDER | SWT.V_SCROLL);
		GridData gridData_supplementBusinessSelect = new GridData(
				SWT.FILL, SWT.FILL, true, true);
		gridData_supplementBusinessSelect.widthHint = 100;
		list_supplementBusinessSelect.setLayoutData(gridData_supplementBusinessSelect);

		Composite composite_button = new Composite(composite_supplementBussiness,
				SWT.NONE);
		composite_button.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER,
				false, true));
		GridLayout gridLayout_button = new GridLayout();
		gridLayout_button.verticalSpacing = 9;
		gridLayout_button.marginWidth = 0;
		gridLayout_button.marginHeight = 0;
		gridLayout_button.horizontalSpacing = 9;
		composite_button.setLayout(gridLayout_button);
		button_addOne_supplement = new Button(composite_button, SWT.FLAT);
		// These supplement buttons get their listeners in setControls. Unlike the base-business
		// buttons, the add buttons there run conflict checks before moving items.
		button_addOne_supplement.setLayoutData(new GridData(40,21));
		button_addOne_supplement.setText(">");
		button_addAll_supplement = new Button(composite_button, SWT.FLAT);
		button_addAll_supplement.setLayoutData(new GridData(40,21));
		button_addAll_supplement.setText(">>");
		button_removeOne_supplement = new Button(composite_button, SWT.FLAT);
		button_removeOne_supplement.setLayoutData(new GridData(40,21));
		button_removeOne_supplement.setText("<");
		button_removeAll_supplement = new Button(composite_button, SWT.FLAT);
		button_removeAll_supplement.setLayoutData(new GridData(40,21));
		button_removeAll_supplement.setText("<<");

		Group group_supplementBusinessSelected = new Group(
				composite_supplementBussiness, SWT.NONE);
		GridLayout gridLayout_supplementBusinessSelected = new GridLayout();
		gridLayout_supplementBusinessSelected.verticalSpacing = 9;
		gridLayout_supplementBusinessSelected.marginWidth = 0;
		gridLayout_supplementBusinessSelected.marginTop = 9;
		gridLayout_supplementBusinessSelected.marginRight = 9;
		gridLayout_supplementBusinessSelected.marginLeft = 9;
		gridLayout_supplementBusinessSelected.marginHeight = 0;
		gridLayout_supplementBusinessSelected.marginBottom = 9;
		gridLayout_supplementBusinessSelected.horizontalSpacing = 9;
		group_supplementBusinessSelected
				.setLayout(gridLayout_supplementBusinessSelected);
		group_supplementBusinessSelected.setLayoutData(new GridData(
				SWT.FILL, SWT.FILL, true, true));
		group_supplementBusinessSelected.setText(ResTools.getString("group_have_opened_business"));
		list_supplementBusinessSelected = new org.eclipse.swt.widgets.List(
				group_supplementBusinessSelected, SWT.BORDER | SWT.V_SCROLL);
		GridData gridData_2 = new GridData(SWT.FILL, SWT.FILL, true, true);
		list_supplementBusinessSelected.setLayoutData(gridData_2);
	}

	private void drawTabItem4(Composite composite_other_business) {
		Group group_otherBusiness_oneForTwo = new Group(composite_other_business,
				SWT.NONE);
		group_otherBusiness_oneForTwo.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, true, true));
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginTop = 5;
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginRight = 9;
		gridLayout.marginLeft = 9;
		gridLayout.marginBottom = 9;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		group_otherBusiness_oneForTwo.setLayout(gridLayout);
		button_otherBusiness_oneForTwo = new Button(
				group_otherBusiness_oneForTwo, SWT.CHECK);
		// Turning the checkbox on first checks every opened supplementary service with
		// checkConflictWithOneNumTwoPhone. The first exception shows its message and unticks the
		// box, so the radios stay disabled.
		button_otherBusiness_oneForTwo
				.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						if (button_otherBusiness_oneForTwo.getSelection()) {
							// 检查是否可以选择"一号两机"
							String[] items = list_supplementBusinessSelected.getItems();
							for (String item : items) {
								try {
									voiceBizRuleHelper.checkConflictWithOneNumTwoPhone(item);
								} catch (Exception ex) {
									AccUtil.showWarnningDialog(ex.getLocalizedMessage());
									button_otherBusiness_oneForTwo.setSelection(false);
									return;
								}
							}
							
							// With no conflict, both network radios are enabled. The main/sub
							// radios are enabled only if this-network is the chosen radio, because
							// they refine only that choice.
							button_thisNetNum.setEnabled(true);
							button_outNetNum.setEnabled(true);
							if (button_thisNetNum.getSelection()) {
								button_thisNetNum_mainNum.setEnabled(true);
								button_thisNetNum_subordinativeNum.setEnabled(true);
							}
						} else {
							// Unticking disables all four radios but keeps their selections, so
							// ticking again restores the previous choice.
							button_thisNetNum.setEnabled(false);
							button_outNetNum.setEnabled(false);
							button_thisNetNum_mainNum.setEnabled(false);
							button_thisNetNum_subordinativeNum.setEnabled(false);
						}
					}
				});

		button_otherBusiness_oneForTwo.setText(ResTools.getString("item_one_num_two_phone"));
		drawTabItem4_oneForTwo(group_otherBusiness_oneForTwo);
	}

	private void drawTabItem4_oneForTwo(Group group) {
		// Two rows of three cells: a blank label, the this-network radio and a bordered box with
		// main/sub radios; then a blank label, the out-of-network radio and a filler label.
		Composite composite_netNum = new Composite(group, SWT.NONE);
		composite_netNum.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		GridLayout gridLayout_netNum = new GridLayout();
		gridLayout_netNum.numColumns = 3;
		gridLayout_netNum.verticalSpacing = 9;
		gridLayout_netNum.marginWidth = 0;
		gridLayout_netNum.marginHeight = 0;
		gridLayout_netNum.horizontalSpacing = 9;
		composite_netNum.setLayout(gridLayout_netNum);
		Label label = new Label(composite_netNum, SWT.NONE);
		label.setText(" ");
		button_thisNetNum = new Button(composite_netNum, SWT.RADIO);
		button_thisNetNum.setSelection(true);
		button_thisNetNum.setText(ResTools.getString("item_local_net_num") + ":");
		// All radios start disabled and are enabled only by the checkbox listener or by
		// setOtherBusiness_OneForTwo when an entity with bit 0x80 is loaded.
		button_thisNetNum.setEnabled(false);

		Composite composite_thisNetNum = new Composite(composite_netNum,
				SWT.BORDER);
		composite_thisNetNum.setLayoutData(new GridData());
		GridLayout gridLayout_2 = new GridLayout();
		gridLayout_2.verticalSpacing = 9;
		gridLayout_2.marginWidth = 0;
		gridLayout_2.marginHeight = 0;
		gridLayout_2.horizontalSpacing = 9;
		gridLayout_2.numColumns = 2;
		composite_thisNetNum.setLayout(gridLayout_2);
		// Main and sub sit in their own composite, so SWT treats them as a radio group separate
		// from the this-network/out-of-network pair.
		button_thisNetNum_mainNum = new Button(composite_thisNetNum, SWT.RADIO);
		button_thisNetNum_mainNum.setSelection(true);
		button_thisNetNum_mainNum.setText(ResTools.getString("item_main_num"));
		button_thisNetNum_subordinativeNum = new Button(composite_thisNetNum, SWT.RADIO);
		button_thisNetNum_subordinativeNum.setText(ResTools.getString("item_sub_num"));

		button_thisNetNum_mainNum.setEnabled(false);
		button_thisNetNum_subordinativeNum.setEnabled(false);

		// 占位，保持三列对齐
		new Label(composite_netNum, SWT.NONE);

		// Shares composite_netNum with button_thisNetNum, so the two form one radio group:
		// selecting one deselects the other, and both fire selection events.
		button_outNetNum = new Button(composite_netNum, SWT.RADIO);
		button_outNetNum.setLayoutData(new GridData());
		button_outNetNum.setText(ResTools.getString("item_outer_net_num"));
		button_outNetNum.setEnabled(false);
		
		new Label(composite_netNum, SWT.NONE);
	}
	
	private void drawTabItem5(Composite composite_ODB) {
		// Mirrors the supplement tab: unlocked entries on the left, move buttons in the middle,
		// locked entries on the right.
		Group group_status_Unlock = new Group(composite_ODB, SWT.NONE);
		GridLayout gridLayout_status_ODB = new GridLayout();
		gridLayout_status_ODB.verticalSpacing = 9;
		gridLayout_status_ODB.marginWidth = 0;
		gridLayout_status_ODB.marginTop = 9;
		gridLayout_status_ODB.marginRight = 9;
		gridLayout_status_ODB.marginLeft = 9;
		gridLayout_status_ODB.marginHeight = 0;
		gridLayout_status_ODB.marginBottom = 9;
		gridLayout_status_ODB.horizontalSpacing = 9;
		group_status_Unlock.setLayout(gridLayout_status_ODB);
		group_status_Unlock.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, true, true));
		group_status_Unlock.setText(ResTools.getString("open_lock"));
		list_status_Unlock = new org.eclipse.swt.widgets.List(
				group_status_Unlock, SWT.BORDER | SWT.V_SCROLL);
		GridData gridData_status_Unlock = new GridData(SWT.FILL, SWT.FILL,
				true, true);
		gridData_status_Unlock.widthHint = 90;
		list_status_Unlock.setLayoutData(gridData_status_Unlock);

		Composite composite_ODB_button = new Composite(composite_ODB,
				SWT.NONE);
		composite_ODB_button.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER,
				false, true));
		GridLayout gridLayout_ODB_button = new GridLayout();
		gridLayout_ODB_button.verticalSpacing = 9;
		gridLayout_ODB_button.marginWidth = 0;
		gridLayout_ODB_button.marginHeight = 0;
		gridLayout_ODB_button.horizontalSpacing = 9;
		composite_ODB_button.setLayout(gridLayout_ODB_button);
		button_addOne_ODB = new Button(composite_ODB_button, SWT.FLAT);
		button_addOne_ODB.setLayoutData(new GridData(40, 21));
		button_addOne_ODB.setText(">");
		button_addAll_ODB = new Button(composite_ODB_button, SWT.FLAT);
		button_addAll_ODB.setLayoutData(new GridData(40, 21));
		button_addAll_ODB.setText(">>");
		button_removeOne_ODB = new Button(composite_ODB_button, SWT.FLAT);
		button_removeOne_ODB.setLayoutData(new GridData(40, 21));
		button_removeOne_ODB.setText("<");
		button_removeAll_ODB = new Button(composite_ODB_button, SWT.FLAT);
		button_removeAll_ODB.setLayoutData(new GridData(40, 21));
		button_removeAll_ODB.setText("<<");

		Group group_status_lock = new Group(composite_ODB,
				SWT.NONE);
		GridLayout gridLayout_status_lock = new GridLayout();
		gridLayout_status_lock.verticalSpacing = 9;
		gridLayout_status_lock.marginWidth = 0;
		gridLayout_status_lock.marginTop = 9;
		gridLayout_status_lock.marginRight = 9;
		gridLayout_status_lock.marginLeft = 9;
		gridLayout_status_lock.marginHeight = 0;
		gridLayout_status_lock.marginBottom = 9;
		gridLayout_status_lock.horizontalSpacing = 9;
		group_status_lock.setLayout(gridLayout_status_lock);
		group_status_lock.setLayoutData(new GridData(
				SWT.FILL, SWT.FILL, true, true));
		group_status_lock.setText(ResTools.getString("close_lock"));
		list_status_lock = new org.eclipse.swt.widgets.List(
				group_status_lock, SWT.BORDER | SWT.V_SCROLL);
		GridData gridData_status_lock = new GridData(
				SWT.FILL, SWT.FILL, true, true);
		list_status_lock.setLayoutData(gridData_status_lock);
	}

	/** 给面板设置初始数据 */
	public void setControls(String telNO) {
		// A null number leaves the field as it is; otherwise it replaces the text without
		// validation, which checkInput does later.
		if (telNO != null)
			text_Tel.setText(telNO);

	}

	/** 给面板中的控件设置初始数据 */
	public void setControls() {

		/** “基本信息”的控件 */
		// “呼叫用户类型”下拉框
		combo_Category.setItems(Constant.CALLINGUSERTYPE);
		// setControls needs drawPanel to have run first and adds listeners on each call, so
		// calling it twice would fire every handler twice. Selecting index 0 in each combo lets
		// the empty-text checks in checkInput pass by default.
		combo_Category.select(0);
		// “预付费指示”下拉框
		combo_PrePayind.setItems(Constant.PREPAY);
		combo_PrePayind.select(0);
		// "呼叫权限"下拉框
		combo_AuthType_Business.setItems(Constant.AUTHORITY_TYPE_CALL);
		combo_AuthType_Business.select(0);
		// "短信权限"下拉框
		combo_AuthType_SMS.setItems(Constant.AUTHORITY_TYPE_SMS);
		combo_AuthType_SMS.select(0);

		/** “基本业务”的控件 */
		// “选择基本业务”的list
		list_baseBusinessSelect.setItems(Constant.BaseBusiness);
		// On a double-click the left list holds focus, so exchangeItemWithList moves the selected
		// entry from left to right.
		list_baseBusinessSelect.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				exchangeItemWithList(list_baseBusinessSelect,
						list_baseBusinessSelected, false);
			}
		});
		// Selecting an entry in either list shows the attribute page for that business type.
		list_baseBusinessSelect.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showAttribute(list_baseBusinessSelect);
			}
		});
		// “选择基本业务”的“>”button
		button_addOne_base.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Clicking the button moves focus to the button. Giving focus back to the left
				// list makes exchangeItemWithList move left to right; without this call it would
				// move right to left.
				list_baseBusinessSelect.setFocus();
				exchangeItemWithList(list_baseBusinessSelect,
						list_baseBusinessSelected, false);
			}
		});
		// “选择基本业务”的“>>”button
		button_addAll_base.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				list_baseBusinessSelect.setFocus();
				exchangeItemWithList(list_baseBusinessSelect,
						list_baseBusinessSelected, true);
			}
		});
		// “已开业务”的“<”button
		button_removeOne_base.addSelectionListener(new SelectionAdapter() {
			// No setFocus here: the clicked button holds focus, so the left list is not the focus
			// control and exchangeItemWithList moves from the right list back to the left.
			public void widgetSelected(SelectionEvent e) {
				exchangeItemWithList(list_baseBusinessSelect,
						list_baseBusinessSelected, false);
			}
		});
		// “已开业务”的“<<”button
		button_removeAll_base.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				exchangeItemWithList(list_baseBusinessSelect,
						list_baseBusinessSelected, true);
			}
		});
		// “已开业务”的list
		list_baseBusinessSelected.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showAttribute(list_baseBusinessSelected);
			}
		});
		list_baseBusinessSelected.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				exchangeItemWithList(list_baseBusinessSelect,
						list_baseBusinessSelected, false);
			}
		});

		/** “补充业务”的控件 */
		// “未开业务”的list
		list_supplementBusinessSelect.setItems(SupplementServiceFactory.create().getItem());
		list_supplementBusinessSelect.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				// Reads the checkbox once, so every one-for-two check in this handler uses the
				// same state.
				boolean oneNumTwoPhoneEnabled = button_otherBusiness_oneForTwo.getSelection();
				// Needs a selection in the left list; with none, getSelectionIndex returns -1 and
				// getItem throws before any check runs.
				String item = list_supplementBusinessSelect.getItem(list_supplementBusinessSelect.getSelectionIndex());
				try {
					// 检查补充业务的冲突
					voiceBizRuleHelper.checkBizConflict(item, list_supplementBusinessSelected.getItems());
					if(SupplementExtType.BUSINESS_NAME_SUP_MissCallNotify.equals(item)) {
						// 检查主被叫未接通通知与基本业务的冲突
						voiceBizRuleHelper.checkConflictWithMissCallNotify(
								list_baseBusinessSelected, button_SMS_typeMo);
						// 检查主被叫未接通通知与一号两机的冲突
						if (oneNumTwoPhoneEnabled) {
							voiceBizRuleHelper.checkConflictWithMissCallNotify(list_supplementBusinessSelect,
									button_thisNetNum_subordinativeNum, button_outNetNum);
						}
					}
					if (oneNumTwoPhoneEnabled) {
						// 检查与一号两机的冲突
						voiceBizRuleHelper.checkConflictWithOneNumTwoPhone(item);
					}
					// The item moves only after every check passes; any exception goes to the
					// warning dialog and leaves both lists unchanged.
					list_supplementBusinessSelect.remove(item);
					list_supplementBusinessSelected.add(item);
				} catch (Exception ex) {
					AccUtil.showWarnningDialog(ex.getLocalizedMessage());
				}
			}
		});
		// “未开业务”的“>”button
		button_addOne_supplement.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				list_supplementBusinessSelect.setFocus();
				boolean oneNumTwoPhoneEnabled = button_otherBusiness_oneForTwo.getSelection();
				String item = list_supplementBusinessSelect.getItem(list_supplementBusinessSelect.getSelectionIndex());
				try {
					// This button runs only the opened-service and one-for-two checks; the
					// missed-call notification rules are enforced again by checkInput at submit
					// time.
					voiceBizRuleHelper.checkBizConflict(item, list_supplementBusinessSelected.getItems());
					if (oneNumTwoPhoneEnabled) {
						voiceBizRuleHelper.checkConflictWithOneNumTwoPhone(item);
					}
					list_supplementBusinessSelect.remove(item);
					list_supplementBusinessSelected.add(item);
				} catch (Exception ex) {
					AccUtil.showWarnningDialog(ex.getLocalizedMessage());
				}
			}
		});
		// “未开业务”的“>>”button
		button_addAll_supplement.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean oneNumTwoPhoneEnabled = button_otherBusiness_oneForTwo.getSelection();
				// The confirmation text lists every known conflicting pair from getConflictBiz,
				// each line reading [first] and [second] cannot apply, plus the one-for-two
				// conflicts if the box is ticked.
				StringBuffer confirmMsg = new StringBuffer();

				// 收集业务冲突的提示信息
				String[][] conflictBiz = voiceBizRuleHelper.getConflictBiz();
				for (int i = 0; i < conflictBiz.length; i++) {
					confirmMsg.append("\n[").append(conflictBiz[i][0]).append("] ")
							.append(ResTools.getString("global_and")).append(" [")
							.append(conflictBiz[i][1]).append("] ")
							.append(ResTools.getString("cannot_apply_at_the_same_time"));
				}

				// 收集与一号两机冲突的提示信息
				if (oneNumTwoPhoneEnabled) {
					String[] conflictWithOneNumTwoPhone = voiceBizRuleHelper.getConflictWithOneNumTwoPhone();
					for (int i = 0; i < conflictWithOneNumTwoPhone.length; i++) {
						confirmMsg.append("\n[").append(ResTools.getString("item_one_num_two_phone")).append("] ")
								.append(ResTools.getString("global_and")).append(" [")
								.append(conflictWithOneNumTwoPhone[i]).append("] ")
								.append(ResTools.getString("cannot_apply_at_the_same_time"));
					}
				}

				// 让用户确认添加
				if (!AccUtil.showComfirmDialog(confirmMsg.toString())) {
					return;
				}

				String[] items = list_supplementBusinessSelect.getItems();
				// Sorting the fetched array sets the order of checks. Each item is checked against
				// the opened list as it grows, so when A and B conflict and neither is open, A
				// (earlier in sort order) moves and B then fails and stays.
				Arrays.sort(items);
				for (String item : items) {
					// A failed check leaves that item in the available list without any message;
					// the loop continues with the next item.
					try {
						// 将选择的项目传给检查器逐一检查
						voiceBizRuleHelper.checkBizConflict(item, list_supplementBusinessSelected.getItems());
						if(oneNumTwoPhoneEnabled){
							voiceBizRuleHelper.checkConflictWithOneNumTwoPhone(item);
						}
						
						list_supplementBusinessSelect.remove(item);
						list_supplementBusinessSelected.add(item);
					} catch (Exception ex) {
					}
				}
			}
		});
		// “已开业务”的“<”button
		button_removeOne_supplement.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Removal needs no checks; the button holds focus, so the selected opened entry
				// goes back to the available list.
				exchangeItemWithList(list_supplementBusinessSelect,
						list_supplementBusinessSelected, false);
			}
		});
		// “已开业务”的“<<”button
		button_removeAll_supplement.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				exchangeItemWithList(list_supplementBusinessSelect,
						list_supplementBusinessSelected, true);
			}
		});
		// “已开业务”的list
		list_supplementBusinessSelected.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				exchangeItemWithList(list_supplementBusinessSelect,
						list_supplementBusinessSelected, false);
			}
		});

		/** “其他业务”的控件 */
		// “thisNetNum”button
		button_thisNetNum.addSelectionListener(new SelectionAdapter() {
			// Fires for both selection and deselection as the radio group changes. Choosing
			// this-network enables main/sub, and losing the selection disables them.
			public void widgetSelected(SelectionEvent e) {
				if (button_thisNetNum.getSelection()) {
					button_thisNetNum_mainNum.setEnabled(true);
					button_thisNetNum_subordinativeNum.setEnabled(true);
				} else {
					button_thisNetNum_mainNum.setEnabled(false);
					button_thisNetNum_subordinativeNum.setEnabled(false);
				}

			}
		});
		// “outNetNum”button
		button_outNetNum.addSelectionListener(new SelectionAdapter() {
			// Mirror of the this-network handler: choosing out-of-network disables main/sub, and
			// losing it enables them again.
			public void widgetSelected(SelectionEvent e) {
				if (button_outNetNum.getSelection()) {
					button_thisNetNum_mainNum.setEnabled(false);
					button_thisNetNum_subordinativeNum.setEnabled(false);
				} else {
					button_thisNetNum_mainNum.setEnabled(true);
					button_thisNetNum_subordinativeNum.setEnabled(true);
				}
			}
		});
		
		/** “Lock状态”的控件 */
		list_status_Unlock.setItems(new String[]{Constant.LOCK_BUSINESSER_CALL_CLOSE, Constant.LOCK_BUSINESSER_CALLED_CLOSE, Constant.LOCK_BUSINESSER_UNIVERSAL_CALL_CLOSE, Constant.LOCK_BUSINESSER_UNIVERSAL_CALLED_CLOSE, Constant.LOCK_BUSINESSER_ROAM_CALL_CLOSE, Constant.LOCK_BUSINESSER_ROAM_CALLED_CLOSE, Constant.LOCK_LOCAL_CALL_OUT_CLOSE, Constant.LOCK_LOCAL_CALL_IN_CLOSE, Constant.LOCK_LOCAL_CALLS_CALL_OUT_CLOSE, Constant.LOCK_LOCAL_CALLS_CALL_IN_CLOSE, Constant.LOCK_BUSINESSER_SUPBUSINESS_CLOSE});
		// Five outgoing-call lock entries, with LOCK_BUSINESSER_CALL_CLOSE at index 0 as the one
		// the add-all handler locks.
		callOut = new String[]{Constant.LOCK_BUSINESSER_CALL_CLOSE,Constant.LOCK_BUSINESSER_UNIVERSAL_CALL_CLOSE,Constant.LOCK_BUSINESSER_ROAM_CALL_CLOSE,Constant.LOCK_LOCAL_CALL_OUT_CLOSE,Constant.LOCK_LOCAL_CALLS_CALL_OUT_CLOSE};
		// Five incoming-call lock entries, with LOCK_BUSINESSER_CALLED_CLOSE at index 0, treated
		// the same way.
		callIn = new String[]{Constant.LOCK_BUSINESSER_CALLED_CLOSE,Constant.LOCK_BUSINESSER_UNIVERSAL_CALLED_CLOSE,Constant.LOCK_BUSINESSER_ROAM_CALLED_CLOSE,Constant.LOCK_LOCAL_CALL_IN_CLOSE,Constant.LOCK_LOCAL_CALLS_CALL_IN_CLOSE};
		
		list_status_Unlock.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {		
				// Needs a selected unlocked entry; with none, getItem(-1) throws.
				String lockStr = list_status_Unlock.getItem(list_status_Unlock.getSelectionIndex());
				// Without ODB checking the entry moves directly. With it, the entry is compared
				// with each locked entry through judgeTwoStrInSameArray, first against callOut and
				// then callIn.
				if(AppContext.getInstance().shouldCheckOdb()){
					String unlockStr;
					String str;
					for(int k=0;k<list_status_lock.getItemCount();k++){
						unlockStr = list_status_lock.getItem(k);
						if(AccUtil.judgeTwoStrInSameArray(lockStr, unlockStr, callOut)){
							// The warning shows the info16 text, then every callOut entry on its
							// own line, then info17. The move is cancelled by returning before
							// exchangeItemWithList.
							str = ResTools.getString("info16") + ":\n\n";
							for(int i=0;i<callOut.length;i++){
								str = str + callOut[i] + "\n";
							}
							str = str + "\n" + ResTools.getString("info17");
							AccUtil.showWarnningDialog(str);
							return;
						}else if(AccUtil.judgeTwoStrInSameArray(lockStr, unlockStr, callIn)){
							str = ResTools.getString("info16a") + ":\n\n";
							for(int i=0;i<callIn.length;i++){
								str = str + callIn[i] + "\n";
							}
							str = str + "\n" + ResTools.getString("info17");
							AccUtil.showWarnningDialog(str);
							return;
						}
					}		
				}
				// The left list still holds focus after the double-click, so the entry moves from
				// unlocked to locked.
				exchangeItemWithList(list_status_Unlock,
						list_status_lock, false);
			}
		});
		
		// “Lock状态”的“>”button
		button_addOne_ODB.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Repeats the double-click check before moving. It reads the selection first, so
				// nothing has to be selected for the check itself to see it.
				String lockStr = list_status_Unlock.getItem(list_status_Unlock.getSelectionIndex());
				if(AppContext.getInstance().shouldCheckOdb()){
					String unlockStr;
					String str;
					for(int k=0;k<list_status_lock.getItemCount();k++){
						unlockStr = list_status_lock.getItem(k);
						if(AccUtil.judgeTwoStrInSameArray(lockStr, unlockStr, callOut)){
							str = ResTools.getString("info16") + ":\n\n";
							for(int i=0;i<callOut.length;i++){
								str = str + callOut[i] + "\n";
							}
							str = str + "\n" + ResTools.getString("info17");
							AccUtil.showWarnningDialog(str);
							return;
						}else if(AccUtil.judgeTwoStrInSameArray(lockStr, unlockStr, callIn)){
							str = ResTools.getString("info16a") + ":\n\n";
							for(int i=0;i<callIn.length;i++){
								str = str + callIn[i] + "\n";
							}
							str = str + "\n" + ResTools.getString("info17");
							AccUtil.showWarnningDialog(str);
							return;
						}
					}		
				}

				// Focus goes back to the unlocked list only after the checks, so
				// exchangeItemWithList moves left to right instead of treating the button click as
				// a removal.
				list_status_Unlock.setFocus();
				exchangeItemWithList(list_status_Unlock,
						list_status_lock, false);
			}
		});
		// “Lock状态”的“>>”button
		button_addAll_ODB.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				list_status_Unlock.setFocus();
				if(AppContext.getInstance().shouldCheckOdb()){
					// With ODB checking, the lists are rebuilt rather than moved. Entries 1 to 4
					// of callOut and callIn become unlocked, while callOut[0], callIn[0] and the
					// supplementary-business lock become locked. The other four entries set in
					// setControls drop out of both lists.
					list_status_Unlock.removeAll();
					for(int i=1;i<callOut.length;i++){
						list_status_Unlock.add(callOut[i]);
					}
					for(int i=1;i<callIn.length;i++){
						list_status_Unlock.add(callIn[i]);
					}
					list_status_lock.removeAll();
					list_status_lock.add(callOut[0]);
					list_status_lock.add(callIn[0]);
					list_status_lock.add(Constant.LOCK_BUSINESSER_SUPBUSINESS_CLOSE);
				}else {
					// Without checking, everything moves to the locked list; setFocus above makes
					// the left list the focus control.
					exchangeItemWithList(list_status_Unlock,
							list_status_lock, true);
				}
			}
		});
		// “Lock状态”的“<”button
		button_removeOne_ODB.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				exchangeItemWithList(list_status_Unlock,
						list_status_lock, false);
			}
		});
		// “Lock状态”的“<<”button
		button_removeAll_ODB.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Focus on the locked list makes exchangeItemWithList treat this as a
				// right-to-left move.
				list_status_lock.setFocus();
				exchangeItemWithList(list_status_Unlock,
						list_status_lock, true);
			}
		});
		// “Lock状态”的已锁list
		list_status_lock.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				exchangeItemWithList(list_status_Unlock,
						list_status_lock, false);
			}
		});
	}

	/**
	 * Moves items between two lists. If leftList is the focus control, items go from left to
	 * right, otherwise from right to left. isAll moves every item in list order and empties the
	 * source; otherwise only the selected item moves and goes to the end of the target. A single
	 * move needs a selection in the source list.
	 */
	private void exchangeItemWithList(org.eclipse.swt.widgets.List leftList,
			org.eclipse.swt.widgets.List rightList, boolean isAll) {
		if (leftList.isFocusControl()) {
			if (isAll) {
				String[] temp = leftList.getItems();
				for (int i = 0; i < temp.length; i++)
					rightList.add(temp[i]);
				leftList.removeAll();
			} else {
				// Adds to the target before removing from the source, and both calls use the same
				// index, which is valid because the target is a different list.
				rightList.add(leftList.getItem(leftList.getSelectionIndex()));
				leftList.remove(leftList.getSelectionIndex());
			}
		} else {
			if (isAll) {
				String[] temp = rightList.getItems();
				for (int i = 0; i < temp.length; i++)
					leftList.add(temp[i]);
				rightList.removeAll();
			} else {
				leftList.add(rightList.getItem(rightList.getSelectionIndex()));
				rightList.remove(rightList.getSelectionIndex());
			}
		}
	}

	/**
	 * Returns true if neither call forwarding nor three-way calling is opened, or if the selected
	 * available item is neither of them. Otherwise it warns and returns false. It needs a
	 * selection in the available supplement list.
	 */
	private boolean supplementSingleSelect() {
		String selectSupplement = list_supplementBusinessSelect.getItem(
				list_supplementBusinessSelect.getSelectionIndex()).trim();
		int index1 = list_supplementBusinessSelected.indexOf(SupplementType.BUSINESS_NAME_SUP_CALL_FWD);
		int index2 = list_supplementBusinessSelected.indexOf(SupplementType.BUSINESS_NAME_SUP_THREE_CALL);
		if (index1 < 0 && index2 < 0) {
			return true;
		} else {
			if (selectSupplement.equalsIgnoreCase(SupplementType.BUSINESS_NAME_SUP_CALL_FWD)
					|| selectSupplement.equalsIgnoreCase(SupplementType.BUSINESS_NAME_SUP_THREE_CALL)) {
				
				AccUtil.showWarnningDialog(ResTools.getString("item_supplement_business") + "\"" + SupplementType.BUSINESS_NAME_SUP_CALL_FWD + "\"、" + SupplementType.BUSINESS_NAME_SUP_THREE_CALL+"\"" + ResTools.getString("info_warrn0"));
				return false;
			}else{
				return true;
			}
		}
	}

	/**
	 * Picks the attribute page by comparing the selected name, ignoring case, with the Constant
	 * business names. A name with no branch, such as the record business, leaves the current page
	 * showing.
	 */
	private void showAttribute(org.eclipse.swt.widgets.List list_business) {

		String business_base_name = list_business.getItem(list_business
				.getSelectionIndex());
		if (business_base_name.equalsIgnoreCase(Constant.VOICE_BUSINESS)) {
			stackLayout.topControl = composite_voice_baseBusinessAtrribute;
		}else if (business_base_name
				.equalsIgnoreCase(Constant.SHORTMESSAGE_BUSINESS))
			stackLayout.topControl = composite_SMS_baseBussinessAtrribute;
		else if (business_base_name
				.equalsIgnoreCase(Constant.BEAR_BUSINESS))
			stackLayout.topControl = composite_bear_bussinessAtrribute;
		else if (business_base_name
				.equalsIgnoreCase(Constant.DATA_BUSINESS))
			stackLayout.topControl = composite_data_baseBusinessAtrribute;
		else if (business_base_name
				.equalsIgnoreCase(Constant.BDATA_BUSINESS))
			stackLayout.topControl = composite_bData_baseBusinessAtrribute;
		// Changing topControl alone does not repaint; layout() makes the StackLayout show the new
		// page.
		group_baseBusinessAtrribute.layout();
	}

	public String getTleNO() {
		// Trimmed value; the number field is not validated here.
		return text_Tel.getText().trim();
	}
	
	public boolean checkInput() {
		// Checks run in order and stop at the first failure: number, category, prepaid,
		// permissions, the supplement pair rules, and then missed-call notification. Each failure
		// shows its own warning.
		if (!ComponentsCheckTool.check_telNo(text_Tel))
			return false;

		if (!checkCategory())
			return false;

		if (!checkPrePayind())
			return false;

		if (!checkAuthType())
			return false;
		
		boolean oneForTow ;
		// The one-for-two state read here also decides whether the later missed-call check
		// includes the one-for-two radios.
		oneForTow = button_otherBusiness_oneForTwo.getSelection();
		//"一号两机"和"一号双振"不能同时选择
		if (oneForTow
				&& list_supplementBusinessSelected.indexOf(SupplementType.BUSINESS_NAME_SUP_ONE_CALL_TOW_RING) >= 0) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrna2"));
			return false;
		}

		// "一号双振"和"无条件呼叫转移"不能同时选择
		if (list_supplementBusinessSelected.indexOf(SupplementType.BUSINESS_NAME_SUP_ONE_CALL_TOW_RING) >= 0
				&& list_supplementBusinessSelected.indexOf(SupplementType.BUSINESS_NAME_SUP_FWD) >= 0) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrna3"));
			return false;
		}

		// "一号双振"和"防骚扰"不能同时选择
		if (list_supplementBusinessSelected.indexOf(SupplementType.BUSINESS_NAME_SUP_ONE_CALL_TOW_RING) >= 0
				&& list_supplementBusinessSelected.indexOf(SupplementType.BUSINESS_NAME_SUP_KEEP_DISTROUBLE) >= 0) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrna4"));
			return false;
		}
		
		// 检查Mo未接通提醒
		try {
			// 检查基本业务
			voiceBizRuleHelper.checkConflictWithMissCallNotify(
					list_baseBusinessSelected, list_supplementBusinessSelected, button_SMS_typeMo);
			// 检查一号两机
			if (oneForTow) {
				// The missed-call notification check runs against the one-for-two radios only when
				// the box is ticked. An exception from either check becomes a warning and a false
				// result.
				voiceBizRuleHelper.checkConflictWithMissCallNotify(list_supplementBusinessSelected,
						button_thisNetNum_subordinativeNum, button_outNetNum);
			}
		} catch (Exception ex) {
			AccUtil.showWarnningDialog(ex.getLocalizedMessage());
			return false;
		}

		return true;
	}
	
	public CommonEntity getSendEntity(CommonEntity reqEntity) throws Exception {
		// Packs the widgets into reqEntity and returns the same object. It expects checkInput to
		// have passed, because each getItem(getSelectionIndex()) throws if a combo has no
		// selection.
		byte oneForTow = getOtherBusiness_OneForTwo();
		// The byte is 0xC0 only when one-for-two is ticked, this-network is chosen and main is
		// not: 0x80 | 0x40 with bit 0x20 clear. In that case the number goes under TELNO_Second,
		// and for 0x00, 0x80 and 0xE0 it goes under TELNO.
		if(oneForTow != (byte)0xC0){
			reqEntity.setValue(
				CommonEntity.TELNO,
				text_Tel.getText().trim());
		}else{
			reqEntity.setValue(
				CommonEntity.TELNO_Second,
				text_Tel.getText().trim());
		}

		// A blank caller-id transformation is sent as F rather than an empty string.
		if(!text_Tel_Change.getText().trim().equals("")){
			reqEntity.setValue(
				CommonEntity.TELNO_Change,
				text_Tel_Change.getText().trim());
		}else{
			reqEntity.setValue(
				CommonEntity.TELNO_Change,
				"F");
		}

		// The category text maps to 0x0A to 0x0D; text matching none of the resource strings gives
		// -1.
		Byte category = getCategoryData(combo_Category.getItem(combo_Category
				.getSelectionIndex()));
		reqEntity.setValue(CommonEntity.CATEGORY, category);

		// Example: call permission authority_out (0x01) and SMS permission authority_sms_mt (0x02)
		// give 0x21.
		Byte authTypeValue = getAuthTypeData(combo_AuthType_Business
				.getItem(combo_AuthType_Business.getSelectionIndex()),
				combo_AuthType_SMS.getItem(combo_AuthType_SMS
						.getSelectionIndex()));
		reqEntity.setValue(
				CommonEntity.AUTHTYPE,
				authTypeValue);

		reqEntity.setValue(
				CommonEntity.PREPAYIND,
				Byte.valueOf(getPrePayindData(combo_PrePayind.getItem(combo_PrePayind
						.getSelectionIndex()))));

		// Base businesses are encoded from list membership, using the attribute radios for SMS,
		// bearer and data; record is sent as a Byte 0 or 1.
		reqEntity.setValue(CommonEntity.VOICETYPE,
				getVoiceBusiness());
		reqEntity.setValue(CommonEntity.SMTYPE,
				getSmsBusiness());
		reqEntity.setValue(CommonEntity.BEARTYPE,
				getBearBusiness());
		reqEntity.setValue(CommonEntity.DATATYPE,
				getDataBusiness());
		reqEntity.setValue(CommonEntity.USER_RECORD_ATTRI,
				getRecordBusiness());

		String[] unPermit = list_supplementBusinessSelect.getItems();
		String[] permit = list_supplementBusinessSelected.getItems();
		// The supplement encoding is done by the factory from the two name arrays; this panel does
		// not build a SupplementType here.
		SupplementServiceFactory.create().setValue(reqEntity, unPermit, permit);

		// getOtherBusiness_OneForTwo is called again here; the result matches the value computed
		// at the top, since no widget changed in between.
		reqEntity.setValue(
				CommonEntity.Supplement_OneNumTwoTerminal,
				Byte.valueOf(getOtherBusiness_OneForTwo()));
		
		//odb
		reqEntity.setValue(CommonEntity.ODB, getOdbStatus());
		
		return reqEntity;
	}

	/**
	 * Fills every tab from the entity. Numeric codes are stored as Strings and parsed with
	 * Byte.valueOf, so a non-String value throws ClassCastException and a non-numeric one throws
	 * NumberFormatException. The number is set last because its key depends on the one-for-two
	 * byte.
	 */
	private void setEntity(CommonEntity commonEntity)
			throws NullPointerException {

		// 设置“基本信息”的控件
		Object temp = commonEntity.getValue(CommonEntity.TELNO_Change);
		// A missing caller-id transformation clears the field. A stored F is shown as F, since
		// only getSendEntity maps blank to F.
		if(temp == null){
			text_Tel_Change.setText("");
		}else {
			text_Tel_Change.setText(String.valueOf(temp));
		}
		
		temp = commonEntity.getValue(CommonEntity.CATEGORY);
		// A missing code becomes -1, which the setXxxName switches turn into select(-1), leaving
		// the combo empty so checkInput will warn.
		setCategoryName(temp == null ? (byte) -1 : Byte.valueOf((String)temp)
				.byteValue());

		temp = commonEntity.getValue(CommonEntity.AUTHTYPE);
		setAuthTypeName(temp == null ? (byte) -1 : Byte.valueOf((String)temp)
				.byteValue());

		temp = commonEntity.getValue(CommonEntity.PREPAYIND);
		setPrePayindName(temp == null ? (byte) -1 : Byte.valueOf((String)temp)
				.byteValue());

		// 设置“基本业务”的控件
		temp = commonEntity.getValue(CommonEntity.VOICETYPE);
		// Each base business keeps a null value, and setBusiness skips nulls, so a missing
		// business is listed in neither list.
		BaseBusiness voiceBusiness = temp == null ? null
				: (BaseBusiness) temp;

		temp = commonEntity.getValue(CommonEntity.SMTYPE);
		BaseBusiness smsBusiness = temp == null ? null
				: (BaseBusiness) temp;

		temp = commonEntity.getValue(CommonEntity.BEARTYPE);
		BaseBusiness bearBusiness = temp == null ? null
				: (BaseBusiness) temp;

		temp = commonEntity.getValue(CommonEntity.DATATYPE);
		BaseBusiness dataBusiness = temp == null ? null
				: (BaseBusiness) temp;

		temp = commonEntity.getValue(CommonEntity.USER_RECORD_ATTRI);
		// Record always gets an object: a missing value becomes switchs 0, so record is listed as
		// available.
		BaseBusiness recordBusiness = new BaseBusiness(); 
				recordBusiness.businessType = Constant.RECORD_BUSINESS;
		recordBusiness.switchs = Byte.valueOf(temp == null ? "0" : (String)temp);
		
		setBusiness(voiceBusiness, smsBusiness,
				bearBusiness, dataBusiness, recordBusiness);

		// 设置“补充业务”的控件
		temp = commonEntity.getValue(CommonEntity.SUPPLEMENTTYPE);
		// The SupplementType overload clears both lists before filling them, and the
		// SupplementExtType overload only appends, so this order matters. If SupplementType is
		// null, the extended items are appended to whatever the lists already hold.
		setSupplementBusinesses(temp == null ? null : (SupplementType)temp);

		temp = commonEntity.getValue(CommonEntity.SupplementExtType);
		setSupplementBusinesses(temp == null ? null : (SupplementExtType)temp);
		
		// 设置“一号两机”的控件
		temp = commonEntity.getValue(CommonEntity.Supplement_OneNumTwoTerminal);
		// Byte.parseByte accepts only -128 to 127, so the stored value must be signed decimal. For
		// example, 0xC0 has to be stored as -64, and 192 would throw.
		byte oneFor2Value = temp == null ? (byte) 0x00 : Byte.parseByte((String)temp);
		setOtherBusiness_OneForTwo(oneFor2Value);

		// Mirrors getSendEntity: only the 0xC0 pattern reads the number from TELNO_Second.
		if(oneFor2Value == (byte)0xC0){
			temp = commonEntity.getValue(CommonEntity.TELNO_Second);
		}else{
			temp = commonEntity.getValue(CommonEntity.TELNO);
		}
		text_Tel.setText(temp == null ? "" : String.valueOf(temp));
		
		// 设置"Lock状态"
		temp = commonEntity.getValue(CommonEntity.ODB);
		// A null ODB value keeps the current lock lists; otherwise setOdbStatuses rebuilds both.
		setOdbStatuses(temp == null ? null : (OdbLockStatus)temp);
	}

	private boolean checkCategory() {
		// The combo is read-only, so its text is empty only when nothing is selected, for example
		// after setCategoryName chose -1.
		if (combo_Category.getText() == null
				|| combo_Category.getText().trim().equals("")) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn1"));
			combo_Category.setFocus();
			return false;
		}

		return true;
	}

	private void setCategoryName(byte categoryData) {
		// Maps 0x0A, 0x0B, 0x0C and 0x0D to indices 0 to 3, assuming setControls filled the combo
		// in that order. Any other value clears the selection.
		switch (categoryData) {
		case 0x0A:
			combo_Category.select(0);
			break;
		case 0x0B:
			combo_Category.select(1);
			break;
		case 0x0C:
			combo_Category.select(2);
			break;
		case 0x0D:
			combo_Category.select(3);
			break;
		default:
			combo_Category.select(-1); // 未得到值时不选中任何项
			break;
		}
	}

	private byte getCategoryData(String categoryName) {
		// Reverse of setCategoryName, comparing with the resource strings; unmatched text returns
		// -1.
		if (categoryName.equals(ResTools.getString("user_type_Ordinary_users")))
			return 0x0A;
		if (categoryName.equals(ResTools.getString("user_type_Priority_users")))
			return 0x0B;
		if (categoryName.equals(ResTools.getString("user_type_Caller_with_data")))
			return 0x0C;
		if (categoryName.equals(ResTools.getString("user_type_Test_users")))
			return 0x0D;

		return (byte) -1;
	}

	private boolean checkAuthType() {
		// Call permission is checked before SMS permission, and only the first empty combo gets
		// the warning and focus.
		if (combo_AuthType_Business.getText() == null
				|| combo_AuthType_Business.getText().trim().equals("")) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn2"));
			combo_AuthType_Business.setFocus();
			return false;
		} else if (combo_AuthType_SMS.getText() == null
				|| combo_AuthType_SMS.getText().trim().equals("")) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn3"));
			combo_AuthType_SMS.setFocus();
			return false;
		}

		return true;
	}

	private void setAuthTypeName(byte authType) {
		byte authTypeBusiness;
		byte authTypeSMS;
		// A negative byte (top bit set, including the -1 used for missing) clears both combos.
		// Otherwise the nibbles split apart: 0x21 gives call 1 and SMS 2.
		if (authType >= 0) {
			authTypeBusiness = (byte) (authType & 0x0F);
			authTypeSMS = (byte) ((authType >> 4) & 0x0F);
		} else {
			authTypeBusiness = (byte) -1;
			authTypeSMS = (byte) -1;
		}

		setAuthType_BusinessName(authTypeBusiness);
		setAuthType_SMSName(authTypeSMS);
	}

	private void setAuthType_BusinessName(byte authTypeBusiness) {
		// Indices 0 to 3 follow the codes 0x00 to 0x03 used by getAuthType_Business; other values
		// clear the selection.
		switch (authTypeBusiness) {
		case 0:
			combo_AuthType_Business.select(0);
			break;
		case 1:
			combo_AuthType_Business.select(1);
			break;
		case 2:
			combo_AuthType_Business.select(2);
			break;
		case 3:
			combo_AuthType_Business.select(3);
			break;
		default:
			combo_AuthType_Business.select(-1); // 未得到值时不选中任何项
			break;
		}
	}

	private void setAuthType_SMSName(byte authTypeSMS) {
		// Same mapping for the SMS nibble, matching getAuthType_SMS.
		switch (authTypeSMS) {
		case 0:
			combo_AuthType_SMS.select(0);
			break;
		case 1:
			combo_AuthType_SMS.select(1);
			break;
		case 2:
			combo_AuthType_SMS.select(2);
			break;
		case 3:
			combo_AuthType_SMS.select(3);
			break;
		default:
			combo_AuthType_SMS.select(-1); // 未得到值时不选中任何项
			break;
		}
	}

	private byte getAuthTypeData(String authTypeBusinessName, String authTypeSMSName) {
		byte authTypeBusiness = getAuthType_Business(authTypeBusinessName);
		byte authTypeSMS = getAuthType_SMS(authTypeSMSName);

		// 高4位为短信权限，低4位为呼叫权限
		byte authType = (byte) ((authTypeSMS << 4) & 0xF0
				| (authTypeBusiness & 0x0F));

		return authType;
	}

	private byte getAuthType_Business(String authTypeBusinessName) {
		// Matches the resource texts for never, outgoing, incoming and always to 0x00 to 0x03.
		if (authTypeBusinessName.equals(ResTools.getString("authority_never")))
			return 0x00;
		if (authTypeBusinessName.equals(ResTools.getString("authority_out")))
			return 0x01;
		if (authTypeBusinessName.equals(ResTools.getString("authority_in")))
			return 0x02;
		if (authTypeBusinessName.equals(ResTools.getString("authority_always")))
			return 0x03;

		return (byte) -1;
	}

	private byte getAuthType_SMS(String authTypeSMSName) {
		// Matches no SMS, MO, MT and all SMS to 0x00 to 0x03.
		if (authTypeSMSName.equals(ResTools.getString("authority_none_sms")))
			return 0x00;
		if (authTypeSMSName.equals(ResTools.getString("authority_sms_mo")))
			return 0x01;
		if (authTypeSMSName.equals(ResTools.getString("authority_sms_mt")))
			return 0x02;
		if (authTypeSMSName.equals(ResTools.getString("authority_all_sms")))
			return 0x03;

		return (byte) -1;
	}

	private boolean checkPrePayind() {
		// Same empty-selection check as checkCategory, for the prepaid combo.
		if (combo_PrePayind.getText() == null
				|| combo_PrePayind.getText().trim().equals("")) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn4"));
			combo_PrePayind.setFocus();
			return false;
		}

		return true;
	}

	private void setPrePayindName(byte prePayindData) {
		// Codes 0, 1 and 2 select indices 0 to 2, matching getPrePayindData; anything else clears
		// the combo.
		switch (prePayindData) {
		case 0:
			combo_PrePayind.select(0);
			break;
		case 1:
			combo_PrePayind.select(1);
			break;
		case 2:
			combo_PrePayind.select(2);
			break;
		default:
			combo_PrePayind.select(-1); // 未得到值时不选中任何项
			break;
		}
	}

	private byte getPrePayindData(String prePayindName) {
		// Post-paid gives 0, the two prepaid texts give 1 and 2, and anything else gives -1.
		if (prePayindName.equals(ResTools.getString("str_post_paid")))
			return 0X00;
		if (prePayindName.equals(ResTools.getString("str_prepaid1")))
			return 0X01;
		if (prePayindName.equals(ResTools.getString("str_prepaid2")))
			return 0X02;

		return (byte) -1;
	}

	/**
	 * 设置"基本业务"
	 * @param voiceBusiness
	 * @param smsBusiness
	 * @param bearBusiness
	 * @param dataBusiness
	 * @param recordBusiness
	 */
	private void setBusiness(BaseBusiness voiceBusiness,
			BaseBusiness smsBusiness, BaseBusiness bearBusiness,
			BaseBusiness dataBusiness, BaseBusiness recordBusiness) {
		// Splits the businesses by switchs: 1 goes to the opened list and any other value to the
		// available list. Both lists are cleared first and then filled in the order voice, SMS,
		// bearer, data, record, using businessType as the text.
		ArrayList<BaseBusiness> selectBusiness = new ArrayList<BaseBusiness>();
		ArrayList<BaseBusiness> selectedBusiness = new ArrayList<BaseBusiness>();

		if (voiceBusiness != null) {
			if (voiceBusiness.switchs == 1)
				selectedBusiness.add(voiceBusiness);
			else
				selectBusiness.add(voiceBusiness);
		}

		if (smsBusiness != null) {
			if (smsBusiness.switchs == 1)
				selectedBusiness.add(smsBusiness);
			else
				selectBusiness.add(smsBusiness);
			// The SMS, bearer and data attributes are applied whether or not the business is
			// opened, so the radios reflect the entity in both cases.
			setBusinessAttribute(CommonEntity.SMTYPE,
					smsBusiness.attribute);
		}

		if (bearBusiness != null) {
			if (bearBusiness.switchs == 1)
				selectedBusiness.add(bearBusiness);
			else
				selectBusiness.add(bearBusiness);
			setBusinessAttribute(CommonEntity.BEARTYPE,
					bearBusiness.attribute);
		}

		if (dataBusiness != null) {
			if (dataBusiness.switchs == 1)
				selectedBusiness.add(dataBusiness);
			else
				selectBusiness.add(dataBusiness);
			setBusinessAttribute(CommonEntity.DATATYPE,
					dataBusiness.attribute);
		}

		if (recordBusiness != null) {
			if (recordBusiness.switchs == 1)
				selectedBusiness.add(recordBusiness);
			else
				selectBusiness.add(recordBusiness);
		}
		list_baseBusinessSelect.removeAll();
		list_baseBusinessSelected.removeAll();
		for (int i = 0; i < selectBusiness.size(); i++)
			list_baseBusinessSelect
					.add(selectBusiness.get(i).businessType);
		for (int i = 0; i < selectedBusiness.size(); i++)
			list_baseBusinessSelected.add(selectedBusiness.get(i).businessType);
	}

	/**
	 * 根据"基本业务"的特征设置相关选项框
	 * @param baseBusinessType
	 * @param attribute
	 */
	private void setBusinessAttribute(short baseBusinessType, byte attribute) {
		// Clears the radios of the matching group, then selects one by attribute. An unknown
		// attribute leaves that group with no selection, so the matching getter leaves its
		// attribute as BaseBusiness sets it.
		switch (baseBusinessType) {
		case CommonEntity.BEARTYPE:
			button_bear_typeWeb.setSelection(false);
			button_bear_typePort.setSelection(false);
			switch (attribute) {
			case 0x01:
				button_bear_typeWeb.setSelection(true);
				break;
			case 0x02:
				button_bear_typePort.setSelection(true);
				break;
			default:
				break;
			}
			break;
		case CommonEntity.DATATYPE:
			button_data_type64K.setSelection(false);
			button_data_type128K.setSelection(false);
			switch (attribute) {
			case 0x01:
				button_data_type64K.setSelection(true);
				break;
			case 0x02:
				button_data_type128K.setSelection(true);
				break;
			default:
				break;
			}
			break;
		case CommonEntity.SMTYPE:
			button_SMS_typeMomt.setSelection(false);
			button_SMS_typeMo.setSelection(false);
			button_SMS_typeMt.setSelection(false);
			switch (attribute) {
			// SMS uses 0x00 for Momt, unlike bearer and data, which start at 0x01.
			case 0x00:
				button_SMS_typeMomt.setSelection(true);
				break;
			case 0x01:
				button_SMS_typeMo.setSelection(true);
				break;
			case 0x02:
				button_SMS_typeMt.setSelection(true);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	private BaseBusiness getVoiceBusiness() {
		// Sets switchs 0 and attribute 0 if voice is available, and switchs 1 if it is opened. If
		// it is in neither list, both fields keep the values new BaseBusiness gives them.
		String VOICE_BUSINESS =  ResTools.getString("str_business_voice");
		BaseBusiness voiceBusiness = new BaseBusiness();
		voiceBusiness.businessType =  VOICE_BUSINESS;
		if (list_baseBusinessSelect.indexOf(VOICE_BUSINESS) >= 0) {
			voiceBusiness.switchs = 0;
			voiceBusiness.attribute = 0;
		}
		if (list_baseBusinessSelected.indexOf(VOICE_BUSINESS) >= 0) {
			voiceBusiness.switchs = 1;
		}
		return voiceBusiness;
	}
	
	private BaseBusiness getSmsBusiness() {
		String SMS_BUSINESS = ResTools.getString("str_business_sms");
		BaseBusiness smsBusiness = new BaseBusiness();
		smsBusiness.businessType = SMS_BUSINESS;
		if (list_baseBusinessSelect.indexOf(SMS_BUSINESS) >= 0) {
			smsBusiness.switchs = 0;
			smsBusiness.attribute = 0x00;
		}
		if (list_baseBusinessSelected.indexOf(SMS_BUSINESS) >= 0) {
			// An opened SMS business takes its attribute from the first selected radio in the
			// order Momt, Mo, Mt; with none selected, the attribute keeps its earlier value.
			smsBusiness.switchs = 1;
			if (button_SMS_typeMomt.getSelection())
				smsBusiness.attribute = 0x00;
			else if (button_SMS_typeMo.getSelection())
				smsBusiness.attribute = 0x01;
			else if (button_SMS_typeMt.getSelection())
				smsBusiness.attribute = 0x02;
		}
		return smsBusiness;
	}

	private BaseBusiness getBearBusiness() {
		String BEAR_BUSINESS = ResTools.getString("str_business_bear");
		BaseBusiness bearBusiness = new BaseBusiness();
		bearBusiness.businessType = BEAR_BUSINESS;
		if (list_baseBusinessSelect.indexOf(BEAR_BUSINESS) >= 0) {
			bearBusiness.switchs = 0;
			bearBusiness.attribute = 0x00;
		}
		if (list_baseBusinessSelected.indexOf(BEAR_BUSINESS) >= 0) {
			// The bearer radios are hidden, so the value comes from their selection at creation
			// time or from setBusinessAttribute.
			bearBusiness.switchs = 1;
			if (button_bear_typeWeb.getSelection())
				bearBusiness.attribute = 0x01;
			else if (button_bear_typePort.getSelection())
				bearBusiness.attribute = 0x02;

		}
		return bearBusiness;
	}

	private BaseBusiness getDataBusiness() {
		String DATA_BUSINESS = ResTools.getString("str_business_narrowband");
		BaseBusiness dataBusiness = new BaseBusiness();
		dataBusiness.businessType = DATA_BUSINESS;
		if (list_baseBusinessSelect.indexOf(DATA_BUSINESS) >= 0) {
			dataBusiness.switchs = 0;
			dataBusiness.attribute = 0x00;
		}
		if (list_baseBusinessSelected.indexOf(DATA_BUSINESS) >= 0) {
			// Same as bearer: 64K gives 0x01 and 128K gives 0x02, from hidden radios.
			dataBusiness.switchs = 1;
			if (button_data_type64K.getSelection())
				dataBusiness.attribute = 0x01;
			else if (button_data_type128K.getSelection())
				dataBusiness.attribute = 0x02;
		}
		return dataBusiness;
	}

	private Byte getRecordBusiness() {
		String RECORD_BUSINESS = ResTools.getString("str_business_record");
		// The result depends only on the opened list: 1 if record is there, otherwise 0.
		Byte recordBusiness = 0;
		if (list_baseBusinessSelect.indexOf(RECORD_BUSINESS) >= 0) {
			recordBusiness =  0;
		}
		if (list_baseBusinessSelected.indexOf(RECORD_BUSINESS) >= 0) {
			recordBusiness = 1;
		}
		return recordBusiness;
	}

	/** 设置"补充业务" */
	private void setSupplementBusinesses(SupplementType supplementBusinesses) {
		// A null value leaves both lists unchanged. Otherwise both are cleared and each item is
		// placed by setSupplementBusiness in array order.
		if (supplementBusinesses != null) {
			SupplementItem[] supplementBusinessItems = supplementBusinesses.supplementItems;
			list_supplementBusinessSelect.removeAll();
			list_supplementBusinessSelected.removeAll();
			for (int i = 0; i < supplementBusinessItems.length; i++) {
				setSupplementBusiness(supplementBusinessItems[i]);
			}
		}
	}

	/** 设置"补充业务" */
	private void setSupplementBusinesses(SupplementExtType supplementBusinesses) {
		if (supplementBusinesses != null) {
			// Appends to the lists without clearing, so setEntity must call the SupplementType
			// overload first.
			java.util.List supplementItemsList = supplementBusinesses.getSupplementItemsList();
			for (int i = 0; i < supplementItemsList.size(); i++) {
				SupplementItem supplementBusinessItem = 
					(SupplementItem) supplementItemsList.get(i);
				setSupplementBusiness(supplementBusinessItem);
			}
		}
	}

	private void setSupplementBusiness(SupplementItem supplementBusiness) {
		String supplementBusinessName = supplementBusiness.
											getSupplementName().trim();
		// Value 0 goes to the available list and 1 to the opened list; any other value puts the
		// item in neither.
		if (supplementBusiness.supplementValue == 0)
			list_supplementBusinessSelect.add(supplementBusinessName);
		if (supplementBusiness.supplementValue == 1){
			list_supplementBusinessSelected.add(supplementBusinessName);
		}
	}

	/** 获取"补充业务" */
	private SupplementType getSupplementBusiness() {
		SupplementType supplementType = new SupplementType();
		
		String[] unPermit = list_supplementBusinessSelect.getItems();
		String[] permit = list_supplementBusinessSelected.getItems();
		// Builds one array of available entries (value 0) followed by opened entries (value 1).
		// The index i carries on from the first loop: with 2 available and 1 opened, slots 0 and 1
		// hold 0 and slot 2 holds 1.
		SupplementItem[] supplementItems = new SupplementItem[unPermit.length
				+ permit.length];
		int i = 0;
		for (i = 0; i < unPermit.length; i++) {
			supplementItems[i] = new SupplementItem();
			supplementItems[i].supplementValue = 0;
			supplementItems[i].setSupplementNo(unPermit[i]);
		}
		for (int j = 0; j < permit.length; j++, i++) {
			supplementItems[i] = new SupplementItem();
			supplementItems[i].supplementValue = 1;
			supplementItems[i].setSupplementNo(permit[j]);
		}
		supplementType.supplementItems = supplementItems;
		return supplementType;
	}

	private void setOtherBusiness_OneForTwo(byte value) {
		// Bit 0x80 ticks the box, 0x40 picks this-network over out-of-network, and 0x20 picks main
		// over sub. For example, 0xE0 gives this-network and main, 0xC0 gives this-network and
		// sub, and 0x80 gives out-of-network.
		boolean isOneForTwoChecked = (value & 0x80) == 0x80;
		if (isOneForTwoChecked) {
			button_otherBusiness_oneForTwo.setSelection(true);
			boolean isThisNetNum = (value & 0x40) == 0x40;
			if (isThisNetNum) {
				button_thisNetNum.setSelection(true);
				button_thisNetNum.setEnabled(true);
				button_thisNetNum_mainNum.setEnabled(true);
				button_thisNetNum_subordinativeNum.setEnabled(true);
				button_outNetNum.setSelection(false);
				button_outNetNum.setEnabled(true);
				boolean isMainNum = (value & 0x20) == 0x20;
				if (isMainNum) {
					button_thisNetNum_mainNum.setSelection(true);
					button_thisNetNum_subordinativeNum.setSelection(false);
				} else {
					button_thisNetNum_mainNum.setSelection(false);
					button_thisNetNum_subordinativeNum.setSelection(true);
				}
			} else {
				button_thisNetNum.setSelection(false);
				button_thisNetNum.setEnabled(true);
				// With out-of-network chosen, main/sub are disabled, as the outNet listener would
				// do.
				button_thisNetNum_mainNum.setEnabled(false);
				button_thisNetNum_subordinativeNum.setEnabled(false);
				button_outNetNum.setSelection(true);
				button_outNetNum.setEnabled(true);
			}
		} else {
			// Without 0x80 the radios are disabled but keep their selections.
			button_otherBusiness_oneForTwo.setSelection(false);
			button_thisNetNum.setEnabled(false);
			button_thisNetNum_mainNum.setEnabled(false);
			button_thisNetNum_subordinativeNum.setEnabled(false);
			button_outNetNum.setEnabled(false);
		}
	}

	public byte getOtherBusiness_OneForTwo() {
		// Sets each bit only when its parent option is active, so the result is one of 0x00, 0x80,
		// 0xC0 or 0xE0; for example, out-of-network gives 0x80.
		byte oneForTwoByte = 0x00;
		if (button_otherBusiness_oneForTwo.getSelection()) {
			oneForTwoByte |= 0x80;
			if (button_thisNetNum.getSelection()) {
				oneForTwoByte |= 0x40;
				if (button_thisNetNum_mainNum.getSelection()) {
					oneForTwoByte |= 0x20;
				}
			}
		}
		return oneForTwoByte;
	}
	
	/** 设置"Lock状态"*/
	private void setOdbStatuses(OdbLockStatus odbStatuses) {
		// A null status leaves both lists unchanged. Otherwise both are cleared and each entry is
		// placed by setOdbStatus.
		if (odbStatuses != null) {
			LockStatus[] lockStatusItems = odbStatuses.lockStatusItems;
			list_status_Unlock.removeAll();
			list_status_lock.removeAll();
			for (int i = 0; i < lockStatusItems.length; i++) {
				setOdbStatus(lockStatusItems[i]);
			}
		}
	}
	
	private void setOdbStatus(LockStatus lockStatus) {
		// Status 1 goes to the locked list and 0 to the unlocked list; other values are dropped.
		// An IllegalArgumentException from add skips just that entry.
		String lockName = lockStatus.getLockName().trim();
		if (lockStatus.lockStatus == 1){
			try{	
				list_status_lock.add(lockName);
			}catch (IllegalArgumentException iae) {
				return;
			}
		}	
		if (lockStatus.lockStatus == 0){
			try{
				list_status_Unlock.add(lockName);
			}catch (IllegalArgumentException iae) {
				return;
			}
		}
	}
	
	/** 获取"Lock状态"*/
	private OdbLockStatus getOdbStatus() {
		OdbLockStatus odbLockStatus = new OdbLockStatus();
		
		String[] unLock = list_status_Unlock.getItems();
		String[] lock = list_status_lock.getItems();
		// Same layout as getSupplementBusiness: unlocked entries first with status 0, then locked
		// entries with status 1, each identified through setLockId with its name.
		LockStatus[] lockStatusItems = new LockStatus[unLock.length
		                                            + lock.length];
		int i = 0;
		for (i = 0; i < unLock.length; i++) {
			lockStatusItems[i] = new LockStatus();
			lockStatusItems[i].lockStatus = 0;
			lockStatusItems[i].setLockId(unLock[i]);
		}
		for (int j = 0; j < lock.length; j++, i++) {
			lockStatusItems[i] = new LockStatus();
			lockStatusItems[i].lockStatus = 1;
			lockStatusItems[i].setLockId(lock[j]);
		}
		odbLockStatus.lockStatusItems = lockStatusItems;
		return odbLockStatus;
	}

	/**
	 * Has no body; this panel takes no action on a button click.
	 */
	protected void doButtonClickAction() throws Exception {
		
	}

	public CommonEntity getSendEntity() throws Exception {
		// Returns null; the request is built by the overload that takes a CommonEntity.
		return null;
	}

	public void setCommonEntity(CommonEntity commonEntity) {
		// Stores the entity in the inherited field and then loads every tab from it; the widgets
		// must already exist.
		this.commonEntity = commonEntity;
		setEntity(this.commonEntity);
	}

}
