/*
 * Builds request entities for single-account operations (account details, terminal binding, data
 * service, voice service), sends each through BusinessMsgProcess.sendSyncCommand and turns the
 * byte reply into a ResultObjPublic. Every action method fills a CommonEntity, sends it, then
 * hands the reply to one of three synchronized dealResult methods, which unpack it and read its
 * Flag field. The data and voice methods choose their object class by actionType: 0 goes to
 * e_DataSet or e_VoiceSet with the matching dealResult, and any other value goes to e_SingleUser
 * with dealResult_singleUser. The private helpers and SetSupplementBusiness turn
 * semicolon-separated lists into item arrays, giving value 0 to the first list and 1 to the
 * second.
 */
package com.ixsarex.shlr.model.templet;

import com.ixsarex.shlr.acc.dataEntity.other.BaseBusiness;
import com.ixsarex.shlr.acc.dataEntity.other.IpGroups;
import com.ixsarex.shlr.acc.dataEntity.other.LockStatus;
import com.ixsarex.shlr.acc.dataEntity.other.OdbLockStatus;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementExtType;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementItem;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.persistent.Constant;
import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.model.AppContext;
import com.ixsarex.shlr.model.user.SupplementServiceFactory;

import java.util.HashMap;

public class SingleAccountOperation
{

    public SingleAccountOperation()
    {
    }

    /**
     * Sends command 85 carrying the account fields. On a send exception, the result carries the
     * exception message.
     */
    public ResultObjPublic singleUserAccountAction(String uid, String aliasName, String teamName, String netSelectTmpId, byte actionType)
    {
        CommonEntity commonEntity = new CommonEntity();
        commonEntity.setValue(CommonEntity.UID, uid);
        commonEntity.setValue(CommonEntity.Alias, aliasName);
        commonEntity.setValue(CommonEntity.Team, teamName);
        commonEntity.setValue(CommonEntity.NetSelectTmpId, netSelectTmpId);
        // ActiveFlag is put into the request only when AppContext reports support for it, so the
        // request carries that field only in that case.
        if (AppContext.getInstance().isSupportActiveFlag())
        {
            int activeFlag = AppContext.getInstance().getActiveFlag();
            commonEntity.setValue(CommonEntity.ActiveFlag, Integer.valueOf(activeFlag));
        }
        try
        {
            // The reply from the synchronous send goes straight to dealResult_singleUser, which
            // also handles a null reply. Exceptions thrown inside that method are caught below as
            // well.
            byte result[] = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser, actionType, commonEntity, null);
            return dealResult_singleUser(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Only msgInfo is set here, taken from the exception, so it can be null for an
            // exception without a message. result keeps whatever default ResultObjPublic gives it.
            ResultObjPublic ro = new ResultObjPublic();
            ro.msgInfo = e.getMessage();
            return ro;
        }
    }

    public ResultObjPublic singleUserBurningAction(String uid, String pid, String port, String clec, String userType, byte actionType)
    {
        if (pid != null && pid.trim().equals(""));
        // Port, carrier model and user type are checked in that order, and the first one that is
        // null or blank ends the call. For example, if both port and clec are blank, the caller
        // sees only the port message and nothing is sent.
        if (port == null || port.trim().equals(""))
        {
            ResultObjPublic ro = new ResultObjPublic();
            ro.msgInfo = "Port is required.";
            return ro;
        }
        if (clec == null || clec.trim().equals(""))
        {
            ResultObjPublic ro = new ResultObjPublic();
            ro.msgInfo = "Carrier model is required.";
            return ro;
        }
        if (userType == null || userType.trim().equals(""))
        {
            ResultObjPublic ro = new ResultObjPublic();
            ro.msgInfo = "User type is required.";
            return ro;
        }
        // uid and pid are copied without validation. userType is stored under the TerminalType
        // key.
        CommonEntity commonEntity = new CommonEntity();
        commonEntity.setValue(CommonEntity.UID, uid);
        commonEntity.setValue(CommonEntity.PID, pid);
        commonEntity.setValue(CommonEntity.PORT, port);
        commonEntity.setValue(CommonEntity.CLEC, clec);
        commonEntity.setValue(CommonEntity.TerminalType, userType);
        try
        {
            // This request uses the e_Stbc object class, but its reply is still read by
            // dealResult_singleUser.
            byte result[] = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_Stbc, actionType, commonEntity, null);
            return dealResult_singleUser(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ResultObjPublic ro = new ResultObjPublic();
            ro.msgInfo = e.getMessage();
            return ro;
        }
    }

    /**
     * Turns a reply into a result in four steps. A null report, a failed unpack or a null entity
     * all set info_warrn88. A missing Flag sets info_warrn21. Otherwise msgInfo always comes from
     * AccUtil.flagErrorTip, and result is true only when the flag is 0. dealResult_dataService and
     * dealResult_voice follow the same sequence.
     */
    public synchronized ResultObjPublic dealResult_singleUser(byte report[])
    {
        ResultObjPublic resultObj = new ResultObjPublic();
        CommonEntity rspEntity;
        try
        {
            // The null check sits inside the try, but it returns before unPack, so unPack never
            // sees a null report.
            if (report == null)
            {
                resultObj.msgInfo = ResTools.getString("info_warrn88");
                resultObj.result = false;
                return resultObj;
            }
            rspEntity = BusinessMsgProcess.unPack(report);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // When unpacking throws, info_warrn88 is set, the same as the null-report branch.
            resultObj.msgInfo = ResTools.getString("info_warrn88");
            resultObj.result = false;
            return resultObj;
        }
        if (rspEntity == null)
        {
            resultObj.msgInfo = ResTools.getString("info_warrn88");
            resultObj.result = false;
            return resultObj;
        }
        Object flag_value = rspEntity.getValue(CommonEntity.Flag);
        if (flag_value == null)
        {
            resultObj.msgInfo = ResTools.getString("info_warrn21");
            resultObj.result = false;
            return resultObj;
        }
        // The Flag value must be a String that Byte.valueOf accepts, that is a decimal in
        // -128..127. This parse runs outside the try, so a ClassCastException or
        // NumberFormatException goes to the caller. In the action methods of this class, that
        // means their catch turns it into msgInfo.
        int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String)rspEntity.getValue(CommonEntity.Flag)));
        // msgInfo is set for every flag value, including 0, so a successful reply also carries the
        // tip text for flag 0.
        resultObj.msgInfo = AccUtil.flagErrorTip(flag);
        if (flag == 0)
        {
            resultObj.result = true;
            return resultObj;
        } else
        {
            resultObj.result = false;
            return resultObj;
        }
    }

    /**
     * Sends the data-service fields. On an exception, the result carries the exception message.
     */
    public ResultObjPublic dataServiceAccountAction(String uid, String vlan, String Max_IP_Num, String SD_INDEX, String COLLECTION_INTERVAL, String Mobility, String DHCP, 
            String PERF_LOG_STATUS, String lock, String memIpType, String dnsIp, String ip, String subMask, String gateway, IpGroups ipGroupsObj, byte actionType)
    {
        CommonEntity commonEntity = new CommonEntity();
        commonEntity.setValue(CommonEntity.UID, uid);
        commonEntity.setValue(CommonEntity.VLAN_TAG, vlan);
        commonEntity.setValue(CommonEntity.MAX_IP_NUM, Max_IP_Num);
        commonEntity.setValue(CommonEntity.SD_INDEX, SD_INDEX);
        commonEntity.setValue(CommonEntity.COLLECTION_INTERVAL, COLLECTION_INTERVAL);
        commonEntity.setValue(CommonEntity.MOBILITY, Mobility);
        commonEntity.setValue(CommonEntity.DHCP_RENEW_STA, DHCP);
        commonEntity.setValue(CommonEntity.PERF_LOG_STATUS, PERF_LOG_STATUS);
        commonEntity.setValue(CommonEntity.Admin_Status, lock);
        commonEntity.setValue(CommonEntity.MemIpType, memIpType);
        // ipGroupsObj is stored as given, whether or not it is null.
        commonEntity.setValue(CommonEntity.IpGroup, ipGroupsObj);
        // The four address fields are all-or-nothing: if any one of dnsIp, ip, subMask or gateway
        // is null, none of them is put into the request.
        if (dnsIp != null && ip != null && subMask != null && gateway != null)
        {
            commonEntity.setValue(CommonEntity.DnsIp, dnsIp);
            commonEntity.setValue(CommonEntity.Ip, ip);
            commonEntity.setValue(CommonEntity.SubMask, subMask);
            commonEntity.setValue(CommonEntity.Gateway, gateway);
        }
        try
        {
            // Action type 0 sends to e_DataSet and reads the reply with dealResult_dataService.
            // Every other action type sends the same entity to e_SingleUser.
            if (actionType == 0)
            {
                byte result[] = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_DataSet, actionType, commonEntity, null);
                return dealResult_dataService(result);
            }
            byte result[] = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser, actionType, commonEntity, null);
            return dealResult_singleUser(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ResultObjPublic ro = new ResultObjPublic();
            ro.msgInfo = e.getMessage();
            return ro;
        }
    }

    /**
     * Same outcome rules as dealResult_singleUser. The Flag parse at the end also runs outside the
     * try, so a malformed Flag throws to the caller.
     */
    public synchronized ResultObjPublic dealResult_dataService(byte report[])
    {
        ResultObjPublic resultObj = new ResultObjPublic();
        CommonEntity rspEntity;
        try
        {
            if (report == null)
            {
                resultObj.msgInfo = ResTools.getString("info_warrn88");
                resultObj.result = false;
                return resultObj;
            }
            rspEntity = BusinessMsgProcess.unPack(report);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            resultObj.msgInfo = ResTools.getString("info_warrn88");
            resultObj.result = false;
            return resultObj;
        }
        if (rspEntity == null)
        {
            resultObj.msgInfo = ResTools.getString("info_warrn88");
            resultObj.result = false;
            return resultObj;
        }
        Object flag_value = rspEntity.getValue(CommonEntity.Flag);
        if (flag_value == null)
        {
            resultObj.msgInfo = ResTools.getString("info_warrn21");
            resultObj.result = false;
            return resultObj;
        }
        int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String)rspEntity.getValue(CommonEntity.Flag)));
        resultObj.msgInfo = AccUtil.flagErrorTip(flag);
        if (flag == 0)
        {
            resultObj.result = true;
            return resultObj;
        } else
        {
            resultObj.result = false;
            return resultObj;
        }
    }

    public ResultObjPublic saveModifyVoiceBusinessAction(String uid, String Tel, String Tel_Change, String Category, String PrePayind, String AuthType_Business, String AuthType_SMS, 
            String voiceBusinessSwitchs, String voiceBusinessAttribute, String smsBusinessSwitchs, String smsBusinessAttribute, String bearBusinessSwitchs, String bearBusinessAttribute, String dataBusinessSwitchs, String dataBusinessAttribute, 
            String supplementSelect, String supplementSelected, byte oneTelTwoNum, byte localOrOuterNum, byte mainOrSubNum, byte oneForTwoByte, String odbUnlock, 
            String odbLock, byte actionType)
    {
        CommonEntity commonEntity = new CommonEntity();
        commonEntity.setValue(CommonEntity.UID, uid);
        // A null Tel becomes an empty string. Otherwise the number is trimmed before it is stored.
        commonEntity.setValue(CommonEntity.TELNO, Tel == null ? "" : Tel.trim());
        // When no changed number is given, the literal "F" is sent in TELNO_Change. Otherwise the
        // trimmed value is sent.
        if (Tel_Change == null || Tel_Change.trim().equals(""))
            commonEntity.setValue(CommonEntity.TELNO_Change, "F");
        else
            commonEntity.setValue(CommonEntity.TELNO_Change, Tel_Change.trim());
        // Category, PrePayind and both auth types must parse as bytes. These parses run before the
        // try, so a null or non-numeric value throws NumberFormatException out of this method
        // instead of becoming a result message.
        commonEntity.setValue(CommonEntity.CATEGORY, Byte.valueOf(Category));
        commonEntity.setValue(CommonEntity.PREPAYIND, Byte.valueOf(PrePayind));
        byte byte_AuthType_Business = Byte.valueOf(AuthType_Business).byteValue();
        byte byte_AuthType_SMS = Byte.valueOf(AuthType_SMS).byteValue();
        // SMS auth type in the high nibble, business auth type in the low nibble
        byte byte_AuthType = (byte)(byte_AuthType_SMS << 4 & 240 | byte_AuthType_Business & 15);
        commonEntity.setValue(CommonEntity.AUTHTYPE, Byte.valueOf(byte_AuthType));
        commonEntity.setValue(CommonEntity.VOICETYPE, getBaseBusiness(voiceBusinessSwitchs, voiceBusinessAttribute, Constant.VOICE_BUSINESS));
        commonEntity.setValue(CommonEntity.SMTYPE, getBaseBusiness(smsBusinessSwitchs, smsBusinessAttribute, Constant.SHORTMESSAGE_BUSINESS));
        commonEntity.setValue(CommonEntity.BEARTYPE, getBaseBusiness(bearBusinessSwitchs, bearBusinessAttribute, Constant.BEAR_BUSINESS));
        commonEntity.setValue(CommonEntity.DATATYPE, getBaseBusiness(dataBusinessSwitchs, dataBusinessAttribute, Constant.DATA_BUSINESS));
        // The supplement lists are not parsed here. The entity and both strings go to the object
        // returned by SupplementServiceFactory.create().
        SupplementServiceFactory.create().setValue(commonEntity, supplementSelect, supplementSelected);
        commonEntity.setValue(CommonEntity.Supplement_OneNumTwoTerminal, Byte.valueOf(oneForTwoByte));
        // odbUnlock and odbLock must be non-null. getOdbStatus calls equals on both of them.
        commonEntity.setValue(CommonEntity.ODB, getOdbStatus(odbUnlock, odbLock));
        try
        {
            // Routing follows the same rule as the data-service method: 0 goes to e_VoiceSet with
            // dealResult_voice, and any other value goes to e_SingleUser.
            if (actionType == 0)
            {
                byte result[] = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_VoiceSet, actionType, commonEntity, null);
                return dealResult_voice(result);
            }
            byte result[] = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser, actionType, commonEntity, null);
            return dealResult_singleUser(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ResultObjPublic ro = new ResultObjPublic();
            ro.msgInfo = e.getMessage();
            return ro;
        }
    }

    /**
     * Same outcome rules as dealResult_singleUser. The method is synchronized on this instance,
     * like the other two dealResult methods.
     */
    public synchronized ResultObjPublic dealResult_voice(byte report[])
    {
        ResultObjPublic resultObj = new ResultObjPublic();
        CommonEntity rspEntity;
        try
        {
            if (report == null)
            {
                resultObj.msgInfo = ResTools.getString("info_warrn88");
                resultObj.result = false;
                return resultObj;
            }
            rspEntity = BusinessMsgProcess.unPack(report);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            resultObj.msgInfo = ResTools.getString("info_warrn88");
            resultObj.result = false;
            return resultObj;
        }
        if (rspEntity == null)
        {
            resultObj.msgInfo = ResTools.getString("info_warrn88");
            resultObj.result = false;
            return resultObj;
        }
        Object flag_value = rspEntity.getValue(CommonEntity.Flag);
        if (flag_value == null)
        {
            resultObj.msgInfo = ResTools.getString("info_warrn21");
            resultObj.result = false;
            return resultObj;
        }
        int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String)rspEntity.getValue(CommonEntity.Flag)));
        resultObj.msgInfo = AccUtil.flagErrorTip(flag);
        if (flag == 0)
        {
            resultObj.result = true;
            return resultObj;
        } else
        {
            resultObj.result = false;
            return resultObj;
        }
    }

    /**
     * switchs and attribute must be decimal strings in -128..127, because Byte.parseByte throws
     * otherwise. The business name is stored unchanged as businessType.
     */
    private BaseBusiness getBaseBusiness(String switchs, String attribute, String businessName)
    {
        BaseBusiness bb = new BaseBusiness();
        bb.switchs = Byte.parseByte(switchs);
        bb.attribute = Byte.parseByte(attribute);
        bb.businessType = businessName;
        return bb;
    }

    /**
     * Each list entry is expected to look like "number-rest". Only the part before the first '-'
     * is parsed as a short and passed through getSignedByteInBytes. For example, "3-x;5-y" and
     * "7-z" give three items: 3 and 5 with value 0, then 7 with value 1.
     */
    private SupplementType getSupplementBusiness(String suppSelect, String suppSelected)
    {
        SupplementType supplementType = new SupplementType();
        int i = 0;
        int j = 0;
        // A null array stands for an empty list. The loop bounds below treat null as length 0.
        String unPermit[] = (String[])null;
        String permit[] = (String[])null;
        int len = 0;
        // Empty strings are skipped because "".split(";") returns one empty entry, which
        // Short.parseShort would reject. A null argument would throw here, because equals is
        // called on it.
        if (!suppSelect.equals(""))
        {
            unPermit = suppSelect.split(";");
            len += unPermit.length;
        }
        if (!suppSelected.equals(""))
        {
            permit = suppSelected.split(";");
            len += permit.length;
        }
        SupplementItem supplementItems[] = new SupplementItem[len];
        for (i = 0; i < (unPermit != null ? unPermit.length : 0); i++)
        {
            supplementItems[i] = new SupplementItem();
            supplementItems[i].supplementValue = 0;
            supplementItems[i].setSupplementNo(UnsignedNumberConvert.getSignedByteInBytes(Short.parseShort(unPermit[i].split("-")[0])));
        }

        for (j = 0; j < (permit != null ? permit.length : 0); j++)
        {
            // After the first loop, i equals the unpermitted count, so permitted items are written
            // from offset i and follow the unpermitted ones with no gap.
            supplementItems[i + j] = new SupplementItem();
            supplementItems[i + j].supplementValue = 1;
            supplementItems[i + j].setSupplementNo(UnsignedNumberConvert.getSignedByteInBytes(Short.parseShort(permit[j].split("-")[0])));
        }

        supplementType.supplementItems = supplementItems;
        return supplementType;
    }

    /**
     * Works the same way as getSupplementBusiness, but for ODB locks. Entries from odbUnlock get
     * lockStatus 0, entries from odbLock get lockStatus 1, and each id is the number before the
     * first '-'.
     */
    private OdbLockStatus getOdbStatus(String odbUnlock, String odbLock)
    {
        OdbLockStatus odbLockStatus = new OdbLockStatus();
        int i = 0;
        int j = 0;
        String unLock[] = (String[])null;
        String lock[] = (String[])null;
        int len = 0;
        if (!odbUnlock.equals(""))
        {
            unLock = odbUnlock.split(";");
            len += unLock.length;
        }
        if (!odbLock.equals(""))
        {
            lock = odbLock.split(";");
            len += lock.length;
        }
        // The array is sized to the sum of both list lengths, so with two empty strings it has
        // length 0.
        LockStatus lockStatusItems[] = new LockStatus[len];
        for (i = 0; i < (unLock != null ? unLock.length : 0); i++)
        {
            lockStatusItems[i] = new LockStatus();
            lockStatusItems[i].lockStatus = 0;
            lockStatusItems[i].setLockId(UnsignedNumberConvert.getSignedByteInBytes(Short.parseShort(unLock[i].split("-")[0])));
        }

        for (j = 0; j < (lock != null ? lock.length : 0); j++)
        {
            // i still holds the unlock count here, so lock entries are placed after all unlock
            // entries.
            lockStatusItems[i + j] = new LockStatus();
            lockStatusItems[i + j].lockStatus = 1;
            lockStatusItems[i + j].setLockId(UnsignedNumberConvert.getSignedByteInBytes(Short.parseShort(lock[j].split("-")[0])));
        }

        odbLockStatus.lockStatusItems = lockStatusItems;
        return odbLockStatus;
    }

    public ResultObjPublic saveModifyVoiceBusinessActionB(String uid, String Tel, String AuthType_Business, String AuthType_SMS, String agenSsIp, String agenSsIp_port, 
            String regSsIp, String regSsIp_port, String wirelessRegCircle_value, String wirelessRegCircle_type, String sipRegCircle_value, String sipRegCircle_type, String sipPassword, String voiceBusinessSwitchs, String voiceBusinessAttribute, 
            String smsBusinessSwitchs, String smsBusinessAttribute, String bearBusinessSwitchs, String bearBusinessAttribute, String dataBusinessSwitchs, String dataBusinessAttribute, byte actionType)
    {
        CommonEntity commonEntity = new CommonEntity();
        commonEntity.setValue(CommonEntity.UID, uid);
        // Unlike saveModifyVoiceBusinessAction, this request sends no TELNO_Change, category,
        // prepay, supplement or ODB fields. Instead it sends the agent and registration server
        // addresses, register cycles and the SIP password.
        commonEntity.setValue(CommonEntity.TELNO, Tel == null ? "" : Tel.trim());
        byte byte_AuthType_Business = Byte.valueOf(AuthType_Business).byteValue();
        byte byte_AuthType_SMS = Byte.valueOf(AuthType_SMS).byteValue();
        // SMS auth type in the high nibble, business auth type in the low nibble
        byte byte_AuthType = (byte)(byte_AuthType_SMS << 4 & 240 | byte_AuthType_Business & 15);
        commonEntity.setValue(CommonEntity.AUTHTYPE, Byte.valueOf(byte_AuthType));
        commonEntity.setValue(CommonEntity.AgenSsIp, agenSsIp);
        commonEntity.setValue(CommonEntity.AgenSsIpPort, agenSsIp_port);
        commonEntity.setValue(CommonEntity.RegSsIp, regSsIp);
        commonEntity.setValue(CommonEntity.RegSsIpPort, regSsIp_port);
        System.out.println((new StringBuilder("[427]wirelessRegCircle_value=")).append(wirelessRegCircle_value).toString());
        System.out.println((new StringBuilder("[428]wirelessRegCircle_type=")).append(wirelessRegCircle_type).toString());
        // Both register-cycle values and types are parsed with Byte.valueOf before the try, so a
        // value outside -128..127 throws out of this method.
        commonEntity.setValue(CommonEntity.WirelessRegCircleValue, Byte.valueOf(wirelessRegCircle_value));
        commonEntity.setValue(CommonEntity.WirelessRegCircleType, Byte.valueOf(wirelessRegCircle_type));
        commonEntity.setValue(CommonEntity.SipRegCircleValue, Byte.valueOf(sipRegCircle_value));
        commonEntity.setValue(CommonEntity.SipRegCircleType, Byte.valueOf(sipRegCircle_type));
        commonEntity.setValue(CommonEntity.SipPassword, sipPassword);
        commonEntity.setValue(CommonEntity.VOICETYPE, getBaseBusiness(voiceBusinessSwitchs, voiceBusinessAttribute, Constant.VOICE_BUSINESS));
        commonEntity.setValue(CommonEntity.SMTYPE, getBaseBusiness(smsBusinessSwitchs, smsBusinessAttribute, Constant.SHORTMESSAGE_BUSINESS));
        commonEntity.setValue(CommonEntity.BEARTYPE, getBaseBusiness(bearBusinessSwitchs, bearBusinessAttribute, Constant.BEAR_BUSINESS));
        commonEntity.setValue(CommonEntity.DATATYPE, getBaseBusiness(dataBusinessSwitchs, dataBusinessAttribute, Constant.DATA_BUSINESS));
        try
        {
            // Uses the same 0 versus non-zero routing as saveModifyVoiceBusinessAction.
            if (actionType == 0)
            {
                byte result[] = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_VoiceSet, actionType, commonEntity, null);
                return dealResult_voice(result);
            }
            byte result[] = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS, MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser, actionType, commonEntity, null);
            return dealResult_singleUser(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ResultObjPublic ro = new ResultObjPublic();
            ro.msgInfo = e.getMessage();
            return ro;
        }
    }

    /**
     * Splits both lists like getSupplementBusiness, but sorts each item by looking up its number
     * in the map from SupplementExtType, an Integer lookup on getSupplementNo. Only the base array
     * is stored in the entity, under SUPPLEMENTTYPE.
     */
    public void SetSupplementBusiness(CommonEntity commonEntity, String supplementSelect, String supplementSelected)
    {
        SupplementType supplementType = new SupplementType();
        SupplementExtType supplementExtType = new SupplementExtType();
        int i = 0;
        int j = 0;
        String unPermit[] = (String[])null;
        String permit[] = (String[])null;
        int len = 0;
        if (!supplementSelect.equals(""))
        {
            unPermit = supplementSelect.split(";");
            len += unPermit.length;
        }
        if (!supplementSelected.equals(""))
        {
            permit = supplementSelected.split(";");
            len += permit.length;
        }
        // Items found in the extension map go to the base list, the rest to the extension list
        SupplementItem supplementItems[] = new SupplementItem[18];
        // The combined list length must be at least 18, or creating this array throws
        // NegativeArraySizeException. At most 18 items may be found in the map, and at most len -
        // 18 may be missing from it, or an index goes out of bounds.
        SupplementItem supplementItemsExt[] = new SupplementItem[len - 18];
        HashMap map = supplementExtType.getMap();
        int m = 0;
        int n = 0;
        for (i = 0; i < (unPermit != null ? unPermit.length : 0); i++)
        {
            SupplementItem supplementItem = new SupplementItem();
            supplementItem.supplementValue = 0;
            supplementItem.setSupplementNo(UnsignedNumberConvert.getSignedByteInBytes(Short.parseShort(unPermit[i].split("-")[0])));
            // Missing from the map sends an item to the extension array, indexed by n. Otherwise
            // it goes to the base array, indexed by m. Both counters run across both loops, so
            // unpermitted and permitted items share one sequence in each array.
            if (map.get(new Integer(supplementItem.getSupplementNo())) == null)
                supplementItemsExt[n++] = supplementItem;
            else
                supplementItems[m++] = supplementItem;
        }

        for (j = 0; j < (permit != null ? permit.length : 0); j++)
        {
            SupplementItem supplementItem = new SupplementItem();
            supplementItem.supplementValue = 1;
            supplementItem.setSupplementNo(UnsignedNumberConvert.getSignedByteInBytes(Short.parseShort(permit[j].split("-")[0])));
            if (map.get(new Integer(supplementItem.getSupplementNo())) == null)
                supplementItemsExt[n++] = supplementItem;
            else
                supplementItems[m++] = supplementItem;
        }

        // Base slots at positions m and above stay null when fewer than 18 items were found in the
        // map.
        supplementType.supplementItems = supplementItems;
        commonEntity.setValue(CommonEntity.SUPPLEMENTTYPE, supplementType);
    }
}
