/*
 * Reads a comma-separated batch file into one map per row, keyed by the column names on the first
 * line; the second line is skipped. The get overloads resolve a key by preferring the row's value
 * over the template's.
 */
package com.ixsarex.shlr.model.templet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class BatchAccountFile {
	private String fileName;
	/**
	 * One map per data row, in file order.
	 */
	public List<HashMap> ParamMapList = new ArrayList<HashMap>();
	public List<String> ParamList = new ArrayList<String>();
	public HashMap ParamMap = new HashMap();
	/**
	 * Returns 1 on success and -3 on any exception after printing its stack trace; the lists are
	 * never cleared, so repeated loads append.
	 */
	public int loadFromFile(String FileName){
		this.fileName = FileName;
		FileInputStream fileIn = null;
		try {
	    	fileIn = new FileInputStream(new File(FileName));
	        BufferedReader in = new BufferedReader(new InputStreamReader(fileIn));
			String str;
			int idx = 0;
	    	while (in.ready()){
	    		str = in.readLine().trim();
	    		// split drops trailing empty fields, so short rows give smaller maps, while a row
	    		// with more fields than the header throws and yields -3.
	    		String ss[] = str.split(",");
	    		if(idx == 0){
	    			for(int i=0;i<ss.length;i++)
	    				ParamList.add(ss[i]);
	    		}
	    		else if(idx>1){
	    			HashMap hm = new HashMap();
	    			for(int i=0;i<ss.length;i++){
	    				String key = ParamList.get(i);
	    				String val = ss[i];
	    				hm.put(key, val);
	    			}
	    			ParamMapList.add(hm);
	    		}
	    		idx++;
	    		
	    	}
	    	in.close();
	    	fileIn.close();
		}catch (Exception ex) {
			ex.printStackTrace();
			return -3;
		}finally {
			if(fileIn != null){
				try {
					fileIn.close();
				}catch (Exception e) {
				}
			}
		}
		return 1;
	};
	/**
	 * The batch value wins whenever it is non-null, even if empty; otherwise the template value is
	 * used, else null.
	 */
	public String get(String key,HashMap BatchMap,HashMap TempletMap){
		String sRet = null;
		int flg = 0;
		if(BatchMap!=null&&BatchMap.get(key)!=null){
			sRet = BatchMap.get(key)+"";
			flg = 1;
		}else if(TempletMap!=null&&TempletMap.get(key)!=null){
			sRet = TempletMap.get(key)+"";
		}
		return sRet;
	};
	/**
	 * The batch value wins only if non-blank after trimming; otherwise the template value is used.
	 * If the template lacks the key too, the blank batch value is returned as is: batch " " with
	 * no template entry gives " ".
	 */
	public String get(String key,HashMap BatchMap,Properties TempletMap){
		String sRet = null;
		int flg = 0;
		if(BatchMap!=null&&BatchMap.get(key)!=null){
			int length = BatchMap.get(key).toString().trim().length();
			if(length > 0){
				sRet = BatchMap.get(key)+"";
				flg = 1;
				return sRet;
			}else
				flg = 2;
		}
		if(flg != 1){
			if(TempletMap!=null&&TempletMap.get(key)!=null){
				sRet = TempletMap.get(key)+"";
			}else 
				if(flg == 2){
					sRet = BatchMap.get(key)+"";
				}
		}
		return sRet;
	};
	public static void main(String[] args) {
		BatchAccountFile lfile = new BatchAccountFile();
		lfile.loadFromFile("D:/Default_BatchAccount_Czh_filebat.csv");
	}
	public String getFileName() {
		return fileName;
	}
}
