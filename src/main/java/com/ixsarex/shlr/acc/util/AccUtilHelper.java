/*
 * Opens confirm, information, warning and error dialogs through MyMessageDialog, each with a
 * localized title. All four share one parent shell. That shell is read from the active workbench
 * window once, when the class is initialized, so a workbench window must be active at that point.
 */
package com.ixsarex.shlr.acc.util;

import com.ixsarex.shlr.util.MyMessageDialog;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class AccUtilHelper {    
    
    public static final Shell shell = PlatformUI.getWorkbench()
            .getActiveWorkbenchWindow().getShell();
    
    /**
     * Returns the user's yes/no answer from the confirm dialog.
     */
    public static boolean showComfirmDialog(String msg) {
        return MyMessageDialog.openConfirm(shell, ResTools.getString("box_comfirm_title"), msg);
    }

    public static void showInfoDialog(String msg) {
        MyMessageDialog.openInformation(shell,ResTools.getString("box_info_title"),msg);  
    }

    public static void showWarnningDialog(String msg) {
       MyMessageDialog.openWarning(shell,ResTools.getString("box_prompt_title"),msg);     
    }
    
    public static void showErroDialog(String msg) { 
        MyMessageDialog.openError(shell, ResTools.getString("box_erro_title"), msg);
    }
}
