/*
 * Shows a subscriber's dynamic data (serving SS, BSC, BS and LAI, the two registration times and a
 * terminal status byte) as read-only SWT widgets. The constructor sets the outer grid, drawPanel
 * builds a group of labels and disabled text fields, and setCommonEntity fills them from a
 * CommonEntity. drawPanel must run before setCommonEntity, because setEntity writes into widget
 * fields that stay null until drawPanel creates them. The button action goes to
 * setDynamicDataAction, which is empty here and protected so a subclass can supply it.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.subPanel;

import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.ModifyBusinessPanel;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * 动态数据设置子面板
 * 
 */
public class DynamicDataSetPanel extends PublicPanel {
	// 动态数据：用户当前所在的SS ID
	private Text text_SS_ID;
	// 动态数据：用户当前所在的 BSC ID
	private Text text_BSC_ID;
	// 终端状态信息
	private Label label_active;
	/**
	 * These labels fill one per bit from the status byte in setTerminalDynamicStatusName, so their
	 * text changes only when an entity with a dynamic status is set.
	 */
	private Label label_roam;
	private Label label_terminalReach;
	private Label label_memoryStatus;
	private Label label_doubleStatus;
	// 动态数据：上次注册时间
	private Text text_LAST_REG_DATE;
	// 动态数据：最近的一次注册时间
	private Text text_REG_DATE;
	// 动态数据：最后登录的 LAI 号
	private Text text_LAI;
	// 动态数据：最后登录的 BS ID
	private Text text_BS_ID;

	/**
	 * 构造方法
	 * 
	 * @param parent
	 * @param style
	 */
	public DynamicDataSetPanel(Composite parent, int style) {
		super(parent, style);

		// 布局
		GridLayout gridLayout = new GridLayout();
		// Zero margins with nine-pixel gaps let the inner group sit flush against whatever holds
		// this panel.
		gridLayout.verticalSpacing = 9;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		setLayout(gridLayout);
	}

	/**
	 * 绘面板
	 */
	@Override
	public void drawPanel(Composite composite) {
		// 动态数据分组
		Group group_dynamicData = new Group(this, SWT.NONE);
		// The group is created on this panel itself, not on the composite argument, and fills the
		// space in both directions.
		GridData gd_group_dynamic = new GridData(SWT.FILL, SWT.FILL, true,
				true);
		group_dynamicData.setLayoutData(gd_group_dynamic);
		group_dynamicData.setText(ResTools.getString("item_dynamic_data"));// 动态数据
		 
		GridLayout gridLayout_dynamicData = new GridLayout();
		gridLayout_dynamicData.marginTop = 9;
		gridLayout_dynamicData.marginRight = 9;
		gridLayout_dynamicData.marginLeft = 9;
		gridLayout_dynamicData.marginBottom = 9;
		gridLayout_dynamicData.verticalSpacing = 9;
		gridLayout_dynamicData.marginWidth = 0;
		gridLayout_dynamicData.marginHeight = 0;
		gridLayout_dynamicData.horizontalSpacing = 9;
		// The five columns work out as follows: row one is the status label (1) plus the status
		// box (span 4); row two is last-registration label (1), field (span 2),
		// latest-registration label (1) and field (1); rows three and four repeat that pattern of
		// 1+2+1+1 for LAI/SAG3000 and BSC/BS.
		gridLayout_dynamicData.numColumns = 5;
		group_dynamicData.setLayout(gridLayout_dynamicData);

		// 终端状态
		Label label_Terminal_Dynamic_Status = new Label(group_dynamicData,
				SWT.NONE);
		label_Terminal_Dynamic_Status.setLayoutData(new GridData(SWT.BEGINNING,
				SWT.BEGINNING, false, false));
		label_Terminal_Dynamic_Status.setText(ResTools
				.getString("label_terminal_status"));

		Composite composite_dynamic_status = new Composite(group_dynamicData, 
				SWT.BORDER);
		// Disabling the box stops the user from interacting with the status labels, so they act as
		// display only.
		composite_dynamic_status.setEnabled(false);
		composite_dynamic_status.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				true, false, 4, 1));
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginTop = 5;
		gridLayout.marginRight = 5;
		gridLayout.marginBottom = 5;
		gridLayout.marginLeft = 5;
		// Three columns hold the five status labels, which puts three labels on the first row and
		// two on the second.
		gridLayout.numColumns = 3;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 9;
		composite_dynamic_status.setLayout(gridLayout);

		label_active = new Label(composite_dynamic_status, SWT.NONE);
		label_active.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		label_roam = new Label(composite_dynamic_status, SWT.NONE);
		label_roam.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		label_terminalReach = new Label(composite_dynamic_status, SWT.NONE);
		label_terminalReach.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true,
				false));

		label_memoryStatus = new Label(composite_dynamic_status, SWT.NONE);
		label_memoryStatus.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true,
				false));

		label_doubleStatus = new Label(composite_dynamic_status, SWT.NONE);
		label_doubleStatus.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true,
				false));
		
		// 动态数据：上次注册时间
		Label label_LAST_REG_DATE = new Label(group_dynamicData, SWT.NONE);
		label_LAST_REG_DATE.setLayoutData(new GridData());
		label_LAST_REG_DATE.setText(ResTools.getString("label_last_reg_data"));// 上次注册时间

		text_LAST_REG_DATE = new Text(group_dynamicData, SWT.BORDER);
		// Every data field is disabled because the values come from the entity and are shown only,
		// not edited.
		text_LAST_REG_DATE.setEnabled(false);
		GridData gridData_LAST_REG_DATE = new GridData(SWT.FILL, GridData.CENTER,
				true, false, 2, 1);
		// A width hint of 120 keeps the date fields wide enough for a formatted date-time even
		// when the group is narrow.
		gridData_LAST_REG_DATE.widthHint = 120;
		text_LAST_REG_DATE.setLayoutData(gridData_LAST_REG_DATE);

		// 最近的一次注册时间
		Label label_REG_DATE = new Label(group_dynamicData, SWT.NONE);
		label_REG_DATE.setLayoutData(new GridData());
		label_REG_DATE.setText(ResTools.getString("label_latest_reg_data"));// 最近的一次注册时间

		text_REG_DATE = new Text(group_dynamicData, SWT.BORDER);
		text_REG_DATE.setEnabled(false);
		GridData gridData_REG_DATE = new GridData(SWT.FILL, GridData.CENTER,
				true, false);
		gridData_REG_DATE.widthHint = 120;
		text_REG_DATE.setLayoutData(gridData_REG_DATE);

		// 最后登录的 LAI号：
		Label label_LAI = new Label(group_dynamicData, SWT.NONE);
		label_LAI.setLayoutData(new GridData());
		label_LAI.setText(ResTools.getString("label_lai_code"));// 最后登录的 LAI号：

		text_LAI = new Text(group_dynamicData, SWT.BORDER);
		text_LAI.setEnabled(false);

		GridData gridData_LAI = new GridData(SWT.FILL, GridData.CENTER, true,
				false, 2, 1);
		text_LAI.setLayoutData(gridData_LAI);

		// 动态数据： 用户当前所在的 SS ID
		Label sag3000IdLabel = new Label(group_dynamicData, SWT.NONE);
		sag3000IdLabel.setLayoutData(new GridData());
		// This caption is a literal string rather than a ResTools resource key, so it does not
		// change with the language.
		sag3000IdLabel.setText("SAG3000 ID:");

		text_SS_ID = new Text(group_dynamicData, SWT.BORDER);
		text_SS_ID.setEnabled(false);
		GridData gridData_SD_INDEX = new GridData(SWT.FILL, GridData.CENTER,
				true, false);
		text_SS_ID.setLayoutData(gridData_SD_INDEX);

		// 动态数据：用户当前所在的 BSC ID
		Label lable_BSC_ID = new Label(group_dynamicData, SWT.NONE);
		lable_BSC_ID.setLayoutData(new GridData());
		lable_BSC_ID.setText(ResTools.getString("label_SBsc_id"));// BSC ID:

		text_BSC_ID = new Text(group_dynamicData, SWT.BORDER);
		text_BSC_ID.setEnabled(false);
		GridData gridData_BSC_ID = new GridData(SWT.FILL, SWT.BEGINNING, true,
				false, 2, 1);
		text_BSC_ID.setLayoutData(gridData_BSC_ID);

		// bs id
		Label label = new Label(group_dynamicData, SWT.NONE);
		label.setLayoutData(new GridData());
		label.setText(ResTools.getString("label_SBs_id"));// BS ID

		text_BS_ID = new Text(group_dynamicData, SWT.BORDER);
		text_BS_ID.setEnabled(false);
		GridData gridData_BS_ID = new GridData(SWT.FILL, SWT.BEGINNING, true,
				false);
		text_BS_ID.setLayoutData(gridData_BS_ID);
	}

	@Override
	public void setControls() {

	}

	/**
	 * 检查输入的有效性
	 */
	@Override
	public boolean checkInput() {
		// No field is editable, so there is nothing to validate and the check always passes.
		return true;
	}

	/**
	 * 按钮动作：设置动态数据
	 */
	@Override
	public void doButtonClickAction() {
		// The action is delegated so a subclass can override setDynamicDataAction without touching
		// the button wiring.
		setDynamicDataAction();
	}

	protected void setDynamicDataAction() {
	}

	/**
	 * Each value is read by its CommonEntity key; a missing value (null) becomes an empty field
	 * instead of the text "null".
	 */
	private void setEntity(CommonEntity commonEntity) {
		Object temp;

		// 手机当前所在SS ID
		temp = commonEntity.getValue(CommonEntity.SERVINGSS);
		text_SS_ID.setText((temp == null) ? "" : String.valueOf(temp));

		// 动态数据：手机当前所在BSC ID
		temp = commonEntity.getValue(CommonEntity.SERVINGBSC);
		text_BSC_ID.setText((temp == null) ? "" : String.valueOf(temp));

		// 终端类型
		temp = commonEntity.getValue(CommonEntity.TerminalType);
		// A null type becomes -1; otherwise the value must be a String, or the cast throws
		// ClassCastException, and must parse as a byte from -128 to 127, or Byte.valueOf throws
		// NumberFormatException.
		setTerminalTypeName((temp == null) ? (byte) -1 : Byte
				.valueOf(((String) temp)));

		// 动态数据：上次注册时间
		temp = commonEntity.getValue(CommonEntity.LASTREGDATE);
		// Both registration times are passed as strings through ModifyBusinessPanel.parseDataTime
		// before display.
		text_LAST_REG_DATE.setText((temp == null) ? "" : ModifyBusinessPanel
				.parseDataTime(String.valueOf(temp)));

		// 动态数据：最近的位置登记时间
		temp = commonEntity.getValue(CommonEntity.REGDATE);
		text_REG_DATE.setText((temp == null) ? "" : ModifyBusinessPanel
				.parseDataTime(String.valueOf(temp)));

		// 动态数据：最后登录的 LAI号
		temp = commonEntity.getValue(CommonEntity.SERVINGLA);
		text_LAI.setText((temp == null) ? "" : temp.toString());

		// 动态数据：最后登录的 BS ID
		temp = commonEntity.getValue(CommonEntity.SERVINGBS);
		text_BS_ID.setText((temp == null) ? "" : String.valueOf(temp));

		// 动态数据：手机动态状态
		temp = commonEntity.getValue(CommonEntity.TerminalDynamicStatus);
		// When the status is missing, the five status labels keep whatever text they already had
		// instead of being cleared.
		if (temp != null) {
			setTerminalDynamicStatusName(Byte.valueOf((String) temp));
		}

		// 静态数据：终端状态
		temp = commonEntity.getValue(CommonEntity.TerminalStaticStatus);
		if (temp != null) {
			setTerminalStaticStatusName(Byte.valueOf((String) temp));
		}
	}

	/**
	 * 设置终端类型
	 * 
	 * @param terminalTypeData
	 *            终端类型代码
	 */
	private void setTerminalTypeName(byte terminalTypeData) {
	}

	/**
	 * 设置终端动态状态
	 * 
	 * @param terminalDynamicStatusData
	 *            终端动态状态代码
	 */
	private void setTerminalDynamicStatusName(byte terminalDynamicStatusData) {
		//BIT7    用户状态:1不可达,0可达
		byte active = (byte) ((terminalDynamicStatusData >> 7) & 0x01);
		// The shift keeps the sign, and the mask reduces the result to 0 or 1. For example, status
		// -96 (bits 1010 0000): -96 >> 7 is -1, and -1 & 1 is 1, so the label shows unreachable;
		// -96 >> 5 is -3, and -3 & 1 is 1, so bit 5 also reads as unreachable.
		label_active.setText((active == 0 || active == 1) ? (active == 1 ? ResTools
				.getString("option_unreachable")
				: ResTools.getString("option_reachable"))
				: "");
		
		//BIT6    是否漫游受限,1受限,0不受限
		byte roam = (byte) ((terminalDynamicStatusData >> 6) & 0x01);
		// Bit 6 selects the roaming text. With -96, -96 >> 6 is -2, and -2 & 1 is 0, so the label
		// shows not limited.
		label_roam.setText((roam == 0 || roam == 1) ? (roam == 1 ? ResTools
				.getString("option_roaming_restricted")
				: ResTools.getString("option_roaming_not_limited"))
				: "");
		
		//BIT5    终端通讯状态:1终端不可达,0可达
		byte terminalReach = (byte) ((terminalDynamicStatusData >> 5) & 0x01);
		label_terminalReach
				.setText((terminalReach == 0 || terminalReach == 1) ? (terminalReach == 1 ? ResTools
						.getString("option_terminal_not_be_reached")
						: ResTools.getString("option_terminal_be_reached"))
						: "");
		
		//BIT4    存储状态位:1已满,0有效
		byte memoryStatus = (byte) ((terminalDynamicStatusData >> 4) & 0x01);
		// The guard tests roam, which is also 0 or 1, so the label always gets one of the two
		// memory texts chosen by bit 4.
		label_memoryStatus.setText((roam == 0 || roam == 1) ? (memoryStatus == 1 ? ResTools
				.getString("option_memory_full")
				: ResTools.getString("option_memory_validate"))
				: "");
		
		//BIT3    双机状态位
		byte doubleStatus = (byte) ((terminalDynamicStatusData >> 3) & 0x01);
		// Bit 3 chooses between the two resource texts for the double-machine state.
		label_doubleStatus.setText((doubleStatus == 0 || doubleStatus == 1) ? (doubleStatus == 1 ? ResTools
				.getString("X_machine")
				: ResTools.getString("X_machine_no"))
				: "");

		
	}

	/**
	 * 设置终端静态状态
	 * 
	 * @param terminalStaticStatusData
	 *            终端静态状态代码
	 */
	private void setTerminalStaticStatusName(byte terminalStaticStatusData) {
		switch (terminalStaticStatusData) {
		}
	}

	/**
	 * 
	 * 设置实体
	 * 
	 * @param commonEntity
	 */
	@Override
	public void setCommonEntity(CommonEntity commonEntity) {
		// The entity is kept in the inherited field before the widgets are filled, so other
		// PublicPanel code can reach the same entity later.
		this.commonEntity = commonEntity;
		setEntity(this.commonEntity);
	}

	@Override
	public CommonEntity getSendEntity() throws Exception {
		// This panel builds no outgoing entity, so both getSendEntity variants hand back null to
		// the caller.
		return null;
	}

	@Override
	public CommonEntity getSendEntity(CommonEntity commonEntity)
			throws Exception {
		return null;
	}
}
