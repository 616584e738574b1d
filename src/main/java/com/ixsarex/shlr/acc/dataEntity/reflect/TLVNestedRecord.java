/*
 * Holds the values of one nested record as package-private fields, with no accessors or logic of
 * its own, so only code in the same package can read or set them directly, next to whatever
 * PublicKeyProcess provides.
 */
package com.ixsarex.shlr.acc.dataEntity.reflect;

import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

/**
 * 嵌套记录数据
 */
public class TLVNestedRecord extends PublicKeyProcess {
  //-------------------------------------各个业务数据动态结构--------------------------
  double AMT	;              //金额                  
  /**
   * The time fields are plain strings that nothing in this class parses or checks, and AMT is the
   * only floating-point value here.
   */
  String effTime	;          //生效时间                  
  String expTime	;          //过期时间                  
  int planId	;              //计费方案ID                  
  int chglogId	;            //记费大户帐id                  
  //----------------------------------	 	   组套资源
  int initAmt	;              //初始额度                  
  int initChglogId	;        //初始计费大户帐id                  
  String updateTime	;        //最后一次变更时间                  
  int eboxUnitId	;          //组套资源ID                  
  String eboxUnitName	;      //组套资源名称                  
  int eboxUnitType	;        //组套资源类型                  
  int eboxResType	;          //额度大类                  
  int eboxUnitState	;        //状态                  
  int canWithd	;            //是否可扣费                  
}
