/*
 * Collects a hex UID and data-service settings from a DataSetPanel sub-panel, then sends them as
 * one synchronous data-set request and reports the result. drawPanel places the UID group above
 * the sub-panel. setControls locks the UID field when the shared entity already carries a UID. On
 * a button click, control passes from doButtonClickAction to setDataBussinessAction and on to
 * getSendEntity, which checks the UID and then the sub-panel before filling a new entity. The
 * entity goes out through BusinessMsgProcess.sendSyncCommand, and dealResult unpacks the reply's
 * Flag to show either a success line or an error tip.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness;

import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.subPanel.DataSetPanel;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class SetDataBusinessPanel extends PublicPanel implements IHandleMessage {

    /**
     * Created in drawPanel and asked both to validate and to add its own fields to the request
     * entity.
     */
    private DataSetPanel dataSetPanel;
    private HexNumberComposite text_uid;

    /**
     * Create the panel.
     * 
     * @param parent
     * @param style
     */
    public SetDataBusinessPanel(Composite parent, Integer style) {
        super(parent, style);
    }

    /**
     * Fills the parent with a single-column grid: 9-pixel spacing and no outer margins. The
     * two-argument constructor leaves layout to PublicPanel.
     */
    public SetDataBusinessPanel(Composite parent, Integer style, CommonEntity commonEntity) {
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

    public SetDataBusinessPanel(Composite parent, Integer style, HashMap paras) {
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

    @Override
    public void drawPanel(Composite composite) {

        // The UID group is created first, so it sits above the DataSetPanel in the column.
        drawUidGroup(composite);

        dataSetPanel = new DataSetPanel(composite, SWT.NONE);
    }

    private void drawUidGroup(Composite composite) {

        Composite composite_uid = new Composite(composite, SWT.NONE);
        // Fills the width but keeps its natural height, leaving the extra vertical space to the
        // sub-panel below it.
        GridData gd_composite_top = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        composite_uid.setLayoutData(gd_composite_top);
        GridLayout gridLayout_top = new GridLayout();
        gridLayout_top.verticalSpacing = 9;
        gridLayout_top.marginWidth = 0;
        gridLayout_top.marginHeight = 0;
        gridLayout_top.horizontalSpacing = 9;
        composite_uid.setLayout(gridLayout_top);

        Group group_uid = new Group(composite_uid, SWT.NONE);
        group_uid.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
        GridLayout gridLayout_uid = new GridLayout();
        gridLayout_uid.verticalSpacing = 9;
        gridLayout_uid.marginWidth = 0;
        gridLayout_uid.marginTop = 5;
        gridLayout_uid.marginRight = 9;
        gridLayout_uid.marginLeft = 9;
        gridLayout_uid.marginHeight = 0;
        gridLayout_uid.marginBottom = 9;
        gridLayout_uid.horizontalSpacing = 9;
        gridLayout_uid.numColumns = 2;
        group_uid.setLayout(gridLayout_uid);

        Label lable_Uid = new Label(group_uid, SWT.NONE);
        // The label ends in "0x", so the field next to it takes the hex digits without a prefix.
        lable_Uid.setText("UID: 0x");

        text_uid = new HexNumberComposite(group_uid, SWT.BORDER, 8);

        text_uid.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    @Override
    public void setControls() {

        // With no entity or no UID, the field stays editable and the user types the UID.
        if (commonEntity == null)
            return;

        String uid = (String) commonEntity.getValue(CommonEntity.UID);

        if (uid == null)
            return;
        // Locks a pre-filled UID so the request targets the user already chosen.
        text_uid.setEnabled(false);
        text_uid.setText(uid);

    }

    @Override
    public boolean checkInput() {

        // The UID is checked before the sub-panel, and the first failure ends validation.
        if (!ComponentsCheckTool.check_uid(text_uid)) {
            return false;
        }

        if (!dataSetPanel.checkInput()) {
            return false;
        }

        return true;
    }

    @Override
    protected void doButtonClickAction() throws Exception {
        try {
            setDataBussinessAction();
        } catch (Exception e) {
            throw e;
        }
    }

    protected void setDataBussinessAction() throws Exception {
        CommonEntity dataEntity = getSendEntity();

        // A null entity means validation failed, and no request is sent.
        if (dataEntity != null) {
            try {
                // Blocks until the reply bytes arrive. The operation byte is 0 and this panel is
                // passed as the message handler.
                byte[] result =
                        BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                                MsgProcess.OPERATION_OBJECT_CLASS.e_DataSet, (byte) 0,
                                dataEntity, this); // 发送同步请求并等待
                dealResult(result);
            } catch (Exception e) {
                // The failure is shown and printed here, then rethrown through doButtonClickAction
                // to its caller.
                AccUtil.showErroDialog(e.getMessage());
                e.printStackTrace();
                throw e;
            }
        }

    }

    /**
     * 检查输入并组装该面板需要传输的CommonEntity对象<br>
     * 
     * @return 检查通过返回组装好的对象，不通过返回null<br>
     */
    @Override
    public CommonEntity getSendEntity() throws Exception {

        // A new entity is built on each call, so only the UID and the sub-panel's fields are sent,
        // not the stored commonEntity.
        CommonEntity reqEntity = new CommonEntity();
        if (checkInput()) {
            reqEntity.setValue(CommonEntity.UID, text_uid.getText().trim());
            try {
                dataSetPanel.getSendEntity(reqEntity);
                return reqEntity;
            } catch (Exception e) {
                throw e;
            }
        }

        return null;
    }

    /**
     * An unpack failure is printed and shown to the user in an error dialog.
     */
    public void dealResult(byte[] report) {
        CommonEntity rspEntity;

        try {
            rspEntity = BusinessMsgProcess.unPack(report);
        } catch (Exception e) {
            AccUtil.showErroDialog(e.getMessage());
            e.printStackTrace();
            return;
        }

        // A missing Flag makes Byte.valueOf throw NumberFormatException, which is not caught here
        // and reaches the catch in setDataBussinessAction. A flag of 0 prints the info11 message;
        // any other value goes to flagErrorTip.
        int flag =
                UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity
                        .getValue(CommonEntity.Flag)));
        if (flag == 0) {
            AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info11"));
        } else {
            AccUtil.flagErrorTip(flag);
        }
    }

    /**
     * 重写父类的抽象方法如果在初始化阶段传入了CommonEntity对象,该对象将会被覆盖<br>
     * 
     * @param commonEntity
     */
    @Override
    public void setCommonEntity(CommonEntity commonEntity) {
        // Only stores the entity; setControls must run afterwards for the UID field to show it.
        this.commonEntity = commonEntity;
    }

    @Override
    public void handle(CommandHead header, byte[] report) {
    }

    @Override
    public CommonEntity getSendEntity(CommonEntity commonEntity) throws Exception {
        return null;
    }
}
