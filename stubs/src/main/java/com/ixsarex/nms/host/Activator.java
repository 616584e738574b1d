package com.ixsarex.nms.host;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The host stand-in's plug-in: the default plug-in the host hands to the module.
 */
public class Activator extends AbstractUIPlugin {

	private static Activator plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public static Activator getDefault() {
		return plugin;
	}
}
