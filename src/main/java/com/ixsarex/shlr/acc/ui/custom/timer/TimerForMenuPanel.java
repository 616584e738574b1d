/*
 * Temporarily disables one toolbar action. begin starts a thread that posts a disable to the UI
 * thread, sleeps for the delay (800 ms by default), then posts a re-enable. setToolBarManager and
 * setActionId must be called before begin, because the posted runnables read those fields on the
 * UI thread.
 */
package com.ixsarex.shlr.acc.ui.custom.timer;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.ui.PlatformUI;

public class TimerForMenuPanel extends Thread {
	private int delayTime = 800;

	private boolean isEnd;

	private ToolBarManager toolBarManager;

	private String actionId;

	public void begin() {
		this.begin(this.delayTime);
	}

	/**
	 * Thread.start may run only once, so a second begin call on the same instance throws
	 * IllegalThreadStateException.
	 */
	public void begin(int delayTime) {
		this.delayTime = delayTime;
		start();
	}

	public synchronized void run() {
		try {
			PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
				public void run() {
					setActionEnable(toolBarManager, actionId, false);
				}
			});

			// An interrupt during this sleep skips the re-enable post, so the action stays
			// disabled.
			sleep(this.delayTime);

			PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
				public void run() {
					setActionEnable(toolBarManager, actionId, true);
				}
			});
		} catch (InterruptedException e) {
		}
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	private void setActionEnable(IToolBarManager toolManager, String actionId,
			boolean b) {
		// The found item is cast to ActionContributionItem, so actionId must name an action item
		// in this toolbar.
		IContributionItem c = toolManager.find(actionId);
		((ActionContributionItem) c).getAction().setEnabled(b);
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public void setToolBarManager(ToolBarManager toolBarManager) {
		this.toolBarManager = toolBarManager;
	}

}
