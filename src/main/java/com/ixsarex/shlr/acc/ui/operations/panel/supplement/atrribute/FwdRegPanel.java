/*
 * Builds a form for registering or unregistering one call-forward supplementary service, and moves
 * its values between the widgets and a SupplementFwdType kept in a CommonEntity under tag.
 * drawPanel creates the widgets. setControls must run after it: it fills the read-only UID from
 * the inherited commonEntity, installs listeners and selects the register radio by default. The
 * register/unregister radio pair controls the rest: with register, the forward number and
 * notify-caller inputs are enabled, checked by checkInput and copied by getSendEntity.
 * setCommonEntity reads the entity back under the same tag and redraws the form from its
 * regStatus.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.supplement.atrribute;

import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementFwdType;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * <p>
 * 【文件说明】:呼叫前转注册补充业务面板
 * <p>
 */
public class FwdRegPanel extends PublicPanel implements IHandleMessage {

    /**
     * Key under which getSendEntity stores and setCommonEntity reads this panel's
     * SupplementFwdType; checkInput also uses it to look up the service name shown in warnings.
     */
    private short tag;

    private HexNumberComposite text_uid;

    private Button button_isNotifyCalling;

    private NumberComposite text_fwdTelNum;

    private String fwdFlag;

    private Button button_reg;

    private Button button_unreg;

    /**
     * Create the composite.
     *
     * @param parent
     * @param style
     */
    public FwdRegPanel(Composite parent, int style) {
        // This constructor does not set tag, so it keeps its default of 0; the layout matches the
        // four-argument constructor.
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

    public FwdRegPanel(Composite parent, Integer style,
                       CommonEntity commonEntity, Short tag) {
        // commonEntity goes to PublicPanel, and setControls later reads the UID from the inherited
        // commonEntity field.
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
     * Lays out UID and forward-number rows as label/input pairs in two columns, then full-width
     * rows for the options group, a separator and the status radios. Every widget the other
     * methods touch is created here, so this must run before setControls, checkInput or the entity
     * methods.
     */
    @Override
    protected void drawPanel(Composite parent) {
        Composite composite_fwdReg = new Composite(parent, SWT.NONE);
        composite_fwdReg.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
        GridLayout gridLayout_fwdReg = new GridLayout();
        gridLayout_fwdReg.numColumns = 2;
        gridLayout_fwdReg.verticalSpacing = 9;
        gridLayout_fwdReg.marginTop = 0;
        gridLayout_fwdReg.marginWidth = 0;
        gridLayout_fwdReg.marginHeight = 0;
        gridLayout_fwdReg.horizontalSpacing = 9;
        composite_fwdReg.setLayout(gridLayout_fwdReg);

        // uid标签
        Label label_uid = new Label(composite_fwdReg, SWT.NONE);
        label_uid.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
        label_uid.setText("UID:" + "0x");

        // uid控件
        text_uid = new HexNumberComposite(composite_fwdReg, SWT.BORDER, 8);
        text_uid.setEnabled(false);
        GridData gridData_uid = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        text_uid.setLayoutData(gridData_uid);

        // 被前转用户号码标签
        Label label_fwdTelNum = new Label(composite_fwdReg, SWT.NONE);
        label_fwdTelNum.setLayoutData(new GridData());
        label_fwdTelNum.setText(ResTools.getString("label_fwd_num"));

        // 被前转用户号码控件
        text_fwdTelNum = new NumberComposite(composite_fwdReg, SWT.BORDER, 32);
        text_fwdTelNum.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));

        //前转条件Group
        Group group_fwdOptions = new Group(composite_fwdReg, SWT.NONE);
        // The group spans both parent columns; inside its four-column grid the notify checkbox
        // takes two.
        group_fwdOptions.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false, 2, 1));
        group_fwdOptions.setText(ResTools.getString("group_fwd_options"));
        GridLayout gridLayout_fwdOptions = new GridLayout();
        gridLayout_fwdOptions.numColumns = 4;
        gridLayout_fwdOptions.verticalSpacing = 9;
        gridLayout_fwdOptions.marginWidth = 0;
        gridLayout_fwdOptions.marginTop = 9;
        gridLayout_fwdOptions.marginRight = 9;
        gridLayout_fwdOptions.marginLeft = 9;
        gridLayout_fwdOptions.marginHeight = 0;
        gridLayout_fwdOptions.marginBottom = 9;
        gridLayout_fwdOptions.horizontalSpacing = 9;
        group_fwdOptions.setLayout(gridLayout_fwdOptions);

        //通知主叫用户复选框
        button_isNotifyCalling = new Button(group_fwdOptions, SWT.CHECK);
        button_isNotifyCalling.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 2, 1));
        button_isNotifyCalling.setText(ResTools.getString("BUTTON_NOTICE_CALLER"));

        //分割线
        Label label_seperator = new Label(composite_fwdReg, SWT.HORIZONTAL
                | SWT.BORDER | SWT.SHADOW_IN);
        GridData gridData_seperator_label = new GridData(SWT.FILL, GridData.CENTER,
                false, false, 2, 1);
        // heightHint 2 keeps the shadowed label a thin horizontal rule across both columns.
        gridData_seperator_label.heightHint = 2;
        label_seperator.setLayoutData(gridData_seperator_label);

        //业务状态按钮
        Composite composite_status = new Composite(composite_fwdReg, SWT.NONE);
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
        button_unreg.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER,
                true, false));
        button_unreg.setText(ResTools.getString("BUTTON_UNREG"));

    }

    /**
     * Fills the UID field (empty when the entity has no UID) and passes it to AccUtil.fill8Length
     * whenever it loses focus. It then selects register and makes register enable, and unregister
     * disable, the number and checkbox.
     */
    @Override
    public void setControls() {

        Object uid = commonEntity.getValue(CommonEntity.UID);
        text_uid.setText(uid == null ? "" : (String) uid);
        text_uid.getControlText().addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                AccUtil.fill8Length(text_uid);
            }
        });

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
     * Toggles only the inputs that belong to a registration; UID and the radios are left as they
     * are.
     */
    private void setWidgetIsEnabled(boolean isEnable) {
        button_isNotifyCalling.setEnabled(isEnable);
        text_fwdTelNum.setEnabled(isEnable);
    }

    /**
     * 侦听器和事件
     */
    public void action() {
    }

    /**
     * Returns false at the first failing check. The UID is checked in both states. The forward
     * number is checked only while register is selected, since getSendEntity reads it only then;
     * each failure shows a warning and focuses the field.
     */
    @Override
    public boolean checkInput() {
        //UID检验
        if (!ComponentsCheckTool.check_uid(text_uid)) {
            return false;
        }
        if (button_reg.getSelection()) {
            //被前转用户号码检验
            String fwdName = SupplementFwdType.getSupplementFwdNameByTag(tag);
            String fwdqunoS = text_fwdTelNum.getText();
            // Null or all-blank text is rejected first, so the length check below always gets a
            // non-null string.
            if (fwdqunoS == null || fwdqunoS.trim().equals("")) {
                AccUtil.showWarnningDialog("(" + fwdName + ") "
                        + ResTools.getString("info_warrn75"));
                text_fwdTelNum.setFocus();
                return false;
            }
            // The trimmed number, after AccUtil.removeZeroAtFrontOfString, must keep at least
            // three characters; a result of length 2 shows info_warrn76 and fails.
            if (AccUtil.removeZeroAtFrontOfString(fwdqunoS.trim()).length() < 3) {
                AccUtil.showWarnningDialog("(" + fwdName + ") "
                        + ResTools.getString("info_warrn76"));
                text_fwdTelNum.setFocus();
                return false;
            }
        }
        return true;
    }

    /*
      * 初始化控件
      */
    protected void initFaceControl() {
        // setCommonEntity uses this for an unregistered entity, so no stale number or checkbox
        // state from an earlier entity stays visible.
        text_fwdTelNum.clearText();
        button_isNotifyCalling.setSelection(false);
    }

    public void handle(CommandHead header, byte[] report) {
    }

    @Override
    protected void doButtonClickAction() throws Exception {
    }

    /**
     * Builds a fresh SupplementFwdType and stores it under tag. With unregister it carries only
     * regStatus 1; with register it also carries the trimmed number and the notify flag. Nothing
     * here validates, so checkInput is expected to pass first.
     */
    @Override
    public CommonEntity getSendEntity(CommonEntity reqEntity)
            throws Exception {
        SupplementFwdType fwdEntity = new SupplementFwdType();
        //获得注册状态
        getRegStatus(fwdEntity);
        if (button_reg.getSelection()) {
            //获得被前转用户号码
            getFwdTelNum(fwdEntity);
            //获得通知激活主叫用户
            getNotifyCalling(fwdEntity);
        }
        reqEntity.setValue(this.tag, fwdEntity);
        return reqEntity;
    }

    /**
     * This variant builds nothing and returns null; the panel's data is produced by
     * getSendEntity(CommonEntity).
     */
    @Override
    public CommonEntity getSendEntity() throws Exception {
        return null;
    }

    /*
      * 按tag回显控件内容
      */
    @Override
    public void setCommonEntity(CommonEntity commonEntity) {
        // setRegStatus picks the radio from the stored regStatus. A registered entity then fills
        // and enables the inputs; any other status resets them and passes false, because register
        // is unselected in that branch.
        Object temp = commonEntity.getValue(tag);
        SupplementFwdType fwdEntity = temp == null ? null : (SupplementFwdType) temp;
        //设置注册状态
        setRegStatus(fwdEntity);
        if (button_reg.getSelection()) {
            //设置被前转用户号码
            setFwdTelNum(fwdEntity);
            //设置通知激活主叫用户
            setNotifyCalling(fwdEntity);
            setWidgetIsEnabled(true);
        } else {
            initFaceControl();
            setWidgetIsEnabled(button_reg.getSelection());
        }
    }

    /**
     * 获得被前转用户号码并放入实体
     *
     * @param fwdEntity
     */
    private void getFwdTelNum(SupplementFwdType fwdEntity) {
        fwdEntity.fwdTelNumber = text_fwdTelNum.getText().trim();
    }

    /**
     * 设置被前转用户号码
     *
     * @param fwdEntity
     */
    private void setFwdTelNum(SupplementFwdType fwdEntity) {
        // Status 1 means unregistered, so the field is cleared rather than showing the stored
        // number.
        if (fwdEntity.regStatus == 1) {
            text_fwdTelNum.clearText();
        } else {
            text_fwdTelNum.setText(fwdEntity.fwdTelNumber);
        }
    }

    /**
     * 获得通知激活主叫用户并放入实体
     *
     * @param fwdEntity
     */
    private void getNotifyCalling(SupplementFwdType fwdEntity) {
        // Checked is encoded as 1 and unchecked as 0; setNotifyCalling treats only 1 as checked.
        fwdEntity.notifyCalling = button_isNotifyCalling.getSelection() ? (byte) 1 : 0;
    }

    /**
     * 设置通知激活主叫用户
     *
     * @param fwdEntity
     */
    private void setNotifyCalling(SupplementFwdType fwdEntity) {
        if (fwdEntity.regStatus == 1) {
            button_isNotifyCalling.setSelection(false);
        } else {
            button_isNotifyCalling.setSelection(fwdEntity.notifyCalling == 1);
        }
    }

    /**
     * 获得注册状态并放入实体
     *
     * @param fwdEntity
     */
    private void getRegStatus(SupplementFwdType fwdEntity) {
        // Status 2 means registered and 1 unregistered. Register true and unregister false gives
        // 2; every other combination, including neither selected, gives 1.
        fwdEntity.regStatus = button_reg.getSelection() && !button_unreg.getSelection() ? (byte) 2 : (byte) 1;
    }

    /**
     * 设置注册状态
     *
     * @param fwdEntity
     */
    private void setRegStatus(SupplementFwdType fwdEntity) {
        // Only 2 selects register; 1 or any other value selects unregister. Both radios are set,
        // because calling setSelection on one SWT radio does not clear its sibling.
        boolean regStatus = fwdEntity.regStatus == 2;
        button_reg.setSelection(regStatus);
        button_unreg.setSelection(!regStatus);

    }

}
