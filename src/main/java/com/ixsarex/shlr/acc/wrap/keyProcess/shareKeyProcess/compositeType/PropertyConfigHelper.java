/*
 * Returns the URL that the default plugin finds for FrameUtils.CONFIG_URL; PropertyConfig reads
 * its XML from it in plugin mode.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType;

import com.ixsarex.shlr.HlrModuleManager;
import com.ixsarex.shlr.util.FrameUtils;

import java.net.URL;

import org.eclipse.core.runtime.Path;

public class PropertyConfigHelper {
	public static URL getUrlOfPlugin(){
		URL url = HlrModuleManager.getDefaultPlugin().find(new Path(FrameUtils.CONFIG_URL));
		return url;
	}
}
