package com.swtdesigner;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Stand-in for the GUI designer's resource helper (not served by any registry): images of a plug-in's
 * bundle, loaded once and kept.
 */
public class ResourceManager {

	private static final Map<String, Image> images = new HashMap<String, Image>();

	public static synchronized Image getPluginImage(Object plugin, String path) {
		String bundle = ((Plugin) plugin).getBundle().getSymbolicName();
		String key = bundle + "/" + path;
		Image image = images.get(key);
		if (image == null) {
			ImageDescriptor descriptor = AbstractUIPlugin.imageDescriptorFromPlugin(bundle, path);
			if (descriptor != null) {
				image = descriptor.createImage();
				images.put(key, image);
			}
		}
		return image;
	}
}
