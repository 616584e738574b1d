package com.ixsarex.shlr.acc.util.db;

/** 用于预执行sql语句，数据的结构
*Datatype byte 数据类型
*index int 索引值
*value String 数据
*/	
public class DbDataStruck {
	/**
	 * Datatype is the type code read by DBTool.handlePreparedParamList (0 to 6). index is the
	 * 1-based parameter position.
	 */
	private byte Datatype;
	private int index;
	private String value;
	
	public byte getDatatype() {
		return Datatype;
	}
	public void setDatatype(byte datatype) {
		Datatype = datatype;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
