/*
 * Holds shared constants: platform separators read from system properties, relative log and config
 * paths built from them, numeric log levels, a display width, a paging size, message command codes
 * with their response codes, and type tags for message body fields and database fields.
 */
package com.ixsarex.shlr.persistent;

public final class MessageConstant {

    /**
     * 系统路径分隔符
     */
    public static final String PATH_SEPARATOR = System.getProperty("path.separator");
    /**
     * Static fields initialise top to bottom, so the separators must stay declared before the
     * paths built from them; with "/" as separator TRACE_DIRECTORY_PATH becomes "/log/".
     */
    public static final String FILE_SEPARATOR = System.getProperty("file.separator");
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 跟踪文件路径
     */
    public static final String TRACE_DIRECTORY_PATH = FILE_SEPARATOR + "log" + FILE_SEPARATOR;

    /**
     * 框架运行资源文件路径
     */
    public static final String FRAMEWORK_RESOURCE_PATH = FILE_SEPARATOR + "config" + FILE_SEPARATOR;

    /**
     * 日志级别(从高到低)
     */
    public static final int LOG_LEVEL_FATAL = 50000;
    /**
     * Levels are spaced by 10000, and a higher number means a more severe level.
     */
    public static final int LOG_LEVEL_ERROR = 40000;
    public static final int LOG_LEVEL_WARN = 30000;
    public static final int LOG_LEVEL_INFO = 20000;
    public static final int LOG_LEVEL_DEBUG = 10000;

    /**
     * log4j初始化文件路径
     */
    public static final String LOG4J_CONFIG_FILE = FRAMEWORK_RESOURCE_PATH + "log_style.properties";

    /**
     * 页面显示宽度
     */
    public static final int width = 790;
   
    /**
     * 批量操作标志
     */
    public static byte batchOpr = 0;
    /**
     * Not final like most fields here, so any code can change the page size seen by every user of
     * this class.
     */
    public static int pageSize = 15;

    /**
     * Each request code is a three-digit string whose response code is the same number as an int,
     * so "004" pairs with 4; the connect code has no response constant.
     */
    public static final String CSS_CONNECT_CONNECT = "001";
    public static final String CSS_COMMON_OPERATOR_LOGIN = "002";
    public static final int CSS_COMMON_OPERATOR_LOGIN_RSP = 2;
    public static final String CSS_COMMON_OPERATOR_UNLOGIN = "003";
    public static final int CSS_COMMON_OPERATOR_UNLOGIN_RSP = 3;
    public static final String CSS_SERVICE_SEND_MSG = "004";
    public static final int CSS_SERVICE_SEND_MSG_RSP = 4;
    public static final String CSS_SERVICE_QUERY_MSGID = "005";
    public static final int CSS_SERVICE_QUERY_MSGID_RSP = 5;
    public static final String CSS_SERVICE_QUERY_MSG = "006";
    public static final int CSS_SERVICE_QUERY_MSG_RSP = 6;
    public static final String CSS_SERVICE_DELETE_MSG = "007";
    public static final int CSS_SERVICE_DELETE_MSG_RSP = 7;

    /**
     * Body type tags run from 0 to 5.
     */
    public static final byte CSS_MESSAGE_BODY_TYPE_BYTE = 0;
    public static final byte CSS_MESSAGE_BODY_TYPE_SHORT = 1;
    public static final byte CSS_MESSAGE_BODY_TYPE_INT = 2;
    public static final byte CSS_MESSAGE_BODY_TYPE_UID = 3;   //对应C语言unsigned int类型
    public static final byte CSS_MESSAGE_BODY_TYPE_STRING = 4;
    public static final byte CSS_MESSAGE_BODY_TYPE_TELNO = 5;  //电话号码

    /**
     * Database type tags are a separate numbering from the body tags, so the same byte means
     * different types; 2 is INT for a body field but STRING for a database field.
     */
    public static final byte CSS_DB_TYPE_INT =0;
    public static final byte CSS_DB_TYPE_SHORT=1;
    public static final byte CSS_DB_TYPE_STRING=2;
    public static final byte CSS_DB_TYPE_LONG=3;
    public static final byte CSS_DB_TYPE_FLOAT=4;
    public static final byte CSS_DB_TYPE_BOOLEAN=5;
    public static final byte CSS_DB_TYPE_DATE=6;
}
