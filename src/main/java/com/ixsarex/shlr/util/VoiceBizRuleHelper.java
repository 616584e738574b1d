/*
 * Enforces supplementary-service selection rules for the user editing screens, reporting each
 * violation by throwing an Exception whose message is built from localized strings. The
 * constructor fills two rule tables: pairs of mutually exclusive services, and services that
 * cannot be combined with one-number-two-phone. checkBizConflict and
 * checkConflictWithOneNumTwoPhone test names against those tables, while the three
 * checkConflictWithMissCallNotify overloads read SWT list and button state directly.
 */
package com.ixsarex.shlr.util;

import com.ixsarex.shlr.acc.dataEntity.other.SupplementExtType;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.persistent.Constant;
import com.ixsarex.shlr.acc.util.ResTools;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Button;

public class VoiceBizRuleHelper {
	
	/**
	 * Each row is a pair that is checked in both directions; one service may appear in several
	 * rows, as ONE_CALL_TOW_RING does in the first and third.
	 */
	private String conflictBiz[][] = null;
	
	/**
	 * Holds the same two names as the first row of conflictBiz.
	 */
	private String[] conflictWithOneNumTwoPhone = null;
	
	public VoiceBizRuleHelper(){
		initConflictRules();
	}

	private void initConflictRules() {
		conflictBiz = new String[][]{
				{SupplementType.BUSINESS_NAME_SUP_ONE_CALL_TOW_RING,SupplementType.BUSINESS_NAME_SUP_FWD},
				{SupplementType.BUSINESS_NAME_SUP_THREE_CALL,SupplementType.BUSINESS_NAME_SUP_CALL_FWD},
				{SupplementType.BUSINESS_NAME_SUP_ONE_CALL_TOW_RING,SupplementType.BUSINESS_NAME_SUP_KEEP_DISTROUBLE}
		};
		
		conflictWithOneNumTwoPhone=new String[]{SupplementType.BUSINESS_NAME_SUP_ONE_CALL_TOW_RING
				,SupplementType.BUSINESS_NAME_SUP_FWD};
		
	}

	/**
	 * Stops at the first row that matches, so row order decides which message is shown; clicking
	 * THREE_CALL while CALL_FWD is in the selection matches row 2.
	 */
	public void checkBizConflict(String bizClickAt, String[] userSelectedItems) throws Exception {
		List userSelectedItemsList = Arrays.asList(userSelectedItems);
		for(int i = 0;i < conflictBiz.length;i++){
			String conflictBizTmp = conflictBiz[i][0];			//互相冲突的业务A
			String conflictBizTmp2 = conflictBiz[i][1];			//互相冲突的业务B
			String warnMsg =  "[" + conflictBizTmp + "]" + " " + ResTools.getString("global_and")
			+ " " + "[" + conflictBizTmp2 + "]" + " " + ResTools.getString("cannot_apply_at_the_same_time");
			//如果当前点击的事业务A,并且用户选中了业务B，则需要抛出异常，提示用户
			if(conflictBizTmp.equals(bizClickAt) && userSelectedItemsList.contains(conflictBizTmp2))
				throw new Exception(warnMsg);
			//如果当前点击的事业务B,并且用户选中了业务A，则需要抛出异常，提示用户
			if(conflictBizTmp2.equals(bizClickAt) && userSelectedItemsList.contains(conflictBizTmp))
				throw new Exception(warnMsg);
		}
	}
	
	
	public void checkConflictWithOneNumTwoPhone(String selectedBiz) throws Exception{
		 
		// The message is built before the loop, so it is computed even when nothing conflicts.
		String warnMsg="["+ResTools.getString("item_one_num_two_phone")+"]"+" "+ ResTools.getString("global_and")
		+" "+"["+selectedBiz+"]"+" "+ResTools.getString("cannot_apply_at_the_same_time");
		for(int i=0;i< conflictWithOneNumTwoPhone.length;i++) {
			// Names are compared exactly with equals, so a case or spacing difference is not a
			// conflict.
			if(conflictWithOneNumTwoPhone[i].equals(selectedBiz)){
				throw new Exception(warnMsg);
			}
		}
		
	}

	/**
	 * 未接来电提醒需要已选短信基本业务，且短信类型不能为MO
	 * @param list_baseBusinessSelected 基本业务框中的列表
	 * @param smsTypeMo 短信 移动发起
	 */
	public void checkConflictWithMissCallNotify(
			org.eclipse.swt.widgets.List list_baseBusinessSelected,
			Button smsTypeMo) throws Exception {
		// Looks the SMS entry up by its localized label, whereas the three-argument list overload
		// looks it up by Constant.SHORTMESSAGE_BUSINESS.
		if( list_baseBusinessSelected.indexOf(ResTools.getString("str_business_sms")) == -1){
			throw new Exception(ResTools.getString("info_missCallNotify"));
		}
		else{
			// A missing SMS service and a selected MO type both raise the same message.
			if(smsTypeMo.getSelection()){
				throw new Exception(ResTools.getString("info_missCallNotify"));
			}
		}
	}
	
	
	/**
	 * 已选未接来电提醒时，检查短信基本业务及短信类型
	 * @param list_baseBusinessSelected
	 * @param list_supplementBusinessSelected
	 * @param smsTypeMo
	 * @throws Exception
	 */
	public void checkConflictWithMissCallNotify(
			org.eclipse.swt.widgets.List list_baseBusinessSelected,
			org.eclipse.swt.widgets.List list_supplementBusinessSelected,
			Button smsTypeMo) throws Exception {
		
		// Unlike the two-argument overload, which always checks, this one applies the SMS rules
		// only while missed-call notification is in the supplementary list.
		if(list_supplementBusinessSelected.indexOf(SupplementExtType.BUSINESS_NAME_SUP_MissCallNotify) >= 0){	//未接来电提醒已选中
			if(list_baseBusinessSelected.indexOf(Constant.SHORTMESSAGE_BUSINESS) == -1){
				throw new Exception(ResTools.getString("info_missCallNotify"));
			}
			else{
				if(smsTypeMo.getSelection()){
					throw new Exception(ResTools.getString("info_missCallNotify"));
				}
			}
		}
	}
	
	/**
	 * 已选未接来电提醒时，检查与一号双机外网号码、附属号码的冲突
	 * @param list_supplementBusinessSelected
	 * @param thisNetNum_subordinativeNum
	 * @param outNetNum
	 * @throws Exception
	 */
	public void checkConflictWithMissCallNotify(
			org.eclipse.swt.widgets.List list_supplementBusinessSelected,
			Button thisNetNum_subordinativeNum,
			Button outNetNum
			) throws Exception{
		String item = "";
		for(int i = 0;i < list_supplementBusinessSelected.getItemCount();i++){
			item = list_supplementBusinessSelected.getItem(i);
			if(item.equals(SupplementExtType.BUSINESS_NAME_SUP_MissCallNotify)){
				String warnMsg = "[" + ResTools.getString("item_one_num_two_phone") + "]" + " "
				+ "[" + ResTools.getString("item_outer_net_num") + "]" + " " + ResTools.getString("global_and")
				+ " " + "[" + SupplementExtType.BUSINESS_NAME_SUP_MissCallNotify + "]" + " "
				+ ResTools.getString("cannot_apply_at_the_same_time");
				// The outer-number check runs first, so when both buttons are selected the
				// outer-number message is the one reported.
				if(outNetNum.getSelection())
					throw new Exception(warnMsg);
				
				warnMsg = "[" + ResTools.getString("item_one_num_two_phone") + "]" + " "
				+ "[" + ResTools.getString("item_sub_num") + "]" + " " + ResTools.getString("global_and")
				+ " " + "[" + SupplementExtType.BUSINESS_NAME_SUP_MissCallNotify + "]" + " "
				+ ResTools.getString("cannot_apply_at_the_same_time");
				
				if(thisNetNum_subordinativeNum.getSelection())
					throw new Exception(warnMsg);
			}
		}
		
	}
	
	/**
	 * Returns the internal array itself, so a caller that changes it changes the rules used by
	 * later checks.
	 */
	public String[][] getConflictBiz() {
		return conflictBiz;
	}

	public String[] getConflictWithOneNumTwoPhone(){
		return conflictWithOneNumTwoPhone;
	}

}
