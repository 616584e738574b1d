/*
 * Reads XML configuration files and images packaged in the plugin whose id is in pluginId.
 * readTableXMLRoot resolves the XmlData path inside that bundle, parses it with dom4j and returns
 * the root element, and readXMLFile builds on it by selecting the nodes that match the XmlData
 * tag. The path fields are public and not final, so changes to them affect later reads.
 */
package com.ixsarex.shlr.util;

import com.ixsarex.shlr.HlrModuleManager;
import com.ixsarex.shlr.datastructs.XmlData;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;

public class FrameUtils {
	
	
	/**
	 * plugin id//插件ID
	 */
	public static String pluginId="com.ixsarex.nms";	
	/**
	 * 应用数据路径
	 */
	public static String tableXml="config/hlr/tableConf.xml";
	public static String initQueryXml="config/hlr/initQueryData.xml";
	public static String CONFIG_URL = "/config/hlr/TVconfig.xml";

	/**
	 * message表格配置文件路径
	 */
	public static String tableXml_message = "config/message/tableConf.xml";
	
	public static Element readTableXMLRoot(XmlData xmlInfo)throws Exception{
		Bundle bundle=Platform.getBundle(pluginId);
		// When the path is not found in the bundle, Platform.find returns null and the following
		// openStream throws NullPointerException.
		URL url = Platform.find(bundle,new Path(xmlInfo.getPath()));
		SAXReader reader = new SAXReader();
		Document doc = null;
		InputStream in = null;
		try {
			in = new BufferedInputStream(url.openStream());
			doc = reader.read(in);
		} catch (DocumentException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} finally {
			// The stream is closed in finally whether parsing succeeds or fails, and a failing
			// close is swallowed so it cannot replace the parse result or exception.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore close failure
				}
			}
		}
		// doc is non-null here because every read failure has already been rethrown.
		Element root = doc.getRootElement();
		return root;
	}
	
	public static List readXMLFile(XmlData xmlInfo)throws Exception{
		Element root = null;
		try {
			root = readTableXMLRoot(xmlInfo);
		} catch (DocumentException e) {
			
			throw e;
		} catch (IOException e) {
			
			throw e;
		}
		// The tag is used as an XPath expression evaluated against the root; no match gives an
		// empty list.
		List nodes = root.selectNodes(xmlInfo.getTag());
		return nodes;
	}
	/**
	 * 读图象文件
	 * @param path String
	 * @return ImageDescriptor
	 */
	public static ImageDescriptor getImageDesc(String path) {
		
		try {
			HlrModuleManager.getDefaultPlugin();
			ImageDescriptor idesc=AbstractUIPlugin.imageDescriptorFromPlugin(pluginId,path);
			return idesc;
				} catch(Exception e) {
			// Any failure is only printed, and null is returned, so callers must handle a null
			// descriptor.
			e.printStackTrace();
			}
			return null;
	}
}
