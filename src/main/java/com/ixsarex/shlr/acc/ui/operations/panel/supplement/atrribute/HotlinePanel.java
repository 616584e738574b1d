/*
 * Shows and edits one "hotline" supplementary-service entry and copies it to and from a
 * CommonEntity under the key held in tag. drawPanel creates the widgets, setControls fills the
 * read-only UID and wires the radio buttons, and setCommonEntity loads a SupplementHotlineType
 * into the form. checkInput validates the form and getSendEntity(CommonEntity) writes it back. The
 * register/unregister radio pair decides both whether the number field is enabled and whether a
 * number is read or written. The status is stored as a byte: 2 means registered and 1 means
 * unregistered.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.supplement.atrribute;

import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementHotlineType;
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

/**
 * “热线” 业务属性
 */
public class HotlinePanel extends PublicPanel implements IHandleMessage {

    /**
     * Key under which this panel reads and writes its SupplementHotlineType in a CommonEntity; it
     * is also passed to getSupplementNameByTag for warning text. The two-argument constructor
     * leaves it at the Java default of 0.
     */
    private short               tag;

    /**
     * Disabled 8-digit hex field; it is filled from CommonEntity.UID in setControls and is only
     * checked, never copied into the send entity.
     */
    private HexNumberComposite  text_uid;
    /**
     * Enabled only while the register radio is selected; its text becomes hotlineNumber on send.
     */
    private NumberComposite     text_hotline;
    private String              uid               = "";
    private Button              button_reg;
    private Button              button_unreg;

    /**
     * Create the composite.
     * 
     * @param parent
     * @param style
     */
    public HotlinePanel(Composite parent, int style) {
        super(parent, style);
        // Sizes and lays out the panel itself as a 2-column grid with 9-pixel gaps and no margins;
        // drawPanel builds its rows inside a separate composite on the parent it is given.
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

    public HotlinePanel(Composite parent, Integer style, CommonEntity commonEntity, Short tag) {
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
     * Creates every widget field, so it must run before setControls, setCommonEntity, checkInput
     * or getSendEntity, or those methods would hit null fields.
     */
    @Override
    public void drawPanel(Composite parent) {

        Composite composite_hotline = new Composite(parent, SWT.NONE);
        composite_hotline.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.verticalSpacing = 9;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        composite_hotline.setLayout(gridLayout);

        /*
         * 第一行：UID
         */
        Label label_uid = new Label(composite_hotline, SWT.NONE);
        label_uid.setText("UID: 0x");
        this.text_uid = new HexNumberComposite(composite_hotline, SWT.BORDER, 8);
        text_uid.setEnabled(false);
        GridData gridData_uid = new GridData(GridData.FILL, GridData.CENTER, true, false);
        text_uid.setLayoutData(gridData_uid);

        /*
         * 第二行：“热线”号码
         */
        Label label_hotlineNum = new Label(composite_hotline, SWT.NONE);
        label_hotlineNum.setText(ResTools.getString("label_hotline_num"));
        this.text_hotline = new NumberComposite(composite_hotline, SWT.BORDER, 32);
        GridData gridData_hotline = new GridData(GridData.FILL, GridData.CENTER, true, false);
        text_hotline.setLayoutData(gridData_hotline);

        /*
         * 第三行：分隔线
         */
        Label label_seperator = new Label(composite_hotline, SWT.BORDER | SWT.HORIZONTAL | SWT.SHADOW_IN);
        // Spans both grid columns; heightHint 2 keeps the bordered label as a thin rule.
        GridData gridData_seperator_label = new GridData(GridData.FILL, GridData.CENTER, false, false, 2, 1);
        gridData_seperator_label.heightHint = 2;
        label_seperator.setLayoutData(gridData_seperator_label);

        /*
         * 第四行：状态（启用、取消）
         */
        Composite composite_active = new Composite(composite_hotline, SWT.NONE);
        // The status row spans both outer columns and uses its own 3-column grid: label, register
        // radio, unregister radio.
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

        // Both radios share composite_active, so SWT makes them mutually exclusive: selecting one
        // clears the other.
        button_reg = new Button(composite_active, SWT.RADIO);
        button_reg.setText(ResTools.getString("BUTTON_REG"));

        button_unreg = new Button(composite_active, SWT.RADIO);
        // Grabbing the leftover width here keeps the three status controls packed to the left.
        button_unreg.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false));
        button_unreg.setText(ResTools.getString("BUTTON_UNREG"));

    }

    @Override
    public void setControls() {

        // A missing UID shows as an empty field instead of throwing on the String cast.
        Object uid = commonEntity.getValue(CommonEntity.UID);
        this.text_uid.setText(uid == null ? "" : (String) uid);
        // Each call to setControls adds another focus listener, so it is meant to be called once
        // per panel.
        text_uid.getControlText().addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                AccUtil.fill8Length(text_uid);
            }

        });

        // Starts in the registered state. The number field keeps its default enabled state until a
        // radio is clicked or setCommonEntity runs.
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
        text_hotline.setEnabled(isEnable);
    }

    public void action() {
    }

    @Override
    public boolean checkInput() {
        // The UID check runs first and stops validation on failure, before the number is looked
        // at.
        if (!ComponentsCheckTool.check_uid(text_uid)) {
            return false;
        }
        if (button_reg.getSelection()) {
            String hotlineName = SupplementHotlineType.getSupplementNameByTag(tag);
            // An empty or whitespace-only entry, such as "   ", counts as missing. The warning is
            // prefixed with the supplement name, as in "(name) message", and focus moves to the
            // field so it can be corrected.
            if (text_hotline.getText() == null || text_hotline.getText().trim().length() == 0) {
                AccUtil.showWarnningDialog("(" + hotlineName + ") " + ResTools.getString("info_warrn83"));
                text_hotline.getControlText().setFocus();
                return false;
            }
        }
        return true;
    }

    public void handle(CommandHead header, byte[] report) {

    }

    public void initFaceControl() {
        text_hotline.clearText();
    }

    @Override
    protected void doButtonClickAction() throws Exception {
    }

    @Override
    public void setCommonEntity(CommonEntity commonEntity) {
        // Reads from the entity passed in, which shadows the inherited commonEntity field, not
        // from the field itself.
        Object temp = commonEntity.getValue(tag);
        SupplementHotlineType hotlineEntity = temp == null ? null : (SupplementHotlineType) temp;
        setRegStatus(hotlineEntity);
        // After setRegStatus, button_reg is selected exactly when the stored regStatus is 2.
        if (button_reg.getSelection()) {
            setHotlineNumber(hotlineEntity);
            setWidgetIsEnabled(true);
        } else {
            // Unregistered: the number is cleared, and because button_reg is false here the field
            // is disabled.
            initFaceControl();
            setWidgetIsEnabled(button_reg.getSelection());
        }
    }

    @Override
    public CommonEntity getSendEntity(CommonEntity reqEntity) throws Exception {
        // A new entity is built on every call. When unregistered, hotlineNumber is left as the new
        // object holds it and only regStatus is set.
        SupplementHotlineType hotlineEntity = new SupplementHotlineType();
        getRegStatus(hotlineEntity);
        if (button_reg.getSelection()) {
            getHotlineNumber(hotlineEntity);
        }
        reqEntity.setValue(tag, hotlineEntity);
        return reqEntity;
    }

    @Override
    public CommonEntity getSendEntity() throws Exception {
        return null;
    }

    /*
     * 逐个对UI组件进行赋值或取值
     */

    private void getHotlineNumber(SupplementHotlineType hotlineEntity) {
        hotlineEntity.hotlineNumber = text_hotline.getText().trim();
    }

    private void setHotlineNumber(SupplementHotlineType hotlineEntity) {
        // From setCommonEntity this runs only when regStatus is 2, so it normally takes the else
        // branch and shows the trimmed stored number.
        if (hotlineEntity.regStatus == 1) {
            text_hotline.clearText();
        } else {
            text_hotline.setText(hotlineEntity.hotlineNumber.trim());
        }
    }

    private void getRegStatus(SupplementHotlineType hotlineEntity) {
        // Registered and not unregistered gives 2; every other combination, including neither
        // radio selected, gives 1.
        hotlineEntity.regStatus = button_reg.getSelection() && !button_unreg.getSelection() ? (byte) 2 : 1;
    }

    private void setRegStatus(SupplementHotlineType hotlineEntity) {
        // Any stored value other than 2, such as 1 or 0, selects the unregister radio.
        boolean regStatus = hotlineEntity.regStatus == 2;
        button_reg.setSelection(regStatus);
        button_unreg.setSelection(!regStatus);
    }
}
