/*
 * Runs a one-shot delay on its own thread, which either constructor starts. When the delay ends
 * without setEnd(true), it posts work to the UI thread: a warning dialog if a message is set, and
 * re-enabling the stored object if it is a Button. The message, object and end flag are read only
 * after the delay, so setters called before it expires take effect.
 */
package com.ixsarex.shlr.acc.ui.custom.timer;

import com.ixsarex.shlr.acc.util.AccUtil;

import org.eclipse.swt.widgets.Button;
import org.eclipse.ui.PlatformUI;

public class Timer extends Thread {
	private int delayTime = 10000;

	private volatile boolean isEnd = false;

	private Object object;

	private String message;

	public Timer() {
		start();
	}

	public Timer(int delayTime) {
		this.delayTime = delayTime;
		start();
	}

	public synchronized void run() {
		try {
			// The default 10000 ms gives a 10 s wait; an interrupt during the sleep ends the
			// thread with no UI action.
			sleep(this.delayTime);
			if (!isEnd)
				PlatformUI.getWorkbench().getDisplay().asyncExec(
						new Runnable() {
							public void run() {
								if (message != null && !message.equals(""))
									AccUtil.showWarnningDialog(message);
								if (object instanceof Button) {
									((Button) object).setEnabled(true);
								}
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

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
