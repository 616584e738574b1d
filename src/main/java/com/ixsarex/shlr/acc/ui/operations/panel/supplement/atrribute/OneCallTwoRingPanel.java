/*
 * Shows and edits one "one call, two rings" supplementary-service entry, meaning a second number
 * that rings alongside the first, and moves it between the form and a CommonEntity under the key
 * in tag. drawPanel builds the UID field, the second-number field and the register/unregister
 * radio pair. setControls fills the UID and connects the radios to enabling the number field.
 * setCommonEntity loads a SupplementOneCallTwoRingType into the widgets, checkInput validates
 * them, and getSendEntity(CommonEntity) stores a fresh entity. A regStatus of 2 is shown and sent
 * as registered and 1 as unregistered, and the number is only handled while registered.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.supplement.atrribute;

import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementOneCallTwoRingType;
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
import org.eclipse.swt.widgets.Label;

public class OneCallTwoRingPanel extends PublicPanel implements IHandleMessage {

    /**
     * Key for this panel's SupplementOneCallTwoRingType inside a CommonEntity, also used to look
     * up the display name for warnings. It stays 0 when the two-argument constructor is used.
     */
    private short               tag;

    /**
     * Read-only 8-digit hex UID taken from CommonEntity.UID; it is validated in checkInput but not
     * written to the send entity.
     */
    private HexNumberComposite  text_uid;
    /**
     * Holds the number that rings together with the main line; it is editable only while the
     * register radio is selected.
     */
    private NumberComposite     text_twoRingNum;
    private String              uid               = "";
    private Button              button_reg;
    private Button              button_unreg;

    /**
     * Create the composite.
     * 
     * @param parent
     * @param style
     */
    public OneCallTwoRingPanel(Composite parent, int style) {
        super(parent, style);
        // The panel itself gets a 2-column, margin-free grid; drawPanel places its rows in a new
        // composite under the parent argument.
        GridData gd_composite = new GridData(GridData.FILL, GridData.BEGINNING, true, false);
        this.setLayoutData(gd_composite);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.verticalSpacing = 9;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        this.setLayout(gridLayout);
    }

    public OneCallTwoRingPanel(Composite parent, Integer style, CommonEntity commonEntity, Short tag) {
        super(parent, style, commonEntity);
        this.tag = tag;
        GridData gd_composite = new GridData(GridData.FILL, GridData.BEGINNING, true, false);
        this.setLayoutData(gd_composite);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.verticalSpacing = 9;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        this.setLayout(gridLayout);
    }

    /**
     * Assigns every widget field used by the other methods, so the panel is unusable until this
     * has run.
     */
    @Override
    public void drawPanel(Composite parent) {
        Composite composite_oneCallTwoRing = new Composite(parent, SWT.NONE);
        composite_oneCallTwoRing.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.verticalSpacing = 9;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        composite_oneCallTwoRing.setLayout(gridLayout);

        /*
         * 第一行：UID
         */
        Label label_uid = new Label(composite_oneCallTwoRing, SWT.NONE);
        label_uid.setText("UID: 0x");
        this.text_uid = new HexNumberComposite(composite_oneCallTwoRing, SWT.BORDER, 8);
        text_uid.setEnabled(false);
        GridData gridData_uid = new GridData(GridData.FILL, GridData.CENTER, true, false);
        text_uid.setLayoutData(gridData_uid);

        /*
         * 第二行：同振号码
         */
        Label label_twoRingNum = new Label(composite_oneCallTwoRing, SWT.NONE);
        label_twoRingNum.setText(ResTools.getString("label_towRing_num"));
        this.text_twoRingNum = new NumberComposite(composite_oneCallTwoRing, SWT.BORDER, 32);
        GridData gridData_hotline = new GridData(GridData.FILL, GridData.CENTER, true, false);
        text_twoRingNum.setLayoutData(gridData_hotline);

        /*
         * 第三行：分隔线
         */
        Label label_seperator = new Label(composite_oneCallTwoRing, SWT.BORDER | SWT.HORIZONTAL | SWT.SHADOW_IN);
        // The rule spans both columns; heightHint 2 limits it to a thin line.
        GridData gridData_seperator_label = new GridData(GridData.FILL, GridData.CENTER, false, false, 2, 1);
        gridData_seperator_label.heightHint = 2;
        label_seperator.setLayoutData(gridData_seperator_label);

        /*
         * 第四行：状态（启用、取消）
         */
        Composite composite_active = new Composite(composite_oneCallTwoRing, SWT.NONE);
        // The status row spans both outer columns and has its own 3-column grid holding the label
        // and the two radios.
        composite_active.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false, 2, 1));
        GridLayout gridData_status = new GridLayout();
        gridData_status.verticalSpacing = 9;
        gridData_status.marginWidth = 0;
        gridData_status.marginHeight = 0;
        gridData_status.horizontalSpacing = 9;
        gridData_status.numColumns = 3;
        composite_active.setLayout(gridData_status);

        Label label_status = new Label(composite_active, SWT.NONE);
        label_status.setText(ResTools.getString("label_status"));

        // The radios share one parent, so SWT treats them as a group and keeps at most one
        // selected.
        button_reg = new Button(composite_active, SWT.RADIO);
        button_reg.setText(ResTools.getString("BUTTON_REG"));

        button_unreg = new Button(composite_active, SWT.RADIO);
        // The unregister radio takes the remaining horizontal space, so the row stays
        // left-aligned.
        button_unreg.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false));
        button_unreg.setText(ResTools.getString("BUTTON_UNREG"));
    }

    @Override
    public void setControls() {

        Object uid = commonEntity.getValue(CommonEntity.UID);
        // A null UID becomes an empty string instead of failing the String cast.
        this.text_uid.setText(uid == null ? "" : (String) uid);
        // A new focus listener is attached each time setControls is called, so repeated calls
        // stack listeners.
        text_uid.getControlText().addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                AccUtil.fill8Length(text_uid);
            }

        });

        // The default is registered. The number field stays in its initially enabled state until a
        // radio selection or setCommonEntity changes it.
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

    private void setWidgetIsEnabled(boolean isEnable) {
        text_twoRingNum.setEnabled(isEnable);
    }

    public void action() {
    }

    @Override
    public boolean checkInput() {
        // A failed UID check returns at once, and the number is not checked.
        if (!ComponentsCheckTool.check_uid(text_uid)) {
            return false;
        }
        if (button_reg.getSelection()) {
            String oneCallTwoRingName = SupplementOneCallTwoRingType.getSupplementNameByTag(tag);
            // Blank or whitespace-only input, such as "  ", is rejected with "(name) message" and
            // focus is moved back to the number field.
            if (text_twoRingNum.getText() == null || text_twoRingNum.getText().trim().length() == 0) {
                AccUtil.showWarnningDialog("(" + oneCallTwoRingName + ") " + ResTools.getString("info_warrn83"));
                text_twoRingNum.getControlText().setFocus();
                return false;
            }
        }
        return true;
    }

    public void handle(CommandHead header, byte[] report) {

    }

    public void initFaceControl() {
        text_twoRingNum.clearText();
    }

    @Override
    protected void doButtonClickAction() throws Exception {
    }

    @Override
    public void setCommonEntity(CommonEntity commonEntity) {
        // Uses the argument, not the inherited field of the same name, as the source.
        Object temp = commonEntity.getValue(tag);
        SupplementOneCallTwoRingType oneCallTwoRingEntity = temp == null ? null : (SupplementOneCallTwoRingType) temp;
        setRegStatus(oneCallTwoRingEntity);
        // setRegStatus has just synced the radios, so this branch is taken only when the stored
        // regStatus is 2.
        if (button_reg.getSelection()) {
            setWidgetIsEnabled(true);
            setOneCallTwoRingNumber(oneCallTwoRingEntity);
        } else {
            // Unregistered: the field is cleared and then disabled, since button_reg is false at
            // this point.
            initFaceControl();
            setWidgetIsEnabled(button_reg.getSelection());
        }
    }

    @Override
    public CommonEntity getSendEntity(CommonEntity reqEntity) throws Exception {
        // A new object is filled on each call. When unregistered, only regStatus is set and the
        // number keeps whatever value the new object has.
        SupplementOneCallTwoRingType oneCallTwoRingEntity = new SupplementOneCallTwoRingType();
        getRegStatus(oneCallTwoRingEntity);
        if (button_reg.getSelection()) {
            getOneCallTwoRingNumber(oneCallTwoRingEntity);
        }
        reqEntity.setValue(tag, oneCallTwoRingEntity);
        return reqEntity;
    }

    @Override
    public CommonEntity getSendEntity() throws Exception {
        return null;
    }

    /*
     * 逐个对UI组件进行赋值或取值
     */
    private void getOneCallTwoRingNumber(SupplementOneCallTwoRingType oneCallTwoRingEntity) {
        oneCallTwoRingEntity.oneCallTwoRingNumber = text_twoRingNum.getText().trim();
    }

    private void setOneCallTwoRingNumber(SupplementOneCallTwoRingType oneCallTwoRingEntity) {
        // Reached from setCommonEntity only with regStatus 2, so the stored number is normally
        // trimmed and shown.
        if (oneCallTwoRingEntity.regStatus == 1) {
            text_twoRingNum.clearText();
        } else {
            text_twoRingNum.setText(oneCallTwoRingEntity.oneCallTwoRingNumber.trim());
        }
    }

    private void getRegStatus(SupplementOneCallTwoRingType oneCallTwoRingEntity) {
        // Worked cases: register selected gives 2; unregister selected gives 1; neither selected
        // also gives 1.
        oneCallTwoRingEntity.regStatus = button_reg.getSelection() && !button_unreg.getSelection() ? (byte) 2 : 1;
    }

    private void setRegStatus(SupplementOneCallTwoRingType oneCallTwoRingEntity) {
        // Only the value 2 counts as registered; 1, 0 or any other byte selects unregister.
        boolean regStatus = oneCallTwoRingEntity.regStatus == 2;
        button_reg.setSelection(regStatus);
        button_unreg.setSelection(!regStatus);
    }

}
