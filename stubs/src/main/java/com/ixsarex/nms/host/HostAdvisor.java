/*
 * Sets up both module front doors from Settings, falling back to defaults, then starts them off
 * the UI thread and destroys them before shutdown.
 */
package com.ixsarex.nms.host;

import com.ixsarex.nms.client.comm.utils.x.main.CommConst;
import com.ixsarex.nms.client.conf.service.main.ConfConst;
import com.ixsarex.shlr.HlrModuleManager;
import com.ixsarex.shlr.MessageModuleManager;
import com.ixsarex.shlr.model.AppContext;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * The host stand-in's workbench advisor: sets up the module's two front doors as the host client
 * does, calls their init() and shows the answers on the status line, and calls destroy() at exit.
 */
public class HostAdvisor extends WorkbenchAdvisor {

	public String getInitialWindowPerspectiveId() {
		return "com.ixsarex.nms.host.perspective";
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(final IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			public void preWindowOpen() {
				configurer.setInitialSize(new Point(1200, 800));
				configurer.setShowCoolBar(false);
				configurer.setShowStatusLine(true);
				configurer.setTitle("Network management client (stand-in)");
			}

			public void postWindowOpen() {
				CommConst.shell = configurer.getWindow().getShell();
				ConfConst.statusLine = configurer.getActionBarConfigurer().getStatusLineManager();
			}
		};
	}

	public void postStartup() {
		HlrModuleManager.setIp(Settings.get("hlr.ip", "127.0.0.1"));
		HlrModuleManager.setPort(Settings.getInt("hlr.port", 9777));
		HlrModuleManager.setDefaultPlugin(Activator.getDefault());
		MessageModuleManager.setIp(Settings.get("smc.ip", "127.0.0.1"));
		MessageModuleManager.setPort(Settings.getInt("smc.port", 5003));
		MessageModuleManager.setDataBaseInfo(Settings.get("db.info", "mysql||smc||3306||smc||smc"));
		MessageModuleManager.setDefaultPlugin(Activator.getDefault());
		// A background Job keeps both init() calls off the UI thread, so the window stays
		// responsive while they run.
		new Job("init") {
			protected IStatus run(IProgressMonitor monitor) {
				String hlr = HlrModuleManager.init();
				String message = MessageModuleManager.init();
				String text = "HLR: " + (hlr == null ? "connected, version " + AppContext.getInstance().getHlrVersion() : hlr) + "; short message centre: " + (message == null ? "connected" : message);
				System.out.println("[host] " + text);
				HlrModuleManager.setCmdMessage(text);
				return Status.OK_STATUS;
			}
		}.schedule();
	}

	public boolean preShutdown() {
		HlrModuleManager.destroy();
		MessageModuleManager.destroy();
		return true;
	}
}
