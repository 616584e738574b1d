/*
 * Holds a set of tagged properties, keyed by property name, and converts it to and from a byte
 * stream of two-byte tag records. A shared PropertyConfig maps tags to names and creates a fresh
 * CompositeEntityProperty for a tag or a name. setValue and unpack store what it returns, and the
 * getters, remove and the tag lookups use the same name key, so tag access and name access reach
 * one entry. unpack replaces the whole set from a buffer, and pack joins each property's own
 * bytes.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonEntity {
    /**
     * Shared configuration instance that every tag or name lookup below depends on; a tag or name
     * it does not know makes the setters return false and the getters return null or an empty
     * list.
     */
    private PropertyConfig config = PropertyConfig.getInstance();
    /**
     * Each constant is a tag code of the same two-byte form that unpack reads before each value.
     * The codes fall in separate bands (101, 1001 upward, 2000 upward, 3014, 4000 upward, 8192 and
     * above), and every one fits in a signed short, the largest being 21018.
     */
    public static final short Version = 101;
    public static final short AccountNum = 1001;
    public static final short AcPeriod = 1002;
    public static final short ACSTATE = 1003;
    public static final short Admin_Status = 1004;
    public static final short ANCHOR_BTS_ID = 1005;
    public static final short AUTHTYPE = 1006;
    public static final short B_UT_TYPE = 1007;
    public static final short BatType = 1008;
    public static final short BEARTYPE = 1009;
    public static final short BURNTIME = 1010;
    public static final short CALLOPTPREF = 1011;
    public static final short CALLPWD = 1012;
    public static final short CancelLocVal = 1013;
    public static final short CATEGORY = 1014;
    public static final short COLLECTION_INTERVAL = 1015;
    public static final short CREATEDATE = 1016;
    public static final short CRSGPPDOM = 1017;
    public static final short CTXACTFLAG = 1018;
    public static final short CTXID = 1019;
    public static final short CTXLIST = 1020;
    public static final short CTXNOTYPE = 1021;
    public static final short CTXPDOM = 1022;
    public static final short CTXPREF = 1023;
    public static final short CTXUSERLIST = 1024;
    public static final short DATATYPE = 1025;
    public static final short DESCRIPTION = 1026;
    public static final short DESTCODE = 1027;
    public static final short DCODELIST = 1028;
    public static final short DHCP_RENEW_STA = 1029;
    public static final short DoubleRingNum = 1030;
    public static final short FIELDNUM = 1031;
    public static final short FileName = 1032;
    public static final short FIXED_IP = 1033;
    public static final short FIXED_IP_NUM = 1034;
    public static final short Flag = 1035;
    public static final short FWDFLAG = 1036;
    public static final short FWDOPT = 1037;
    public static final short FWDTELNO = 1038;
    public static final short GROUPID = 1039;
    public static final short GROUPLIST = 1040;
    public static final short GROUPNAME = 1041;
    public static final short GROUPPFX = 1042;
    public static final short GTNID = 1043;
    public static final short GTNLIST = 1044;
    public static final short GTNNUM = 1045;
    public static final short HOTLINENUM = 1046;
    public static final short IDType = 1047;
    public static final short IndexType = 1048;
    public static final short KDCType = 1049;
    public static final short KVALUE = 1050;
    public static final short LASTREGDATE = 1051;
    public static final short LOCKPWD = 1052;
    public static final short MAC = 1053;
    public static final short MAX_IP_NUM = 1054;
    public static final short MAXCTXNUM = 1055;
    public static final short MAXGROUPNUM = 1056;
    public static final short MAXOPTNUM = 1057;
    public static final short MAXUSERNUM = 1058;
    public static final short MOBILITY = 1059;
    public static final short ModifyType = 1060;
    public static final short ODB = 1061;
    public static final short OPTID = 1062;
    public static final short OPTLIST = 1063;
    public static final short OPTPDOM = 1064;
    public static final short OPTPLC = 1065;
    public static final short OPTPWD = 1066;
    public static final short OPTTYPE = 1067;
    public static final short OUERRORLIST = 1068;
    public static final short OUTCTXCLIP = 1069;
    public static final short PERF_LOG_STATUS = 1070;
    public static final short PID = 1071;
    public static final short PIDSEG = 1072;
    public static final short PREPAYIND = 1073;
    public static final short PRN = 1074;
    public static final short PRNLEN = 1075;
    public static final short REALNO = 1076;
    public static final short REGDATE = 1077;
    public static final short RID = 1078;
    public static final short SCRPDOM = 1079;
    public static final short SD_INDEX = 1080;
    public static final short SERVINGBS = 1081;
    public static final short SERVINGBSC = 1082;
    public static final short SERVINGLA = 1083;
    public static final short SERVINGSS = 1084;
    public static final short SHORTNO = 1085;
    public static final short SID = 1086;
    public static final short SMTYPE = 1087;
    public static final short SNOLIST = 1088;
    public static final short SUMCOUNT = 1089;
    public static final short SUPPLEMENTNO = 1090;
    public static final short SUPPLEMENTTYPE = 1091;
    public static final short TEID = 1092;
    public static final short TELNO = 1093;
    public static final short TerminalStaticStatus = 1094;
    public static final short TerminalType = 1095;
    public static final short TRANSNO = 1096;
    public static final short TWINFLAG = 1097;
    public static final short UID = 1098;
    public static final short UIDSEG = 1099;
    public static final short UserNo = 1100;
    public static final short VLAN_TAG = 1101;
    public static final short VOICETYPE = 1102;
    public static final short WACID = 1103;
    public static final short WACPDOM = 1104;
    public static final short TemplateID = 1105;
    public static final short OperatorName = 1106;
    public static final short Password = 1107;
    public static final short IpGroup = 1108;
    public static final short TerminalDynamicStatus = 1109;
    public static final short VoSerOrDataType = 1110;
    public static final short TELNO_Change = 1111;
    public static final short SupplementExtType = 1114;
    public static final short Supplement_CallOutLimit = 1200;
    public static final short Supplement_FwdBusy = 1201;
    public static final short Supplement_Fwd = 1202;
    public static final short Supplement_FwdNoTouch = 1203;
    public static final short Supplement_FwdNoResponse = 1204;
    public static final short Supplement_WaitCalled = 1205;
    public static final short Supplement_KeepDistrouble = 1206;
    public static final short Supplement_ShortNumber = 1207;
    public static final short Supplement_TimeOutHotline = 1208;
    public static final short Supplement_InstanceHotline = 1209;
    public static final short Supplement_GroupUser = 1210;
    public static final short Supplement_OneCallTwoRing = 1211;
    public static final short Supplement_OneNumTwoTerminal = 1212;
    public static final short TELNO_Second = 1213;
    public static final short Auth_Switch = 1214;
    public static final short Alias = 1215;
    public static final short Team = 1216;
    public static final short RegPeriod = 1217;

    public static final short TeamList = 1218;

    public static final short TemplateList = 1219;
    public static final short ProgressCommandOrder = 1221;
    public static final short TotalBurningItemsCount = 1222;
    public static final short CurrentBurningPer = 1223;
    public static final short CurrentBurningResult = 1224;

    public static final short CLEC = 2000;
    public static final short PORT = 2001;
    public static final short AgenSsIp = 2002;
    public static final short AgenSsIpPort = 2003;
    public static final short RegSsIp = 2004;
    public static final short RegSsIpPort = 2005;
    public static final short WirelessRegCircleValue = 2006;
    public static final short WirelessRegCircleType = 2007;
    public static final short SipRegCircleValue = 2008;
    public static final short SipRegCircleType = 2009;
    public static final short SipPassword = 2010;
    public static final short DnsIp = 2011;
    public static final short Ip = 2012;
    public static final short SubMask = 2013;
    public static final short Gateway = 2014;

    public static final short UserType = 2015;

    public static final short MemIpType = 2016;

    public static final short CID = 2017;

    public static final short RoamTempletName = 2018;
    public static final short SdTempletName = 2019;

    public static final short WifiHotspot = 2020;

    public static final short DbsRight = 1301;
    /* 预付费 */
    public static final short ChargePepayind = 4000;
    public static final short ChargeFlag = 4001;
    public static final short ChargeType = 4002;
    public static final short ChargeNum = 4003;
    /*用户管理标识*/
    public static final short MgmtGroupId = 1306;
    public static final short UserMgmtFlag = 1329;
    /* 无线帐号关键字 */
    public static final short userClass = 1337;
    public static final short upMaxBandWidth = 1330;
    public static final short upMinBandWidth = 1331;
    public static final short downMaxBandWidth = 1332;
    public static final short downMinBandWidth = 1333;
    public static final short openMinKeepBandWidth = 1334;
    public static final short upMinKeepBandWidth = 1335;
    public static final short downMinKeepBandWidth = 1336;

    public static final short ActiveFlag = 1338;

    public static final short OdbSwitch = 1339;

    /**
     * This is a display string rather than a tag code, so it cannot be passed to the short-based
     * methods.
     */
    public static final String operatorName = "操作员";

    public static final short sessionId = 20736;
    public static final short cardAmt = 20737;
    public static final short cardPwd = 20738;
    public static final short chargeOperType = 20739;
    public static final short addValiDDAY = 20740;
    public static final short reqsubsId = 20741;
    public static final short rechargeId = 20742;
    public static final short acctType = 20743;
    public static final short cardNum = 20744; // 充值卡充值

    /* 无线账户关键字 */
    public static final short acctBalanceItemId = 20481;
    public static final short chargeResult = 8192;

    public static final short cardOssMsg = 20735; // 充值卡充值
    public static final short chargeOperDate = 20752; // 充值卡充值
    public static final short rechargeIdType = 20745;

    public static final short userRechargeType = 20748;
    public static final short productTime = 8256;
    public static final short productId = 12292;

    public static final short startDate = 20564;
    public static final short endDate = 20530;

    public static final short acctId = 20480;
    public static final short acctitemType = 20997;
    public static final short acctIdPst = 20998;
    public static final short acctitemTypePst = 20999;
    public static final short reason = 20993;
    public static final short source = 20994;

    public static final short billItemId = 20494;
    public static final short billCyc = 20495;
    public static final short baseAmt = 21004;
    public static final short presentAmt = 21005;
    public static final short invalidAmt = 21006;

    public static final short callNo = 20995;
    public static final short brandType = 20996;
    public static final short acctIdString = 21000;

    public static final short subsId = 20568;
    public static final short creditLevel = 20508;
    public static final short reqType = 21001;
    public static final short reqSource = 21002;
    public static final short reqTime = 21003;
    public static final short moneyType = 20544;
    public static final short moneyUnit = 20545;
    public static final short ctlCredit = 21007;
    public static final short msisDn = 21008;
    public static final short monthwoff = 21009;
    public static final short woffedAmt = 20485;
    public static final short unwoffAmt = 21004; // 与 baseAmt 相同

    public static final short reqTelNo = 20746;
    public static final short rechargeTelNo = 20747;
    public static final short rechargeAmt = 20749;
    public static final short rechargePresentAmt = 20750;
    
    public static final short queryAcctInfo = 21011;
    public static final short queryAcctInfo_EBOXUNITNAME = 20525;
    public static final short queryAcctInfo_effTime = 20529;
    public static final short queryAcctInfo_expTime = 20532;
    public static final short queryAcctInfo_planId = 20557;
    public static final short queryAcctInfo_chglogId = 20503;
    public static final short queryAcctInfo_initAmt = 20534;
    public static final short queryAcctInfo_initChglogId = 20535;
    public static final short queryAcctInfo_updateTime = 20573;
    
    public static final short QUERYOWEINFO = 21012;
    public static final short rechargeHis_CallNo = 21013;
    public static final short rechargeHis_REALADDVAILDDAY = 21014;
    public static final short rechargeHis_BILLDAY = 21015;
    public static final short rechargeHis_ADDVALIDDAY = 21016;
    public static final short rechargeHis_CallNum = 21017;
    
    public static final short CmproductMatch_DISCOUNT_CODE = 20517;
    public static final short CmproductMatch_CHARGING_TYPE = 21018;
    public static final short CmproductMatch_SUPPORTED_EVENT = 20570;
    
    public static final short FreeResRule_SWITCH_FLAG = 20571;
    public static final short FreeResRule_COUNTER_TYPE_ID = 20504;
    public static final short FreeResRule_ACCT_BALANCE_RES_ID = 20482;
    public static final short FreeResRule_VALUE = 20575;
    public static final short FreeResRule_DURATION = 20522;
    public static final short FreeResRule_BALANCE_RES_THRESHOLD_TYPE = 20491;
    public static final short FreeResRule_BALANCE_RES_THRESHOLD = 20490;
    public static final short FreeResRule_BALANCE_RES_THRESHOLD_UNIT = 20492;
    public static final short FreeResRule_DURA_TYPE = 20523;
    public static final short FreeResRule_SCOPE_TYPE = 20562;
    public static final short FreeResRule_GEN_TYPE = 20533;
    public static final short FreeResRule_CHARGING_TYPE = 20506;

    public static final short SupTypeID = 1246;
    public static final short SupTypeName = 1244;
    public static final short LOGINTYPE = 1235;
    public static final short DBINFO = 1236;
    public static final short SupTypeList1 = 1237;
    
    public static final short TaskHour = 1241;
    public static final short TaskCircleTimes = 1242;
    public static final short RetransTimes = 1243;
    
    public static final short OperateInd = 1252;
    public static final short PermitInd = 1251;
    public static final short CIDList = 1253;

    // -----------------------------------------------------
    // 网管关键字定义列表
    // -----------------------------------------------------

    public static final short NetSelectTmpId = 1442;
    public static final short NetSelectTplName = 1443;
    public static final short NetSelectTmpList = 1444;

    /* 明细服务固定关健字 */
    // 查询操作中 ,表示要求返回的个数
    public static final short QUERY_COUNT = 1302;
    // 查询操作中 ,表示要求始于第几个
    public static final short PAGE_SHIFT = 1303;
    // 查询操作中 ,表示查询的条件
    public static final short SORT_CONDITION = 1304;
    // 查询操作中 ,表示从哪个pid开始查询
    public static final short PID_INDEX = 1305;

    /* 基站查询需要 */
    public static final short CONNECTED_BTSID = 1308;

    /* 通用关键字定义 */
    // 表示从定点服务器回来的记录个数
    public static final short PAGE_COUNT = 1309;
    // 表示符合条件的总记录条数
    public static final short TOTAL_QUERY_COUNT = 1310;
    // 基站数量
    public static final short BTS_NUM = 1312;
    /* 分页查询需要用到的关键字 */
    public static final short PAGE_INDEX = 1313;
    public static final short PAGE_SIZE = 1314;

    public static final short RAID = 1315;
    public static final short BTS_NAME = 1316;

    /* 版本查询关键字 */
    public static final short HARDWARE_TYPE = 1317;
    public static final short SOFTWARE_TYPE = 1318;
    public static final short ACTIVE_SW_VERSION = 1319;
    public static final short STANDBY_SW_VERSION = 1320;
    public static final short HARDWARE_VERSION = 1321;

    /* 基站查询优化增加 */
    public static final short UT_NUM = 1325;// 基站下的UT数量
/*终端全局详细状态*/
    public static final short SERVICE_UT_STAT = 1327;// 全局详细状态

    // 合并增加用户的要求,跟据用户记录属性来显示用户记录
    public static final short USER_RECORD_ATTRI = 3014;

    /* 端口信息MzPortInfo（AVP） */
    public static final short MzPortInfo = 1441;

    /**
     * Holds one entry per property name, so a later set or unpack with the same name replaces the
     * earlier property object. The key is the caller's string in setValue(String) and
     * property.getName() everywhere else.
     */
    private HashMap<String, CompositeEntityProperty> nameToPropertyHm = new HashMap<String, CompositeEntityProperty>();

    /**
     * Builds a new property on each call rather than updating a stored one, so the previous
     * property for this name is dropped. Returns false and leaves the map untouched when config
     * cannot create the name.
     */
    public boolean setValue(String name, Object value) {
        CompositeEntityProperty property = config.createProperty(name);
        if (property == null) {
            return false;
        }
        property.setValue(value);
        nameToPropertyHm.put(name, property);
        return true;
    }

    /**
     * Tag form of the setter; the entry is keyed by the name the created property reports, so
     * getValue(String) with that name finds it.
     */
    public boolean setValue(short tag, Object value) {
        CompositeEntityProperty property = config.createProperty(tag);
        if (property == null) {
            return false;
        }
        property.setValue(value);
        nameToPropertyHm.put(property.getName(), property);
        return true;
    }

    /**
     * Returns null when the tag is unknown to config, when nothing was set for it, and when a null
     * value was stored; callers cannot tell these cases apart.
     */
    public Object getValue(short tag) {
        String name = config.getPropertyName(tag);
        if (name == null) {
            return null;
        }
        return getValue(name);
    }

    /**
     * Looks only in this entity's map and makes no config call.
     */
    public Object getValue(String name) {
        CompositeEntityProperty property = nameToPropertyHm.get(name);
        if (property == null) {
            return null;
        } else {
            return property.value;
        }
    }

    /**
     * An unknown tag gives an empty list rather than null, the same as a name that was never set.
     */
    public List getValueList(short tag) {
        String name = config.getPropertyName(tag);
        if (name == null) {
            return new ArrayList();
        }
        return getValueList(name);
    }

    /**
     * Never returns null. A stored List is returned as the same object, so changes by the caller
     * alter the entity. Any other value is wrapped in a new one-element list (a stored "5" gives
     * ["5"]), and an absent or null value gives an empty list.
     */
    public List getValueList(String name) {
        CompositeEntityProperty property = nameToPropertyHm.get(name);
        if (property == null || property.value == null) {
            return new ArrayList();
        } else if (property.value instanceof List) {
            return (List) property.value;
        } else {
            ArrayList ret = new ArrayList();
            ret.add(property.value);
            return ret;
        }
    }

    /**
     * Counts stored properties, one per distinct name, not bytes; the count is 0 after removeAll
     * or after unpacking an empty buffer.
     */
    public int capacity() {
        return nameToPropertyHm.size();
    }

    public void removeAll() {
        nameToPropertyHm.clear();
    }

    /**
     * Creates a throwaway property only to learn the name for this tag. Returns the removed
     * CompositeEntityProperty itself rather than its value, or null if the tag is unknown or was
     * not set.
     */
    public Object remove(short tag) {
        CompositeEntityProperty property = config.createProperty(tag);
        if (property == null) {
            return null;
        }

        return nameToPropertyHm.remove(property.getName());
    }

    /**
     * 解包时,扫描字节缓冲区找到关健字及其对应的值,如果在该类中已经添加该关健字,则调用该关健字的解 包方法
     * 
     * @param bodyBuffer ByteBuffer
     * @throws PackException
     */
    public void unpack(ByteBuffer bodyBuffer) throws PackException {
        // Clearing first means an unpack discards all earlier values even if it later fails; after
        // a failure the map holds only the records parsed before it.
        nameToPropertyHm.clear();
        // Parsing always starts at index 0, wherever the caller left the position.
        bodyBuffer.position(0);
        short tag;

        try {
            // The loop runs until the position reaches the limit. Bytes between limit and
            // capacity are not treated as records.
            while (bodyBuffer.position() != bodyBuffer.limit()) {
                // Each record is a two-byte tag followed by bytes the property itself consumes, so
                // the next tag starts wherever property.unpack leaves the position.
                tag = bodyBuffer.getShort();
                // Because the map was just cleared, a hit here means the same name already
                // appeared earlier in this buffer; that property object is reused and unpacked
                // again rather than replaced.
                CompositeEntityProperty property = nameToPropertyHm.get(config.getPropertyName(tag));
                if (property == null) {
                    property = config.createProperty(tag);
                }
                // An unknown tag ends parsing without an exception; the remaining bytes stay
                // unread and the records parsed so far are kept.
                if (property == null) {
                    return;
                }
                property.unpack(bodyBuffer);
                nameToPropertyHm.put(property.getName(), property);

            }
        } catch (Exception e) {
            // Any failure surfaces as a PackException wrapping the cause, including a
            // BufferUnderflowException when a record is cut short.
            throw new PackException(e);
        }
    }

    /**
     * 打包时，将对应的关健字调用其打包的方法并把字节缓冲区
     * 
     * @return byte[]
     * @throws PackException
     */
    public byte[] pack() throws PackException {
        ByteArrayOutputStream ops = new ByteArrayOutputStream();
        try {
            // Output order follows HashMap iteration, not insertion or tag order, so packing after
            // an unpack may list records in a different order from the input buffer.
            for (CompositeEntityProperty property : nameToPropertyHm.values()) {
                try {
                    byte[] data = property.pack();
                    // A property that packs to null contributes nothing and is not treated as an
                    // error.
                    if (data == null) {
                        continue;
                    }
                    ops.write(data);
                } catch (IOException e) {
                    // An IOException from a write is wrapped at once, so the loop stops at the
                    // first failing property.
                    throw new PackException(e);
                }
            }
            // An entity with no properties yields an empty array, not null.
            byte[] ret = ops.toByteArray();
            return ret;
        } finally {
            try {
                // Closing sits in finally so it runs even when a PackException leaves the loop. A
                // close failure is printed, not thrown, so it never replaces the result or the
                // pending exception.
                ops.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 计算两个实体之间不同的属性
     * 
     * @param otherEntity CommonEntity
     * @return 由当前实体中与参数实体取值不同的属性组成的新实体
     */
    public CommonEntity getDifferBetweenTwoEntity(CommonEntity otherEntity) {
        // Neither this entity nor otherEntity is modified; differences are collected in a fresh
        // entity.
        CommonEntity newEntity = new CommonEntity();
        short tag = 0;
        for (CompositeEntityProperty property : nameToPropertyHm.values()) {
            tag = property.getTag();
            Object thisValue = property.value;
            Object otherValue = otherEntity.getValue(tag);
            // A null here against a non-null value there counts as different and is copied as
            // null, while two nulls count as equal. For example, this {A=1, B=2} against other
            // {A=1, C=3} yields {B=2}; C is never reported because only this entity's entries are
            // walked.
            if (thisValue == null ? otherValue != null : !thisValue.equals(otherValue)) {
                // The boolean result of setValue is ignored, so a tag that config cannot recreate
                // is left out of the result without notice.
                newEntity.setValue(tag, thisValue);
            }
        }
        return newEntity;
    }

    /**
     * 用参数实体中的属性补充当前实体中缺失的属性
     * 
     * @param defaultEntity CommonEntity
     */
    public void completeByDefaultEntity(CommonEntity defaultEntity) {
        short tag = 0;
        // Walks the default entity's entries through its private map. A tag is filled only when
        // this entity's value is null, whether absent or stored as null, and the default value is
        // non-null; existing non-null values are kept. For example, this {A=1, B=null} with
        // default {A=9, B=2, C=3} becomes {A=1, B=2, C=3}.
        for (CompositeEntityProperty property : defaultEntity.nameToPropertyHm.values()) {
            tag = property.getTag();
            Object defaultValue = property.value;
            Object thisValue = getValue(tag);
            if (thisValue == null && defaultValue != null) {
                setValue(tag, defaultValue);
            }
        }
    }
}
