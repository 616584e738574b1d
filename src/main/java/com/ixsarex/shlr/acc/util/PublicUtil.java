/*
 * Static helpers for the client: string replace and split, lenient text-to-number conversions that
 * return 0 on any failure, date parsing and formatting with SimpleDateFormat, hex and SQL-list
 * formatting, and SWT utilities for the display, active shell, menus and F1 help. The help helpers
 * work together. setHelpUrl stores an absolute help path on a widget under HELP_ID_KEY and
 * attaches the one shared helpListener. When SWT.Help fires, that listener reads the key and opens
 * the page through the workbench help system, falling back to DEFAULT_HELP_ID. The class keeps no
 * instance state.
 */
package com.ixsarex.shlr.acc.util;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;

/**
 * <p>
 * Title:共同组件方法类
 * </p>
 * <p>
 * Description: 主要实现共同组件的方法的封装,各个方法:<br>
 * 
 */
public class PublicUtil
{

    /**
     * 替换字符串中的部分字符
     * 
     * @param sourceString - 源字符串
     * @param oldString - 需要替换的字符
     * @param newString - 目的字符
     * @return 经过替换后的字符集
     */
    public static String replace(String sourceString, String oldString,
            String newString) {
        // Every occurrence is replaced left to right without overlap, and inserted text is not
        // rescanned: replace("aaa", "aa", "b") gives "ba". The text is scanned once in a loop.
        int i = sourceString.indexOf(oldString);
        StringBuffer stringbuffer = new StringBuffer();
        // When there is no match, the source is returned as is and no buffer content is built.
        if (i == -1) {
            return sourceString;
        }
        int start = 0;
        while (i != -1) {
            stringbuffer.append(sourceString.substring(start, i)).append(newString);
            start = i + oldString.length();
            i = sourceString.indexOf(oldString, start);
        }
        // Appends the tail after the last match. For example, replace("abcab", "ab", "x") appends
        // "x", then "c" and "x", then the empty tail, giving "xcx".
        stringbuffer.append(sourceString.substring(start));
        return stringbuffer.toString();
    }

    /**
     * 将给定的字符串进行分割操作
     * 
     * @param sourceString
     * @param splitString
     * @return 字符数组
     */
    public static String[] split(String sourceString, String splitString) {
        // StringTokenizer treats splitString as a set of delimiter characters, not as one
        // sequence, and drops empty fields. For example, split("a,,b;c", ",;") gives ["a", "b",
        // "c"].
        StringTokenizer st = new StringTokenizer(sourceString, splitString);
        String[] s = new String[st.countTokens()];
        for (int i = 0; st.hasMoreTokens(); i++) {
            s[i] = st.nextToken();
        }

        return s;
    }

    /**
     * 将URL转换为对应的本地资源路径
     * 这里是将路径参数，与整个应用程序的locale配置绑定在一起。
     * 注意：这里没有判断该资源存不存在。
     * @param path，资源URL
     * @return
     */
    public static String path2LocalePath(String path)
    {
    	// The prefix is built from the locale config value. For example, locale "en" gives
    	// "resources/en/".
    	String prefix = "resources" + "/" +
                        ConfigUtil.getInstance().getConfigValue("locale") + "/";
        path = path.replace('\\','/');
        if (path.startsWith("/"))
        {
            path = path.substring("/".length());
        }
        // A path not already under resources/ is only prefixed. For example, "\icons\a.gif"
        // becomes "icons/a.gif" and then "resources/en/icons/a.gif".
        if (!path.startsWith("resources/"))
        {
            path = prefix + path;
        }
        else
        {
            // For a path under resources/, everything up to and including "resources/" is cut,
            // then the first "zh/" and everything before it. So "resources/zh/icons/a.gif" becomes
            // "icons/a.gif" before the prefix is added, while "resources/en/x.gif" keeps its "en/"
            // folder.
            int index = path.indexOf("resources/");
            path = path.substring(index + "resources/".length());
            int localIndex = path.indexOf("zh/");
            if (localIndex != -1)
            {
                path = path.substring(localIndex + "zh/".length());
            }
            path = prefix + path;
        }

        return path;
    }

    /**
     * 将Object中为空的数据转成int
     * 
     * @param obj - 待转换的数据
     */
    public static int nullToInt(Object obj) {
        // String.valueOf(null) gives the text "null", which fails to parse, so a null object
        // yields 0.
        return nullToInt(String.valueOf(obj));
    }

    /**
     * 将字符串中为空的数据转成int
     * 
     * @param str - 待转换的数据
     */
    public static int nullToInt(String str) {
        try {
            // Any parse failure gives 0, including null, surrounding spaces and values outside int
            // range, so a result of 0 does not show whether the input was "0".
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 将字符串中为空的数据转成long
     * 
     * @param str - 待转换的数据
     */
    public static long nullToLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 将字符串中为空的数据转成byte
     * 
     * @param str - 待转换的数据
     */
    public static byte nullToByte(String str) {
        try {
            // Out-of-range values also give 0. For example, "200" exceeds the byte range and
            // returns 0.
            return Byte.parseByte(str);
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * 将字符串中为空的数据转成short
     * 
     * @param str - 待转换的数据
     */
    public static short nullToShort(String str) {
        try {
            return Short.parseShort(str);
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * 将Object中为空的数据转成double
     * 
     * @param obj - 要被转换的数据
     */
    public static double nullToDouble(Object obj) {
        // Concatenation turns null into "null", which fails to parse and yields 0.
        return nullToDouble("" + obj);
    }

    /**
     * 将字符串中为空的数据转成double
     * 
     * @param str - 要被转换的数据
     */
    public static double nullToDouble(String str) {
        try {
            // Double.parseDouble ignores leading and trailing whitespace and accepts forms such as
            // "1e3" and "NaN". Null or any other unparsable text yields 0.
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 判断字符串是否不为null
     * 
     * @param str - 要被判断的数据
     */
    public static boolean nullToBoolean(String str) {
        // Returns true for every non-null string, including "" and "false". Only null gives false.
        if (str != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 把传入的对象(String,int等)转为String类型
     * 
     * @param obj 需要转为String类型的对象
     * @return 如果传入对象为null,则返回空串,否则String.valueOf(obj)
     */
    public static String nullToEmpty(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    /**
     * 进行字符串转码
     * 
     * @param str - 待转码的字符串
     * @return 经过转码后的字符串
     */
    public static String toGBString(String str) {
        try {
            if (str == null)
                return "";
            else {
                // Turns each char back into one ISO-8859-1 byte and decodes those bytes as GBK.
                // This rebuilds text whose GBK bytes had been read as Latin-1. Chars above U+00FF
                // cannot be encoded and become '?'.
                return new String(str.getBytes("ISO8859_1"), "GBK");
            }
        } catch (Exception e) {
        	e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前display对象
     * 
     * @param 无参数
     * @return Display对象
     */
    public static Display getCurrentDisplay() {
        Display display = null;
        // Display.getCurrent is null outside the UI thread, so those callers get the default
        // display instead.
        display = Display.getCurrent();
        if (display == null) {
            display = Display.getDefault();
        }
        return display;
    }

    /**
     * 取得当前可用shell
     * 
     * @return Shell当前可用Shell或者null
     */
    public static Shell getActiveShell() {
        // A one-element array lets the anonymous Runnable pass back its result. syncExec blocks
        // until the UI thread has run it, and the result is null when no shell is active.
        final Shell[] ret = new Shell[1];
    	final Display display = getCurrentDisplay(); 
    	display.syncExec(new Runnable() {
            public void run() {
                ret[0] = display.getActiveShell();
            }
        });
        return ret[0];
    }
    
    /**
     * Shell that releaseBusy() restores. It is cleared there after use.
     */
    private static Shell busyShell = null;
    public static void releaseBusy(Shell shell) {
    	// Restores the default cursor, releases mouse capture and re-enables the shell. A null or
    	// disposed shell is skipped.
    	if(shell != null && !shell.isDisposed()){
            shell.setCursor(null);
            shell.setCapture(false);
            shell.setEnabled(true);
    	}
    }
    public static void releaseBusy() {    	
    	if(busyShell != null && !busyShell.isDisposed()){
            busyShell.setCursor(null);
            busyShell.setCapture(false);
            busyShell.setEnabled(true);
            busyShell = null;
    	}
    }
    
    /**
     * 取得URL格式的字符串
     * 
     * @param str - 待转码的字符串
     * @param enc - 转码之后的编码样式
     * @return 经过转码后的字符串
     */
    public static String toEncodeString(String str, String enc) {
        try {
            // URLEncoder encodes a space as "+". An unsupported encoding name is printed and gives
            // "".
            return URLEncoder.encode(str, enc);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * URL格式字符串解码
     * 
     * @param str - 需要被解码的字符串
     * @param enc - 解码格式
     * @return
     */
    public static String toDecodeString(String str, String enc) {
        try {
            return URLDecoder.decode(str, enc);
        } catch (Exception e) {
        	e.printStackTrace();
            return "";
        }
    }

    /**
     * 
     * SQL过滤字符串,将所有(')替换为('')。
     * @param oldString
     * @return
     */
    public static String filterString(String oldString){
    	// Doubles each single quote. For example, it's becomes it''s. A null argument throws from
    	// replace.
    	return replace(oldString, "'", "''");
    } 
    /**
     * 判断字符串是否为null或只含空白
     */
    public static boolean isEmpty(String s)
	{
		// Returns true for null, "" and text that trim reduces to "". For example, "  " is empty.
		if ((s != null) && !s.trim().equals(""))
			return false;
		return true;
	}

	public static boolean isEmpty(Object object)
	{
		// Casts without checking, so a non-String argument throws ClassCastException. A null
		// object is treated as empty.
		return isEmpty((String)object);
	}

    /**
     * stringToDate
     * 功能：完成从字符串到日期的转换
     * 输入：s 需要转换的字符串源
     *       formatString 需要转换的日期格式
     * 输出：返回转换后的的日期数据
     */
    public static Date stringToDate(String s, String formatString) {
        try {
            // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
            // Lenient parsing rolls out-of-range fields over, and a parse error is printed before
            // null is returned.
            return (new SimpleDateFormat(formatString)).parse(s);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        return null;
    }

    /**
     * stringToCalendar 功能：完成从字符串到日历的转换 输入：s =需要转换的字符串源 formatString =需要转换的日期格式
     * 输出：返回转换后的的日历数据
     */
    public static Calendar stringToCalendar(String s, String formatString) {
        Date date = stringToDate(s, formatString);
        // Passes on the null from a failed parse instead of building a Calendar.
        if (date == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * refClassMethod
     * 功能：动态生成类的方法名到方法对象的映射
     * 输入：refClass 需要取方法的类
     * 输出：返回方法名到方法对象的映射
     */
    public static Map refClassMethod(Class refClass) {
        Map methodMap = new HashMap();
        // getMethods returns only public methods, inherited ones included. Overloads share a name,
        // so the one later in the array replaces earlier ones, and that array has no specified
        // order.
        java.lang.reflect.Method[] methods = refClass.getMethods();
        // 对所有方法进行枚举
        for (int i = 0; i < methods.length; i++) {
            methodMap.put(methods[i].getName(), methods[i]);
        }
        return methodMap;
    }

    /**
     * dateFormatString
     * 功能：完成字符串日期到标准显示类型的数据转换
     * 输入：dateString 需要转换的字符串日期源,formatString转换的日期类型
     * 输出：返回转换后的的日期数据结果
     */
    public static String formatDate(String dateString, String formatString) {
        int len = dateString.length();
        // Each branch needs enough characters for the substrings it takes. For example, an 8-char
        // string ABCDEFGH with "day" gives ABCD + year2 + EF + month2 + GH + day. A shorter string
        // or an unknown format returns the input unchanged.
        if (formatString.equals("year") && len >= 4) {
            return dateString.substring(0, 4)
                    + ResTools.getString("year");
        } else if (formatString.equals("month") && len >= 6) {
            return dateString.substring(0, 4) + ResTools.getString("year2") 
                    + dateString.substring(4, 6)
                    + ResTools.getString("month3");
        } else if (formatString.equals("day") && len >= 8) {
            return dateString.substring(0, 4) + ResTools.getString("year2")
                    + dateString.substring(4, 6)
                    + ResTools.getString("month2")
                    + dateString.substring(6, 8)
                    + ResTools.getString("day");
        } else {
            return dateString;
        }
    }

    /**
     * dateFormatString 功能：完成字符串日期到标准显示类型的数据转换 输入：dateString
     * 需要转换的字符串日期源,转换的类型==日期的长度 输出：返回转换后的的日期数据结果
     */
    public static String formatDate(Object dateStr) {
        String dateString = dateStr.toString();
        String s = "";
        // Only lengths 4, 6 and 8 are formatted. Any other length returns "", not the input, and a
        // null argument throws on toString.
        switch (dateString.length()) {
        case 4:
            s = formatDate(dateString, "year");
            break;
        case 6:
            s = formatDate(dateString, "month");
            break;
        case 8:
            s = formatDate(dateString, "day");
            break;
        default:
            break;
        }
        return s;
    }

    /**
     * dateToString 功能：完成日期到标准日期字符串的转换 输入：m
     * 需要转换的日期源,formatString转换的日期字符串格式 输出：返回转换后的的字符串日期数据结果
     */
    public static String dateToString(long m, String formatString) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
        // Formats with the JVM's default time zone and locale.
        return formatter.format(new Date(m));
    }

    /**
     * dateToString 功能：完成日期到标准日期字符串的转换 输入：m 需要转换的日期源 输出：返回转换后的的字符串日期数据结果
     */
    public static String dateToString(long m) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(m));
    }

    /**
     * dateToString 功能：完成日期到标准日期字符串的转换 输入：date 需要转换的日期源 输出：返回转换后的的字符串日期数据结果
     */
    public static String dateToString(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * nullToDate 功能：完成日期到标准日期字符串的转换 输入：d
     * 需要转换的日期源,formatString转换的日期字符串格式 输出：返回转换后的的字符串日期数据结果,日期为null时返回空串
     */
    public static String nullToDate(Date d, String formatString) {
        String date = "";
        if (d == null) {
            return "";
        } else {
            try {
                // A bad pattern throws IllegalArgumentException, which is printed here, and "" is
                // returned.
                date = (new SimpleDateFormat(formatString)).format(d);
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }
            return date;
        }
    }

    /**
     * transferStringToDouble 功能：将源字符串中第一个分割键之前的部分转成double 输入：sourceString 需要转换的源字符串,splitString
     * 分割键 输出：返回转换后的double数据
     */
    public static double transferStringToDouble(String sourceString,
            String splitString) {
        // Example: transferStringToDouble("3.5;kg", ";") gives 3.5. A multi-character splitString
        // acts as a set of delimiter characters, because split uses StringTokenizer.
        if (sourceString.indexOf(splitString) == -1) {
            return nullToDouble(sourceString);
        } else {
            String[] s = split(sourceString, splitString);
            return nullToDouble(s[0]);
        }
    }

    /**
     * <p>
     * 对输入数字字符串进行格式化，保留n位小数，不足补0。<br>
     * </p>
     * 例如：
     * <li>输入字符串（"123",2），返回值为"123.00"
     * <li>输入字符串（"123.456",2），返回值为"123.46"
     * <li>
     * 
     * @param srcStr -- 源字符串
     * @param nAfterDot -- 小数点后位数
     * @return String -- 字符串
     */
    public static String formatNumber(String srcStr, int nAfterDot) {
        // Null or empty input is formatted as zero, e.g. "0.00" for two places.
        if (srcStr == null || srcStr.equals(""))
            srcStr = "0";
        double d = PublicUtil.nullToDouble(srcStr);
        return formatNumber(d, nAfterDot);
    }

    public static String formatNumber(double srcStr, int nAfterDot) {
        double d = srcStr;
        char[] c = new char[nAfterDot];
        Arrays.fill(c, '0');
        // The pattern "0." followed by nAfterDot zeros fixes the number of decimal places.
        // DecimalFormat rounds half-even, so 0.125 with 2 places gives "0.12", and the decimal
        // separator follows the default locale.
        DecimalFormat dformat = new DecimalFormat("0." + new String(c));
        return dformat.format(d);
    }

    /**
     * <p>
     * 给输入数字字符串加上单引号<br>
     * </p>
     * 例如：
     * <li>输入（"1,2,3,4,5,6"），返回为（<i>'1','2','3','4','5','6'</i>）
     * <li>
     * 
     * 
     * @param sourceString -- 源字符串
     * @return String -- 字符串
     */
    public static String insertSingleQuot(String sourceString) {
        // Wraps every run of digits in quotes and leaves other characters alone. For example,
        // "a12,3.5" becomes "a'12','3'.'5'".
        String regString = "([\\d]+)";
        return sourceString.replaceAll(regString, "'$1'");
    }

    /**
     * <p>
     * 给输入数组内的元素加上单引号并用逗号分隔，开头带一个空串元素<br>
     * </p>
     * 例如：
     * <li>输入（["aaa","bbb","ccc"]），返回为（<i>'','aaa','bbb','ccc'</i>）
     * <li>
     * 
     * 
     * @param objArr -- 源数组
     * @return String -- 字符串
     */
    public static String arrayToString(Object[] objArr) {
        if (objArr == null)
            return "";

        // Starting with '' keeps the result non-empty. An empty array gives "''", and {"a"} gives
        // "'','a'".
        StringBuffer buffer = new StringBuffer("''");
        for (int i = 0; i < objArr.length; i++) {
            buffer.append(",'" + objArr[i] + "'");
        }
        return buffer.toString();
    }

    /**
     * <p>
     * 数组内的元素无引号用逗号分隔<br>
     * </p>
     * 例如：
     * <li>输入（["aaa","bbb","ccc"]），返回为（<i>aaa,bbb,ccc</i>）
     * <li>
     * 
     * 
     * @param objArr -- 源数组
     * @return String -- 字符串
     */
    public static String arrayToStringNoQuote(Object[] objArr) {
        if (objArr == null)
            return "";

        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < objArr.length; i++) {
            // Checks the built text, not the index, before adding a comma. Leading elements that
            // print as empty therefore add no comma: {"", "b"} gives "b".
            if (!buffer.toString().equals("")) {
                buffer.append(",");
            }
            buffer.append(objArr[i]);
        }
        return buffer.toString();
    }

    public static String listToString(List list) {
        if (list == null)
            return "";

        // Same format as arrayToString(Object[]): a leading '' and then each element quoted.
        StringBuffer buffer = new StringBuffer("''");
        for (int i = 0; i < list.size(); i++) {
            buffer.append(",'" + list.get(i) + "'");
        }
        return buffer.toString();
    }

    public static String arrayToString(int[] intArr) {
        if (intArr == null)
            return "0";

        // Starts with "0" so the result is never empty. For example, {5,7} gives "0,5,7", and null
        // gives "0".
        StringBuffer buffer = new StringBuffer("0");

        for (int i = 0; i < intArr.length; i++) {
            buffer.append("," + intArr[i]);
        }
        return buffer.toString();
    }

    /**
     * 获取当前系统时间的字符串形式
     * 
     * @param
     * @return <li>返回当前时间字符串
     */
    public static String getNow() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date());
    }

    /**
     * 字节码转16进制字符串
     * @param b
     * @return
     */
    public static String byte2hex(byte[] b) {

        String hs = "";
        String stmp = "";

        try {
            for (int i = 0; i < b.length; i++) {
                // Masking with 0xFF removes sign extension, so byte -1 gives "ff". Single hex
                // digits are padded, so 10 gives "0a". The output is lowercase.
                stmp = (Integer.toHexString(b[i] & 0XFF));
                if (stmp.length() == 1)
                    hs = hs + "0" + stmp;
                else
                    hs = hs + stmp;
            }
        } catch (Exception e) {
            System.err.println("HandleString.byte2hex Error，" + e.getMessage());
        }

        return hs;
    }

    /**
     * 16进制字符串转字节码
     * @param str
     * @return
     */
    public static byte[] hex2byte(String str) {
        int iLen = str.length();
        // Each pair of characters becomes one byte, and an odd trailing character is ignored. For
        // example, "ff0a" gives {-1, 10}. An invalid pair is printed, and that byte and all later
        // ones stay 0.
        byte[] b = new byte[iLen / 2];
        String stmp = "";

        try {
            for (int i = 0; i < b.length; i++) {
                stmp = str.substring(i * 2, i * 2 + 2);
                b[i] = new Integer(Integer.valueOf(stmp, 16).intValue())
                        .byteValue();
            }
        } catch (Exception e) {
            System.err.println("HandleString.hex2byte Error，" + e.getMessage());
        }

        return b;
    }

    /**
     * 判断字符串是否为有效整型数
     * 
     * @param source 待判断字符串
     * @return <li>true-有效整型数 <li>false-无效数
     */
    public static boolean isInt(String source) {
        try {
            // Integer.parseInt does not trim and checks the int range, so " 1" and "2147483648"
            // both give false.
            Integer.parseInt(source);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断字符串是否为有效数字(如:100.1)
     * 
     * @param source 待判断字符串
     * @return <li>true-有效数字 <li>false-无效数
     */
    public static boolean isNumber(String source) {
        try {
            // Double.parseDouble accepts surrounding whitespace, exponents, "NaN", "Infinity" and
            // a trailing d or f. For example, "1e3" and " 2 " both give true.
            Double.parseDouble(source);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 命令界面所含有的帮助信息Key标识 */    
    private static String HELP_ID_KEY = "com.ixsarex.nms.client.framework.util.publicUtil.help";
    
    /** 帮助系统基础URL地址 */
    private static String BASE_HELPURL = "/com.ixsarex.nms/help";
    
    /** 默认帮助界面ID */
    private static String DEFAULT_HELP_ID = "/com.ixsarex.nms/help/index.html";
    
    /**
     * A single listener is shared by every widget that setHelpUrl registers. It reads the help
     * path stored on the widget that raised the event, so one instance serves all of them.
     */
    private static Listener helpListener = new Listener()
    {
        public void handleEvent(Event event)
        {
            String helpId = null;
            Widget widget = event.widget;
            if (widget != null)
            {
                // The value was stored by setHelpUrl as an absolute help path. A widget without it
                // gets DEFAULT_HELP_ID.
                helpId = (String) event.widget.getData(HELP_ID_KEY);
            }

            if (helpId != null)
            {
                displayHelpURL(helpId, false);
            }
            else
            {
                displayHelpURL(DEFAULT_HELP_ID, false);
            }
        }
    };

    /**
     * 显示帮助
     *  
     */
    private static void displayHelpURL(String helpURL, boolean forceExternal)
    {
    	// Passes the path to the workbench help system. The forceExternal argument plays no part
    	// here.
    	PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(helpURL);
    }

    /**
     * 为Widget设置相应的帮助文件地址<br>
     * 如果地址为null，则删除键盘F1触发帮助机制
     * 
     * @param widget 目标Widget
     * @param helpUrl 帮助文件地址
     */
    public static void setHelpUrl(Widget widget, String helpUrl)
    {
        if (helpUrl == null)
        {
            // A null URL only detaches the listener. The help path stored earlier under
            // HELP_ID_KEY stays on the widget.
            widget.removeListener(SWT.Help, helpListener);
            return;
        }
        // Removing the listener first keeps repeated calls from registering it twice, since SWT
        // would otherwise call a listener once for each time it was added.
        widget.removeListener(SWT.Help, helpListener);
        widget.setData(HELP_ID_KEY, getAbsoluteHelpUrl(helpUrl));
        widget.addListener(SWT.Help, helpListener);
    }

    /**
     * 根据帮助文件的相对路径取得帮助文件的绝对路径
     * 
     * @param helpUrl 帮助文件相对路径
     * @return String 帮助文件的绝对路径
     */
    private static String getAbsoluteHelpUrl(String helpUrl)
    {
        // Examples: "a.html" gives "/com.ixsarex.nms/help/a.html", and "/x/a.html" gives
        // "/com.ixsarex.nms/help/x/a.html" with no extra slash.
        StringBuffer buf = new StringBuffer();
        buf.append(BASE_HELPURL);
        // 传进的是绝对路径
        if (helpUrl.indexOf("/") == 0 || helpUrl.indexOf("\\") == 0)
        {
            buf.append(helpUrl);
        }
        // 传进的是相对路径
        else
        {
            buf.append("/");
            buf.append(helpUrl);
        }
        // Backslashes become slashes after joining, so "a\b.html" gives
        // "/com.ixsarex.nms/help/a/b.html".
        return buf.toString().replace('\\', '/');
    }

    /**
     * 设置系统Action所含有的帮助文件的相对路径
     * 
     * @param action 目标Action
     * @param helpUrl 帮助文件相对路径
     */
    public static void setHelpUrl(IAction action, final String helpUrl)
    {
        // A null URL leaves whatever help listener the action already had.
        if (helpUrl == null)
        {
            return;
        }
        // The URL is resolved once here and captured by the new listener, which replaces the
        // action's previous help listener.
        final String allHelpUrl = getAbsoluteHelpUrl(helpUrl);
        action.setHelpListener(new HelpListener()
        {
            public void helpRequested(HelpEvent event)
            {
                displayHelpURL(allHelpUrl, false);
            }
        });
    }

    /**
     * 销毁键盘F1帮助触发机制。主要用于关闭窗口时清空相关数据,防止内存泄漏
     */
    public static void destroyHelpContext()
    {
        // Removes helpListener only as a display-wide filter for SWT.Help. Listeners attached to
        // single widgets are detached through setHelpUrl with null.
        getCurrentDisplay().removeFilter(SWT.Help, helpListener);
    }
    
    /**
     * 设置Control对象的Menu变量,在必要时先销毁原有Menu对象
     * 
     * @param ctrl
     * @param menu
     */
    public static void setControlMenu(Control ctrl, Menu menu)
    {
        Menu oldMenu = ctrl.getMenu();
        // The old menu is disposed only when it is live and different from the new one. Passing
        // the current menu keeps it, and passing null disposes it and clears the control's menu.
        if (oldMenu != null && !oldMenu.isDisposed())
        {
            if (menu != oldMenu)
                oldMenu.dispose();
        }
        ctrl.setMenu(menu);
    }

    /**
     * 可中断执行的调度任务接口。
     * 
     */
    public static interface DispatchRunnable
    {
        /**
         * Implementations return their result from run as an Object and report through
         * isInterrupted whether the work was interrupted. The interface fixes no order between the
         * two calls.
         */
        public Object run();
        
        public boolean isInterrupted();
    }
    
}
