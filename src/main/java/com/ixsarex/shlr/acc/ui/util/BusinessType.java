/*
 * Parses a decimal string into a status byte and reads its low three bits as separate yes/no
 * flags. Bit 0 answers isVoice, bit 1 answers isData and bit 2 answers isDataTeam. Each query
 * copies the stored byte into a scratch field, shifts and masks it, and then compares the result
 * with 1.
 */
package com.ixsarex.shlr.acc.ui.util;

/**
 * 用户注册状态
 * @see 1--语音业务 2--Data业务 3--定制业务 
 * */
public class BusinessType {

	byte bustype;

	
	byte[] temp;
	byte busstate;

	public BusinessType(String state) {
		// Integer.parseInt throws NumberFormatException for text that is not decimal, and the cast
		// keeps only the low 8 bits, so "257" gives 1.
		int num=Integer.parseInt(state);
		byte k =(byte)num;
		
		this.busstate = k;
	}

	/**
	 * 判断用户是否移动voice业务
	 * 
	 * @return boolean--true 该业务已通 false 该业务未通
	 */
	public boolean isVoice() {
		boolean flag = false;
		this.bustype = busstate;
		this.bustype = (byte) (bustype & 0x01);
		if (this.bustype == 0x01) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 判断用户是否通data业务
	 * 
	 * @return boolean--true 该业务已通 false 该业务未通
	 */
	public boolean isData() {
		boolean flag = false;
		this.bustype = busstate;
		// The shift and mask isolate bit 1: state 2 (binary 10) gives 1, and state 1 gives 0.
		this.bustype = (byte) (this.bustype >>> 1 & 0x01);
		if (this.bustype == 0x01) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 判断用户是否通带Dispatch Team业务
	 * 
	 * @return boolean--true 该业务已通 false 该业务未通
	 */
	public boolean isDataTeam() {
		boolean flag = false;
		this.bustype = busstate;
		// State 7 (binary 111) gives 1 here, which is the case the main demo prints.
		this.bustype = (byte) (this.bustype >>> 2 & 0x01);
		if (this.bustype == 0x01) {
			flag = true;
		}
		return flag;
	}

	
	public static void main(String[] args) {
        String s1="1";
        BusinessType but1=new BusinessType(s1);
        System.out.println("---------------"+but1.isVoice());
        
        
        
        String s2="2";
        BusinessType but2=new BusinessType(s2);
        
        System.out.println("---------------"+but2.isData());
        
        s2="7";
        but2=new BusinessType(s2);
        System.out.println("---------------"+but2.isDataTeam());
}
	
}
