/*
 * Serves account templates from an in-memory list instead of a remote service. The constructor
 * seeds it with two templates, each with a title row and two items. Lookups and deletes match
 * templates by exact name, and additions are appended without checks, so a name may appear more
 * than once.
 */
package com.ixsarex.shlr.model.templet;

import java.util.ArrayList;
import java.util.List;

public class BatchAccountTempletServiceMockImpl  implements BatchAccountTempletService {
private List<AccountTemplet> accountTempletList = new ArrayList<AccountTemplet>();

public BatchAccountTempletServiceMockImpl() {
AccountTemplet accountTemplet = new AccountTemplet();
accountTemplet.setTempletName("1111111111111111111.csv");
accountTempletList.add(accountTemplet);
AccountTempletItem title = new AccountTempletItem();
title.setName("参数名");
title.setValue("参数值");
title.setMemo("参数描述");
title.setVariable("参数变量名");
accountTemplet.setTitle(title);

AccountTempletItem item = new AccountTempletItem();
item.setName("itemName1");
item.setValue("itemValue1");
item.setMemo("itemMemo1");
item.setVariable("itemVariable1");
accountTemplet.addContent(item);

AccountTempletItem item1 = new AccountTempletItem();
item1.setName("itemName11");
item1.setValue("itemValue11");
item1.setMemo("itemMemo11");
item1.setVariable("itemVariable11");
accountTemplet.addContent(item1);


AccountTemplet accountTemplet1 = new AccountTemplet();
accountTemplet1.setTempletName("2222222222222222222.csv");
accountTempletList.add(accountTemplet1);
AccountTempletItem title1 = new AccountTempletItem();
title1.setName("参数名");
title1.setValue("参数值");
title1.setMemo("参数描述");
title1.setVariable("参数变量名");
accountTemplet1.setTitle(title1);

AccountTempletItem item2 = new AccountTempletItem();
item2.setName("itemName2");
item2.setValue("itemValue2");
item2.setMemo("itemMemo2");
item2.setVariable("itemVariable2");
accountTemplet1.addContent(item2);

AccountTempletItem item3 = new AccountTempletItem();
item3.setName("itemName22");
item3.setValue("itemValue22");
item3.setMemo("itemMemo22");
item3.setVariable("itemVariable22");
accountTemplet1.addContent(item3);
}

@Override
public List<AccountTemplet> queryAccountTempletList() throws Exception {
// Returns the live list itself, so a caller's changes to it, and later adds or deletes here, show
// through the same object.
return accountTempletList;
}

@Override
public AccountTemplet queryAccountTempletBy(String templetName) throws Exception {
// Returns the first template whose name equals the argument, or null when none does.
for(AccountTemplet accountTemplet : accountTempletList){
if(accountTemplet.getTempletName().equals(templetName))
{
return accountTemplet;
}
}
return null;
}

@Override
public void addTemplet(AccountTemplet accountTemplet) throws Exception {
System.out.println("add templet:");
System.out.println(accountTemplet.toString());
// No duplicate check: adding an existing name appends a second entry, and lookups then find only
// the first one.
accountTempletList.add(accountTemplet);
}

@Override
public void deleteTemplet(String templetName) throws Exception {
System.out.println("del templet:"+templetName);
for(AccountTemplet accountTemplet : accountTempletList){
if(accountTemplet.getTempletName().equals(templetName))
{
accountTempletList.remove(accountTemplet);
// Leaving the loop right after remove matters, because continuing a for-each over an ArrayList
// after removing from it can throw ConcurrentModificationException; it also means only the first
// match is removed, and an unknown name changes nothing.
break;
}
}
}

}
