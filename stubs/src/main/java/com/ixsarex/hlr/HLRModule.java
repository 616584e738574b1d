package com.ixsarex.hlr;

import com.ixsarex.shlr.HlrModuleManager;

import org.eclipse.ui.PlatformUI;

/**
 * Stand-in for the HLR module of the same maker (that module can't be had): tells whether the module
 * runs as a plug-in inside the host's workbench.
 */
public class HLRModule {

	private static final HLRModule instance = new HLRModule();

	public static HLRModule getInstance() {
		return instance;
	}

	public boolean isPlugin() {
		return HlrModuleManager.getDefaultPlugin() != null && PlatformUI.isWorkbenchRunning();
	}
}
