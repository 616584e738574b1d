/*
 * Loads name/value rows from the config table into a static map once, and then answers lookups
 * from that map. The query runs in the private constructor, which getInstance calls only while no
 * instance exists, so changes made to the table later are not seen.
 */
package com.ixsarex.shlr.acc.util;

import com.ixsarex.shlr.acc.util.db.ConfigProcessor;
import com.ixsarex.shlr.acc.util.db.DBTool;
import com.ixsarex.shlr.acc.util.db.resultdata.Config;

import java.util.HashMap;

public class ConfigUtil {

	private static HashMap configlist = new HashMap(10);

	private static ConfigUtil instance;

	private ConfigUtil() {
		this.InitConfig();
	}

	private void InitConfig() { // 从数据库初始化配置
		DBTool dbtool = DBTool.getInstance();
		ConfigProcessor processor = new ConfigProcessor();
		String sql = "select configname,configvalue from config";

		Object[] config = null;
		config = dbtool.executeQuery(sql, processor);

		dbtool.close();

		// A null or empty result leaves the map empty, and every lookup then returns null.
		if (config == null || config.length <= 0) {

		} else {
			for (int i = 0; i < config.length; i++) {
				Config conf = (Config) (config[i]);
				// Rows are keyed by config name, so a later row with the same name replaces an
				// earlier one.
				ConfigUtil.configlist.put(conf.getConfigName(), conf
						.getConfigValue());
			}
		}
	}

	public static ConfigUtil getInstance() {
		if (instance == null) {
			instance = new ConfigUtil();
		}
		return instance;
	}

	public String getConfigValue(String name) { // 取配置值
		String ret;
		// Names that are not present return null, and stored values are cast to String.
		if (configlist.containsKey(name)) {
			ret = (String) configlist.get(name);
		} else {
			return null;
		}
		return ret;
	}

	public static void main(String[] args) {
		String value = ConfigUtil.getInstance().getConfigValue("imccallernum");
		System.out.println("value" + value);
	}
}
