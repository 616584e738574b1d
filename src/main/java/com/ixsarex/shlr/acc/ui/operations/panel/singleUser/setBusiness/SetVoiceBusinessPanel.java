/*
 * Collects a hex UID and voice-service settings from a VoiceSetPanel sub-panel, then sends them as
 * one synchronous voice-set request and reports the result. drawPanel stacks the UID group above
 * the sub-panel. setControls locks a UID taken from the shared entity and, for a data-team
 * business type, passes the entity's TELNO to the sub-panel. On a button click,
 * setVoiceBussinessAction builds the request through getSendEntity (validation first) and runs
 * checkSlaveNumberAndDataTeam. Only then does it call BusinessMsgProcess.sendSyncCommand, and
 * dealResult turns the reply's Flag into a message.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness;

import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.subPanel.VoiceSetPanel;
import com.ixsarex.shlr.acc.ui.util.BusinessType;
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

public class SetVoiceBusinessPanel extends PublicPanel implements IHandleMessage {

    private VoiceSetPanel voiceSetPanel;
    private HexNumberComposite text_uid;

    /**
     * Unlike the data panel, all three constructors here give the panel a fill layout with 9-pixel
     * spacing and no outer margins.
     */
    public SetVoiceBusinessPanel(Composite parent, Integer style) {
        super(parent, style);
        GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true);
        this.setLayoutData(gd_composite);
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 9;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        this.setLayout(gridLayout);
    }

    public SetVoiceBusinessPanel(Composite parent, Integer style, CommonEntity commonEntity) {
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

    public SetVoiceBusinessPanel(Composite parent, Integer style, HashMap paras) {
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

        // Overrides the constructor's layout data so the panel fills the width but does not grab
        // extra height; the single column stacks the UID group above the voice settings.
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        this.setLayoutData(gridData);
        GridLayout gridLayout_voice = new GridLayout();
        gridLayout_voice.marginTop = 0;
        gridLayout_voice.marginBottom = 0;
        gridLayout_voice.verticalSpacing = 9;
        gridLayout_voice.marginWidth = 0;
        gridLayout_voice.marginHeight = 0;
        gridLayout_voice.horizontalSpacing = 9;
        gridLayout_voice.numColumns = 1;
        this.setLayout(gridLayout_voice);

        drawUidGroup(composite);

        voiceSetPanel = new VoiceSetPanel(composite, SWT.NONE);
    }
    
    private void drawUidGroup(Composite composite) {

        // The group is placed directly in the given composite, without the wrapper composite the
        // data panel uses.
        Group group_uid = new Group(composite, SWT.NONE);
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
        lable_Uid.setText("UID: 0x");

        text_uid = new HexNumberComposite(group_uid, SWT.BORDER, 8);
        text_uid.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    @Override
    public void setControls() {

        if (commonEntity == null)
            return;

        String uid = (String) commonEntity.getValue(CommonEntity.UID);

        if (uid == null)
            return;
        // Locks a pre-filled UID so the request targets the user already chosen.
        text_uid.setEnabled(false);
        text_uid.setText(uid);

        // Only a data-team business type passes the stored TELNO down to the sub-panel.
        BusinessType businessType =
                new BusinessType((String) commonEntity.getValue(CommonEntity.VoSerOrDataType));
        if (businessType.isDataTeam()) {
            String telNO = (String) commonEntity.getValue(CommonEntity.TELNO);
            voiceSetPanel.setControls(telNO);
        }
    }

    private String queryUserInfoAction(CommonEntity commonEntity) {
        if (commonEntity.getValue(CommonEntity.UID) == null)
            return "";

        try {
            // 发送同步请求并等待
            byte[] result =
                    BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                            MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser, MsgProcess.OPERATION_TYPE_QUERY, commonEntity,
                            this);
            commonEntity.removeAll();
            commonEntity = BusinessMsgProcess.unPack(result);
        } catch (Exception e) {
            AccUtil.showErroDialog(e.getMessage());
            this.dispose();
            return "";
        }

        return (String) commonEntity.getValue(CommonEntity.TELNO);

    }

    @Override
    public boolean checkInput() {
        // The UID is checked before the sub-panel, and the first failure ends validation.
        if (!ComponentsCheckTool.check_uid(text_uid)) {
            return false;
        }

        if (!voiceSetPanel.checkInput()) {
            return false;
        }

        return true;
    }
    
    @Override
    protected void doButtonClickAction() throws Exception {
        try {
            setVoiceBussinessAction();
        } catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * 只有数据配对业务才需要判断配对的语音业务是否为ETS用户
     * 
     * @throws Exception
     */
    private void checkSlaveNumberAndDataTeam() throws Exception {
        // The request is rejected only when two conditions both hold: the sub-panel's one-for-two
        // byte is -64, and the stored entity's business type is data team. In every other case it
        // passes silently.
        byte oneForTwo = voiceSetPanel.getOtherBusiness_OneForTwo();
        if (oneForTwo == -64) {
            Object serviceType = commonEntity.getValue(CommonEntity.VoSerOrDataType);
            // Without a stored business type, the check passes.
            if (serviceType != null) {
                BusinessType businessType = new BusinessType((String) serviceType);
                if (businessType.isDataTeam()) {
                    throw new Exception(ResTools.getString("erroArray43"));
                }
            }
        }
    }

    protected void setVoiceBussinessAction() throws Exception {
        // A null entity means validation failed, and neither the data-team check nor the send
        // runs.
        CommonEntity voiceEntity = getSendEntity();

        if (voiceEntity != null) {
            try {
                // Runs before sending, so a rejected combination never reaches the network. Its
                // exception carries the erroArray43 text and is rethrown to the caller without a
                // dialog here.
                checkSlaveNumberAndDataTeam();
                // Blocks until the reply bytes arrive. The operation byte is 0 and this panel is
                // passed as the message handler.
                byte[] result =
                        BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                                MsgProcess.OPERATION_OBJECT_CLASS.e_VoiceSet, (byte) 0, voiceEntity,
                                this); // 发送同步请求并等待
                dealResult(result);
            } catch (Exception e) {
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

        // A new entity is built on each call and holds only the UID plus whatever voiceSetPanel
        // adds.
        CommonEntity reqEntity = new CommonEntity();
        if (checkInput()) {
            reqEntity.setValue(CommonEntity.UID, text_uid.getText().trim());
            voiceSetPanel.getSendEntity(reqEntity);
            return reqEntity;
        }

        return null;
    }

    public void dealResult(byte[] report) {
        CommonEntity rspEntity;

        try {
            // Only an unpack failure is caught here; it is printed, shown in a dialog, and ends
            // processing.
            rspEntity = BusinessMsgProcess.unPack(report);
        } catch (Exception e) {
            e.printStackTrace();
            AccUtil.showErroDialog(e.getMessage());
            return;
        }

        // A missing Flag makes Byte.valueOf throw NumberFormatException, which propagates through
        // setVoiceBussinessAction. A flag of 0 prints the info12 message; any other value goes to
        // flagErrorTip.
        int flag =
                UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity
                        .getValue(CommonEntity.Flag)));
        if (flag == 0) {
            AccUtil.getOutputMgr().setCmdMessage(ResTools.getString("info12"));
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
        // Only stores the entity; setControls must run afterwards for the UID and number to show
        // it.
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
