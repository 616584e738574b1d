package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;

/**
 * 补充业务设置时需要的参数操作定义
 */
public interface SupplementService {

	/**
	 * 加载值，初始化时加载
	 * 
	 * @param result
	 *            查询结果
	 * @param item
	 *            要取得的字段名
	 * @param valueObj
	 *            装载返回值
	 */
	void setValue(CommonEntity result, String[] item, String[] valueObj);

	/**
	 * 要查询的数据名称
	 * 
	 * @return item
	 */
    String[] getItem();
	/**
	 * 加载值，初始化时加载
	 * 
	 * @param result
	 *            查询结果
	 * @param item
	 *            要取得的字段名
	 * @param priority
	 *            优先级
	 */
	void setValue(CommonEntity result, String item, String priority);

    /**
     * Takes an entity and an operation type for Wi-Fi hotspot settings, unlike the two setValue
     * overloads, which load values from a query result.
     */
    void setWifiHotspotValue(CommonEntity entity, String operType);
}
