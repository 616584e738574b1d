/*
 * Reads, creates and deletes account templates by sending DNSSRequest messages through a framework
 * message service obtained once in the constructor. fillRouteTag adds the same route tag to every
 * request. A template travels as parallel string arrays: a four-entry title array, plus one array
 * each for item names, values, memos and variables, matched by index. queryAccountTempletList
 * fetches the names first and then issues one more request per name, so a list of N templates
 * costs N+1 calls. add and delete turn any result other than "0" into an Exception carrying the
 * response's reason.
 */
package com.ixsarex.shlr.model.templet;

import com.ixsarex.dnss.framework.biz.DNSSRequest;
import com.ixsarex.dnss.framework.biz.DNSSResponse;
import com.ixsarex.nms.client.framework.interf.IMessageService;
import com.ixsarex.nms.client.framework.util.FrameworkUtil;

import java.util.ArrayList;
import java.util.List;

public class BatchAccountTempletServiceImpl implements BatchAccountTempletService {
	
	/**
	 * Set once in the constructor and used by every method; all calls go through invokeHlrService.
	 */
	IMessageService messageService = null;
	
	public BatchAccountTempletServiceImpl(){
		messageService = FrameworkUtil.getMessageService();
	}
	
	@Override
	public List<AccountTemplet> queryAccountTempletList() throws Exception {
		
		List<AccountTemplet> templetList = new ArrayList<AccountTemplet>();
		
		DNSSRequest req = new DNSSRequest();
		req.setHeader("", "710001", "21");
		fillRouteTag(req);
		
		DNSSResponse resp = messageService.invokeHlrService(req);
		String[] templetNames = resp.getParamValues("TEMPLATE_NAME");
		// Each name triggers a full queryAccountTempletBy round trip, and the list keeps the order
		// in which the names were returned.
		for(int i=0; i< templetNames.length; i++){
			String templetName = templetNames[i];
			AccountTemplet templet = queryAccountTempletBy(templetName);
			templetList.add(templet);
		}
		
		return templetList;
	}
	
	@Override
	public AccountTemplet queryAccountTempletBy(String templetName) throws Exception {
		
		AccountTemplet accountTemplet = new AccountTemplet();
		accountTemplet.setTempletName(templetName);
		
		DNSSRequest req = new DNSSRequest();
		req.setHeader("", "710002", "21");
		req.setParamValue("TEMPLATE_NAME", templetName);
		fillRouteTag(req);
		
		DNSSResponse resp = messageService.invokeHlrService(req);
		String[] titles = resp.getParamValues("TEMPLATE_TITLE");
		String[] itemNames = resp.getParamValues("TEMPLATE_ITEM_NAME");
		String[] itemValues = resp.getParamValues("TEMPLATE_ITEM_VALUE");
		String[] itemMemos = resp.getParamValues("TEMPLATE_ITEM_MEMO");
		String[] itemVariable = resp.getParamValues("TEMPLATE_ITEM_VARIABLE");
		
		// The title array is read by position 0 to 3 as name, value, memo and variable, the same
		// order addTemplet writes, so it needs at least four entries.
		AccountTempletItem title = new AccountTempletItem();
		title.setName(titles[0]);
		title.setValue(titles[1]);
		title.setMemo(titles[2]);
		title.setVariable(titles[3]);
		accountTemplet.setTitle(title);
		
		// itemNames sets the count; the value, memo and variable arrays are read at the same index
		// and must be at least as long, or an ArrayIndexOutOfBoundsException ends the query.
		for(int i=0; i<itemNames.length; i++){
			AccountTempletItem templetItem = new AccountTempletItem();
			templetItem.setName(itemNames[i]);
			templetItem.setValue(itemValues[i]);
			templetItem.setMemo(itemMemos[i]);
			templetItem.setVariable(itemVariable[i]);
			accountTemplet.addContent(templetItem);
		}
		
		return accountTemplet;
	}

	@Override
	public void addTemplet(AccountTemplet accountTemplet) throws Exception {
		
		DNSSRequest req = new DNSSRequest();
		req.setHeader("", "710002", "22");
		fillRouteTag(req);
		req.setParamValue("TEMPLATE_NAME", accountTemplet.getTempletName());
		
		AccountTempletItem title = accountTemplet.getTitle();
		String[] titles = new String[]{title.getName(), title.getValue(), title.getMemo(), title.getVariable()}; 
		req.setParamValue("TEMPLATE_TITLE", titles);
		
		List<AccountTempletItem> templetItems = accountTemplet.getContent();
		int num = templetItems.size();
		String[] itemNames = new String[num];
		String[] itemValues = new String[num];
		String[] itemMemos = new String[num];	
		String[] itemVariables = new String[num];
		// Flattens the item list into four arrays of equal length, keeping list order, so index i
		// across all four describes one item.
		for(int i=0; i<num; i++){
			AccountTempletItem templetItem = templetItems.get(i);
			itemNames[i] = templetItem.getName();
			itemValues[i] = templetItem.getValue();
			itemMemos[i] = templetItem.getMemo();
			itemVariables[i] = templetItem.getVariable();
		}
		req.setParamValue("TEMPLATE_ITEM_NAME", itemNames);
		req.setParamValue("TEMPLATE_ITEM_VALUE", itemValues);
		req.setParamValue("TEMPLATE_ITEM_MEMO", itemMemos);
		req.setParamValue("TEMPLATE_ITEM_VARIABLE", itemVariables);
		
		DNSSResponse resp = messageService.invokeHlrService(req);
		// Only "0" counts as success; any other result, including null, raises an Exception with
		// the response's reason text.
		if (!"0".equals(resp.getResult())) {
			String reason = resp.getReason();
			throw new Exception(reason);
		}
	}
	
	@Override
	public void deleteTemplet(String templetName) throws Exception {
		DNSSRequest req = new DNSSRequest();
		req.setHeader("", "710002", "24");
		fillRouteTag(req);
		req.setParamValue("TEMPLATE_NAME", templetName);
		DNSSResponse resp = messageService.invokeHlrService(req);
		if (!"0".equals(resp.getResult())) {
			String reason = resp.getReason();
			throw new Exception(reason);
		}		
	}
	
	private void fillRouteTag(DNSSRequest req){
		req.setParamValue("ROUTE_TAG", "P01");
	}
	
	
}
