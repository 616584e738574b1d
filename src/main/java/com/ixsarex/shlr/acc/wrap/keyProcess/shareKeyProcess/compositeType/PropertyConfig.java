/*
 * Loads field definitions from an XML file once and keeps them in two maps, one keyed by tag and
 * one keyed by name, behind a lazily created singleton. The file comes from setConfigFileName if
 * that was called first, otherwise from the plugin URL in plugin mode, otherwise from
 * conf/hlr/TVconfig.xml. Callers never receive the stored templates themselves: createProperty
 * returns a copy without a value, and queryProperty returns a shallow clone. External entities are
 * switched off before parsing.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType;

import com.ixsarex.hlr.HLRModule;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class PropertyConfig {
	/**
	 * Created on the first getInstance call and kept for the life of the class, so the XML is read
	 * only once.
	 */
	private static PropertyConfig instance = null;

	/**
	 * Both maps hold the same objects; a later item with an already seen tag or name replaces the
	 * earlier one in that map only.
	 */
	private HashMap<Short, CompositeEntityProperty> tagToPropertyConfiHm = new HashMap<Short, CompositeEntityProperty>();
	private HashMap<String, CompositeEntityProperty> nameToPropertyConfiHm = new HashMap<String, CompositeEntityProperty>();

	/**
	 * Read only by the constructor, so it has to be set before the first getInstance call.
	 */
	private static String configFileName = null;

	

	/**
	 * Synchronized so that concurrent first callers build and share a single instance.
	 */
	public static synchronized PropertyConfig getInstance() {
		if (instance == null)
			instance = new PropertyConfig();

		return instance;
	}

	/**
	 * Has no effect once the instance exists, since the file is not read again.
	 */
	public static void setConfigFileName(String fileName) {
		configFileName = fileName;
	}

	private PropertyConfig() {
		try {
			URL url = null;
			if (configFileName == null) {
				// In plugin mode the URL comes from PropertyConfigHelper. Otherwise a relative
				// path is used, resolved against the process working directory.
				if(HLRModule.getInstance().isPlugin()){
					url = PropertyConfigHelper.getUrlOfPlugin();
				}else{
					url = new File("conf/hlr/TVconfig.xml")
					.toURL();
				}
			} else
				url = new File(configFileName).toURL();

			SAXReader saxReader = new SAXReader();
			saxReader.setValidation(false);
			// 不解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = saxReader.read(url);
			Element root = document.getRootElement();

			// Only direct item children of the root element are read; other elements are ignored.
			List elements = root.elements("item");
			CompositeEntityProperty property = null;

			for (Object tmp_element : elements) {
				Element element = (Element) tmp_element;
				List attrsElements = element.attributes();
				// Each item starts from the field defaults, so a missing attribute leaves type
				// "String", fillChar "\0", length 0 and tag 0.
				property = new CompositeEntityProperty();
				for (Object attrObj : attrsElements) {
					Attribute attr = (Attribute) attrObj;
					String attr_name = attr.getName();
					String attr_value = attr.getValue();
					if ("name".equalsIgnoreCase(attr_name)) {
						property.setName(attr_value);
					} else if ("desc".equalsIgnoreCase(attr_name)) {
						property.setDesc(attr_value);
					} else if ("tag".equalsIgnoreCase(attr_name)) {
						// Hex tags are read as 16-bit values, so 0x8000 to 0xFFFF map to negative shorts.
						if (attr_value.startsWith("0x")) {
							// Only a lowercase "0x" prefix is taken as hex; "0X1A" goes to the
							// decimal parse and fails.
							String tagvalue = attr_value.substring(2);
							property.setTag((short) Integer.parseInt(tagvalue,16));
						} else {
							// Decimal tags must fit a short. For example, "40000" throws
							// NumberFormatException, which the outer catch swallows, and loading
							// stops after the items read so far.
							property.setTag(Short.parseShort(attr_value));
						}
					} else if ("length".equalsIgnoreCase(attr_name)) {
						property.setLength(Integer.parseInt(attr_value));
					} else if ("fillChar".equalsIgnoreCase(attr_name)) {
						property.setFillChar(attr_value);
					} else if (attr_name.equals("type")) {
						property.setType(attr_value);
					} else if ("isOrder".equalsIgnoreCase(attr_name)) {
						property.setOrder(Boolean.parseBoolean(attr_value));
					}
				}
				// An item without a tag attribute is filed under tag 0; one without a name is
				// filed under the null key, which HashMap allows.
				tagToPropertyConfiHm.put(property.getTag(), property);
				nameToPropertyConfiHm.put(property.getName(), property);
			}

		} catch (Exception e) {
			// A read or parse failure is only printed: the maps keep whatever was loaded before
			// it, and lookups for the rest return null, "" or 0.
			e.printStackTrace();
		}
	}

	/**
	 * Returns a fresh property with the template's settings and a null value, or null for an
	 * unknown name.
	 */
	public CompositeEntityProperty createProperty(String name) {
		CompositeEntityProperty entryProperty = nameToPropertyConfiHm.get(name);
		if (entryProperty != null) {
			return entryProperty.newInstance();
		} else {
			return null;
		}
	}

	/**
	 * An unknown tag gives "" rather than null.
	 */
	public String getPropertyName(short tag) {
		CompositeEntityProperty entryProperty = tagToPropertyConfiHm.get(tag);
		return (entryProperty == null) ? "" : entryProperty.getName();
	}

	/**
	 * An unknown name gives 0, which cannot be told apart from an item whose tag really is 0.
	 */
	public short getPropertyTag(String tagName) {
		CompositeEntityProperty entryProperty = nameToPropertyConfiHm
				.get(tagName);
		return (entryProperty == null) ? (short) 0 : entryProperty.getTag();
	}

	public CompositeEntityProperty createProperty(short tag) {
		CompositeEntityProperty entryProperty = tagToPropertyConfiHm.get(tag);
		if (entryProperty != null) {
			return entryProperty.newInstance();
		} else {
			return null;
		}
	}

	/**
	 * Returns Object.clone of the template, which shares the template's value reference;
	 * createProperty returns one without a value.
	 */
	public CompositeEntityProperty queryProperty(String name) {
		CompositeEntityProperty entryProperty = nameToPropertyConfiHm.get(name);
		if (entryProperty != null) {
			return entryProperty.clone();
		} else {
			return entryProperty;
		}
	}

	public CompositeEntityProperty queryProperty(short tag) {
		CompositeEntityProperty entryProperty = tagToPropertyConfiHm.get(tag);
		if (entryProperty != null) {
			return entryProperty.clone();
		} else {
			return entryProperty;
		}
	}

	/**
	 * Triggers loading of the default configuration file.
	 */
	public static void main(String[] args) {
		getInstance();
	}
}
