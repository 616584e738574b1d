/*
 * Wraps one status byte and answers yes/no questions by masking fixed bit fields. Bit 0 drives
 * isOpen, and a zero low nibble means isDestory. Binary 10 in the low two bits means isFiredClose,
 * and bit 7 drives both isLoseFare and isCharge. Bits 5 and 6 form a two-bit code where 0, 1 and 2
 * select isBusiness, isStopMachine and isFallBand. The byte is set once, and each method reads it
 * on its own.
 */
package com.ixsarex.shlr.acc.ui.util;

/**
 * 用户注册状态
 * @see 1--用户是否注册 2--欠费？ 3--多重业务（语音、data、定制业务一个可用、多个可用） VS 挂起状态
 * */
public class UserState {
	
	byte state;

	public UserState(byte state){
		this.state=state;
	}
	/**
	 * 判断是否注册
	 * @return  boolean--true 注册 false 未注册
	 */
	public boolean isOpen(){
		boolean flag=false;
		byte temp=(byte) (this.state &(byte)0x01);
		if(temp==0x01)
		   flag=true;
		return flag;
	}
	
	/**
	 * 判断是否已注销
	 * @return  boolean--true 已注销 false 未注销
	 */
	public boolean isDestory(){
		boolean flag=false;
		// State 0x10 has a low nibble of 0 and counts here; state 2 does not.
		byte temp=(byte) (this.state &(byte)0x0f);
		if(temp==0x00)
		   flag=true;
		return flag;
	}
	
	/**
	 * 判断是否挂起
	 * @return  boolean--true 已挂起 false 未挂起
	 */
	public boolean isFiredClose(){
		boolean flag=false;
		// This needs bit 1 set and bit 0 clear. State 80 (binary 01010000) has 00 in its low bits,
		// so this returns false for it.
		byte temp=(byte)(this.state & (byte)0x03);
		if(temp==0x02)
			flag=true;
		return flag;
	}
	
	/**
	 * 判断用户是否欠费
	 * @return  boolean--true 欠费 false 没有欠费
	 */
	public boolean isLoseFare(){
		boolean flag=false;
		// For a negative byte the shift sign-extends, but the mask keeps only the original bit 7,
		// so 0x80 and higher unsigned values give true.
		byte temp = (byte) (state>>>7 & (byte) 0x01);
		if(temp==0x01)
			flag = true;
		
		return flag;
	}
	
	/**
	 * 判断用户是多重业务
	 * @return boolean--true 多重业务   false 一重业务
	 */
	public boolean isBusiness(){
		boolean flag=false;
		// For state 80, shifting by 5 gives binary 010, which is 2. So isFallBand is true for it,
		// while isBusiness and isStopMachine are false.
		byte temp = (byte) (state>>>5 & (byte) 0x03);
		if(temp==0x00)
			flag = true;
		
		return flag;
	}
	
	/**
	 * 判断用户是否停机
	 * @return boolean--true 停机   false 没有停机
	 */
	public boolean isStopMachine(){
		boolean flag=false;
		byte temp = (byte) (state>>>5 & (byte) 0x03);
		if(temp==0x01)
			flag = true;
		
		return flag;
	}
	
	public boolean isCharge(){
		boolean flag=false;
		// Reads the same bit 7 as isLoseFare, so the two methods always agree.
		byte temp = (byte) (state>>>7 & (byte) 0x01);
		if(temp==0x01)
			flag = true;
		
		return flag;
	}
	
	public boolean isFallBand(){
		boolean flag=false;
		byte temp = (byte) (state>>>5 & (byte) 0x03);
		if(temp==0x02)
			flag = true;
		
		return flag;
	}
	
	public static void main(String[] args) {

		    byte tem=2;
			UserState stat = new UserState(tem);
			System.out.println("------------"+stat.isOpen());
			
			System.out.println("------------"+stat.isDestory());
			System.out.println("------------"+stat.isLoseFare());
			System.out.println("------------"+stat.isBusiness());
			System.out.println("------------"+stat.isStopMachine());
			System.out.println("------------"+stat.isCharge());
			tem=(byte)80;
			stat = new UserState(tem);
			System.out.println("------------"+stat.isFallBand());
			System.out.println("------------"+stat.isFiredClose());
			
		}

}
