/*
 * Holds a batch-account template made of one title row and a list of content rows, each with a
 * name, value, memo and variable. A comma-separated text file is loaded with its first line as the
 * title and every later line as a content row. Each content row whose value is non-empty is also
 * indexed by its variable in a Properties object, which getItemValue reads. toString writes the
 * rows back in the same four-field format, and writeToFile saves that text.
 */
package com.ixsarex.shlr.model.templet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 批量开户模板类。<BR>
 *
 */

public class AccountTemplet{

	private String templetName;
	/**
	 * Starts non-null so toString can run before any load.
	 */
	private AccountTempletItem title = new AccountTempletItem();
	private List<AccountTempletItem> content = new ArrayList<AccountTempletItem>();
    /**
     * Maps variable to value, filled only by addContent, so setTitle and direct list edits leave
     * it unchanged; a later row with the same variable overwrites the earlier value.
     */
    private Properties prop = new Properties();
	
	public String getTempletName() {
		return templetName;
	}

	public void setTempletName(String templetName) {
		this.templetName = templetName;
	}

	public AccountTempletItem getTitle() {
		return title;
	}

	public void setTitle(AccountTempletItem title) {
		this.title = title;
	}

	public List<AccountTempletItem> getContent() {
		return content;
	}

	/**
	 * The row always joins the list but is indexed only when its value is non-empty; a null
	 * variable with a non-empty value makes Properties.put throw NullPointerException.
	 */
	public void addContent(AccountTempletItem accountTempletItem) {
		content.add(accountTempletItem);
		String value = accountTempletItem.getValue();
		if(	(value != null) && (!"".equals(value))	){
			prop.put(accountTempletItem.getVariable(), accountTempletItem.getValue());
		}
	}
	
	/**
	 * Returns null for an unknown variable and for any row whose value was null or empty.
	 */
	public String getItemValue(String itemName){
		return prop.getProperty(itemName);
	}
    /**
     * 从文件加载模板。首行为标题行，其余各行为模板项，各字段用逗号分隔
     * 
     * @param fileName 模板文件名
     * @throws Exception 读取或解析失败
     */
    public void loadFromFile(String fileName) throws Exception {
    	// Reads while the reader reports ready, trimming each line; existing content is kept and
    	// appended to. A line with fewer than three commas, including a blank one, throws inside
    	// str2TempletItem, and any failure is rethrown as a new Exception with a fixed message and
    	// no cause. Rows read before the failure stay added.
    	FileInputStream fileIn = null;
        try {
        	fileIn = new FileInputStream(new File(fileName));
        	BufferedReader in = new BufferedReader(new InputStreamReader(fileIn));
        	int idx = 0;
        	while (in.ready()){
        		String str = in.readLine().trim();
        		if(idx == 0){
        			title = str2TempletItem(str);
        		}else{
	        		AccountTempletItem item = str2TempletItem(str);
	        		addContent(item);
        		}
        		idx++;
        	}
        	
        } catch (Exception e) {
            throw new Exception("Failed to read file.");
        } finally {
            if (fileIn != null) fileIn.close();
        }
    }
    
    /**
     * Overwrites the file (append is false) with the toString text in the platform default
     * charset.
     */
    public void writeToFile(String fileName) throws Exception{
    	FileWriter fw = null;
    	try{
    		fw = new FileWriter(fileName,false);
    		String fileContent = toString();
    		fw.write(fileContent);
    	}finally{
    		if(fw != null) fw.close();
    	}
    		
    	
    }
    /**
     * Each row is emitted as name,value,memo,variable ending in CRLF; null fields print as the
     * text null.
     */
    public String toString() {
        if (null == content) return "";
        StringBuffer sb = new StringBuffer();
        sb.append(title.getName());
        sb.append(",");
        sb.append(title.getValue());
        sb.append(",");
        sb.append(title.getMemo());
        sb.append(",");
        sb.append(title.getVariable());
        sb.append("\r\n");
        for (int i = 0 ; i < content.size() ; i ++) {
        	AccountTempletItem item = content.get(i);
            sb.append(item.getName());
            sb.append(",");
            sb.append(item.getValue());
            sb.append(",");
            sb.append(item.getMemo());
            sb.append(",");
            sb.append(item.getVariable());
            sb.append("\r\n");
        }
        
        return sb.toString();
    }

	/**
	 * Splits at the first three commas and trims each part, so everything after the third comma,
	 * commas included, becomes the variable. Example: "a , b , c , d,e" gives name "a", value "b",
	 * memo "c" and variable "d,e".
	 */
	private AccountTempletItem str2TempletItem(String str) {
		AccountTempletItem item = new AccountTempletItem();
		item.setName(str.substring(0, str.indexOf(",")).trim());
		String tail = str.substring(str.indexOf(",") + 1).trim();
		item.setValue(tail.substring(0, tail.indexOf(",")).trim());
		tail = tail.substring(tail.indexOf(",") + 1).trim();
		item.setMemo(tail.substring(0, tail.indexOf(",")).trim());
		tail = tail.substring(tail.indexOf(",") + 1).trim();
		item.setVariable(tail);
		return item;
	}
	
	/**
	 * Loads a template from a fixed path and prints it; after a failed load the stack trace is
	 * printed and the template is printed anyway.
	 */
	public static void main(String[] args) {
		AccountTemplet at = new AccountTemplet();
		try {
			at.loadFromFile("E:/07-ccView/CNMS_CLIENT_develop_child/CNMS_CLIENT/iM3000_Web/CLIENT_WEB/WebRoot/upload/account/zh/C/Default_BatchAccount_Czh.csv");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String s = at.toString();
		System.out.println(s);
	}

	/**
	 * Returns the live Properties object, so changes to it also change what getItemValue returns.
	 */
	public Properties getProp() {
		return prop;
	}
}
