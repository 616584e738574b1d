package com.ixsarex.nms.client.comm;

import com.ixsarex.nms.client.comm.utils.x.main.CommConst;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in for the host client's message dialogs (the real host can't be had): JFace message dialogs
 * over the host's shell, opened on the display thread from any thread.
 */
public class CommonMessageDialog {

	public static void showError(String message) {
		open(MessageDialog.ERROR, "Error", message);
	}

	public static void showWarning(String message) {
		open(MessageDialog.WARNING, "Warning", message);
	}

	public static void showInformation(String message) {
		open(MessageDialog.INFORMATION, "Information", message);
	}

	public static boolean showQuestion(String message) {
		return open(MessageDialog.QUESTION, "Question", message);
	}

	public static boolean showConfirm(String message) {
		return open(MessageDialog.CONFIRM, "Confirm", message);
	}

	private static boolean open(final int kind, final String title, final String message) {
		final boolean[] answer = new boolean[1];
		final Display display = Display.getDefault();
		display.syncExec(new Runnable() {
			public void run() {
				Shell parent = CommConst.shell != null && !CommConst.shell.isDisposed() ? CommConst.shell
						: display.getActiveShell();
				answer[0] = MessageDialog.open(kind, parent, title, message == null ? "" : message, SWT.NONE);
			}
		});
		return answer[0];
	}
}
