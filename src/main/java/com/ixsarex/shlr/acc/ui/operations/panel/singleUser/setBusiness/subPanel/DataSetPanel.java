/*
 * Builds and drives a three-tab SWT form for one user's data service settings: base settings, a
 * list of accessible IP groups, and a block of management address fields. drawPanel must run first
 * to create the widgets and load service templates into the SD index combo. setControls runs next
 * to wire listeners, fill the WiFi combo and create the group table, and only then can
 * setCommonEntity load values. Loading goes through setEntity, which maps entity values onto
 * widgets; sending goes through checkInput and then getSendEntity(CommonEntity), which read the
 * widgets back into an entity. The group list and ipGroupsHash share state: each list item text is
 * a key whose IpGroup lives in the table, and add, modify and remove update both.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.subPanel;

import com.ixsarex.shlr.acc.dataEntity.other.IpGroup;
import com.ixsarex.shlr.acc.dataEntity.other.IpGroups;
import com.ixsarex.shlr.acc.persistent.Constant;
import com.ixsarex.shlr.acc.ui.custom.ipinput.IPComposite;
import com.ixsarex.shlr.acc.ui.custom.ipinput.MacComposite;
import com.ixsarex.shlr.acc.ui.custom.ipinput.SubMaskComposite;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.PublicUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.model.SdTemplet;
import com.ixsarex.shlr.model.SdTempletService;
import com.ixsarex.shlr.model.SdTempletServiceImpl;
import com.ixsarex.shlr.model.user.SupplementService;
import com.ixsarex.shlr.model.user.SupplementServiceFactory;

import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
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
 * Every widget field is created in the draw methods, not in the constructor, so any call that
 * touches a widget needs drawPanel first.
 */
public class DataSetPanel extends PublicPanel {

	/*
	 * 基础信息控制权
	 */
	private NumberComposite text_Vlan;

	private NumberComposite text_Max_IP_Num;

	/**
	 * Editable combo whose items read "id(name)" and carry their template id as data keyed by that
	 * item text; the user may also type a bare value that matches no item.
	 */
	private Combo text_SD_INDEX;

	private Button button_addOne;

	private Button button_removeOne;

	private Button button_removeAll;

	private Button button_modify;

	/**
	 * Holds one key per IP group, appended in order of adding; its item count is compared with the
	 * max IP number when adding and checking.
	 */
	private List list_IP_group;

	private Button button_Mobility_open; // 是否允许移动

	private Button button_Mobility_close; // 是否允许移动

	private Button button_DHCP_open; // 是否允许dhcp

	private Button button_DHCP_close; // 是否允许dhcp

	private Button button_PERF_LOG_STATUS_close; // 结果采集状态

	private Button button_PERF_LOG_STATUS_open; // 结果采集状态

	private Button button_lock_open;

	private Button button_lock_close;

	private NumberComposite text_COLLECTION_INTERVAL; // 采集间隔

	private Combo combo_Wifi_Hotspot; // WIFI热点

	private IPComposite text_Fixed_IP; // 固定IP

	private HexNumberComposite text_Anchor_ID; // 锚点ID

	private MacComposite text_MAC_IP; // MAC_IP

	/**
	 * Maps list keys such as "IpGroup0" to IpGroup records; it stays null until setControls runs,
	 * so group actions and setIpGroups depend on that call.
	 */
	private Hashtable ipGroupsHash;

	private Button button_fix_ip;

	private Button button_dhcp;

	private IPComposite text_Gateway;

	private SubMaskComposite text_SubMask;

	private IPComposite text_IP;

	private SubMaskComposite text_DnsIp;

	/**
	 * Created in drawPanel and used there to load template entries into text_SD_INDEX.
	 */
	private SdTempletService sdTempletService;

	/**
	 * Create the panel
	 * 
	 * @param parent
	 * @param style
	 */
	public DataSetPanel(Composite parent, int style) {
		super(parent, style);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		// Only the outer grid is set here; child widgets are created by drawPanel, not by the
		// constructor.
		setLayout(gridLayout);
	}

	public void drawPanel(Composite parent) {
		sdTempletService = new SdTempletServiceImpl();
		// The outer group fills the panel, with a preferred height of 248 pixels.
		final Group group_data = new Group(this, SWT.NONE);
		final GridData gd_group_voice = new GridData(SWT.FILL, SWT.FILL, true,
				true);
		gd_group_voice.heightHint = 248;
		group_data.setLayoutData(gd_group_voice);
		group_data.setText(ResTools.getString("item_data_service_info"));

		final GridLayout gridLayout_voice = new GridLayout();
		gridLayout_voice.marginTop = 9;
		gridLayout_voice.marginRight = 9;
		gridLayout_voice.marginLeft = 9;
		gridLayout_voice.marginBottom = 9;
		gridLayout_voice.verticalSpacing = 9;
		gridLayout_voice.marginWidth = 0;
		gridLayout_voice.marginHeight = 0;
		gridLayout_voice.horizontalSpacing = 9;
		gridLayout_voice.numColumns = 2;
		group_data.setLayout(gridLayout_voice);

		// The tab folder spans both columns of the group's two-column grid.
		final TabFolder tabFolder = new TabFolder(group_data, SWT.NONE);
		final GridData gd_tabFolder = new GridData(SWT.FILL, SWT.FILL, true,
				true, 2, 1);
		tabFolder.setLayoutData(gd_tabFolder);

		final TabItem tabItem_1 = new TabItem(tabFolder, SWT.NONE);
		tabItem_1.setText(ResTools.getString("item_base_info"));
		
		// SWT.NO_RADIO_GROUP stops SWT from making all radio buttons in this tab mutually
		// exclusive just because they share one parent; the selection listeners in setControls
		// pair them off instead.
		Composite composite_baseInfo = new Composite(tabFolder, SWT.NO_RADIO_GROUP);
		composite_baseInfo.setLayoutData(new GridData(SWT.FILL, GridData.CENTER,
				true, false));
		GridLayout gridLayout_baseInfo = new GridLayout();
		gridLayout_baseInfo.marginTop = 9;
		gridLayout_baseInfo.marginRight = 9;
		gridLayout_baseInfo.marginLeft = 9;
		gridLayout_baseInfo.marginBottom = 9;
		gridLayout_baseInfo.verticalSpacing = 9;
		gridLayout_baseInfo.marginWidth = 0;
		gridLayout_baseInfo.marginHeight = 0;
		gridLayout_baseInfo.horizontalSpacing = 9;
		// Seven columns: a label and a two-cell field, a separator column, then a label and two
		// radios, so each row holds one field and one open/close pair.
		gridLayout_baseInfo.numColumns = 7;
		composite_baseInfo.setLayout(gridLayout_baseInfo);
		tabItem_1.setControl(composite_baseInfo);
		drawTabItem1(composite_baseInfo);
		

		TabItem tabItem_2 = new TabItem(tabFolder, SWT.NONE);
		tabItem_2.setText(ResTools.getString("item_accessible_ip_group"));
		Composite composite_IP_group = new Composite(tabFolder, SWT.NONE);
		composite_IP_group.setLayoutData(new GridData(SWT.FILL, GridData.CENTER,
				true, false));
		GridLayout gridLayout_baseBussiness = new GridLayout();
		gridLayout_baseBussiness.marginTop = 9;
		gridLayout_baseBussiness.marginRight = 9;
		gridLayout_baseBussiness.marginLeft = 9;
		gridLayout_baseBussiness.marginBottom = 9;
		gridLayout_baseBussiness.verticalSpacing = 9;
		gridLayout_baseBussiness.marginWidth = 0;
		gridLayout_baseBussiness.marginHeight = 0;
		gridLayout_baseBussiness.horizontalSpacing = 9;
		// Three columns: the group input area, the column of action buttons, and the group list.
		gridLayout_baseBussiness.numColumns = 3;
		composite_IP_group.setLayout(gridLayout_baseBussiness);
		tabItem_2.setControl(composite_IP_group);
		drawTabItem2(composite_IP_group);

		TabItem tabItem_3 = new TabItem(tabFolder, SWT.NONE);
		tabItem_3.setText(ResTools.getString("mem_group_title"));
		Composite composite_mem = new Composite(tabFolder, SWT.NONE);
		composite_mem.setLayoutData(new GridData(SWT.FILL, GridData.CENTER,
				true, false));
		GridLayout gridLayout_mem = new GridLayout();
		gridLayout_mem.marginTop = 9;
		gridLayout_mem.marginRight = 9;
		gridLayout_mem.marginLeft = 9;
		gridLayout_mem.marginBottom = 9;
		gridLayout_mem.verticalSpacing = 9;
		gridLayout_mem.marginWidth = 0;
		gridLayout_mem.marginHeight = 0;
		gridLayout_mem.horizontalSpacing = 9;
		// Three columns fit the type label and its two radios; the address group added below spans
		// all three.
		gridLayout_mem.numColumns = 3;
		composite_mem.setLayout(gridLayout_mem);
		tabItem_3.setControl(composite_mem);
		drawTabItem3(composite_mem);

		// Created after drawTabItem3, so it falls on the row below the IP type radios.
		final Group group = new Group(composite_mem, SWT.NONE);
		group.setText(ResTools.getString("mem_check"));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
		GridLayout gridLayout = new GridLayout();
		// Four columns hold two label/field pairs per row: DNS and IP, then mask and gateway.
		gridLayout.numColumns = 4;
		gridLayout.marginTop = 9;
		gridLayout.marginRight = 9;
		gridLayout.marginLeft = 9;
		gridLayout.marginBottom = 9;
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		group.setLayout(gridLayout);

		final Label label_dnsIp = new Label(group, SWT.NONE);
		label_dnsIp.setText(ResTools.getString("mem_dns") + ":");

		text_DnsIp = new SubMaskComposite(group, SWT.BORDER);
		text_DnsIp.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false,
				false));

		final Label label_ip = new Label(group, SWT.NONE);
		label_ip.setLayoutData(new GridData());
		label_ip.setText(ResTools.getString("mem_ip") + ":");

		text_IP = new IPComposite(group, SWT.BORDER);
		text_IP.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));

		final Label label_SubMask = new Label(group, SWT.NONE);
		label_SubMask.setText(ResTools.getString("mem_sub_mask") + ":");

		text_SubMask = new SubMaskComposite(group, SWT.BORDER);
		text_SubMask.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false,
				false));

		final Label label_Gateway = new Label(group, SWT.NONE);
		label_Gateway.setLayoutData(new GridData());
		label_Gateway.setText(ResTools.getString("mem_gateway") + ":");

		text_Gateway = new IPComposite(group, SWT.BORDER);
		text_Gateway.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false,
				false));


		// Must run after drawTabItem1, which creates text_SD_INDEX. Each template becomes an item
		// such as "12(Gold)" for id 12 and name Gold, and setData maps that exact text back to
		// "12" for getSendEntity and checkSdIndex.
		java.util.List sdTempletList = sdTempletService.querySdTempletList();
		for(int i = 0; i < sdTempletList.size(); i++){
			SdTemplet sdTemplet = (SdTemplet)sdTempletList.get(i);
			String templetId = sdTemplet.getSdTempletID();
			String templetName = sdTemplet.getSdTempletName();
			String data = templetId+"("+templetName+")"; 
			text_SD_INDEX.add(data);
			text_SD_INDEX.setData(data,templetId );
		}
	}

	/**
	 * Builds the base tab row by row in the seven-column grid; widget order matters because
	 * GridLayout places children in creation order.
	 */
	private void drawTabItem1(Composite composite_baseInfo) {
				// 业务定义部分

				Label label_Vlan = new Label(composite_baseInfo, SWT.NONE);
				label_Vlan.setLayoutData(new GridData());
				label_Vlan.setText(ResTools.getString("label_vlan"));

				// VLAN tag field; checkVlanTag accepts 0 to 4095.
				text_Vlan = new NumberComposite(composite_baseInfo, SWT.BORDER, 4);
				GridData gridData_Vlan = new GridData(SWT.FILL, GridData.CENTER, true, false,
						2, 1);
				text_Vlan.setLayoutData(gridData_Vlan);

				final Label label = new Label(composite_baseInfo, SWT.SEPARATOR);
				// The separator spans four rows in one column, so rows one to four put their field
				// left of it and their radio pair right of it; the WiFi row comes after it.
				final GridData gridData = new GridData(SWT.BEGINNING, SWT.FILL, false, false, 1, 4);
				label.setLayoutData(gridData);

				Label label_MOBILITY = new Label(composite_baseInfo, SWT.NONE);
				label_MOBILITY.setLayoutData(new GridData());
				label_MOBILITY.setText(ResTools.getString("label_roam_restrictions")); // 是否支持移动

				button_Mobility_open = new Button(composite_baseInfo, SWT.RADIO);
				// Defaults before any entity is loaded: mobility open, DHCP open, performance
				// logging closed, service lock closed.
				button_Mobility_open.setSelection(true);
				button_Mobility_open.setText(ResTools.getString("option_open"));

				button_Mobility_close = new Button(composite_baseInfo, SWT.RADIO);
				button_Mobility_close.setLayoutData(new GridData());
				button_Mobility_close.setText(ResTools.getString("option_close"));

				Label label_Max_IP_Num = new Label(composite_baseInfo, SWT.NONE);
				label_Max_IP_Num.setLayoutData(new GridData());
				label_Max_IP_Num.setText(ResTools.getString("label_accessible_pc_number"));

				// Its value must lie between the number of listed groups and 20 (checkMaxIpNum),
				// and it limits how many groups addGroupIp allows.
				text_Max_IP_Num = new NumberComposite(composite_baseInfo, SWT.BORDER, 2);
				GridData gridData_Fixed_IP_Num = new GridData(SWT.FILL, GridData.CENTER, true, false,
						2, 1);
				text_Max_IP_Num.setLayoutData(gridData_Fixed_IP_Num);

				Label label_DHCP = new Label(composite_baseInfo, SWT.NONE);
				label_DHCP.setLayoutData(new GridData());
				label_DHCP.setText(ResTools.getString("label_dhcp"));

				button_DHCP_open = new Button(composite_baseInfo, SWT.RADIO);
				button_DHCP_open.setSelection(true);
				button_DHCP_open.setText(ResTools.getString("option_open"));

				button_DHCP_close = new Button(composite_baseInfo, SWT.RADIO);
				button_DHCP_close.setText(ResTools.getString("option_close"));

				Label label_SD_INDEX = new Label(composite_baseInfo, SWT.NONE);
				label_SD_INDEX.setLayoutData(new GridData());
				label_SD_INDEX.setText(ResTools.getString("label_service_compact_id")); // 定义服务配置编号

				// Created with SWT.NONE, so it is editable and takes typed ids as well as template
				// items.
				text_SD_INDEX = new Combo(composite_baseInfo, SWT.NONE);
				GridData gridData_SD_INDEX = new GridData(SWT.FILL, GridData.CENTER, true, false,
						2, 1);
				text_SD_INDEX.setLayoutData(gridData_SD_INDEX);

				Label label_PERF_LOG_STATUS = new Label(composite_baseInfo, SWT.NONE);
				label_PERF_LOG_STATUS.setLayoutData(new GridData());
				label_PERF_LOG_STATUS.setText(ResTools.getString("label_performance_data_collection")); // 性能数据采集

				button_PERF_LOG_STATUS_open = new Button(composite_baseInfo, SWT.RADIO);
				button_PERF_LOG_STATUS_open.setText(ResTools.getString("option_open"));

				button_PERF_LOG_STATUS_close = new Button(composite_baseInfo, SWT.RADIO);
				button_PERF_LOG_STATUS_close.setSelection(true);
				button_PERF_LOG_STATUS_close.setText(ResTools.getString("option_close"));

				Label lable_COLLECTION_INTERVAL = new Label(composite_baseInfo, SWT.NONE);
				lable_COLLECTION_INTERVAL.setLayoutData(new GridData());
				lable_COLLECTION_INTERVAL.setText(ResTools.getString("label_performance_data_acquisition_intervals")); // 性能数据采集间隔

				// The interval takes one cell and the unit label the next, keeping this row at
				// seven cells like the others.
				text_COLLECTION_INTERVAL = new NumberComposite(composite_baseInfo, SWT.BORDER, 5);
				GridData gridData_COLLECTION_INTERVAL = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
				text_COLLECTION_INTERVAL.setLayoutData(gridData_COLLECTION_INTERVAL);

				Label label_secend = new Label(composite_baseInfo, SWT.NONE);
				label_secend.setLayoutData(new GridData());
				label_secend.setText(ResTools.getString("PERIOD_UNIT_SECOND")); // 秒

				Label label_lock = new Label(composite_baseInfo, SWT.NONE);
				label_lock.setText(ResTools.getString("label_data_service_close"));

				button_lock_open = new Button(composite_baseInfo, SWT.RADIO);
				button_lock_open.setText(ResTools.getString("option_open"));

				button_lock_close = new Button(composite_baseInfo, SWT.RADIO);
				button_lock_close.setSelection(true);
				button_lock_close.setText(ResTools.getString("option_close"));

				// 是否使用WIFI热点

				Label lable_wifi_hotspot = new Label(composite_baseInfo, SWT.NONE);
				lable_wifi_hotspot.setLayoutData(new GridData());
				lable_wifi_hotspot.setText(ResTools.getString("lable_wifi_hotspot"));

				// Read-only, so only the items from Constant.WIFITYPE, added in setControls, can
				// be chosen; select(0) here has no item to select yet.
				combo_Wifi_Hotspot = new Combo(composite_baseInfo,SWT.READ_ONLY);
				combo_Wifi_Hotspot.select(0);
				GridData gridData_Wifi_Hotspot = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
				combo_Wifi_Hotspot.setLayoutData(gridData_Wifi_Hotspot);
	}

	/**
	 * Builds the group tab: inputs for one group on the left, action buttons in the middle, and
	 * the list of stored group keys on the right.
	 */
	private void drawTabItem2(Composite composite_baseBussiness) {
		// 允许接入部分

		/*
		 * ----1---设置允许接入IP组-----
		 */
		Group group_setIpGroup = new Group(composite_baseBussiness, SWT.NONE);
		group_setIpGroup.setText(ResTools.getString("group_ip_group"));

		GridLayout gridLayout_baseBusinessSelect = new GridLayout();
		gridLayout_baseBusinessSelect.verticalSpacing = 9;
		gridLayout_baseBusinessSelect.marginWidth = 0;
		gridLayout_baseBusinessSelect.marginTop = 5;
		gridLayout_baseBusinessSelect.marginRight = 9;
		gridLayout_baseBusinessSelect.marginLeft = 9;
		gridLayout_baseBusinessSelect.marginHeight = 0;
		gridLayout_baseBusinessSelect.marginBottom = 9;
		gridLayout_baseBusinessSelect.horizontalSpacing = 9;
		group_setIpGroup.setLayout(gridLayout_baseBusinessSelect);
		group_setIpGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
				true));

		Composite composite_setIpGroup = new Composite(group_setIpGroup,
				SWT.NONE);
		composite_setIpGroup.setLayoutData(new GridData(SWT.FILL,
				GridData.CENTER, true, true));
		GridLayout gridLayout_15 = new GridLayout();
		gridLayout_15.verticalSpacing = 9;
		gridLayout_15.marginWidth = 0;
		gridLayout_15.marginHeight = 0;
		gridLayout_15.horizontalSpacing = 9;
		gridLayout_15.numColumns = 2;
		composite_setIpGroup.setLayout(gridLayout_15);

		Label label_Fixed_IP = new Label(composite_setIpGroup, SWT.NONE);
		label_Fixed_IP.setText(ResTools.getString("label_fixed_ip"));

		text_Fixed_IP = new IPComposite(composite_setIpGroup, SWT.BORDER);
		text_Fixed_IP.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false,
				false));

		Label label_Anchor_IP = new Label(composite_setIpGroup, SWT.NONE);
		label_Anchor_IP.setLayoutData(new GridData());
		label_Anchor_IP.setText(ResTools.getString("label_anchor_base_id"));

		// Hex input for the anchor ID; setControls hands it to AccUtil.fill8Length whenever focus
		// leaves its text.
		text_Anchor_ID = new HexNumberComposite(composite_setIpGroup,
				SWT.BORDER, 8);

		text_Anchor_ID.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false,
				false));

		Label label_MAC = new Label(composite_setIpGroup, SWT.NONE);
		label_MAC.setText(ResTools.getString("label_mac_ip"));

		text_MAC_IP = new MacComposite(composite_setIpGroup, SWT.BORDER);
		text_MAC_IP.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false,
				false));

		/*
		 * ----2---增加,更新 IP组 区域-----
		 */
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

		// ">" adds the entered group, "<" removes the selected one, "<<" clears all, and
		// BUTTON_MODIFY replaces the selected group's values; the actions are wired in
		// setControls.
		button_addOne = new Button(composite_button, SWT.FLAT);
		button_addOne.setLayoutData(new GridData(40, 21));
		button_addOne.setText(">");

		button_removeOne = new Button(composite_button, SWT.FLAT);
		button_removeOne.setLayoutData(new GridData(40, 21));
		button_removeOne.setText("<");

		button_removeAll = new Button(composite_button, SWT.FLAT);
		button_removeAll.setLayoutData(new GridData(40, 21));
		button_removeAll.setText("<<");

		button_modify = new Button(composite_button, SWT.FLAT);
		button_modify.setLayoutData(new GridData(SWT.DEFAULT, 21));
		button_modify.setText(ResTools.getString("BUTTON_MODIFY"));

		// ---------组接入的IP---------

		Group group_IP_group = new Group(composite_baseBussiness, SWT.NONE);

		GridLayout gridLayout_baseBusinessSelected = new GridLayout();
		gridLayout_baseBusinessSelected.verticalSpacing = 9;
		gridLayout_baseBusinessSelected.marginWidth = 0;
		gridLayout_baseBusinessSelected.marginTop = 9;
		gridLayout_baseBusinessSelected.marginRight = 9;
		gridLayout_baseBusinessSelected.marginLeft = 9;
		gridLayout_baseBusinessSelected.marginHeight = 0;
		gridLayout_baseBusinessSelected.marginBottom = 9;
		gridLayout_baseBusinessSelected.horizontalSpacing = 9;
		group_IP_group.setLayout(gridLayout_baseBusinessSelected);
		group_IP_group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true));
		group_IP_group.setText(ResTools.getString("label_ip_group_list")); // 接入IP组列表

		list_IP_group = new List(group_IP_group, SWT.BORDER
				| SWT.V_SCROLL);
		GridData gridData_baseBusinessSelected = new GridData(SWT.FILL,
				SWT.FILL, true, true);
		// widthHint 70 gives the list a preferred width while it still fills the rest of the row.
		gridData_baseBusinessSelected.widthHint = 70;
		list_IP_group.setLayoutData(gridData_baseBusinessSelected);
	}

	/**
	 * DHCP starts selected; setEntity also treats a missing type value as DHCP.
	 */
	private void drawTabItem3(Composite composite_mem) {
		Label label_mem_ip_type = new Label(composite_mem, SWT.NONE);
		label_mem_ip_type
				.setText(ResTools.getString("mem_ip_type") + ":");

		button_fix_ip = new Button(composite_mem, SWT.RADIO);
		button_fix_ip.setLayoutData(new GridData());
		button_fix_ip.setText(ResTools
				.getString("mem_fix_ip"));

		button_dhcp = new Button(composite_mem, SWT.RADIO);
		button_dhcp.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false,
				false));
		button_dhcp
				.setText(ResTools.getString("mem_dhcp"));
		button_dhcp.setSelection(true);
	}

	/**
	 * Must run after drawPanel. Adds listeners that keep each open/close radio pair exclusive,
	 * fills the WiFi combo, sets the default interval, creates ipGroupsHash, and wires the group
	 * buttons and list to the group operations.
	 */
	public void setControls() {
		// Each listener sets both buttons of its pair, because the base tab's parent does not
		// group radios itself.
		button_Mobility_open.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				button_Mobility_open.setSelection(true);
				button_Mobility_close.setSelection(false);
			}

		});
		button_Mobility_close.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				button_Mobility_open.setSelection(false);
				button_Mobility_close.setSelection(true);
			}

		});
		button_DHCP_open.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				button_DHCP_open.setSelection(true);
				button_DHCP_close.setSelection(false);
			}

		});
		button_DHCP_close.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				button_DHCP_open.setSelection(false);
				button_DHCP_close.setSelection(true);
			}

		});
		button_PERF_LOG_STATUS_open.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				button_PERF_LOG_STATUS_open.setSelection(true);
				button_PERF_LOG_STATUS_close.setSelection(false);
			}

		});

		// Items are set here, so the WiFi index that getWifiStatus sends and setWifiStatus
		// restores counts positions in Constant.WIFITYPE.
		combo_Wifi_Hotspot.setItems(Constant.WIFITYPE);
		combo_Wifi_Hotspot.select(0);

		button_PERF_LOG_STATUS_close.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				button_PERF_LOG_STATUS_open.setSelection(false);
				button_PERF_LOG_STATUS_close.setSelection(true);
			}

		});
		button_lock_open.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				button_lock_open.setSelection(true);
				button_lock_close.setSelection(false);
			}

		});

		button_lock_close.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				button_lock_open.setSelection(false);
				button_lock_close.setSelection(true);
			}

		});

		// These two sit in a plain composite, so SWT already groups them; the listeners set the
		// same state explicitly.
		button_fix_ip.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				button_fix_ip.setSelection(true);
				button_dhcp.setSelection(false);
			}
		});

		button_dhcp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				button_fix_ip.setSelection(false);
				button_dhcp.setSelection(true);
			}
		});

		// Default of one second, inside the 1 to 65535 range checkCollectionInterval accepts.
		text_COLLECTION_INTERVAL.setText("1");
		// Created here rather than in drawPanel, so no group may be added or loaded before
		// setControls.
		ipGroupsHash = new Hashtable();

		text_Anchor_ID.getControlText().addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				AccUtil.fill8Length(text_Anchor_ID);
			}

		});

		// Button actions run on mouse release, through mouse listeners rather than selection
		// listeners.
		button_addOne.addMouseListener(new MouseAdapter() {

			public void mouseUp(MouseEvent e) {
				addGroupIp();
			}

		});

		button_removeOne.addMouseListener(new MouseAdapter() {

			public void mouseUp(MouseEvent e) {
				removeGroup();
			}

		});

		button_removeAll.addMouseListener(new MouseAdapter() {

			public void mouseUp(MouseEvent e) {
				removeAllGroups();
			}

		});

		button_modify.addMouseListener(new MouseAdapter() {

			public void mouseUp(MouseEvent e) {
				modifyGroupIp();
			}

		});

		// Selecting a list item copies that group's stored values into the three input fields for
		// viewing or editing.
		list_IP_group.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				showIpGroupInfo();
			}

		});
	}

	/**
	 * 通过获取的最大ip数对比，当前增加的记录是否超过了允许的最大记录数
	 */
	private void addGroupIp() {
		// An empty max field gives 0, so no group can be added until a count is entered.
		String maxIpNumStr = text_Max_IP_Num.getText();
		int maxIpNum = 0;
		if (maxIpNumStr != null && !maxIpNumStr.trim().equals("")) {
			maxIpNum = Integer.parseInt(maxIpNumStr.trim());
		}
		// Example: max 2 with one listed item lets the add go ahead; with two listed, warning
		// info_warrn6 is shown instead.
		if (list_IP_group.getItemCount() < maxIpNum) {
			// All three input fields must pass checkIpGroup before a record is built.
			if (checkIpGroup()) {
				IpGroup newIpGroup = new IpGroup();
				newIpGroup.fixedIp = text_Fixed_IP.getText().trim();
				newIpGroup.anchorBtsId = text_Anchor_ID.getText().trim();
				newIpGroup.mac = text_MAC_IP.getText().trim();

				String keyName = "";
				// Walks the list by index and looks each key up in the table, which relies on both
				// holding the same keys in equal numbers. A fixed IP already used by any group
				// stops the add with a warning naming that group's key.
				for (int i = 0; i < ipGroupsHash.size(); i++) {
					keyName = list_IP_group.getItem(i).trim();
					// 通过主键获取已有记录的固定IP
					String tempFIP = ((IpGroup) ipGroupsHash.get(keyName)).fixedIp;
					if (tempFIP.equals(newIpGroup.fixedIp)) {
						AccUtil
								.showWarnningDialog(ResTools
										.getString("info_warrn5_0")
										+ "\""
										+ keyName
										+ "\""
										+ ResTools.getString("info_warrn5_1"));
						return;
					}
				}

				// Picks the lowest unused key: with IpGroup0 and IpGroup2 listed, order 0 is taken
				// and order 1 gives IpGroup1, which is stored in the table and appended to the
				// list. New keys go to the list's end, so list order need not match key numbers.
				boolean notSuccess = true;
				int order = 0;
				while (notSuccess) {
					keyName = "IpGroup" + Integer.toString(order);
					if (list_IP_group.indexOf(keyName) < 0) {
						ipGroupsHash.put(keyName, newIpGroup);
						list_IP_group.add(keyName);
						notSuccess = false;
					}
					order += 1;
				}
			}
		} else {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn6"));
		}
	}

	/**
	 * Replaces the selected group's stored values with the entered ones, keeping its key and list
	 * text. checkIpGroup runs before the selection test, so its warnings appear even when no item
	 * is selected, after which nothing changes.
	 */
	private void modifyGroupIp() {
		String keyName = "";

		if (checkIpGroup() && list_IP_group.getSelectionIndex() >= 0) {
			keyName = list_IP_group.getItem(list_IP_group.getSelectionIndex())
					.trim();
			IpGroup newIpGroup = new IpGroup();
			newIpGroup.fixedIp = text_Fixed_IP.getText().trim();
			newIpGroup.anchorBtsId = text_Anchor_ID.getText().trim();
			newIpGroup.mac = text_MAC_IP.getText().trim();
			// The same duplicate scan as addGroupIp, but skipping the selected key itself, so
			// saving a group again with its own fixed IP is allowed.
			for (int i = 0; i < ipGroupsHash.size(); i++) {
				String tempKeyName = list_IP_group.getItem(i).trim();
				if (!tempKeyName.equalsIgnoreCase(keyName)) {
					String tempFIP = ((IpGroup) ipGroupsHash.get(tempKeyName)).fixedIp;
					if (tempFIP.equals(newIpGroup.fixedIp)) {
						AccUtil
								.showWarnningDialog(ResTools
										.getString("info_warrn5_0")
										+ "\""
										+ tempKeyName
										+ "\""
										+ ResTools.getString("info_warrn7"));
						return;
					}
				}
			}
			// Removing and then putting under the same key leaves one entry for it; the list item
			// needs no change.
			ipGroupsHash.remove(keyName);
			ipGroupsHash.put(keyName, newIpGroup);
		}

	}

	/**
	 * Takes the key from the selected item, drops it from the table, then removes the item at that
	 * same index; with no selection nothing changes.
	 */
	private void removeGroup() {
		if (list_IP_group.getSelectionIndex() < 0) {
			return;
		}
		String keyName = list_IP_group.getItem(list_IP_group.getSelectionIndex()).trim();
		ipGroupsHash.remove(keyName);
		list_IP_group.remove(list_IP_group.getSelectionIndex());
	}

	/**
	 * Clears the list and the table together so they stay in step.
	 */
	private void removeAllGroups() {
		list_IP_group.removeAll();
		ipGroupsHash.clear();
	}

	/**
	 * Looks up the selected key and shows its fixed IP, anchor ID and MAC in the input fields.
	 */
	private void showIpGroupInfo() {
		String ipGroupName = list_IP_group.getItem(list_IP_group.getSelectionIndex()).trim();
		IpGroup ipGroup = (IpGroup) ipGroupsHash.get(ipGroupName);

		text_Fixed_IP.setText(ipGroup.fixedIp);
		text_Anchor_ID.setText(ipGroup.anchorBtsId);
		text_MAC_IP.setText(ipGroup.mac);
	}

	private void showAttribute(List list_business) {
		list_business.getItem(list_business.getSelectionIndex());
	}

	public void handle(CommandHead header, byte[] report) {

	}

	/**
	 * Runs each check in a fixed order and stops at the first failure, so at most one warning
	 * dialog appears per call.
	 */
	public boolean checkInput() {
		if (!checkVlanTag()) {
			return false;
		}
		if (!checkMaxIpNum()) {
			return false;
		}
		if (!checkSdIndex()) {
			return false;
		}
		if (!checkCollectionInterval()) {
			return false;
		}
		if (!checkMobility()) {
			return false;
		}
		if (!checkDhcpRenewSta()) {
			return false;
		}
		if (!checkPerfLogStatus()) {
			return false;
		}
		if (!checkDataServiceLock()) {
			return false;
		}
		if(!checkMem()){
			return false;
		}
		
		return true;
	}
	boolean isSubmitMemData = false;
	/**
	 * The four address fields are optional as a set. All empty passes; all filled passes only if
	 * each field's isValid holds; any mix fails with mem_warrn0. Example: DNS and IP filled with
	 * mask and gateway empty gives mem_warrn0. Validity is tested in the order DNS, IP, mask,
	 * gateway, and the first invalid field picks the message.
	 */
	private boolean checkMem(){
		String dnsipStr = text_DnsIp.getText();
		String ipStr = text_IP.getText();
		String subMaskStr = text_SubMask.getText();
		String gatewayStr = text_Gateway.getText();
		boolean isAllNull = ("".equals(dnsipStr) && "".equals(ipStr) && "".equals(subMaskStr) && "".equals(gatewayStr));
		boolean isAllNotNull = (!"".equals(dnsipStr) && !"".equals(ipStr) && !"".equals(subMaskStr) && !"".equals(gatewayStr));
		if(!isAllNull && !isAllNotNull){
			AccUtil.showWarnningDialog(ResTools.getString("mem_warrn0"));
			return false;
		}else if(isAllNull){
			return true;
		}else if(isAllNotNull){
			boolean isValid_DnsIp = text_DnsIp.isValid();
			boolean isValid_IP = text_IP.isValid();
			boolean isValid_SubMask = text_SubMask.isValid();
			boolean isValid_Gateway = text_Gateway.isValid();
			if(!isValid_DnsIp){
				AccUtil.showWarnningDialog(ResTools.getString("mem_warrn1"));
				return false;
			}else if(!isValid_IP){
				AccUtil.showWarnningDialog(ResTools.getString("mem_warrn2"));
				return false;
			}else if(!isValid_SubMask){
				AccUtil.showWarnningDialog(ResTools.getString("mem_warrn3"));
				return false;
			}else if(!isValid_Gateway){
				AccUtil.showWarnningDialog(ResTools.getString("mem_warrn4"));
				return false;
			}else{
				return true;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * The same emptiness test as checkMem without dialogs: true only when all four fields hold
	 * text, which decides whether getSendEntity sends them.
	 */
	private boolean isNeedSubmitMem(){
		String dnsipStr = text_DnsIp.getText();
		String ipStr = text_IP.getText();
		String subMaskStr = text_SubMask.getText();
		String gatewayStr = text_Gateway.getText();
		boolean isAllNull = ("".equals(dnsipStr) && "".equals(ipStr) && "".equals(subMaskStr) && "".equals(gatewayStr));
		boolean isAllNotNull = (!"".equals(dnsipStr) && !"".equals(ipStr) && !"".equals(subMaskStr) && !"".equals(gatewayStr));
		if(isAllNull){
			return false;
		}else if(isAllNotNull){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Writes the form's values into the given entity and returns it. checkInput should pass first,
	 * since the radio getters throw when a pair has neither or both buttons set. Text fields go in
	 * trimmed, except the four address fields, which go as read.
	 */
	public CommonEntity getSendEntity(CommonEntity reqEntity) throws Exception{
		reqEntity.setValue(CommonEntity.VLAN_TAG,   text_Vlan.getText().trim());
		reqEntity.setValue(CommonEntity.MAX_IP_NUM, text_Max_IP_Num.getText().trim());
		// An item picked from the list maps to its template id through setData; typed text matches
		// no item, getData gives null, and the trimmed text is sent. Example: picking "12(Gold)"
		// sends "12", typing "7" sends "7".
		String sd = (String) text_SD_INDEX.getData(text_SD_INDEX.getText());
		//没有保存，那么发修改的文本扩态信息到后台
		if(sd == null){
			sd = text_SD_INDEX.getText().trim();
		}
		reqEntity.setValue(CommonEntity.SD_INDEX,sd);
        reqEntity.setValue(CommonEntity.COLLECTION_INTERVAL, text_COLLECTION_INTERVAL.getText().trim());
        // Each catch rethrows the same exception, so the first failing getter ends the method with
        // the entity partly filled.
        try {
            reqEntity.setValue(CommonEntity.MOBILITY, getMobility());
        } catch (Exception e) {
            throw e;
        }
        try {
            reqEntity.setValue(CommonEntity.DHCP_RENEW_STA, getDhcpRenewSta());
        } catch (Exception e) {
            throw e;
        }
        try {
            reqEntity.setValue(CommonEntity.PERF_LOG_STATUS, getPerfLogStatus());
        } catch (Exception e) {
            throw e;
        }
        try {
            reqEntity.setValue(CommonEntity.Admin_Status, getDataServiceLock());
        } catch (Exception e) {
            throw e;
        }
        
		try {
            reqEntity.setValue(CommonEntity.IpGroup, getIpGroups());
        } catch (Exception e) {
            throw e;
        }
		// Management IP type is 0 for fixed and 1 for DHCP; if neither radio is selected the value
		// stays 0.
		byte memIpType = 0;
		if(this.button_fix_ip.getSelection()){
			memIpType = 0;
		}else if(this.button_dhcp.getSelection()){
			memIpType = 1;
		}
		reqEntity.setValue(CommonEntity.MemIpType,memIpType);
		// The four address values are written only when every field is filled; otherwise none of
		// them is set here.
		if(isNeedSubmitMem()){
			try {
	            reqEntity.setValue(CommonEntity.DnsIp, text_DnsIp.getText());
	        } catch (Exception e) {
	            throw e;
	        }
			try {
	            reqEntity.setValue(CommonEntity.Ip, text_IP.getText());
	        } catch (Exception e) {
	            throw e;
	        }
			try {
	            reqEntity.setValue(CommonEntity.SubMask, text_SubMask.getText());
	        } catch (Exception e) {
	            throw e;
	        }
			try {
	            reqEntity.setValue(CommonEntity.Gateway, text_Gateway.getText());
	        } catch (Exception e) {
	            throw e;
	        }
		}
		
        // The WiFi value is passed as the decimal text of the combo index through the service from
        // SupplementServiceFactory; with no selection the index is -1 and "-1" is passed.
        SupplementService supplementService = SupplementServiceFactory.create();
        supplementService.setWifiHotspotValue(reqEntity, String.valueOf(getWifiStatus()));
		return reqEntity;
	}

	/**
	 * Copies the entity's values into the widgets. Plain text fields get "" for a missing value.
	 * Each radio pair is restored through its setter inside a try, so a bad or missing value only
	 * prints a stack trace and leaves that pair as it was.
	 */
	private void setEntity(CommonEntity commonEntity) {
		Object temp = commonEntity.getValue(CommonEntity.VLAN_TAG);
		this.text_Vlan.setText((temp == null ? "" : String.valueOf(temp)));
		temp = commonEntity.getValue(CommonEntity.MAX_IP_NUM);
		text_Max_IP_Num.setText((temp == null ? "" : String.valueOf(temp)));
		temp = commonEntity.getValue(CommonEntity.SD_INDEX);
		//由于是一个可编辑的文本扩展，所以要特殊处理一下
		if(temp != null){
			// Searches the items for one whose data equals the id and selects it; an id with no
			// template item is shown as typed text instead. Example: id "12" selects "12(Gold)",
			// while id "99" with no template shows "99".
			String sdStr = (String)temp;
			boolean isInList = false;
			for(int i=0;i<this.text_SD_INDEX.getItemCount();i++){
				String item = this.text_SD_INDEX.getItem(i);
				String value = (String)this.text_SD_INDEX.getData(item); 
				if(sdStr.equals(value)){
					text_SD_INDEX.select(i);
					isInList = true;
					break;
				}
			}
			if(!isInList){
				text_SD_INDEX.setText(sdStr);
			}
		}else{
			text_SD_INDEX.deselectAll();
		}
		temp = commonEntity.getValue(CommonEntity.COLLECTION_INTERVAL);
		text_COLLECTION_INTERVAL.setText((temp == null ? "" : String.valueOf(temp)));
		temp = commonEntity.getValue(CommonEntity.MOBILITY);
		// A missing value becomes -1, which each radio setter rejects by throwing, so the buttons
		// keep their current state. The value is cast to String, so any other type also ends in
		// the catch.
		try {
			this.setMobility(temp == null ? (byte) -1 : Byte
					.valueOf((String) temp));
		} catch (Exception e) {
			e.printStackTrace();
		}

		temp = commonEntity.getValue(CommonEntity.DHCP_RENEW_STA);
		try {
			this.setDhcpRenewSta(temp == null ? (byte) -1 : Byte
					.valueOf((String) temp));
		} catch (Exception e) {
			e.printStackTrace();
		}

		temp = commonEntity.getValue(CommonEntity.PERF_LOG_STATUS);
		try {
			this.setPerfLogStatus(temp == null ? (byte) -1 : Byte
					.valueOf((String) temp));
		} catch (Exception e) {
			e.printStackTrace();
		}
		temp = commonEntity.getValue(CommonEntity.WifiHotspot);
		try {
			// A missing value reaches toString on null and lands in the catch; an index out of
			// range is ignored by Combo.select, leaving the selection unchanged.
			this.setWifiStatus(Byte.valueOf(temp.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		temp = commonEntity.getValue(CommonEntity.Admin_Status);
		try {
			this.setDataServiceLock(temp == null ? (byte) -1 : Byte
					.valueOf((String) temp));
		} catch (Exception e) {
			e.printStackTrace();
		}

		temp = commonEntity.getValue(CommonEntity.IpGroup);
		// A missing group set clears both the list and the table.
		this.setIpGroups(temp == null ? null :(IpGroups) temp);
		
		
		temp = commonEntity.getValue(CommonEntity.MemIpType);
		// A missing type defaults to 1, DHCP; any value other than 0 or 1 leaves both radios
		// unchanged.
		byte memIpType = temp == null ? (byte) 1 : Byte.parseByte(temp.toString()) ;
		if(memIpType == 0){
			this.button_fix_ip.setSelection(true);
			this.button_dhcp.setSelection(false);
		}
		if(memIpType == 1){
			this.button_fix_ip.setSelection(false);
			this.button_dhcp.setSelection(true);
		}
		
		temp = commonEntity.getValue(CommonEntity.DnsIp);
		if(temp != null && !temp.equals("0.0.0.0")){
			this.text_DnsIp.setText((String)temp);
		}
		temp = commonEntity.getValue(CommonEntity.Ip);
		if(temp != null && !temp.equals("0.0.0.0")){
			this.text_IP.setText((String)temp);
		}
		
		temp = commonEntity.getValue(CommonEntity.SubMask);
		if(temp != null && !temp.equals("0.0.0.0")){
			this.text_SubMask.setText((String)temp);
		}
		temp = commonEntity.getValue(CommonEntity.Gateway);
		if(temp != null && !temp.equals("0.0.0.0")){
			this.text_Gateway.setText((String)temp);
		}
		
	}

	@Override
	protected void doButtonClickAction() throws Exception {
		
	}

	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		// Keeps the entity in the inherited field and fills the widgets from it at once, so the
		// widgets and ipGroupsHash must already exist.
		this.commonEntity = commonEntity;
		setEntity(this.commonEntity);
	}

	@Override
	public CommonEntity getSendEntity() throws Exception {
		return null;
	}

	/**
	 * Accepts 0 to 4095; empty shows info_warrn8 and out of range shows info_warrn8a, each moving
	 * focus to the field. Example: 4096 fails, 100 passes.
	 */
	private boolean checkVlanTag() {
		if (text_Vlan.getText() != null && !text_Vlan.getText().trim().equals("")) {
			int vlanTagInt = Integer.parseInt(text_Vlan.getText());
			if (vlanTagInt >= 0 && vlanTagInt <= 4095) {
				return true;
			} else {
				AccUtil.showWarnningDialog(ResTools.getString("info_warrn8a"));
				text_Vlan.setFocus();
			}
		} else {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn8"));
			text_Vlan.setFocus();
		}
		return false;
	}

	/**
	 * Accepts a count from the number of listed groups up to 20. Example: with three groups
	 * listed, 2 shows info_warrn97, 25 shows info_warrn9a, and 3 passes. The first of these
	 * failures leaves focus where it was.
	 */
	private boolean checkMaxIpNum() {
		if (text_Max_IP_Num.getText() != null &&
				!text_Max_IP_Num.getText().trim().equals("")) {
			int maxIpNumInt = Integer.parseInt(text_Max_IP_Num.getText());
			if(maxIpNumInt < list_IP_group.getItemCount()){
				AccUtil.showWarnningDialog(ResTools.getString("info_warrn97"));
			}else if (maxIpNumInt > 20) {// 最大IP终端数限定为20个
				AccUtil.showWarnningDialog(ResTools.getString("info_warrn9a"));
				text_Max_IP_Num.setFocus();
			} else {
				return true;
			}
		} else {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn9"));
			text_Max_IP_Num.setFocus();
		}
		return false;
	}

	/**
	 * Resolves the combo text to an id the same way getSendEntity does, then requires a whole
	 * number from 0 to 65535. Example: "12(Gold)" resolves to "12" and passes; a typed "70000"
	 * fails with info_warrn11.
	 */
	private boolean checkSdIndex() {
		if (text_SD_INDEX.getText() != null && !text_SD_INDEX.getText().trim().equals("")) {
			//有可能没有保存新增的，必须再次验证一下
			String sdIndex = (String) text_SD_INDEX.getData(text_SD_INDEX.getText());
			//没有保存，那么发修改的文本扩态信息到后台
			if(sdIndex == null){
				sdIndex = text_SD_INDEX.getText().trim();
			}
			if (PublicUtil.isInt(sdIndex) && Integer.parseInt(sdIndex) >= 0
					&& Integer.parseInt(sdIndex) <= 65535) {
				return true;
			} else {
				AccUtil.showWarnningDialog(ResTools.getString("info_warrn11"));
				text_SD_INDEX.setFocus();
			}
		} else {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn10"));
			text_SD_INDEX.setFocus();
		}
		return false;
	}

	/**
	 * Accepts 1 to 65535 seconds; a value out of range is also cleared from the field, so 0 shows
	 * info_warrn12a and leaves the field empty.
	 */
	private boolean checkCollectionInterval() {
		if (text_COLLECTION_INTERVAL.getText() != null && !text_COLLECTION_INTERVAL.getText().trim().equals("")) {
			int collectionIntervalInt = Integer.parseInt(text_COLLECTION_INTERVAL.getText().trim());
			if (collectionIntervalInt >= 1 && collectionIntervalInt <= 65535) {
				return true;
			} else {
				AccUtil.showWarnningDialog(ResTools.getString("info_warrn12a"));
				text_COLLECTION_INTERVAL.clearText();
				text_COLLECTION_INTERVAL.setFocus();
			}
		} else {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn12"));
			text_COLLECTION_INTERVAL.setFocus();
		}
		return false;
	}

	/**
	 * Fails only when neither radio is on; the case where both are on is left to getMobility,
	 * which throws.
	 */
	private boolean checkMobility() {
		if (!button_Mobility_open.getSelection() && !button_Mobility_close.getSelection()) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn13"));
			button_Mobility_open.setFocus();
			return false;
		}
		return true;
	}

	/**
	 * Maps the pair to 1 for open and 0 for closed, throwing when both or neither are selected.
	 */
	private byte getMobility() throws Exception {
		if (button_Mobility_open.getSelection() && button_Mobility_close.getSelection()) {
			throw new Exception(ResTools.getString("info_warrn14"));
		} else if (button_Mobility_open.getSelection()) {
			return 1;
		} else if (button_Mobility_close.getSelection()) {
			return 0;
		} else {
			throw new Exception(ResTools.getString("info_erro9"));
		}
	}

	/**
	 * 0表示否，1表示是
	 * @param isOpen
	 * @throws Exception
	 */
	private void setMobility(byte isOpen) throws Exception {
		// Any value other than 0 or 1, including the -1 setEntity uses for a missing value, throws
		// without touching the radios.
		switch (isOpen) {
		case 0: {
			this.button_Mobility_open.setSelection(false);
			this.button_Mobility_close.setSelection(true);
			break;
		}
		case 1: {
			this.button_Mobility_open.setSelection(true);
			this.button_Mobility_close.setSelection(false);
			break;
		}
		default:
			throw new Exception(ResTools.getString("info_erro2"));
		}
	}

	/**
	 * Fails only when neither DHCP radio is on.
	 */
	private boolean checkDhcpRenewSta() {
		if (!button_DHCP_open.getSelection() && !button_DHCP_close.getSelection()) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn15"));
			button_DHCP_open.setFocus();
			return false;
		}
		return true;
	}

	/**
	 * The same 1/0 mapping as getMobility, for the DHCP pair.
	 */
	private byte getDhcpRenewSta() throws Exception {
		if (button_DHCP_open.getSelection() && button_DHCP_close.getSelection()) {
			throw new Exception(ResTools.getString("info_erro10"));
		} else if (button_DHCP_open.getSelection()) {
			return 1;
		} else if (button_DHCP_close.getSelection()) {
			return 0;
		} else {
			throw new Exception(ResTools.getString("info_erro15"));
		}
	}

	/**
	 * 0 selects close, 1 selects open, and anything else throws before any change.
	 */
	private void setDhcpRenewSta(byte isOpen) throws Exception {
		switch (isOpen) {
		case 0: {
			this.button_DHCP_open.setSelection(false);
			this.button_DHCP_close.setSelection(true);
			break;
		}
		case 1: {
			this.button_DHCP_open.setSelection(true);
			this.button_DHCP_close.setSelection(false);
			break;
		}
		default:
			throw new Exception(ResTools.getString("info_erro16"));
		}
	}

	/**
	 * Fails only when neither performance logging radio is on.
	 */
	private boolean checkPerfLogStatus() {
		if (!button_PERF_LOG_STATUS_open.getSelection() && !button_PERF_LOG_STATUS_close.getSelection()) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn16"));
			button_PERF_LOG_STATUS_open.setFocus();
			return false;
		}
		return true;
	}

	/**
	 * Returns 1 for open and 0 for closed; both or neither throws.
	 */
	private byte getPerfLogStatus() throws Exception {
		if (button_PERF_LOG_STATUS_open.getSelection() && button_PERF_LOG_STATUS_close.getSelection()) {
			throw new Exception(ResTools.getString("info_erro17"));
		} else if (button_PERF_LOG_STATUS_open.getSelection()) {
			return 1;
		} else if (button_PERF_LOG_STATUS_close.getSelection()) {
			return 0;
		} else {
			throw new Exception(ResTools.getString("info_erro18"));
		}
	}

	/**
	 * Restores the logging pair from 0 or 1; other values throw and leave the buttons as they
	 * were.
	 */
	private void setPerfLogStatus(byte isOpen) throws Exception {
		switch (isOpen) {
		case 0: {
			this.button_PERF_LOG_STATUS_open.setSelection(false);
			this.button_PERF_LOG_STATUS_close.setSelection(true);
			break;
		}
		case 1: {
			this.button_PERF_LOG_STATUS_open.setSelection(true);
			this.button_PERF_LOG_STATUS_close.setSelection(false);
			break;
		}
		default:
			throw new Exception(ResTools.getString("info_erro19"));
		}
	}
	
	/**
	 * Selects the combo item at that index; a negative value or one past the item count is ignored
	 * by Combo.select.
	 */
	private void setWifiStatus(byte isOpen) throws Exception{
		combo_Wifi_Hotspot.select(isOpen);
	}
	/**
	 * Returns the selected index as a byte, -1 when nothing is selected.
	 */
	private byte getWifiStatus()throws Exception{
		return new Integer(combo_Wifi_Hotspot.getSelectionIndex()).byteValue();
	}
	
	/**
	 * Fails only when neither lock radio is on.
	 */
	private boolean checkDataServiceLock() {
		if (!button_lock_open.getSelection() && !button_lock_close.getSelection()) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn16_1"));
			button_lock_open.setFocus();
			return false;
		}
		return true;
	}

	/**
	 * The same 1/0 mapping for the service lock pair, which getSendEntity sends as Admin_Status.
	 */
	private byte getDataServiceLock() throws Exception {
		if(button_lock_open.getSelection() && button_lock_close.getSelection()){
			throw new Exception(ResTools.getString("info_erro17_1"));
		}else if(button_lock_open.getSelection()){
			return 1;
		}else if(button_lock_close.getSelection()){
			return 0;
		}else{
			throw new Exception(ResTools.getString("info_erro18_1"));
		}
	}

	/**
	 * Restores the lock pair from 0 or 1; other values throw.
	 */
	private void setDataServiceLock(byte isOpen) throws Exception {
		switch(isOpen){
			case 0:{
				this.button_lock_open.setSelection(false);
				this.button_lock_close.setSelection(true);
				break;
			}
			case 1:{
				this.button_lock_open.setSelection(true);
				this.button_lock_close.setSelection(false);
				break;
			}
			default:throw new Exception(ResTools.getString("info_erro19_1"));
		}
	}
	
	/**
	 * Runs the three field checks in order with short-circuit evaluation, so only the first
	 * failing field shows its warning.
	 */
	private boolean checkIpGroup() {
		if (checkFixedIp() && checkAnchorId()
				&& checkMacIp()) {
			return true;
		}
		return false;
	}

	/**
	 * Tests only for empty text; the content is not parsed as an address here.
	 */
	private boolean checkFixedIp() {
		String fixIp = text_Fixed_IP.getText();
		if (fixIp == null || fixIp.equals("")) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn17"));
			text_Fixed_IP.setFocus();
			return false;
		}
		return true;
	}

	/**
	 * Delegates to ComponentsCheckTool.check_AnchorID and passes its result through.
	 */
	private boolean checkAnchorId() {
		if (!ComponentsCheckTool.check_AnchorID(text_Anchor_ID)) {
			return false;
		}
		return true;
	}

	/**
	 * Tests only for empty text, like checkFixedIp.
	 */
	private boolean checkMacIp() {
		String macIp = text_MAC_IP.getText();
		if (macIp == null || macIp.equals("")) {
			AccUtil.showWarnningDialog(ResTools.getString("info_warrn18"));
			text_MAC_IP.setFocus();
			return false;
		}
		return true;
	}

	/**
	 * Replaces all stored groups: clears the table and list, then stores entry i of the array
	 * under key "IpGroup" + i for each i below ipGroupNum. Because the list was just cleared, each
	 * key is new. Example: ipGroupNum 2 gives IpGroup0 and IpGroup1. The array must hold at least
	 * ipGroupNum entries.
	 */
	private void setIpGroups(IpGroups ipGroupsObj) {
		String keyName = "";
		
			ipGroupsHash.clear();
			list_IP_group.removeAll();
		
		if(ipGroupsObj != null){
			int order = 0;
			for (int i = 0; i < ipGroupsObj.ipGroupNum; i++) {
				keyName = "IpGroup" + Integer.toString(order);
				if (list_IP_group.indexOf(keyName) < 0) {
					ipGroupsHash.put(keyName, ipGroupsObj.ipGroups[i]);
					list_IP_group.add(keyName);
				}
				order += 1;
			}
		}
	}

	/**
	 * Builds an IpGroups from the table's values. The array follows Hashtable iteration order, not
	 * list order, and ipGroupNum is the count cast to byte; when checkInput passes, checkMaxIpNum
	 * has kept the count at 20 or fewer.
	 */
	private IpGroups getIpGroups() throws Exception {
		IpGroups ipGroupsObj = new IpGroups();
		IpGroup[] newIpGroups = new IpGroup[ipGroupsHash.size()];

		int i =0;
		for (Object ipGroup : ipGroupsHash.values()) {
			newIpGroups[i] = (IpGroup) ipGroup;
			i ++;
		}

		ipGroupsObj.ipGroups = newIpGroups;
		ipGroupsObj.ipGroupNum = (byte) ipGroupsHash.values().size();
		// After copying, the hash keeps its entries, so the list and the hash stay in step.
		return ipGroupsObj;
	}



}
