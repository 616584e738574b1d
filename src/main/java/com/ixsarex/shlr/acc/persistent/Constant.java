/*
 * Gathers the billing subsystem's shared constants: plugin and view IDs, view-mode codes,
 * separators read from system properties, log level numbers, paging values, and display labels
 * fetched through ResTools.getString, several of them grouped into option arrays. Static fields
 * initialize top to bottom, once, when the class is first initialized, so each lookup runs then
 * and its text stays fixed. Derived paths and arrays must stay below what they read: with "/" as
 * separator, TRACE_DIRECTORY_PATH is "/log/" only because FILE_SEPARATOR is set first. pageSize
 * and BEGIN are not final, so a change to either is seen by every caller.
 */
package com.ixsarex.shlr.acc.persistent;

import com.ixsarex.shlr.acc.util.ResTools;

/** 计费子系统 共通常量 */
public final class Constant {
  /** 计费子系统 插件ID */
  public static final String PLUGIN_ID = "com.ixsarex.shlr.acc";

  /** 计费子系统 操作编辑ID */
  public static final String EDITOR_ID = "com.ixsarex.shlr.acc.ui.operations.editors.OperationEditor";

  /** 计费子系统 搜索视图ID */
  public static final String VIEW_SEARCH_ID = "com.ixsarex.shlr.acc.ui.operations.views.OperationView";

  /** 计费子系统 详细视图ID */
  public static final String VIEW_PARTICULAR_ID = "com.ixsarex.shlr.acc.ui.operations.views.ParticularView";

  // 计费子系统服务注册键常量
  /** 默认服务配置文件地址 */
  public static final String DEFAULT_CONFIG_FILE = "/config/AccNode-Config.xml";
  
  // 计费子系统视图共通常量
  /** 计费子系统主视图显示,用于视图初始化   */
  public static final String ACC_VIEW_MODE = "$ACC_VIEW_MODE";
  
  /**
   * View modes are String codes "0" to "3" rather than ints, so a mode built as a String at run
   * time has to be matched with equals, not ==.
   */
  public static final String ACC_VIEW_MODE_MAIN = "0";
  
  public static final String ACC_VIEW_MODE_POP = "1";

  public static final String ACC_VIEW_MODE_VIEW = "2";

  public static final String ACC_VIEW_MODE_SEARCH = "3";
    
  /** 操作系统的路径分隔符字符 */
  public static final String PATH_SEPARATOR = System
      .getProperty("path.separator");

  /** 操作系统的文件分隔符字符 */
  public static final String FILE_SEPARATOR = System
      .getProperty("file.separator");

  /** 定义操作系统的换行符 */
  public static final String LINE_SEPARATOR = System
      .getProperty("line.separator");

  /** 日志目录路径 */
  public static final String TRACE_DIRECTORY_PATH = Constant.FILE_SEPARATOR
      + "log" + Constant.FILE_SEPARATOR;

  /** 计费子系统 资源文件目录 */
  public static final String FRAMEWORK_RESOURCE_PATH = Constant.FILE_SEPARATOR
      + "config" + Constant.FILE_SEPARATOR;

  /** 致命级别的日志 */
  public static final int LOG_LEVEL_FATAL = 50000;
  /** 严重错误级别日志 */
  public static final int LOG_LEVEL_ERROR = 40000;
  /** 警告错误级别日志 */
  public static final int LOG_LEVEL_WARN = 30000;
  /** 信息错误级别日志 */
  public static final int LOG_LEVEL_INFO = 20000;
  /** debug错误级别日志 */
  public static final int LOG_LEVEL_DEBUG = 10000;

  /**计费子系统控制台日志 配置文件名称 */
  public static final String LOG4J_CONFIG_FILE = Constant.FRAMEWORK_RESOURCE_PATH
      + "log_style.properties";

  /** 计费子系统 服务端地址键值 */
  public static final String ACC_SERVER_HOST_KEY="$ACC_SERVER_HOST_KEY";
  
  /** 计费子系统 服务端端口键值 */
  public static final String ACC_SERVER_PORT_KEY="$ACC_SERVER_PORT_KEY";

  /** 软件X载体界面显示宽度 **/
  public static final int width = 769;

  /** 每页个数 **/
  public static int pageSize = 30;

  /** 查询基准点 */
  public static String BEGIN = "";

  /** 周期单位 */
  public static final String PERIOD_UNIT_NODEFINE = ResTools.getString("PERIOD_UNIT_NODEFINE");
  /** 周期单位 */
  public static final String PERIOD_UNIT_WEEK = ResTools.getString("PERIOD_UNIT_WEEK");
  /** 周期单位 */
  public static final String PERIOD_UNIT_DAY = ResTools.getString("PERIOD_UNIT_DAY");
  /** 周期单位 */
  public static final String PERIOD_UNIT_HOUR = ResTools.getString("PERIOD_UNIT_HOUR");

  /** CallingAuthority */
  /** 单呼权限 */
  public static final String AUTHORITY_TYPE_CALL_NEVER = ResTools.getString("authority_never");
  /**
   * The AUTHORITY_TYPE_CALL array below keeps NEVER and these three in declared order, so index 0
   * is the never label, 1 out, 2 in and 3 always; moving these fields does not change the array,
   * but reordering the array shifts every index.
   */
  public static final String AUTHORITY_TYPE_CALL_OUT = ResTools.getString("authority_out");
  public static final String AUTHORITY_TYPE_CALL_IN = ResTools.getString("authority_in");
  public static final String AUTHORITY_TYPE_CALL_ALWAYS = ResTools.getString("authority_always");
  /** 短信权限**/
  public static final String AUTHORITY_TYPE_SMS_NEVER = ResTools.getString("authority_none_sms");
  /**
   * AUTHORITY_TYPE_SMS follows the same pattern: the never label at index 0, then MO, MT, and the
   * always label at 3.
   */
  public static final String AUTHORITY_TYPE_SMS_MO = ResTools.getString("authority_sms_mo");
  public static final String AUTHORITY_TYPE_SMS_MT = ResTools.getString("authority_sms_mt");
  public static final String AUTHORITY_TYPE_SMS_ALWAYS = ResTools.getString("authority_all_sms");

  /** 户镜像 */
  public static final String TWINFLAG_CLOSE = ResTools.getString("close_lock");
  /**
   * Only these two twin-flag labels exist, and no array in this class groups them.
   */
  public static final String TWINFLAG_OPEN = ResTools.getString("open_lock");

  /** 预付费*/
  public static final String PREPAY_PRE1 = ResTools.getString("str_prepaid1");
  /**
   * The PREPAY array puts PREPAY_BACK first, so index 0 is the post-paid label and PRE1 and PRE2
   * follow at 1 and 2, unlike the order declared here.
   */
  public static final String PREPAY_PRE2 = ResTools.getString("str_prepaid2");
  public static final String PREPAY_BACK = ResTools.getString("str_post_paid");

  /** 基本业务*/
  public static final String VOICE_BUSINESS = ResTools.getString("str_business_voice");
  /**
   * BDATA_BUSINESS is left out of the BaseBusiness array, which holds five entries in the order
   * voice, short message, bear, data, record, so DATA_BUSINESS sits at index 3 there although it
   * is declared third here.
   */
  public static final String BDATA_BUSINESS = ResTools.getString("str_business_broadband");
  public static final String DATA_BUSINESS = ResTools.getString("str_business_narrowband");
  public static final String BEAR_BUSINESS = ResTools.getString("str_business_bear");
  public static final String SHORTMESSAGE_BUSINESS = ResTools.getString("str_business_sms");
  public static final String RECORD_BUSINESS = ResTools.getString("str_business_record");

  // 计费子系统共通常量
  /** 基本业务*/
  public static final String BUSINESS_TYPE_BASE = ResTools.getString("item_base_business");
  /** 补充业务*/
  public static final String BUSINESS_TYPE_SUP = ResTools.getString("item_supplement_business");
  /** 锁定状态*/
  public static final String BUSINESS_TYPE_LOCK = ResTools.getString("item_lock_status");

  /** 终端类型 */
  public static final String TerminalType_Card_Hs = ResTools.getString("terminalType0x01");
  /**
   * TeminalType below lists twelve labels: the six card and no-card ones, TerminalType_Riad, then
   * TerminalType_IPTel, TerminalType_SAG_IPTel, TerminalType_GTS_PHONE, the dispatching desk and
   * NoCard, so an array index is only a position; for example, TerminalType_IPTel is at index 7,
   * not at the number in its resource key.
   */
  public static final String TerminalType_Card_Pst = ResTools.getString("terminalType0x02");
  public static final String TerminalType_Card_Fst = ResTools.getString("terminalType0x03");
  public static final String TerminalType_NoCard_Hs = ResTools.getString("terminalType0x04");
  public static final String TerminalType_NoCard_Pst = ResTools.getString("terminalType0x05");
  public static final String TerminalType_NoCard_Fst = ResTools.getString("terminalType0x06");
  public static final String TerminalType_Riad = ResTools.getString("terminalType0x07");

  /**
   * The labels from here through TerminalType_Wirless_PST, plus TerminalType_ClanMobile and
   * TerminalType_ClanVehicleTerrace, are not in TeminalType, so a list built from that array never
   * offers them.
   */
  public static final String TerminalType_Modem = ResTools.getString("terminalType0x08");
  public static final String TerminalType_Pcmcia = ResTools.getString("terminalType0x09");
  public static final String TerminalType_Broad_Hs = ResTools.getString("terminalType0x0A");
  public static final String TerminalType_Z_Mode = ResTools.getString("terminalType0x0B");
  public static final String TerminalType_Broad_PST = ResTools.getString("terminalType0x0C");
  public static final String TerminalType_Broad_AMT = ResTools.getString("terminalType0x0D");
  public static final String TerminalType_DTU = ResTools.getString("terminalType0x0E");
  public static final String TerminalType_E68 = ResTools.getString("terminalType0x0F");
  public static final String TerminalType_Wirless_PST = ResTools.getString("terminalType0x10");
  /** IP调试仪*/
  public static final String TerminalType_IPTel = ResTools.getString("terminalType0x20");
  /** SAG*/
  public static final String TerminalType_SAG_IPTel = ResTools.getString("terminalType0x21");
  /** gts*/
  public static final String TerminalType_GTS_PHONE = ResTools.getString("terminalType0x22");
  /** 车载GPS*/
  public static final String TerminalType_ClanMobile = ResTools.getString("terminalType0x30");
  /** 车载台*/
  public static final String TerminalType_ClanVehicleTerrace = ResTools.getString("terminalType0x31");
  /** 调度台*/
  public static final String TerminalType_ClanDispatchingDesk = ResTools.getString("terminalType0x32");
  /** 无卡*/
  public static final String TerminalType_NoCard = ResTools.getString("terminalType0xFF");
  /** 终端类型 */
  public static final String[] TeminalType = { TerminalType_Card_Hs,
    TerminalType_Card_Pst,
    TerminalType_Card_Fst,
    TerminalType_NoCard_Hs,
    TerminalType_NoCard_Pst,
    TerminalType_NoCard_Fst,
    TerminalType_Riad,

    TerminalType_IPTel,
    TerminalType_SAG_IPTel,
    TerminalType_GTS_PHONE,

    TerminalType_ClanDispatchingDesk,
    TerminalType_NoCard
  };

  /** 终端状态*/
  public static final String TerminalStatus_Shutdown = ResTools.getString("close_machine");
  /**
   * No array in this class groups these five terminal status labels.
   */
  public static final String TerminalStatus_Active = ResTools.getString("status_active");
  public static final String TerminalStatus_Stop = ResTools.getString("stop_machine");
  public static final String TerminalStatus_Double = ResTools.getString("X_machine");
  public static final String TerminalStatus_UnAccount = ResTools.getString("unopen_account");

  /** 用户状态*/
  public static final String USER_STATUS_UNACCOUNT = ResTools.getString("terminalStatus0");
  /**
   * The resource keys run from terminalStatus0 to terminalStatus7 and then jump to 11 and 12; no
   * field here reads keys 8 to 10.
   */
  public static final String USER_STATUS_ACCOUNT = ResTools.getString("terminalStatus1");
  public static final String USER_STATUS_BURNING_UNACCOUNT = ResTools.getString("terminalStatus2");
  public static final String USER_STATUS_STOP_MACHINE = ResTools.getString("terminalStatus3");
  public static final String USER_STATUS_NORMAL_COST = ResTools.getString("terminalStatus4");
  public static final String USER_STATUS_OWE = ResTools.getString("terminalStatus5");
  public static final String USER_STATUS_NORMAL_BUSINESS = ResTools.getString("terminalStatus6");
  public static final String USER_STATUS_DROP_BANDWIDTH = ResTools.getString("terminalStatus7");
  public static final String USER_STATUS_ACTIVE = ResTools.getString("terminalStatus11");
  public static final String USER_STATUS_NOT_ACTIVE = ResTools.getString("terminalStatus12");

  /** 基本业务 */
  public static final String[] BaseBusiness = { VOICE_BUSINESS ,
    SHORTMESSAGE_BUSINESS,
    BEAR_BUSINESS,
    DATA_BUSINESS,
    RECORD_BUSINESS };

  /** 单呼权限*/
  public static final String[] AUTHORITY_TYPE_CALL = { AUTHORITY_TYPE_CALL_NEVER,
    AUTHORITY_TYPE_CALL_OUT,
    AUTHORITY_TYPE_CALL_IN,
    AUTHORITY_TYPE_CALL_ALWAYS
  };
  /** 短信权限*/
  public static final String[] AUTHORITY_TYPE_SMS = { AUTHORITY_TYPE_SMS_NEVER,
    AUTHORITY_TYPE_SMS_MO,
    AUTHORITY_TYPE_SMS_MT,
    AUTHORITY_TYPE_SMS_ALWAYS
  };

  /** 数据角色 */
  public static final String DATATEMA_ROLE_TAKE = ResTools.getString("data_role_take");
  public static final String DATATEMA_ROLE_SEND = ResTools.getString("data_role_send");
  public static final String DATATEMA_ROLE_ALL = ResTools.getString("data_role_all");

  /**
   * The order is ALL, TAKE, SEND, unlike the declaration order above, so index 0 holds the all
   * label, 1 take and 2 send.
   */
  public static final String[] DATATEMA_ROLE = { DATATEMA_ROLE_ALL,
    DATATEMA_ROLE_TAKE,
    DATATEMA_ROLE_SEND};

  /** 预付费 */
  public static final String[] PREPAY = { PREPAY_BACK,
    PREPAY_PRE1,
    PREPAY_PRE2};

  /** CSS用户类型 */
  public static final String CSS_USERTYPE_NOMALUSER = ResTools.getString("user_type_Ordinary_users");
  /**
   * WIFITYPE sits among the CSS user types but is not part of CALLINGUSERTYPE; index 0 holds the
   * Wifi_Hotspot_No label and index 1 the Wifi_Hotspot_Yes one, so a value of 0 or 1 picks the
   * matching text.
   */
  public static final String [] WIFITYPE  = {ResTools.getString("Wifi_Hotspot_No"),ResTools.getString("Wifi_Hotspot_Yes")};
  public static final String CSS_USERTYPE_FIRSTUSER = ResTools.getString("user_type_Priority_users");
  public static final String CSS_USERTYPE_DATACALLUSER = ResTools.getString("user_type_Caller_with_data");
  public static final String CSS_USERTYPE_TESTUSER = ResTools.getString("user_type_Test_users");

  /**
   * The four entries keep declaration order, with the normal user at index 0 and the test user at
   * 3; each field listed must be declared above this line, or the unqualified forward reference
   * will not compile.
   */
  public static final String[] CALLINGUSERTYPE = { CSS_USERTYPE_NOMALUSER,
    CSS_USERTYPE_FIRSTUSER,
    CSS_USERTYPE_DATACALLUSER,
    CSS_USERTYPE_TESTUSER};

  /** 状态锁*/
  public static final String LOCK_BUSINESSER_CALL_CLOSE = ResTools.getString("lockStatus0");
  /**
   * Field order does not follow the resource key numbers: the universal fields read lockStatus4
   * and lockStatus5, while the roam fields below them read lockStatus2 and lockStatus3.
   */
  public static final String LOCK_BUSINESSER_CALLED_CLOSE = ResTools.getString("lockStatus1");
  public static final String LOCK_BUSINESSER_UNIVERSAL_CALL_CLOSE = ResTools.getString("lockStatus4");
  public static final String LOCK_BUSINESSER_UNIVERSAL_CALLED_CLOSE = ResTools.getString("lockStatus5");
  public static final String LOCK_BUSINESSER_ROAM_CALL_CLOSE = ResTools.getString("lockStatus2");
  public static final String LOCK_BUSINESSER_ROAM_CALLED_CLOSE = ResTools.getString("lockStatus3");

  /**
   * This group reads lockStatus7 to lockStatus10 and then lockStatus6 for the supplementary
   * business lock; no array in this class collects the lock labels.
   */
  public static final String LOCK_LOCAL_CALL_OUT_CLOSE = ResTools.getString("lockStatus7");
  public static final String LOCK_LOCAL_CALL_IN_CLOSE = ResTools.getString("lockStatus8");
  public static final String LOCK_LOCAL_CALLS_CALL_OUT_CLOSE = ResTools.getString("lockStatus9");
  public static final String LOCK_LOCAL_CALLS_CALL_IN_CLOSE = ResTools.getString("lockStatus10");
  public static final String LOCK_BUSINESSER_SUPBUSINESS_CLOSE = ResTools.getString("lockStatus6");

  /** 集团用户用户类型 */
  public static final String[] CRSGP_PDOM= {ResTools.getString("pdom0"),ResTools.getString("pdom1")};

  /**
   * SCR_PDOM shares the pdom0 label at index 0 with CRSGP_PDOM, but its indexes 1 and 2 hold pdom2
   * and pdom3, so index 1 means a different label in each array, and pdom0 is looked up separately
   * for each array.
   */
  public static final String[] SCR_PDOM= {ResTools.getString("pdom0"),ResTools.getString("pdom2"),ResTools.getString("pdom3")};

}
