/*
 * Static helpers shared by the account UI. They cover a fixed login operator, character tests, a
 * wrapping 16-bit session counter, and result-code messages. They also resolve plugin paths,
 * handle number-field formatting and window placement, copy to the clipboard and run buffer and
 * array checks. Dialog calls go through AccUtilHelper. Error text is written to HlrLogManager as a
 * command message and, when asked, also shown in an error dialog.
 */
package com.ixsarex.shlr.acc.util;

import com.ixsarex.hlr.HLRConfig;
import com.ixsarex.shlr.HlrModuleManager;
import com.ixsarex.shlr.acc.ui.custom.numberinput.HexNumberComposite;
import com.ixsarex.shlr.exception.ValidateException;
import com.ixsarex.shlr.log.HlrLogManager;
import com.ixsarex.shlr.util.MyMessageDialog;

import java.net.URL;
import java.nio.ByteBuffer;

import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public final class AccUtil {

    /**
     * 65536 and 4294967296 are the counts of values in unsigned 16-bit and 32-bit fields.
     */
    public static final int SHORT_LIMIT = 1 << 16;
    public static final long Long_LIMIT = 1l << 32;

    /**
     * Builds a new operator object with fixed credentials on every call; nodeEnable and checkLogin
     * test this result for null.
     */
    public static LoginOperatorObject getLoginOperator() {
        LoginOperatorObject tmp = new LoginOperatorObject();
        tmp.setUserName("admin");
        tmp.setUserPass("admin");

        return tmp;
    }

    /**
	 * 判断字符是ASCII码还是否，（息码为汉字，基本都为汉字）
	 * 
	 * @param ch
	 * @return
	 */
    public final static boolean isChinese(char ch) {
        // Any char above 128 counts, so accented Latin letters such as é (233) also return true,
        // while 128 itself returns false.
        if (ch > 128) {
            return true;
        } else {
            return false;
        }
    }

    /**
	 * 是否是数字
	 * 
	 * @param ch
	 * @return
	 */
    public final static boolean isNumber(char ch) {
        // Only the ASCII digits 0 to 9 match, and other Unicode digits return false.
        switch (ch) {
            case '0':
                return true;
            case '1':
                return true;
            case '2':
                return true;
            case '3':
                return true;
            case '4':
                return true;
            case '5':
                return true;
            case '6':
                return true;
            case '7':
                return true;
            case '8':
                return true;
            case '9':
                return true;
            default:
                return false;
        }
    }

    /*---------------------------------*
	 * 节点树根节点有没有
	 */
    public final static boolean nodeEnable() {
       boolean b = true;
       LoginOperatorObject obj = getLoginOperator();
       if (obj == null) {
    	   return false;
       }
       return b;
     
    }

    /**
	 * 如果根节点没有出错
	 * 
	 * @throws Exception
	 */
    public final static void checkLogin() throws Exception {
        // When no operator is available, this throws ValidateException with localized text.
        LoginOperatorObject obj = getLoginOperator();
        if (obj == null) {
            throw new ValidateException(ResTools.getString("info_warrn46"));
        }
    }

    /**
	 * 取告警管理器
	 * 
	 * @return
	 */
    public final static HlrLogManager getOutputMgr() {
        HlrLogManager outputManager=HlrLogManager.getInstance();
        return outputManager;
    }

    /**
     * Counter shared by all callers; getSessionID reads and changes it under the class lock.
     */
    private static int sessionID;

    public synchronized static int getSessionID() {
        // Ids run from 0 to 65534. Once the counter has reached 65535 it is reset before use, so
        // 65535 is never handed out and the next id after 65534 is 0.
        if (sessionID > (1 << 16) - 2) {
            sessionID = 0;
        }
        return sessionID++;
    }

    public static String flagErrorTip(int flag) {
        // The text for the flag comes from HLRConfig, is logged as an error command message and is
        // also returned to the caller.
        String errorMessage = HLRConfig.getErrorMessageBy(flag);
        HlrLogManager outputManager = getOutputMgr();
        outputManager.setCmdMessage(errorMessage, true);
        return errorMessage;
    }

    public static void showMessageErrorTip(int flag,
            boolean showErrorDialog) {
        HlrLogManager outputManager = getOutputMgr();
        
        // Flags not handled below leave errorInfo null, and that null goes to the dialog and to
        // the log manager.
        String errorInfo = null;
        if (flag == 1) {
            errorInfo = ResTools.getString("info_erro1");
        } else if (flag == 2) {
            errorInfo = ResTools.getString("info_erro2");
        } else if (flag == 3) {
            errorInfo = ResTools.getString("info_erro3");
        } else if (flag == 6) {
            // From here on, the resource key suffixes no longer equal the flags: flag 6 maps to
            // info_erro4, and flag 53 maps to info_erro14.
            errorInfo = ResTools.getString("info_erro4");
        } else if (flag == 7) {
            errorInfo = ResTools.getString("info_erro5");
        } else if (flag == 8) {
            errorInfo = ResTools.getString("info_erro6");
        } else if (flag == 13) {
            errorInfo = ResTools.getString("info_erro7");
        } else if (flag == 15) {
            errorInfo = ResTools.getString("info_erro8");
        } else if (flag == 19) {
            errorInfo = ResTools.getString("info_erro9");
        } else if (flag == 21) {
            errorInfo = ResTools.getString("info_erro10");
        } else if (flag == 22) {
            errorInfo = ResTools.getString("info_erro11");
        } else if (flag == 23) {
            errorInfo = ResTools.getString("info_erro12");
        } else if (flag == 49) {
            errorInfo = ResTools.getString("info_erro13");
        } else if (flag == 53) {
            errorInfo = ResTools.getString("info_erro14");
        }

        // When showErrorDialog is false, only the log receives the message.
        if (showErrorDialog) {
            showErroDialog(errorInfo);
        }

        outputManager.setCmdMessage(errorInfo, true);
    }

    public static boolean showComfirmDialog(String msg) {
        return AccUtilHelper.showComfirmDialog(msg);
    }

    public static void showInfoDialog(String msg) {
         AccUtilHelper.showInfoDialog(msg);
    }
    
    public static void showWarnningDialog(String msg){
        AccUtilHelper.showWarnningDialog(msg);
    }
    
    public static void showErroDialog(String msg) {
         AccUtilHelper.showErroDialog(msg);
    }

    /**
	 * 取绝对路径
	 * 
	 * @param relativePath
	 * @return 绝对路径
	 */
    public static String getAbsolutePath(String relativePath) {
        try {
            // find resolves the path against the default plugin; a null result means nothing was
            // found and is passed back to the caller.
            URL url = HlrModuleManager.getDefaultPlugin().find(new Path(relativePath));
            if (url == null) {
                return null;
            }
            String path = Platform.asLocalURL(url).getPath();
            // Dropping the leading slash turns a URL path such as "/C:/x/y" into "C:/x/y".
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            return path;
        } catch (Exception e) {
            // Any failure is printed to stderr, and the method then returns null.
            e.printStackTrace(System.err);
        }
        return null;
    }

    public static String nullToEmpty(Object obj) {
        return (obj == null ? "" : String.valueOf(obj));
    }

    // 去掉前面起始为0
    public static String removeZeroAtFrontOfString(String s) {
        // Null s throws. "0042" becomes "42", and "0" or "000" becomes "0". The empty string stays
        // empty.
        int len = s.length();
        int i;
        for (i = 0; i < len; i++) {
            if (s.charAt(i) != '0') {
                break;
            }
        }
        return i == len && len > 0 ? "0" : s.substring(i);
    }

    /**
	 * 把号码前面填零，使之成为8位长度
	 * 
	 * @param cmp
	 */
    public static void fill8Length(HexNumberComposite cmp) {
        // Trims the text, strips leading zeros and pads on the left to 8 characters, so " 0042 "
        // becomes "00000042". If more than 8 characters remain, substring gets a negative end and
        // throws StringIndexOutOfBoundsException.
        String temp = removeZeroAtFrontOfString(cmp.getText().trim());
        cmp.setText("00000000".substring(0, 8 - temp.length()) + temp);
    }

    /**
     * 将窗口定位到屏幕正中央
     * @param shell--要定位窗口的Shell
     */
    public static void locateCenter(Shell shell) {
        // pack and layout run first so that getSize reports the computed size.
        shell.pack();
        shell.layout();
        Point size = shell.getSize();
        //定位到屏幕中央
        int x = Display.getDefault().getClientArea().width/2 - size.x/2;
        // With a 1920x1080 client area and a 400x300 shell, x is 760 and y is 390. A shell larger
        // than the area gets negative coordinates.
        int y = Display.getDefault().getClientArea().height/2 - size.y/2;
        shell.setLocation(x,y);
    }
    
    /**
     * 将Text中的内容复制到剪贴板
     * @param t--Text
     */
    public static void copyTextToMemory(Text t){
        Clipboard clipboard = null;
        try{
            // The clipboard is disposed once the copy ends, whether or not it succeeds. Any
            // exception shows an information dialog with no parent shell.
            clipboard = new Clipboard(t.getDisplay());
            // Selecting all changes the widget's visible selection, and that selection text is
            // what gets copied.
            t.selectAll();
            String textData = t.getSelectionText();
            TextTransfer textTransfer = TextTransfer.getInstance();
            Transfer[] transfers = new Transfer[]{textTransfer};
            Object[] data = new Object[]{textData};
            clipboard.setContents(data,transfers);

        } catch (Exception ex) {
            MyMessageDialog.openInformation(null,ResTools.getString("prompt"),
            ResTools.getString("msgbox_no_copy"));
        } finally {
            if (clipboard != null) {
                clipboard.dispose();
            }
        }

    }
    
    /**
     * 跳过Buffer中指定长度的字段
     * @param buf--操作的缓冲
     * @param len--字段长度
     */
    public static void jumpBufferSeg(ByteBuffer buf,int len){
        // Moves the position forward one byte at a time. If fewer than len bytes remain, get
        // throws BufferUnderflowException after the rest are consumed.
        for(int i=0;i<len;i++){
            buf.get();
        }
    }
    
    /**
     * 判读某个字符串是否在指定的字符串数组中
     * @param str--字符串
     * @param arry--字符串数组
     * @return true--在数组中 false 不在数组中
     */
    public static boolean judgeStrInArray(String str,String[] arry){
        // str must be non-null because equals is called on it. Null entries in the array simply do
        // not match, and an empty array returns false.
        for(int i=0;i<arry.length;i++){
            if(str.equals(arry[i]))
                return true;
        }
        return false;
    }
    
    /**
     * 判读两个指定字符串是否都在指定的数组中
     * @param str1 要判断的字符串
     * @param str2 要判断的字符串
     * @param arry 判断的字符串数组
     * @return true 字符都在数组中 fales 有一个或者都不在数组中
     */
    public static boolean judgeTwoStrInSameArray(String str1,String str2,String[] arry){
        // Both strings must be found, and the second search is skipped when the first one fails.
        if(judgeStrInArray(str1, arry)&&judgeStrInArray(str2, arry))
            return true;
        else
            return false;
    }
}
