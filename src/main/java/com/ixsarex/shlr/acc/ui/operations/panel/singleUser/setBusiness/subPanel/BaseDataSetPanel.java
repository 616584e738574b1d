/*
 * Shows and edits one user's basic business data as a four-column form inside a titled group:
 * alias, team name, the roaming and bwlist template ids, read-only identity and status fields, the
 * dual-card and auth switches, and a periodic registration time with its unit. drawPanel creates
 * the widgets and fills the two template combos, the roaming one from a query message and the
 * bwlist one from NetSelectTemplateService, storing each item's numeric id as widget data keyed by
 * its label. setControls loads the fixed item lists and defaults, and setCommonEntity copies a
 * CommonEntity into the widgets through setEntity, which selects items by index and by stored id,
 * so the combos need their items first. getSendEntity(CommonEntity) reverses this for the editable
 * fields only, and checkInput validates the two template combos.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.subPanel;

import com.ixsarex.shlr.acc.dataEntity.other.Period;
import com.ixsarex.shlr.acc.dataEntity.setting.DialogParameterEntity;
import com.ixsarex.shlr.acc.persistent.Constant;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicDialog;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.TemplateStructPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.ModifyBusinessPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.util.UserInfo;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.model.netselect.BWListTemplate;
import com.ixsarex.shlr.model.netselect.NetSelectTemplateService;
import com.ixsarex.shlr.model.netselect.NetSelectTemplateServiceFactory;

import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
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

// 设置基本业务数据_基本信息面板
public class BaseDataSetPanel extends PublicPanel {

    // 组件列表
    // 别名
    private Text text_alias;
    // 组名
    private Text text_team;
    // 修改组名按钮
    private Button button_change_team;
    // 漫游模板号
    private Combo combo_roamId;
    //高低速用户模板
    private Combo combo_bwlistId;
    // PID
    private HexNumberComposite text_PID;
    // 用户开户时间
    private Text text_CREATE_DATE;
    // 静态状态
    private Text combo_UserName_Static_Status;
    // 终端类型
    private Combo combo_TERMINAL_TYPE;
    // 双卡状态
    private Combo combo_double;
    // 注册鉴权开关
    private Combo combo_auth_switch;
    // 定期注册时间
    private NumberComposite text_period_reg_time;
    // 单位
    private Combo combo_period_reg_type;
    // 端口数
    private Label label_portNum;
    private Text text_portNum;

    /**
     * Lays the panel out as a single-column GridLayout with no margins and 9-pixel spacing; the
     * widgets themselves are created later by drawPanel.
     */
    public BaseDataSetPanel(Composite parent, int style) {
        super(parent, style);
        final GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 9;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        setLayout(gridLayout);
    }

    /**
     * Same layout as the int constructor; the boxed style is passed on to super.
     */
    public BaseDataSetPanel(Composite parent, Integer style) {
        super(parent, style);
        final GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 9;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        setLayout(gridLayout);
    }

    /**
     * Places controls left to right as label and field pairs, two pairs per row in the four-column
     * group; alias and the team composite span three columns to fill their rows. The fields must
     * exist before setControls or setEntity run, since both use them without null checks. The
     * method ends by filling the roaming and bwlist combos, which the id lookups in setControls,
     * setEntity and getSendEntity depend on.
     */
    @Override
    public void drawPanel(Composite composite) {
        final Group group_baseData = new Group(this, SWT.NONE);
        final GridData gd_group_base = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd_group_base.widthHint = 804;
        gd_group_base.heightHint = 302;
        group_baseData.setLayoutData(gd_group_base);
        group_baseData.setText(ResTools.getString("item_base_data"));
        final GridLayout gridLayout_baseData = new GridLayout();
        gridLayout_baseData.marginTop = 9;
        gridLayout_baseData.marginRight = 9;
        gridLayout_baseData.marginLeft = 9;
        gridLayout_baseData.marginBottom = 9;
        gridLayout_baseData.verticalSpacing = 9;
        gridLayout_baseData.marginWidth = 0;
        gridLayout_baseData.marginHeight = 0;
        gridLayout_baseData.horizontalSpacing = 9;
        gridLayout_baseData.numColumns = 4;
        group_baseData.setLayout(gridLayout_baseData);

        /********* 添加视图 ********/

        final Label label_alias = new Label(group_baseData, SWT.NONE);
        label_alias.setText(ResTools.getString("label_alias"));

        text_alias = new Text(group_baseData, SWT.BORDER);
        text_alias.setTextLimit(18);
        text_alias.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 3, 1));

        final Label label_groupName = new Label(group_baseData, SWT.NONE);
        label_groupName.setLayoutData(new GridData());
        label_groupName.setText(ResTools.getString("label_team_name"));

        final Composite composite_team = new Composite(group_baseData, SWT.NONE);
        composite_team.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false, 3, 1));
        final GridLayout gridLayout = new GridLayout();
        gridLayout.marginWidth = 0;
        gridLayout.verticalSpacing = 0;
        gridLayout.marginHeight = 0;
        gridLayout.numColumns = 2;
        composite_team.setLayout(gridLayout);

        text_team = new Text(composite_team, SWT.BORDER);
        text_team.setTextLimit(50);
        text_team.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        // The team name can't be typed: the field is disabled and is changed only through the
        // button beside it, whose listener setControls adds.
        text_team.setEnabled(false);

        button_change_team = new Button(composite_team, SWT.NONE);
        button_change_team.setText(ResTools.getString("BUTTON_change_group"));

        final Label label_roamId = new Label(group_baseData, SWT.NONE);
        label_roamId.setLayoutData(new GridData());
        label_roamId.setText(ResTools.getString("label_roaming_template_id"));

        // Editable combo (no READ_ONLY), so setControls and setEntity can show an id that has no
        // list item through setText, and getSendEntity can fall back to reading typed text.
        combo_roamId = new Combo(group_baseData, SWT.NONE);
        combo_roamId.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        
        
        final Label label_bwlist = new Label(group_baseData, SWT.NONE);
        label_bwlist.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
        label_bwlist.setText(ResTools.getString("BWLIST_TEMPLATE_ID")+":");

        // SWT.BORDER without READ_ONLY is editable too, with the same setText fallback for an
        // unknown template id.
        combo_bwlistId = new Combo(group_baseData, SWT.BORDER);
        combo_bwlistId.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));

        final Label label_Vlan = new Label(group_baseData, SWT.NONE);
        label_Vlan.setLayoutData(new GridData());
        label_Vlan.setText(ResTools.getString("label_pid"));
        text_PID = new HexNumberComposite(group_baseData, SWT.BORDER, 8);
        // PID, account date, user status, terminal type and port are disabled display fields
        // filled by setEntity; getSendEntity never reads them.
        text_PID.setEnabled(false);
        final GridData gridData_Vlan = new GridData(GridData.FILL, GridData.CENTER, true, false);
        text_PID.setLayoutData(gridData_Vlan);

        final Label label_CREATE_DATE = new Label(group_baseData, SWT.NONE);
        label_CREATE_DATE.setLayoutData(new GridData());
        label_CREATE_DATE.setText(ResTools.getString("label_account_date"));
        text_CREATE_DATE = new Text(group_baseData, SWT.BORDER);
        text_CREATE_DATE.setEnabled(false);
        final GridData gridData_Fixed_IP_Num = new GridData(GridData.FILL, GridData.CENTER, true, false);
        text_CREATE_DATE.setLayoutData(gridData_Fixed_IP_Num);

        final Label label_Terminal_Static_Status = new Label(group_baseData, SWT.NONE);
        label_Terminal_Static_Status.setLayoutData(new GridData());
        label_Terminal_Static_Status.setText(ResTools.getString("label_user_status"));
        combo_UserName_Static_Status = new Text(group_baseData, SWT.BORDER);
        combo_UserName_Static_Status.setEnabled(false);
        final GridData gridData_TERMINAL_STATUS_1 = new GridData(GridData.FILL, GridData.CENTER, true, false);
        combo_UserName_Static_Status.setLayoutData(gridData_TERMINAL_STATUS_1);

        final Label label_TERMINAL_TYPE = new Label(group_baseData, SWT.NONE);
        label_TERMINAL_TYPE.setLayoutData(new GridData());
        label_TERMINAL_TYPE.setText(ResTools.getString("label_terminal_type"));
        // The READ_ONLY combos can only hold the items set in setControls, which the get*Byte
        // methods compare against resource strings.
        combo_TERMINAL_TYPE = new Combo(group_baseData, SWT.READ_ONLY);
        final GridData gridData_TERMINAL_TYPE = new GridData(GridData.FILL, GridData.CENTER, true, false);
        combo_TERMINAL_TYPE.setLayoutData(gridData_TERMINAL_TYPE);
        combo_TERMINAL_TYPE.setEnabled(false);

        final Label label_double = new Label(group_baseData, SWT.NONE);
        label_double.setText(ResTools.getString("label_double_status"));

        combo_double = new Combo(group_baseData, SWT.READ_ONLY);
        combo_double.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false));
        
        
        final Label label_auth_switch = new Label(group_baseData, SWT.NONE);
        label_auth_switch.setText(ResTools.getString("label_auth_switch"));

        combo_auth_switch = new Combo(group_baseData, SWT.READ_ONLY);
        combo_auth_switch.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));

        final Label label = new Label(group_baseData, SWT.NONE);
        label.setText(ResTools.getString("label_period_reg_time"));

        // A nested two-column composite keeps the period number and its unit combo together in one
        // cell of the outer grid.
        final Composite composite_2 = new Composite(group_baseData, SWT.NONE);
        composite_2.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));
        final GridLayout gridLayout_1 = new GridLayout();
        gridLayout_1.numColumns = 2;
        gridLayout_1.verticalSpacing = 0;
        gridLayout_1.marginWidth = 0;
        gridLayout_1.marginHeight = 0;
        composite_2.setLayout(gridLayout_1);

        text_period_reg_time = new NumberComposite(composite_2, SWT.BORDER, 0.0, 127.0, 3);
        text_period_reg_time.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));

        combo_period_reg_type = new Combo(composite_2, SWT.READ_ONLY);
        
        // Kept in fields, unlike most labels, because setEntity hides this label together with
        // text_portNum when the port is absent or "0".
        label_portNum = new Label(group_baseData, SWT.NONE);
        label_portNum.setLayoutData(new GridData());
        label_portNum.setText(ResTools.getString("label_portNum"));
        text_portNum = new Text(group_baseData, SWT.BORDER);
        text_portNum.setEnabled(false);
        final GridData gridData_port_Num = new GridData(GridData.FILL, GridData.CENTER, true, false);
        text_portNum.setLayoutData(gridData_port_Num);

        /*************** 数据设置 ***************/
        getRoamTempletAction();
        // Neither fill throws: a failure shows an error dialog and leaves the combo with whatever
        // items were added before it.
        initBWListTemplateCombo();
    }

    /**
     * Resets alias, team and the two template combos from the inherited commonEntity, blank when
     * it or a value is null or empty. It wires the change-team button and loads the fixed item
     * lists and default choices for the read-only combos.
     */
    @Override
    public void setControls() {
        // 别名
        if (commonEntity == null) {
            text_alias.setText("");
        } else {
            String alias = (String) commonEntity.getValue(CommonEntity.Alias);
            if ((alias == null) || alias.equals("")) {
                text_alias.setText("");
            } else {
                text_alias.setText(alias);
            }
        }
        
        // 组名
        if (commonEntity == null) {
            text_team.setText("");
        } else {
            String team = (String) commonEntity.getValue(CommonEntity.Team);
            if ((team == null) || team.equals("")) {
                text_team.setText("");
            } else {
                text_team.setText(team);
            }
        }

        if (commonEntity == null) {
            combo_roamId.deselectAll();
        } else {
            String rid = (String) commonEntity.getValue(CommonEntity.RID);
            if ((rid == null) || rid.equals("")) {
                combo_roamId.deselectAll();
            } else {
                // Integer.parseInt throws NumberFormatException on a non-numeric RID. The loop
                // compares the id with the data that dealRoamTempletResult stored under each
                // label: RID "3" selects the item "3(name)" whose data is "3", and an id with no
                // item, say 9, is shown as the bare text "9".
                int id = Integer.parseInt(rid);
                boolean isInList = false;
                for (int i = 0; i < combo_roamId.getItemCount(); i++) {
                    String item = combo_roamId.getItem(i);
                    int value = Integer.parseInt((String) combo_roamId.getData(item));
                    if (id == value) {
                        combo_roamId.select(i);
                        isInList = true;
                        break;
                    }
                }
                if (!isInList) {
                    combo_roamId.setText(rid);
                }
            }
        }
        
        
        if (commonEntity == null) {
            combo_bwlistId.deselectAll();
            // select(0) picks the first item, the "0" entry that initBWListTemplateCombo adds when
            // its query succeeds.
            combo_bwlistId.select(0);
        } else {
            String templateid = (String) commonEntity.getValue(CommonEntity.NetSelectTmpId);
            if ((templateid == null) || templateid.equals("")) {
                combo_bwlistId.deselectAll();
                combo_bwlistId.select(0);
            } else {
                // Same lookup as for the roaming combo, against the ids stored by
                // initBWListTemplateCombo.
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
            }
        }

        // The listener opens a PublicDialog that hosts a TemplateStructPanel over team templates.
        // It passes text_team under teamObj and a fresh, empty CommonEntity.
        button_change_team.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {

                // 组名模板选择面板
                HashMap<String, Object> paras = new HashMap<String, Object>();
                paras.put("tableTag", "templateTeam");
                paras.put("commandObj", MsgProcess.OPERATION_OBJECT_CLASS.e_TeamTemplet);
                paras.put("commonEntity", new CommonEntity());
                paras.put("teamObj", text_team);
                DialogParameterEntity dialogParameterEntity = new DialogParameterEntity();
                dialogParameterEntity.dialogTitle = ResTools.getString("DLG_TITLE_CHOICE");
                dialogParameterEntity.mainPanelClassName = TemplateStructPanel.class.getName();
                PublicDialog dialog = new PublicDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                        dialogParameterEntity, paras);
                dialog.open();
            }
        });

        // 默认填充
        combo_TERMINAL_TYPE.setItems(Constant.TeminalType);
        // select(-1) is out of range and SWT ignores it, so terminal type and dual-card state get
        // no default choice, unlike the auth switch and the period unit below.
        combo_TERMINAL_TYPE.select(-1);

        combo_double.setItems(new String[] { ResTools.getString("double_status_open"),
                ResTools.getString("double_status_close") });
        combo_double.select(-1);
        
        
        combo_auth_switch.setItems(new String[] { ResTools.getString("auth_switch_open"),
            ResTools.getString("auth_switch_close") });
        // The auth switch defaults to index 0, the open label, and the period unit to index 0,
        // hour; getAuthSwitchByte and getPeriodTypeByte read these selections.
        combo_auth_switch.select(0);

        combo_period_reg_type.setItems(new String[] { ResTools.getString("PERIOD_UNIT_HOUR"),
                ResTools.getString("PERIOD_UNIT_DAY"), ResTools.getString("PERIOD_UNIT_WEEK") });
        combo_period_reg_type.select(0);
    }

    /**
     * 检查用户输入
     */
    public boolean checkInput() {
        // 漫游模板id
        if (!ComponentsCheckTool.check_rtpl(combo_roamId)) {
            // The roaming id is checked before the bwlist id, and the first failure returns false
            // without running the later check.
            return false;
        }

        //高低速用户带宽模板checked
        if (!ComponentsCheckTool.check_bwlisttpl(combo_bwlistId)) {
            return false;
        }
        
        return true;
    }

    /**
     * 按钮执行动作
     */
    public void doButtonClickAction() {
        // setBaseDataAction has an empty body in this class, so a click has no effect here unless
        // a subclass overrides it.
        setBaseDataAction();
    }

    /**
     * 对对象的更新动作
     */
    protected void setBaseDataAction() {

    }
    
    /** 由对象进行界面的填充
     * @param commonEntity 对象
     */
    private void setEntity(CommonEntity commonEntity) {
        // 别名
        Object temp = commonEntity.getValue(CommonEntity.Alias);
        // Fills every widget from the entity, which must be non-null because each step calls
        // getValue on it. Alias and team are trimmed, and a value of "0" is shown as empty: " 0 "
        // becomes "" and " ab " becomes "ab".
        text_alias.setText(temp == null ? "" : String.valueOf(temp));
        text_alias.setText(text_alias.getText().trim().equals("0") ? "" : text_alias.getText().trim());
        
        // 组名
        temp = commonEntity.getValue(CommonEntity.Team);
        text_team.setText(temp == null ? "" : String.valueOf(temp));
        text_team.setText(text_team.getText().trim().equals("0") ? "" : text_team.getText().trim());

        // 漫游模板ID
        temp = commonEntity.getValue(CommonEntity.RID);
        if (temp != null) {
            // Unlike in setControls, the stored id is parsed as a signed byte, so it must lie in
            // -128..127 or Byte.parseByte throws. It then goes through UnsignedNumberConvert
            // before it is matched against the combo data.
            int id = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.parseByte((String) temp));
            boolean isInList = false;
            for (int i = 0; i < combo_roamId.getItemCount(); i++) {
                String item = combo_roamId.getItem(i);
                int value = Integer.parseInt((String) combo_roamId.getData(item));
                if (id == value) {
                    combo_roamId.select(i);
                    isInList = true;
                    break;
                }
            }
            if (!isInList) {
                combo_roamId.setText(String.valueOf(id));
            }
        }
        
        // 高低速模板ID
        temp = commonEntity.getValue(CommonEntity.NetSelectTmpId);
        if (temp != null) {
            // Same byte parsing and lookup as for RID, against the bwlist combo's stored ids.
            int id = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.parseByte((String) temp));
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
                combo_bwlistId.setText(String.valueOf(id));
            }
        }

        // PID
        temp = commonEntity.getValue(CommonEntity.PID);
        text_PID.setText(temp == null ? "" : String.valueOf(temp));

        // 开户时间
        temp = commonEntity.getValue(CommonEntity.CREATEDATE);
        // Only a non-null date goes through ModifyBusinessPanel.parseDataTime; null shows an empty
        // field.
        text_CREATE_DATE.setText(temp == null ? "" : ModifyBusinessPanel.parseDataTime(String.valueOf(temp)));

        // 终端类型
        temp = commonEntity.getValue(CommonEntity.TerminalType);
        // A missing type becomes -1, which reaches the default branch of setTerminalTypeName.
        setTerminalTypeName(temp == null ? -1 : UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) temp)));
        
        // 动态状态
        temp = commonEntity.getValue(CommonEntity.TerminalDynamicStatus);
        if (temp != null) {
            setTerminalDynamicStatusName(Byte.valueOf((String) temp));
        }
        
        // 用户管理状态
        temp = commonEntity.getValue(CommonEntity.TerminalStaticStatus);
        if (temp != null) {
            setTerminalStaticStatusName(Byte.valueOf((String) temp));
        }

        // 双卡状态
        temp = commonEntity.getValue(CommonEntity.TWINFLAG);
        if (temp != null) {
            // A missing dual-card value leaves the combo as setControls left it, with nothing
            // selected.
            setDoubleStatusName(Byte.valueOf((String) temp));
        }
        
        // 鉴权开关
        temp = commonEntity.getValue(CommonEntity.Auth_Switch);
        if (temp != null) {
            setAuthSwitchName(Byte.valueOf((String) temp));
        }else{
        	// A missing auth switch is treated as 0, which setAuthSwitchName shows as the close
        	// label at index 1.
        	setAuthSwitchName((byte) 0);
        }
        
        // 定期注册时间
        temp = commonEntity.getValue(CommonEntity.RegPeriod);
        if (temp != null) {
            // Period.period is a byte written as decimal text; Period.value is the unit code, so 3
            // selects the day label.
            text_period_reg_time.setText(Byte.toString(((Period) temp).period));
            setPeriodTypeName(((Period) temp).value);
        } else {
            // With no stored period, the unit is set to code 2 (hour) and the number field keeps
            // its current text.
            setPeriodTypeName((byte) 2);
        }
        
        temp = commonEntity.getValue(CommonEntity.PORT);
		// A port that is absent or equal to "0" hides both the label and the field instead of
		// showing a value.
		if (temp != null && !temp.equals("0")) {
			text_portNum.setText(temp == null ? "0" : String.valueOf(temp));
		} else {
			label_portNum.setVisible(false);
			text_portNum.setVisible(false);
		}
    }

    /**
     * 设置终端类型
     * 
     * @param terminalTypeData
     */
    private void setTerminalTypeName(int terminalTypeData) {
        // Maps the terminal type code to an index in the list set from Constant.TeminalType in
        // setControls: 1-7 go to indexes 0-6, 32-34 to 7-9, 50 to 10 and 255 to 11, so 33 selects
        // index 8. Any other code, including the -1 that setEntity passes for a missing value,
        // reaches select(-1), which SWT ignores as out of range.
        switch (terminalTypeData) {
        case 1:
            combo_TERMINAL_TYPE.select(0);
            break;
        case 2:
            combo_TERMINAL_TYPE.select(1);
            break;
        case 3:
            combo_TERMINAL_TYPE.select(2);
            break;
        case 4:
            combo_TERMINAL_TYPE.select(3);
            break;
        case 5:
            combo_TERMINAL_TYPE.select(4);
            break;
        case 6:
            combo_TERMINAL_TYPE.select(5);
            break;
        case 7:
            combo_TERMINAL_TYPE.select(6);
            break;
        case 32:
            combo_TERMINAL_TYPE.select(7);
            break;
        case 33:
            combo_TERMINAL_TYPE.select(8);
            break;
        case 34:
            combo_TERMINAL_TYPE.select(9);
            break;
        case 50:
            combo_TERMINAL_TYPE.select(10);
            break;
        case 255:
            combo_TERMINAL_TYPE.select(11);
            break;
        default:
            combo_TERMINAL_TYPE.select(-1);
            break;
        }
    }

    /**
     * 设置动态状态
     * 
     * @param terminalDynamicStatusData
     */
    private void setTerminalDynamicStatusName(byte terminalDynamicStatusData) {

        final byte active = ((byte) (terminalDynamicStatusData >> 7 & 1));
        final byte roam = ((byte) (terminalDynamicStatusData >> 6 & 1));
        final byte terminalReach = ((byte) (terminalDynamicStatusData >> 5 & 1));
        final byte memoryStatus = ((byte) (terminalDynamicStatusData >> 4 & 1));
    
    }

    /**
     * 设置静态状态
     * 
     * @param terminalStaticStatusData
     */
    private void setTerminalStaticStatusName(byte terminalStaticStatusData) {
        // Display only: the name from UserInfo.getTerminalStatusName goes into a disabled Text
        // that nothing reads back.
        final String name = UserInfo.getTerminalStatusName(terminalStaticStatusData);
        combo_UserName_Static_Status.setText(name);
    }

    /**
     * 设置双卡状态
     * 
     * @param doubleStatus
     */
    private void setDoubleStatusName(byte doubleStatus) {
        // Code 1 selects index 0, the open label, and code 0 selects index 1, the close label; any
        // other value keeps the current selection. getDoubleStatusByte reverses this mapping.
        switch (doubleStatus) {
        case 0:
            combo_double.select(1);
            break;
        case 1:
            combo_double.select(0);
            break;
        }
    }
    
    /**
     * 获取双卡状态
     * 
     * @return byte
     */
    private byte getDoubleStatusByte() {
        // getSelectionIndex returns -1 when nothing is selected, and getItem(-1) throws
        // IllegalArgumentException. setControls leaves this combo unselected until setEntity
        // sets one, so no selection returns 0, the same as unmatched text.
        if (combo_double.getSelectionIndex() < 0) {
            return 0;
        }
        String doubleStr = combo_double.getItem(combo_double.getSelectionIndex()).trim();

        // Matches the selected item by its localized label, ignoring case, so the result follows
        // the ResTools strings rather than the index.
        if (doubleStr.equalsIgnoreCase(ResTools.getString("double_status_close"))) {
            return 0;
        } else if (doubleStr.equalsIgnoreCase(ResTools.getString("double_status_open"))) {
            return 1;
        }

        return 0;
    }

    /**
     * 设置鉴权开关
     * 
     * @param authSwitch
     */
    private void setAuthSwitchName(byte authSwitch) {
        // Same inverted mapping as the dual-card combo: 1 selects open at index 0, 0 selects close
        // at index 1, and other values change nothing. getAuthSwitchByte reads it back.
        switch (authSwitch) {
        case 0:
            combo_auth_switch.select(1);
            break;
        case 1:
            combo_auth_switch.select(0);
            break;
        }
    }
    
    /**
     * 获取鉴权开关
     * 
     * @return byte
     */
    private byte getAuthSwitchByte() {
        // Needs a selection, which getItem(-1) refuses; setControls selects index 0, so one
        // exists. Text matching neither label returns 1, unlike the double card fallback of 0.
        String authSwitchStr = combo_auth_switch.getItem(combo_auth_switch.getSelectionIndex()).trim();

        if (authSwitchStr.equalsIgnoreCase(ResTools.getString("auth_switch_close"))) {
            return 0;
        } else if (authSwitchStr.equalsIgnoreCase(ResTools.getString("auth_switch_open"))) {
            return 1;
        }

        return 1;
    }
    
    
    /**
     * 设置定期注册类型
     * 
     * @param periodType
     */
    private void setPeriodTypeName(byte periodType) {
        // Unit codes 2, 3 and 4 select hour, day and week, the item order set in setControls. Any
        // other code reaches select(-1), which SWT ignores, so the previous unit stays selected.
        switch (periodType) {
        case 2:
            combo_period_reg_type.select(0);
            break;
        case 3:
            combo_period_reg_type.select(1);
            break;
        case 4:
            combo_period_reg_type.select(2);
            break;
        default:
            combo_period_reg_type.select(-1);
            break;
        }
    }
    
    /**
     * 获取定期注册类型
     * 
     * @return byte
     */
    private byte getPeriodTypeByte() {
        // Expects a selected unit, since getItem rejects the -1 returned when none is selected;
        // setControls selects hour at index 0. The label maps back to 2, 3 or 4, and text matching
        // no label gives 2, the same as hour.
        String periodRegTypeStr = combo_period_reg_type.getItem(combo_period_reg_type.getSelectionIndex())
                .trim();

        if (periodRegTypeStr.equalsIgnoreCase(ResTools.getString("PERIOD_UNIT_HOUR"))) {
            return 2;
        } else if (periodRegTypeStr.equalsIgnoreCase(ResTools.getString("PERIOD_UNIT_DAY"))) {
            return 3;
        } else if (periodRegTypeStr.equalsIgnoreCase(ResTools.getString("PERIOD_UNIT_WEEK"))) {
            return 4;
        }

        return 2;
    }

    /**
     * 设置组对象
     * 
     * @param commonEntity
     */
    public void setCommonEntity(CommonEntity commonEntity) {
        // Stores the entity in the inherited commonEntity field, which setControls also reads,
        // before filling the widgets from it.
        this.commonEntity = commonEntity;
        setEntity(this.commonEntity);
    }

    /**
     * 修改业务公共入口 有的用解析成为对象 则返回此对象 有的没有逻辑处理 不需用对象 则返回null
     * 
     * @return
     */
    public CommonEntity getSendEntity() throws Exception {
        // Returns null in this class; the one-argument overload below is the one that writes the
        // panel's values.
        return null;
    }

    /**
     * 获取组对象
     * 
     * @param reqEntity
     * @return
     */
    public CommonEntity getSendEntity(CommonEntity reqEntity) throws Exception {

        // Writes the editable fields into reqEntity and returns that same object; the disabled
        // display fields are not written. Alias and team are stored trimmed, and empty text is
        // stored as an empty string.
        String aliasStr = text_alias.getText().trim();

        // 别名
        reqEntity.setValue(CommonEntity.Alias, aliasStr);
        
        String teamStr = text_team.getText().trim();
        reqEntity.setValue(CommonEntity.Team, teamStr);

        // 漫游模板
        String ridStr = (String) combo_roamId.getData(combo_roamId.getText());
        if (ridStr == null) {
            ridStr = combo_roamId.getText().trim();
        }
        reqEntity.setValue(CommonEntity.RID, Integer.valueOf(ridStr));
        
        //高低速模板
        String idStr = (String) combo_bwlistId.getData(combo_bwlistId.getText());
		if (idStr == null) {
			idStr = combo_bwlistId.getText().trim();
		}
        // Unlike RID, the bwlist id is stored as the id string rather than converted to an
        // Integer.
        reqEntity.setValue(CommonEntity.NetSelectTmpId, idStr);


        // 双卡状态
        reqEntity.setValue(CommonEntity.TWINFLAG, getDoubleStatusByte());
        
        // 鉴权开关
        reqEntity.setValue(CommonEntity.Auth_Switch, getAuthSwitchByte());
        
        // 定期注册时间
        Period regPeriodObj = new Period();
        String periodTime = text_period_reg_time.getText();
        // Empty period text becomes 1; otherwise Byte.valueOf parses it and throws
        // NumberFormatException for non-numeric text or a value above 127. For example, "24" with
        // the hour unit gives period 24 and value 2.
        regPeriodObj.period = Byte.valueOf((periodTime == null || periodTime.equals("")) ? "1" : periodTime);
        regPeriodObj.value = getPeriodTypeByte();
        reqEntity.setValue(CommonEntity.RegPeriod, regPeriodObj);

        return reqEntity;
    }

    /**
     * 获取漫游模板
     */
    private void getRoamTempletAction() {
    
        byte[] result = null;
        try {
            // The call returns the reply bytes directly, so drawPanel waits for it. If sending
            // throws, dealRoamTempletResult is skipped and the combo does not get even the id 0
            // entry.
            result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_RoamListTemplet, MsgProcess.OPERATION_TYPE_QUERY, null, null);
            dealRoamTempletResult(result);
        } catch (Exception e) {
            AccUtil.showErroDialog(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 处理模板信息 设置到界面上
     * 
     * @param report
     */
    private void dealRoamTempletResult(byte[] report) {
        // The entry for id 0 is added before the reply is unpacked and the result flag is
        // checked, so it is present even when either fails.
        String data = "0" + "(" + ResTools.getString("NO_ROAMING_RESTRICTION") + ")";
        combo_roamId.add(data);
        // The label is the setData key, and its value is the bare id string that the lookups in
        // setControls, setEntity and getSendEntity parse.
        combo_roamId.setData(data, "0");
        CommonEntity rspEntity = null;
        try {
            rspEntity = BusinessMsgProcess.unPack(report);
        } catch (Exception e) {
            AccUtil.showErroDialog(e.getMessage());
            e.printStackTrace();
            return;
        }

        // Flag 0 takes the list branch. Any other value goes to AccUtil.flagErrorTip, and the
        // combo keeps only the id 0 entry.
        int flag =
                UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity.getValue(CommonEntity.Flag)));
        if (flag == 0) {

            // The id and name lists are read in step by index, so the name list needs at least as
            // many entries as the id list.
            List<Object> roamIdList = rspEntity.getValueList(CommonEntity.RID);
            List<Object> roamNameList = rspEntity.getValueList(CommonEntity.RoamTempletName);

            if (roamIdList != null) {
                for (int i = 0; i < roamIdList.size(); i++) {
                    // Ids arrive as signed byte text, and & 0xFF turns them into 0..255: "-1"
                    // becomes 255 and is shown as "255(name)".
                    int roamId = Byte.parseByte(roamIdList.get(i).toString()) & 0xFF;
                    String roamName = ((String) roamNameList.get(i)).trim();
                    String data1 = String.valueOf(roamId) + "(" + roamName + ")";
                    combo_roamId.add(data1);
                    combo_roamId.setData(data1, String.valueOf(roamId));
                }
            }
        } else {
            AccUtil.flagErrorTip(flag);
        }
    }
    
    /**
     * Unlike in the roaming combo, the "0" entry has a bare label and is added only after
     * queryNetSelectTemplateList returns, so a failing query leaves the combo empty. Each template
     * then becomes an "id(name)" item with the id string as its data: id 5 named A gives "5(A)",
     * mapped to "5".
     */
    private void initBWListTemplateCombo(){
    	try {
			NetSelectTemplateService templetService = NetSelectTemplateServiceFactory.getInstance().getService();
			List<BWListTemplate> templates = templetService.queryNetSelectTemplateList();
			combo_bwlistId.add("0");
			combo_bwlistId.setData("0", "0");
			for(BWListTemplate template : templates){
				int templateId = template.getTemplateId();
				String templateName = template.getTemplateName();
				String data = String.valueOf(templateId) + "(" + templateName + ")";
				combo_bwlistId.add(data);
				combo_bwlistId.setData(data, String.valueOf(templateId));
			}
		} catch (Exception e) {
			AccUtil.showErroDialog(e.getMessage());
			e.printStackTrace();
		}
    }
}
