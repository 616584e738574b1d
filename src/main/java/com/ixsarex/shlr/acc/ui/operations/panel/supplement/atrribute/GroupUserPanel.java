/*
 * Builds a form for registering or unregistering one group-user supplementary service. It moves a
 * communication-group number, group number and short number between the widgets and a
 * SupplementGroupUserType kept in a CommonEntity under tag. drawPanel creates the widgets.
 * setControls then fills the read-only UID from the inherited commonEntity, checks the ctx number
 * whenever it loses focus and selects register by default. The register/unregister radio pair
 * decides whether the three inputs are enabled, checked by checkInput and copied by getSendEntity.
 * setCommonEntity reads the stored entity back and redraws the form from its regStatus.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.supplement.atrribute;

import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementGroupUserType;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.custom.numberinput.NumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;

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
import org.eclipse.swt.widgets.Label;

/**
 * <p>
 * 【文件说明】:群组用户注册补充业务面板
 * <p>
 */
public class GroupUserPanel extends PublicPanel implements IHandleMessage {

    /**
     * Key under which getSendEntity stores and setCommonEntity reads this panel's
     * SupplementGroupUserType; the two-argument constructor leaves it at 0.
     */
    private short tag;

    private HexNumberComposite text_uid;

    /**
     * Hex input sent as ctxNumber; setControls checks its length each time it loses focus.
     */
    private HexNumberComposite text_ctxNumber;

    private NumberComposite text_groupNumber;

    private NumberComposite text_shortNumber;

    private Button button_reg;

    private Button button_unreg;

    /**
     * Create the composite.
     *
     * @param parent
     * @param style
     */
    public GroupUserPanel(Composite parent, int style) {
        super(parent, style);;
        /* 布局参数 */
        GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true,
                false);
        this.setLayoutData(gd_composite);

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.verticalSpacing = 9;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        this.setLayout(gridLayout);
    }

    public GroupUserPanel(Composite parent, Integer style,
                          CommonEntity commonEntity, Short tag) {
        // commonEntity goes to PublicPanel for setControls' UID lookup; the two-column grid with
        // 9-pixel spacing and no margins matches the other constructor.
        super(parent, style, commonEntity);
        this.tag = tag;
        /* 布局参数 */
        GridData gd_composite = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        this.setLayoutData(gd_composite);

        /* 设置布局 */
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.verticalSpacing = 9;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        this.setLayout(gridLayout);
    }

    /**
     * Lays out label/input pairs for UID, ctx number, group number and short number in two
     * columns, then a full-width separator and the status radios. setControls and every entity
     * method use the fields created here, so this must run first.
     */
    @Override
    public void drawPanel(Composite parent) {
        Composite composite_groupUser = new Composite(parent, SWT.NONE);
        composite_groupUser.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
        GridLayout gridLayout_groupUser = new GridLayout();
        gridLayout_groupUser.numColumns = 2;
        gridLayout_groupUser.verticalSpacing = 9;
        gridLayout_groupUser.marginTop = 0;
        gridLayout_groupUser.marginWidth = 0;
        gridLayout_groupUser.marginHeight = 0;
        gridLayout_groupUser.horizontalSpacing = 9;
        composite_groupUser.setLayout(gridLayout_groupUser);

        //uid标签
        Label lable_uid = new Label(composite_groupUser, SWT.NONE);
        lable_uid.setText("UID:" + " 0x");
        //uid文本框
        text_uid = new HexNumberComposite(composite_groupUser, SWT.BORDER, 8);
        text_uid.setEnabled(false);
        text_uid.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

        Label label_ctxNumber = new Label(composite_groupUser, SWT.NONE);
        label_ctxNumber.setText(ResTools.getString("label_group_num"));
        text_ctxNumber = new HexNumberComposite(composite_groupUser, SWT.BORDER, 8);
        GridData gridData_ctxNumber = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        text_ctxNumber.setLayoutData(gridData_ctxNumber);

        Label label_groupNumber = new Label(composite_groupUser, SWT.NONE);
        label_groupNumber.setText(ResTools.getString("label_team_num"));
        text_groupNumber = new NumberComposite(composite_groupUser, SWT.BORDER, 5);
        text_groupNumber.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

        Label label_shortNumber = new Label(composite_groupUser, SWT.NONE);
        label_shortNumber.setText(ResTools.getString("label_short_num"));
        text_shortNumber = new NumberComposite(composite_groupUser, SWT.BORDER, 6);
        text_shortNumber.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

        Label label_seperator = new Label(composite_groupUser, SWT.HORIZONTAL | SWT.BORDER | SWT.SHADOW_IN);
        GridData gridData_seperator_label = new GridData(SWT.FILL, GridData.CENTER, false, false, 2, 1);
        gridData_seperator_label.heightHint = 2;
        label_seperator.setLayoutData(gridData_seperator_label);

        // Caption, register and unregister share one three-column row. Sharing this parent lets
        // SWT keep the radios exclusive on user clicks; unregister takes the spare width so the
        // pair stays at the left.
        Composite composite_status = new Composite(composite_groupUser, SWT.NONE);
        composite_status.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false, 2, 1));
        GridLayout gridData_status = new GridLayout();
        gridData_status.verticalSpacing = 9;
        gridData_status.marginWidth = 0;
        gridData_status.marginHeight = 0;
        gridData_status.horizontalSpacing = 9;
        gridData_status.numColumns = 3;
        composite_status.setLayout(gridData_status);

        Label label_status = new Label(composite_status, SWT.NONE);
        label_status.setText(ResTools.getString("label_status"));

        button_reg = new Button(composite_status, SWT.RADIO);
        button_reg.setText(ResTools.getString("BUTTON_REG"));

        button_unreg = new Button(composite_status, SWT.RADIO);
        button_unreg.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false));
        button_unreg.setText(ResTools.getString("BUTTON_UNREG"));

    }

    @Override
    public void setControls() {
        // Fills the UID (empty when the entity has none) and passes it to AccUtil.fill8Length
        // whenever it loses focus; later steps add the ctx-number check and the radio behaviour.
        Object uid = commonEntity.getValue(CommonEntity.UID);
        text_uid.setText(uid == null ? "" : (String) uid);
        text_uid.getControlText().addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                AccUtil.fill8Length(text_uid);
            }
        });
        // The trimmed ctx number, after AccUtil.removeZeroAtFrontOfString, must keep at least five
        // characters. With four or fewer, a sys08 warning is shown, focus is forced back and the
        // field is cleared; otherwise the field is passed to AccUtil.fill8Length.
        text_ctxNumber.getControlText().addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String temp = AccUtil.removeZeroAtFrontOfString(text_ctxNumber.getText().trim());
                if (temp.length() < 5) {
                    AccUtil.showWarnningDialog(ResTools.getString("sys08"));
                    text_ctxNumber.forceFocus();
                    text_ctxNumber.clearText();
                } else {
                    AccUtil.fill8Length(text_ctxNumber);
                }
            }
        });
        // Register is selected by default. Its listener enables the three number inputs and
        // unregister's listener disables them.
        button_reg.setSelection(true);
        button_reg.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                setWidgetIsEnabled(true);
            }
        });
        button_unreg.setSelection(false);
        button_unreg.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                setWidgetIsEnabled(false);
            }
        });
    }

    /**
     * Only the three number inputs are toggled; the UID and the radios are left as they are.
     */
    private void setWidgetIsEnabled(boolean isEnable) {
        text_ctxNumber.setEnabled(isEnable);
        text_groupNumber.setEnabled(isEnable);
        text_shortNumber.setEnabled(isEnable);
    }

    /**
     * 侦听器和事件
     */
    public void action() {
    }

    @Override
    public boolean checkInput() {
        // Validation runs only with register selected, matching getSendEntity, which reads the
        // inputs only then; with unregister the check always passes.
        if (button_reg.getSelection()) {
            //群组用户补充业务类型名称
            String GroupUserName = SupplementGroupUserType.getSupplementGroupUserTypeName();
            //检验通信组号、组号
            if (!ComponentsCheckTool.check_ctx_hex(text_ctxNumber) || !ComponentsCheckTool.check_group(text_groupNumber)) {
                return false;
            }
            //检验短号
            if (text_shortNumber.getText() == null || text_shortNumber.getText().trim().equals("")) {
                AccUtil.showWarnningDialog("(" + GroupUserName + ") "
                        + ResTools.getString("info_warrn80"));
                text_shortNumber.getControlText().setFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the data stored under the selected item's text, trims it and drops its first two
     * characters, so " 0x1A " gives "1A". With no selection, getSelectionIndex is -1 and getItem
     * throws IllegalArgumentException. Missing data makes trim throw NullPointerException, and
     * trimmed data shorter than two characters makes substring throw.
     */
    public String comboDataToStr(Combo combo) {
        return ((String) combo.getData(combo.getItem(combo
                .getSelectionIndex()))).trim().substring(2);

    }

    /*
      * 初始化控件
      */
    private void initFaceControl() {
        // Defaults used for an unregistered entity: ctx and group numbers "1" and an empty short
        // number.
        text_ctxNumber.setText("1");
        text_groupNumber.setText("1");
        text_shortNumber.clearText();
    }

    public void handle(CommandHead header, byte[] report) {
    }

    @Override
    protected void doButtonClickAction() throws Exception {

    }

    /*
      * 按tag回显控件内容
      */
    @Override
    public void setCommonEntity(CommonEntity commonEntity) {
        // setRegStatus picks the radio from the stored regStatus. A registered entity then fills
        // and enables the three inputs; any other status resets them and disables them, because
        // register is unselected in that branch.
        Object temp = commonEntity.getValue(tag);
        SupplementGroupUserType groupUserEntity = temp == null ? null : (SupplementGroupUserType) temp;
        //设置注册状态
        setRegStatus(groupUserEntity);
        if (button_reg.getSelection()) {
            setCtxNumber(groupUserEntity);
            setGroupNumber(groupUserEntity);
            setShortNumber(groupUserEntity);
            setWidgetIsEnabled(true);
        } else {
            initFaceControl();
            setWidgetIsEnabled(button_reg.getSelection());
        }
    }

    @Override
    public CommonEntity getSendEntity(CommonEntity reqEntity)
            throws Exception {
        // Builds a fresh entity holding regStatus, plus the three numbers only with register
        // selected, and stores it under tag. A NumberFormatException from getGroupNumber
        // propagates through the throws clause.
        SupplementGroupUserType groupUserEntity = new SupplementGroupUserType();
        getRegStatus(groupUserEntity);
        if (button_reg.getSelection()) {
            getCtxNumber(groupUserEntity);
            getGroupNumber(groupUserEntity);
            getShortNumber(groupUserEntity);
        }
        reqEntity.setValue(this.tag, groupUserEntity);
        return reqEntity;
    }

    @Override
    public CommonEntity getSendEntity() throws Exception {
        return null;
    }


    /**
     * 获得通信号码并放入实体
     *
     * @param groupUserEntity
     */
    private void getCtxNumber(SupplementGroupUserType groupUserEntity) {
        // Stored as the trimmed text, not as a number.
        groupUserEntity.ctxNumber = text_ctxNumber.getText().trim();
    }

    /**
     * 设置通信号码
     *
     * @param groupUserEntity
     */
    private void setCtxNumber(SupplementGroupUserType groupUserEntity) {
        // Status 1 (unregistered) shows the default "1" instead of the stored value.
        if (groupUserEntity.regStatus == 1) {
            text_ctxNumber.setText("1");
        } else {
            text_ctxNumber.setText(groupUserEntity.ctxNumber);
        }
    }

    /**
     * 获得组号并放入实体
     *
     * @param groupUserEntity
     */
    private void getGroupNumber(SupplementGroupUserType groupUserEntity) {
        // Integer.parseInt throws NumberFormatException for blank or non-digit text, such as "".
        groupUserEntity.groupNumber = Integer.parseInt(text_groupNumber.getText().trim());
    }

    /**
     * 设置组号
     *
     * @param groupUserEntity
     */
    private void setGroupNumber(SupplementGroupUserType groupUserEntity) {
        // Status 1 shows the default "1"; otherwise the stored int is shown in decimal, so 12
        // becomes "12".
        if (groupUserEntity.regStatus == 1) {
            text_groupNumber.setText("1");
        } else {
            text_groupNumber.setText(Integer.toString(groupUserEntity.groupNumber));
        }
    }

    /**
     * 获得短号并放入实体
     *
     * @param groupUserEntity
     */
    private void getShortNumber(SupplementGroupUserType groupUserEntity) {
        groupUserEntity.shortNumber = text_shortNumber.getText().trim();
    }

    /**
     * 设置短号
     *
     * @param groupUserEntity
     */
    private void setShortNumber(SupplementGroupUserType groupUserEntity) {
        // Status 1 shows "0" here, unlike initFaceControl, which leaves the short number empty.
        if (groupUserEntity.regStatus == 1) {
            text_shortNumber.setText("0");
        } else {
            text_shortNumber.setText(groupUserEntity.shortNumber);
        }
    }

    /**
     * 获得注册状态并放入实体
     *
     * @param groupUserEntity
     */
    private void getRegStatus(SupplementGroupUserType groupUserEntity) {
        // Gives 2 only when register is selected and unregister is not; any other combination,
        // including neither selected, gives 1.
        groupUserEntity.regStatus = button_reg.getSelection() && !button_unreg.getSelection() ? (byte) 2 : (byte) 1;
    }

    /**
     * 设置注册状态
     *
     * @param groupUserEntity
     */
    private void setRegStatus(SupplementGroupUserType groupUserEntity) {
        // Only 2 selects register; any other value selects unregister. Both radios are set,
        // because calling setSelection on one SWT radio does not clear its sibling.
        boolean regStatus = groupUserEntity.regStatus == 2;
        button_reg.setSelection(regStatus);
        button_unreg.setSelection(!regStatus);
    }

}
