/*
 * Shows and edits one user's business settings, keyed by a UID, in an SWT panel whose tabs depend
 * on what the server reports. setControls puts the UID in a read-only field and runs query, which
 * sends a synchronous request and passes the reply to dealResult. For a successful reply on
 * operation type 3, dealResult sets the business flags, builds the voice, data, data-team and
 * dynamic tabs that apply, and fills every tab from the unpacked entity. On modify, getSendEntity
 * gathers values from the active tabs, and modifyAction sends only the fields that differ from the
 * last known entity. commonEntity, businessType and userBusinessType are the state these steps
 * share, so tabs exist only after a query reply has been handled.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.singleUser;

import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.acc.ui.operations.panel.publicPanel.PublicPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.DbsPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.subPanel.BaseDataSetPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.subPanel.DataSetPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.subPanel.DynamicDataSetPanel;
import com.ixsarex.shlr.acc.ui.operations.panel.singleUser.setBusiness.subPanel.VoiceSetPanel;
import com.ixsarex.shlr.acc.ui.util.BusinessType;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ComponentsCheckTool;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.acc.wrap.msgHead.part.PrivateHeadForBusinessMsgHead;
import com.ixsarex.shlr.datastructs.CommandHead;
import com.ixsarex.shlr.extendpoints.IHandleMessage;
import com.ixsarex.shlr.model.TelNoCache;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.PlatformUI;

/**
 * 用户业务配置
 */
public class ModifyBusinessPanel extends PublicPanel implements IHandleMessage {

    /**
     * Disabled eight-digit hex field, so the UID can be set only by setControls; check_uid
     * validates it, and modifyAction copies it into each modify request.
     */
    private HexNumberComposite text_uid;
    /**
     * Holds only the base tab after drawPanel; drawTabItems appends the other tabs once a query
     * reply names the business types.
     */
    private TabFolder tabFolder;
    /**
     * Only the base panel is built in drawPanel; the other four stay null until their tab is
     * created, which is why later calls test flags first.
     */
    private BaseDataSetPanel baseDataSetPanel;
    private VoiceSetPanel voiceSetPanel;
    private DataSetPanel dataSetPanel;
    private DbsPanel dbsPanel;
    private DynamicDataSetPanel dynamicDataSetPanel;
    
    // 用户业务类型标志位
    private static final byte BUSINESS_BASE = (byte)0x80;
    /**
     * Bit masks within userBusinessType. For example, a value of 0x00 with voice and dynamic
     * present becomes 0x40 | 0x10 = 0x50, and 0x50 & 0x10 equals 0x10, so the dynamic tab is used.
     */
    private static final byte BUSINESS_VOICE = (byte)0x40;
    private static final byte BUSINESS_DATA = (byte)0x20;
    private static final byte BUSINESS_Dynamic = (byte)0x10;
    // 默认只有基本业务
    private byte userBusinessType = BUSINESS_BASE;
    /**
     * Stays null until a query reply carrying field 1110 arrives. drawTabItems and setCommonEntity
     * call it unchecked; checkInput and getSendEntity skip their parts while it is null.
     */
    private BusinessType businessType = null;
    
    
    /**
     * Unlike the entity and map constructors, the two plain ones set no layout or layout data on
     * the panel.
     */
    public ModifyBusinessPanel(Composite parent, int style) {
        super(parent, style);
    }

    public ModifyBusinessPanel(Composite parent, Integer style) {
        super(parent, style.intValue());
    }

    /**
     * Fills the parent cell and uses a single-column grid with no margins and 9-pixel spacing; the
     * four-argument variant does the same.
     */
    public ModifyBusinessPanel(Composite parent, Integer style, CommonEntity commonEntity) {
        super(parent, style, commonEntity);
        GridData gd_composite = new GridData(GridData.FILL, GridData.FILL, true, true);
        this.setLayoutData(gd_composite);
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 9;
        gridLayout.marginTop = 0;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        this.setLayout(gridLayout);
    }

    public ModifyBusinessPanel(Composite parent, Integer style, HashMap paras) {
        super(parent, style, paras);
        GridData gd_composite = new GridData(GridData.FILL, GridData.FILL, true, true);
        this.setLayoutData(gd_composite);
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 9;
        gridLayout.marginTop = 0;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 9;
        this.setLayout(gridLayout);
    }

    /**
     * Builds only the UID group and the base tab; the remaining tabs cannot exist yet because
     * businessType is unknown until the query reply.
     */
    @Override
    public void drawPanel(Composite composite) {
        drawUidGroup(composite);
        tabFolder = new TabFolder(composite, SWT.NONE);
        GridData gd_tabFolder = new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1);
        tabFolder.setLayoutData(gd_tabFolder);

        TabItem tabItem_1 = new TabItem(tabFolder, SWT.NONE);
        tabItem_1.setText(ResTools.getString("item_base_data"));
        Composite composite_baseData = new Composite(tabFolder, SWT.NONE);
        composite_baseData.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true,
                false));
        GridLayout gridLayout_baseData = new GridLayout();
        gridLayout_baseData.marginTop = 5;
        gridLayout_baseData.marginRight = 9;
        gridLayout_baseData.marginLeft = 9;
        gridLayout_baseData.verticalSpacing = 9;
        gridLayout_baseData.marginWidth = 0;
        gridLayout_baseData.marginHeight = 0;
        gridLayout_baseData.horizontalSpacing = 9;
        composite_baseData.setLayout(gridLayout_baseData);
        tabItem_1.setControl(composite_baseData);
        drawTabItem1(composite_baseData);
    }

    /**
     * Two-column group holding the "UID: 0x" label and the hex field.
     */
    private void drawUidGroup(Composite composite) {
        Group group_uid = new Group(composite, SWT.NONE);
        group_uid.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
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
        text_uid.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false));
        text_uid.setEnabled(false);
    }

    private void drawTabItem1(Composite composite_baseData) {
        baseDataSetPanel = new BaseDataSetPanel(composite_baseData, SWT.NONE);
        baseDataSetPanel.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
    }
    
    private void drawTabItems() {
    	if (businessType.isVoice()) {
    		creatTabItem2();
    	}
        if (businessType.isData()) {
        	creatTabItem3();
        }
        if (businessType.isDataTeam()) {
        	creatTabItem5();
        }
        if ((userBusinessType & BUSINESS_Dynamic) == BUSINESS_Dynamic) {
            creatTabItem4();
        }
        // Processes pending paint requests so the newly added tabs appear at once.
        update();
    }
    
    
    /**
     * Voice tab; the method sets voiceSetPanel, which checkInput, getSendEntity and
     * setCommonEntity use.
     */
    private void creatTabItem2(){
        TabItem tabItem_2 = new TabItem(tabFolder, SWT.NONE);
        tabItem_2.setText(ResTools.getString("item_voice_data"));
        Composite composite_voice = new Composite(tabFolder, SWT.NONE);
        composite_voice.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true,
                false));
        GridLayout gridLayout_voice = new GridLayout();
        gridLayout_voice.marginTop = 9;
        gridLayout_voice.marginRight = 9;
        gridLayout_voice.marginLeft = 9;
        gridLayout_voice.verticalSpacing = 9;
        gridLayout_voice.marginWidth = 0;
        gridLayout_voice.marginHeight = 0;
        gridLayout_voice.horizontalSpacing = 9;
        gridLayout_voice.numColumns = 1;
        composite_voice.setLayout(gridLayout_voice);
        tabItem_2.setControl(composite_voice);
        drawTabItem2(composite_voice); 	
    }
    
    private void drawTabItem2(Composite composite_voice) {
        voiceSetPanel = new VoiceSetPanel(composite_voice, SWT.NONE);
        GridData gridData = new GridData(GridData.FILL, GridData.FILL, true, true);
        voiceSetPanel.setLayoutData(gridData);
    }

    /**
     * Data tab; the method sets dataSetPanel.
     */
    private void creatTabItem3(){
        TabItem tabItem_3 = new TabItem(tabFolder, SWT.NONE);
        tabItem_3.setText(ResTools.getString("item_data_info"));
        Composite composite_data = new Composite(tabFolder, SWT.NONE);
        composite_data.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true,
                false));
        GridLayout gridLayout_data = new GridLayout();
        gridLayout_data.marginTop = 9;
        gridLayout_data.marginRight = 9;
        gridLayout_data.marginLeft = 9;
        gridLayout_data.verticalSpacing = 9;
        gridLayout_data.marginWidth = 0;
        gridLayout_data.marginHeight = 0;
        gridLayout_data.horizontalSpacing = 9;
        gridLayout_data.numColumns = 1;
        composite_data.setLayout(gridLayout_data);
        tabItem_3.setControl(composite_data);
        drawTabItem3(composite_data);
    }
    
    private void drawTabItem3(Composite composite_data) {
        dataSetPanel = new DataSetPanel(composite_data, SWT.NONE);
        dataSetPanel.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
    }
    
    /**
     * Dynamic-data tab, created when the reply carries a SERVINGBS value.
     */
    private void creatTabItem4(){
        TabItem tabItem_4 = new TabItem(tabFolder, SWT.NONE);
        tabItem_4.setText(ResTools.getString("item_dynamic_info"));
        Composite composite_data = new Composite(tabFolder, SWT.NONE);
        composite_data.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true,
                false));
        GridLayout gridLayout_data = new GridLayout();
        gridLayout_data.marginTop = 9;
        gridLayout_data.marginRight = 9;
        gridLayout_data.marginLeft = 9;
        gridLayout_data.verticalSpacing = 9;
        gridLayout_data.marginWidth = 0;
        gridLayout_data.marginHeight = 0;
        gridLayout_data.horizontalSpacing = 9;
        gridLayout_data.numColumns = 1;
        composite_data.setLayout(gridLayout_data);
        tabItem_4.setControl(composite_data);
        drawTabItem4(composite_data);
    }
    
    private void drawTabItem4(Composite composite_data) {
        dynamicDataSetPanel=new DynamicDataSetPanel(composite_data,SWT.NONE);
        dynamicDataSetPanel.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
    }
    
    /**
     * Data-team tab; unlike the others it uses zero vertical spacing and a 9-pixel bottom margin.
     */
    private void creatTabItem5(){
    	TabItem tabItem_5 = new TabItem(tabFolder, SWT.NONE);
    	tabItem_5.setText(ResTools.getString("item_data_team_info"));
    	Composite composite_ODB = new Composite(tabFolder, SWT.NONE);
    	composite_ODB.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true,
    			false));
    	GridLayout gridLayout_ODB = new GridLayout();
    	gridLayout_ODB.marginTop = 9;
    	gridLayout_ODB.marginRight = 9;
    	gridLayout_ODB.marginLeft = 9;
        gridLayout_ODB.marginBottom = 9;
    	gridLayout_ODB.verticalSpacing = 0;
    	gridLayout_ODB.marginWidth = 0;
    	gridLayout_ODB.marginHeight = 0;
    	gridLayout_ODB.horizontalSpacing = 9;
    	gridLayout_ODB.numColumns = 1;
    	composite_ODB.setLayout(gridLayout_ODB);
    	tabItem_5.setControl(composite_ODB);
    	drawTabItem5(composite_ODB);
    }
    
    private void drawTabItem5(Composite composite_ODB) {
    	// No layout data is set on this panel here, unlike the other sub-panels.
    	dbsPanel = new DbsPanel(composite_ODB, Integer.valueOf(4));
    }

    /**
     * 功能说明：初始化控件的内容
     */
    @Override
    public void setControls() {
        // A missing entity and a missing UID lead to the same error dialog, and no query is sent.
        if(commonEntity== null){
            AccUtil.showErroDialog(ResTools.getString("msgbox_user_id_null"));
            return ;
        }
        String uid = (String) commonEntity.getValue(CommonEntity.UID);
        if(uid==null){
            AccUtil.showErroDialog(ResTools.getString("msgbox_user_id_null"));
            return;
        }
        text_uid.setText(uid);
        try {
            // query has already shown a dialog with the exception text before it rethrows, so a
            // failure here shows that dialog and then this generic one.
            query();
        } catch (Exception e) {
            e.printStackTrace();
            AccUtil.showErroDialog(ResTools.getString("msgbox_query_detail_failed"));
        }
    }

    /**
     * 功能说明: 检查输入的内容
     */
    @Override
    public boolean checkInput() {
        // Validation stops at the first failing part: UID, base, voice, data, dynamic, then data
        // team. Before any query reply only the UID and base checks run.
        if (!ComponentsCheckTool.check_uid(text_uid)) {
            return false;
        }
        if (!baseDataSetPanel.checkInput()) {
            return false;
        }
        if ((userBusinessType & BUSINESS_VOICE) == BUSINESS_VOICE) {
            if (!voiceSetPanel.checkInput()) {
                return false;
            }
        }
        if ((userBusinessType & BUSINESS_DATA) == BUSINESS_DATA) {
            if (!dataSetPanel.checkInput()) {
                return false;
            }
        }
        if ((userBusinessType & BUSINESS_Dynamic) == BUSINESS_Dynamic) {
            if (!dynamicDataSetPanel.checkInput()) {
                return false;
            }
        }
        // With voice present, the data-team panel checks its values against the voice tab's phone
        // number and its OneNumTwoTerminal value through checkInputI; otherwise it checks alone.
        if (businessType != null && businessType.isDataTeam()) {
            if (businessType.isVoice()) {
                CommonEntity checkEntity = new CommonEntity();
                checkEntity.setValue(CommonEntity.TELNO, voiceSetPanel.getTleNO());
                checkEntity.setValue(CommonEntity.Supplement_OneNumTwoTerminal, String
                        .valueOf(voiceSetPanel.getOtherBusiness_OneForTwo()));
                if (!dbsPanel.checkInputI(checkEntity))
                    return false;
            } else {
                if (!dbsPanel.checkInput())
                    return false;
            }
        }
        return true;
    }

    /**
     * 修改操作
     */
    @Override
    protected void doButtonClickAction() throws Exception {
        // Exceptions from modifyAction pass to the caller unchanged.
        try {
            modifyAction();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 功能说明：修改操作
     * 
     * @throws Exception
     */
    protected void modifyAction() throws Exception {
        CommonEntity entity = null;
        try {
            entity = getSendEntity();
        } catch (Exception e) {
            throw e;
        }
        // The full set of tab values is kept so it can become the new baseline after a successful
        // send.
        CommonEntity fullEntity = entity;
        entity = entity.getDifferBetweenTwoEntity(commonEntity);// 根据两个类的不同来创建修改类
        // 保证修改的内容都是有变化的
        if (entity.capacity() > 0) {
            // The UID is added after diffing because it is not a changed field but the request
            // still has to name the user.
            entity.setValue(CommonEntity.UID, text_uid.getText().trim());
            try {
                // Sends synchronously and passes the raw reply to dealResult; on an exception the
                // dialog is shown and commonEntity is not replaced.
                byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                                                                          MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser,
                                                                          MsgProcess.OPERATION_TYPE_MODIFY,
                                                                          entity, this);
                dealResult(result);
            } catch (Exception e11) {
                e11.printStackTrace();
                AccUtil.showErroDialog(e11.getMessage());
                throw e11;
            }
            // This replaces what dealResult just unpacked from the reply. From here on
            // commonEntity holds all the values just set, not only the diff, and the next modify
            // is compared against it.
            this.commonEntity = fullEntity;
        } else {
            throw new Exception(ResTools.getString("info_warrn19"));
        }

    }

    /**
     * 功能说明：查询
     * 
     * @throws Exception
     */
    public void query() throws Exception {
        // 用户Panel中有用户的属性
        if (commonEntity == null || commonEntity.getValue(CommonEntity.UID) == null) {
            // Only warns and returns normally, so setControls shows no second dialog in this case.
            AccUtil.showWarnningDialog(ResTools.getString("info_warrn20"));
            return;
        } else {
            try {
                // 查询的是用户的属性
                byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                                                                          MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser,
                                                                          MsgProcess.OPERATION_TYPE_QUERY,
                                                                          commonEntity, this);

                dealResult(result);
            } catch (Exception e11) {
                e11.printStackTrace();
                AccUtil.showErroDialog(e11.getMessage());
                throw e11;
            }
        }
    }

    /**
     * 功能说明：处理结果
     * 
     * @param report
     */
    public void dealResult(byte[] report) {
        // The old entity is cleared only after the reply has been unpacked. If unPack throws,
        // the exception is passed on to the caller.
        CommonEntity unpacked;
        try {
            // The checked exception is wrapped unchecked so the callers' catch blocks can show and
            // rethrow it.
            unpacked = BusinessMsgProcess.unPack(report);
        } catch (Exception e1) {
            e1.printStackTrace();
            throw new RuntimeException(e1.getMessage(), e1);
        }
        // Clears the object the panel held before, then adopts the freshly unpacked entity, which
        // the rest of this method and its tabs read.
        commonEntity.removeAll();
        commonEntity = unpacked;
        // The Flag field must be a decimal string within the signed byte range -128..127, or
        // Byte.valueOf throws. The byte is then turned into an unsigned int, so 0 takes the
        // success branch and any other value takes the error branch.
        int flag = UnsignedNumberConvert.getUnsignedByteInBytes((Byte.valueOf((String) commonEntity.getValue(CommonEntity.Flag))).byteValue());
        int operType = -1;
        try {
            // If the reply header cannot be read, operType stays -1 and the default message is
            // used.
            operType = PrivateHeadForBusinessMsgHead.getOperatType(report);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String msg = "";
        // Case 2 only shows an info dialog; case 3 rebuilds the tabs and loads values into them.
        if (flag == 0) {
            switch (operType) {
            case 2:
                msg = ResTools.getString("info_warrn22");
                showSycInfoDialog(msg);
                break;
            case 3:
                // The raw value of field 1110 overwrites the flag byte here, and
                // setUserBusinessType then ORs the voice, data and dynamic bits on top of it.
                // Each instance of this panel keeps the result of its own last query.
                userBusinessType = Byte.valueOf((String) commonEntity.getValue(CommonEntity.VoSerOrDataType)).byteValue();
                msg = ResTools.getString("info_warrn21");
                setUserBusinessType();
                // Widgets are created and filled on the display thread, and syncExec waits until
                // that is done, so the status message below is written only afterwards.
                PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable(){
                	public void run() {
                		drawTabItems();
                		// Must come after drawTabItems, because it feeds the sub-panels that call
                		// has just created.
                		setCommonEntity(commonEntity);
                    }
                	});
                break;
            default:
                msg = ResTools.getString("info_warrn23");
                break;
            }
        } else {
            switch (operType) {
            case 2:
                msg = ResTools.getString("info_warrn25");
                break;
            case 3:
                msg = ResTools.getString("info_warrn24");
                break;
            default:
                msg = ResTools.getString("info_warrn23");
                break;
            }
            // The failure text is the operation message, a blank line, the info_warrn26 label and
            // the tip for this flag value.
            msg = msg + "\n\n" + ResTools.getString("info_warrn26") + AccUtil.flagErrorTip(flag);
            showSycErroDialog(msg);
        }
        // The chosen message is written to the output manager in both the success and the failure
        // branch.
        AccUtil.getOutputMgr().setCmdMessage(msg);
    }
    
    /**
     * Adds voice, data and dynamic bits to the value already in userBusinessType, and never clears
     * bits; a null entity resets it to base only.
     */
    private void setUserBusinessType() {
    	if (commonEntity == null) {
    		userBusinessType = BUSINESS_BASE;
    		return;
    	}
    	
    	Object VoSerOrDataType = commonEntity.getValue(CommonEntity.VoSerOrDataType);
    	if(VoSerOrDataType != null){
    		businessType = new BusinessType((String)VoSerOrDataType);
    		if(businessType.isVoice()){
    			userBusinessType |= BUSINESS_VOICE;
    		}
    		if(businessType.isData()){
    			userBusinessType |= BUSINESS_DATA;
    		}
    	}
    	
    	// Any non-null SERVINGBS value, whatever its content, turns on the dynamic bit.
    	Object dynamicObj = commonEntity.getValue(CommonEntity.SERVINGBS);
    	if(dynamicObj != null){
    		userBusinessType |= BUSINESS_Dynamic;
    	}
	}

	/**
     * 功能说明：得到发送的内容
     * 
     * @return
     * @throws Exception
     */
    @Override
    public CommonEntity getSendEntity() throws Exception {
        // Each active panel adds its values to one shared request entity, in the order base,
        // voice, data, dynamic, data team.
        CommonEntity reqEntity = new CommonEntity();
        try {
            baseDataSetPanel.getSendEntity(reqEntity);
            if (businessType != null && businessType.isVoice()) {
                voiceSetPanel.getSendEntity(reqEntity);
            }
            if (businessType != null && businessType.isData()) {
                dataSetPanel.getSendEntity(reqEntity);
            }
            if ((userBusinessType & BUSINESS_Dynamic) == BUSINESS_Dynamic) {
                dynamicDataSetPanel.getSendEntity(reqEntity);
            }
            if (businessType != null && businessType.isDataTeam()) {
                // The business-type value from the last reply is copied into the request before
                // the data-team panel adds its own values.
                reqEntity.setValue(CommonEntity.VoSerOrDataType, commonEntity.getValue(CommonEntity.VoSerOrDataType));
                dbsPanel.getSendEntityI(reqEntity);
            }
            return reqEntity;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void setCommonEntity(CommonEntity commonEntity) {
        // The base panel receives the field, while the other panels receive the parameter; when
        // called from dealResult both refer to the same object.
        baseDataSetPanel.setCommonEntity(this.commonEntity);
        String telNo = "";
        if (businessType.isVoice()) {
        	voiceSetPanel.setCommonEntity(commonEntity);
            telNo = voiceSetPanel.getTleNO();       
        }
        // The voice tab's number, or an empty string when there is no voice tab, stays in
        // TelNoCache while the remaining panels load, and the finally block clears it even if one
        // of them throws.
        TelNoCache.getInstance().setTelNo(telNo);
        try {
            if (businessType.isData()) {
            	dataSetPanel.setCommonEntity(commonEntity);
            }
            if ((userBusinessType & BUSINESS_Dynamic) == BUSINESS_Dynamic) {
            	dynamicDataSetPanel.setCommonEntity(commonEntity);
            }
            if (businessType.isDataTeam()) {
                dbsPanel.setCommonEntity(commonEntity);
            }
        } finally {
            TelNoCache.getInstance().clearTelNo();
        }
    }

    /**
     * 本类不使用此方法，返回 null。
     */
    @Override
    public CommonEntity getSendEntity(CommonEntity commonEntity) throws Exception {
        // Always returns null; the no-argument getSendEntity builds the request instead.
        return null;
    }

    /**
     * Static, so every instance shares it; each dialog helper stores its text here just before
     * syncExec reads it on the display thread.
     */
    private static String msgBoxContent = "";

    /**
     * Shows the error dialog on the display thread and blocks until it is dismissed.
     */
    private void showSycErroDialog(String msg) {
        ModifyBusinessPanel.msgBoxContent = msg;
        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
            public void run() {
                AccUtil.showErroDialog(msgBoxContent);
            }
        });
    }

    /**
     * Same as showSycErroDialog, but with an info dialog.
     */
    private void showSycInfoDialog(String msg) {
        ModifyBusinessPanel.msgBoxContent = msg;
        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
            public void run() {
                AccUtil.showInfoDialog(msgBoxContent);
            }
        });
    }

    /*
     * IHandleMessage: 本类使用同步命令，无需实现
     */

    public void handle(CommandHead commandHead, byte[] report) {

    }

    /**
     * Expects digits in the form YYYYMMDDhhmmss and returns "YYYY-MM-DD hh:mm:ss"; everything
     * after the twelfth character becomes the seconds part, and input shorter than 12 characters
     * throws StringIndexOutOfBoundsException.
     */
    public static String parseDataTime(String dataTime) {
        String year = dataTime.substring(0, 4);
        String month = dataTime.substring(4, 6);
        String day = dataTime.substring(6, 8);
        String hour = dataTime.substring(8, 10);
        String minute = dataTime.substring(10, 12);
        String second = dataTime.substring(12);
        return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
    }

}
