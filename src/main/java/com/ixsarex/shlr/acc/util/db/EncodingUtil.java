/*
 * Converts strings between the ISO-8859-1 form used with a MySQL database and GBK text by
 * re-reading the same bytes in the other charset; for other database types both methods return the
 * input unchanged, and null becomes an empty string.
 */
package com.ixsarex.shlr.acc.util.db;

import com.ixsarex.shlr.MessageModuleManager;

public class EncodingUtil {
	/**
	 * Read once when the class loads, so later settings changes are not seen.
	 */
	private static String dbtype = MessageModuleManager.getCommunicationInfo().getDbType().toLowerCase();
	public static String latin1ToGBK(String strSource) {

		if (strSource == null) {
			strSource = "";
			return strSource;
		}
		try {
			if (dbtype.equals("mysql")) {
				return new String(strSource.getBytes("ISO-8859-1"), "GBK");
			} else if(dbtype.equals("oracle")){
				return strSource;
			} else {
				return strSource ;
			}
		} catch (Exception exc) {
			System.out.println(exc);
			return "";
		}

	}
	
	public static String GBKToLatin1(String strSource){
		if (strSource == null) {
			strSource = "";
			return strSource;
		}
		try {
			if (dbtype.equals("mysql")) {
				return new String(strSource.getBytes("GBK"),"ISO-8859-1");
			} else if(dbtype.equals("oracle")){
				return  strSource;
			} else {
				return strSource;
			}
		} catch (Exception exc) {
			exc.printStackTrace();
			return strSource;
		}
	}
}
