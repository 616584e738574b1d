package com.ixsarex.shlr.acc.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The module's texts: every bundle added is searched in turn, and a key found in none gives the key.
 */
public class ResTools {
	private static final List<ResourceBundle> bundles = new ArrayList<ResourceBundle>();

	/**
	 * Adds the bundle "base" for the locale, or the "en" one of the same name when the locale's
	 * language has none.
	 */
	public static synchronized void addRes(String base, Locale locale) {
		ResourceBundle bundle;
		try {
			bundle = ResourceBundle.getBundle(base, locale, ResTools.class.getClassLoader());
		} catch (MissingResourceException e) {
			bundle = ResourceBundle.getBundle("en" + base.substring(base.indexOf('/')), Locale.ROOT,
					ResTools.class.getClassLoader());
		}
		if (!bundles.contains(bundle)) {
			bundles.add(bundle);
		}
	}

	public static synchronized String getString(String key) {
		if (key == null || key.length() == 0) {
			return "";
		}
		for (ResourceBundle bundle : bundles) {
			if (bundle.containsKey(key)) {
				return bundle.getString(key);
			}
		}
		return key;
	}
}
