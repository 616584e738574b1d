/*
 * Returns the TemplateStruct array held in one TemplateStructs entry of a CommonEntity, picked by
 * an operation-object code. The two static arrays are parallel: code 110 selects "TeamList" and
 * code 111 selects "TemplateList", so they must keep the same length and order.
 */
package com.ixsarex.shlr.acc.ui.util;

import com.ixsarex.shlr.acc.dataEntity.other.TemplateStruct;
import com.ixsarex.shlr.acc.dataEntity.other.TemplateStructs;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;

/**
 * 静态类转换工具类
 * 针对Team/Template中获取TemplateStructs对象数组
 *
 */
public final class TemplateStructDatas {
	private static byte[] templateStructKeys = {
			(byte)110,
			(byte)111,
	};
	
	private static String[] templateStructNames ={
			"TeamList",
			"TemplateList",
	};
	
	/**
	 * 获取TemplateStruct对象数组
	 * @param operateObject
	 * @param commonEntity
	 * @return TemplateStruct对象数组
	 */
	public static TemplateStruct[] getTemplateStructDatas(short operateObject,CommonEntity commonEntity)
	{
		TemplateStructs temp = null;
		for(int i=0;i<templateStructKeys.length;i++)
		{
			// The byte key is widened for the comparison, and the loop stops at the first match.
			if(operateObject==templateStructKeys[i])
			{
				temp = (TemplateStructs)commonEntity.getValue(templateStructNames[i]);
				break;
			}
		}
		
		// If the code matches neither key, temp is still null here and this line throws
		// NullPointerException.
		return temp.templateStructArry;
	}
}
