/*
 * Single shared holder for one phone number: setTelNo stores it, getTelNo reads it, and clearTelNo
 * resets it to null.
 */
package com.ixsarex.shlr.model;

/**
 * Description:号码查询
 * 
 */

public class TelNoCache {

	private static final TelNoCache instance = new TelNoCache();
	
	private String telNo;
	
	private TelNoCache() {
		
	}
	
	public static TelNoCache getInstance() {
		return instance;
	}

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}
	
	public void clearTelNo() {
		this.telNo = null;
	}
	
}
