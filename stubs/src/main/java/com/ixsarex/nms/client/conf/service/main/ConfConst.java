package com.ixsarex.nms.client.conf.service.main;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Stand-in for the host configuration tool's constants and helpers (the real host can't be had): shows
 * a message on the running workbench window's status line, or on standard output when no workbench
 * runs.
 */
public class ConfConst {

	public static void printStatusLineMessage(final String message) {
		if (!PlatformUI.isWorkbenchRunning()) {
			System.out.println(message);
			return;
		}
		IWorkbench workbench = PlatformUI.getWorkbench();
		Display display = workbench.getDisplay();
		if (display.isDisposed()) {
			System.out.println(message);
			return;
		}
		if (Display.getCurrent() != display) {
			display.asyncExec(new Runnable() {
				public void run() {
					printStatusLineMessage(message);
				}
			});
			return;
		}
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		if (window == null && workbench.getWorkbenchWindowCount() > 0) {
			window = workbench.getWorkbenchWindows()[0];
		}
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		IWorkbenchPart part = page == null ? null : page.getActivePart();
		if (part == null && page != null && page.getViewReferences().length > 0) {
			part = page.getViewReferences()[0].getView(false);
		}
		IStatusLineManager statusLine = null;
		if (part instanceof IViewPart) {
			statusLine = ((IViewPart) part).getViewSite().getActionBars().getStatusLineManager();
		} else if (part instanceof IEditorPart) {
			statusLine = ((IEditorPart) part).getEditorSite().getActionBars().getStatusLineManager();
		}
		if (statusLine == null) {
			System.out.println(message);
		} else {
			statusLine.setMessage(message);
		}
	}
}
