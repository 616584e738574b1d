package com.ixsarex.shlr.datastructs;

/**
 * Where a table's settings are read: the XML file in the plug-in and the XPath of its entries.
 */
public class XmlData {
	private String path;

	private String tag;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
