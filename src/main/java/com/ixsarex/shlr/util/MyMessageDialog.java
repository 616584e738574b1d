/*
 * Opens modal JFace message dialogs whose button labels come from ResTools instead of the JFace
 * defaults. Every helper builds a fresh dialog on the given shell with button 0 as the default and
 * blocks until it closes; the confirm and question variants report true only when that first
 * button (OK or Yes) is pressed.
 */
package com.ixsarex.shlr.util;

import com.ixsarex.shlr.acc.util.ResTools;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class MyMessageDialog extends MessageDialog {
    /**
     * Calls the parent with a null shell, empty title and message and no buttons; none of the
     * static helpers use this instance.
     */
    public MyMessageDialog() {
        super(null,"",null,"",MessageDialog.ERROR,null,0);
    }

    /* 确定 消息框 */
    public static boolean openConfirm(Shell shell, String title, String message) {
        MessageDialog dialog = new MessageDialog(shell, title, null, message,
                QUESTION, new String[] { ResTools.getString("BUTTON_OK"),
                        ResTools.getString("BUTTON_CANCLE") }, 0);
        // open returns the index of the pressed button, so Cancel or closing the window without a
        // button gives false.
        return dialog.open() == 0;
    }

    /* 出错 消息框 */
    public static void openError(Shell shell, String title, String message) {
        MessageDialog dialog = new MessageDialog(shell, title, null, message,
                ERROR, new String[] { ResTools.getString("BUTTON_OK") }, 0);
        // The returned code is ignored because there is only one button.
        dialog.open();
    }

    /* 信息 消息框 */
    public static void openInformation(Shell shell, String title, String message) {
        MessageDialog dialog = new MessageDialog(shell, title, null, message,
                INFORMATION, new String[] { ResTools.getString("BUTTON_OK") },
                0);
        dialog.open();
    }

    /* 提醒 消息框 */
    public static void openWarning(Shell shell, String title, String message) {
        MessageDialog dialog = new MessageDialog(shell, title, null, message,
                WARNING, new String[] { ResTools.getString("BUTTON_OK") }, 0);
        dialog.open();
    }

    /* 问题 消息框 */
    public static boolean openQuestion(Shell shell, String title, String message) {
        MessageDialog dialog = new MessageDialog(shell, title, null, message,
                QUESTION, new String[] { ResTools.getString("BUTTON_YES"),
                        ResTools.getString("BUTTON_NO") }, 0);
        return dialog.open() == 0;
    }

}
