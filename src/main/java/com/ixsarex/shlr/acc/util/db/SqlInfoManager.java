/*
 * Serves stored SQL text by id from a map filled from SqlInfo on the first getInstance call.
 */
package com.ixsarex.shlr.acc.util.db;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于获取写好的sql语句 的管理类
 */
public class SqlInfoManager {
	private SqlInfoManager(){}
	private static SqlInfoManager instance ;
	public static SqlInfoManager getInstance(){

		if (instance == null) {
			instance = new SqlInfoManager();
			initResource();
		}
		return instance;
	}
	
	private static Map resourceMap;
	
	private static void initResource(){
		resourceMap = new HashMap();
		// A duplicate id keeps the later row's SQL.
		for (int i = 0; i < SqlInfo.sqlInfo.length; i++) {
			Object key = SqlInfo.sqlInfo[i][0];
			Object value = SqlInfo.sqlInfo[i][1];
			resourceMap.put(key, value);	
		}
	}
		
	/**
	 * Returns null for an id that is not in the table.
	 */
	public String getresource(String id) {
		return (String) resourceMap.get(id);
	}



}
