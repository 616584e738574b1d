/*
 * Mutable holder for the criteria of a batch user search, with plain getters and setters that do
 * no checks and set no defaults beyond Java's own. Three int constants, 0 to 2, are offered for
 * the key kind, but nothing here checks that keyType holds one of them. String fields keep null
 * and empty values exactly as given.
 */
package com.ixsarex.shlr.model.user;

/**
 * 条件值对象
 */
public class BatchUserSearchCondition {

	/**
	 * UID标识
	 */
	public static final int QUERY_UID = 0;
	
	/**
	 * PID标识
	 */
	public static final int QUERY_PID = 1;

	/**
	 * TELNO标识
	 */
	public static final int QUERY_TELNO = 2;
	
	/**
	 * Left unset it is 0, the same value as QUERY_UID, so a condition whose setKeyType was never
	 * called compares equal to a UID key.
	 */
	private int keyType;

	/**
	 * Stored exactly as given; there is no trimming and no check against keyType.
	 */
	private String keyValue;
	
	private String alais;
	
	private String vlanID;
	
	private String statusID;
	
	private String typeID;

	private String templateID;

	private String descriptorID;

	private String groupID;
	
	private String groupName;
	
	/**
	 * pageShift is an int that defaults to 0 and takes any value, negative included.
	 */
	private int pageShift;
	
	private String pidIndex;
	
	/**
	 * Any int is accepted and it defaults to 0; no code here ties it to the QUERY_ constants,
	 * which are compared against keyType.
	 */
	private int queryType;


    public String getDescriptorID() {
        return descriptorID;
    }


    public void setDescriptorID(String descriptorID) {
        this.descriptorID = descriptorID;
    }


    public String getAlais() {
        return alais;
    }


    public void setAlais(String alais) {
        this.alais = alais;
    }


    public String getGroupID() {
        return groupID;
    }


    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }


    public String getGroupName() {
        return groupName;
    }


    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    public int getKeyType() {
        return keyType;
    }


    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }


    public String getKeyValue() {
        return keyValue;
    }


    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }


    public String getStatusID() {
        return statusID;
    }


    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }


    public String getTemplateID() {
        return templateID;
    }


    public void setTemplateID(String templateID) {
        this.templateID = templateID;
    }


    public String getTypeID() {
        return typeID;
    }


    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }


    public String getVlanID() {
        return vlanID;
    }


    public void setVlanID(String vlanID) {
        this.vlanID = vlanID;
    }


    public int getPageShift() {
        return pageShift;
    }


    public void setPageShift(int pageShift) {
        this.pageShift = pageShift;
    }


    public String getPidIndex() {
        return pidIndex;
    }


    public void setPidIndex(String pidIndex) {
        this.pidIndex = pidIndex;
    }


    public int getQueryType() {
        return queryType;
    }


    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }	
	
}
