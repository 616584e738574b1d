/*
 * Holds a fixed table of the message-type ids 0, 2 and 6 with localized names, resolved once when
 * the class loads. The table is used both to name a type and to fill a combo in insertion order.
 */
package com.ixsarex.shlr.acc.ui.operations.panel.message;

import com.ixsarex.shlr.acc.util.ResTools;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Combo;

public class MessageTypeHelper {
	
	private static Map<Integer,String> messageTypeMap = new LinkedHashMap<Integer,String>();
	
	static{
			messageTypeMap.put(0,ResTools.getString("combo_msgtype_smc")); //短消息通知消息		
			messageTypeMap.put(2,ResTools.getString("combo_msgtype_p2p_sm")); //点对点短消息
			messageTypeMap.put(6,ResTools.getString("combo_msgtype_miss_call_sm")); //未接来电短消息		
	}
	
	public static String getMessageTypeDescBy(int typeId)
	{
		// Unknown ids, such as 1, give an empty string rather than null.
		if(messageTypeMap.containsKey(typeId))
		{
			return messageTypeMap.get(typeId);
		}
		else
		{
			return "";
		}
	}
	
	public static void fillComboData(Combo combo)
	{
		Iterator iter = messageTypeMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			int key = (Integer) entry.getKey();
			String val = (String) entry.getValue();
			combo.add(val);
			// Stores the id under its display text, so the caller can map a selected item back
			// with combo.getData(text).
			combo.setData(val,key);
		}
	}
}
