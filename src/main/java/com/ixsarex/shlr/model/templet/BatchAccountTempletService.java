package com.ixsarex.shlr.model.templet;

import java.util.List;

/**
 * Template name is the key for lookup and deletion. Query methods return templates with a title
 * row plus content items.
 */
public interface BatchAccountTempletService {
	
	/**
	 * 读取开户模板列表
	 * @return
	 * @throws Exception
	 */
	public List<AccountTemplet> queryAccountTempletList() throws Exception;
	
	/**
	 * 根据模板名称，获取模板内容
	 * @param templetName
	 * @return
	 */
	public AccountTemplet queryAccountTempletBy(String templetName)throws Exception;
	
	/**
	 * 增加批量开户模板
	 * @param accountTemplet
	 */
	public void addTemplet(AccountTemplet accountTemplet)throws Exception;
	
	/**
	 * 删除批量开户模板 
	 * @param templetName
	 */
	public void deleteTemplet(String templetName)throws Exception;
	
	
}
