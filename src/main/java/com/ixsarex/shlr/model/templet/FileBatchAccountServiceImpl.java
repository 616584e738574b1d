/*
 * Turns each row of a batch account file into one configured SingleUserAccountThread and queues it
 * on the shared BatchAccountThreadPool singleton. batchAccount calls startWork before reading any
 * row. Each field is then read with bfile.get, passing the row's map and the template Properties.
 * Blank values are replaced with defaults, the UID and pid are normalised to eight hex digits, and
 * the phone flags are packed into one byte. Each thread is put on the pool only after all its
 * setters have run, so a queued thread is never half configured. cancelBatchAccount calls stopWork
 * on the same pool.
 */
package com.ixsarex.shlr.model.templet;

import com.ixsarex.shlr.acc.dataEntity.other.IpGroup;
import com.ixsarex.shlr.acc.dataEntity.other.IpGroups;

import java.util.HashMap;
import java.util.Properties;

public class FileBatchAccountServiceImpl implements FileBatchAccountService
{

	//为所有用户进行批量开户操作
	public void batchAccount(FileBatchAccountInfo fileBatchAccountInfo,BatchAccountResult batchAccountResult) throws Exception
	{
		// Each index from 0 to accountNum-1 is read from bfile.ParamMapList, so zero or a negative
		// count queues nothing.
		int accountNum = fileBatchAccountInfo.getAccountNum();//获取户数
		BatchAccountFile bfile = fileBatchAccountInfo.getBatchAccountFile();//获取文件
		AccountTemplet accountTemplet = fileBatchAccountInfo.getAccountTemplet();
		// These template Properties go into every bfile.get call below, together with the current
		// row's map.
		Properties hmConfig = accountTemplet.getProp();//获得实体模板Properties对象
		//初始化工作
		BatchAccountThreadPool.getInstance().startWork();
		HashMap hmBfile;
		String currentUidOfAccount;
		String aliasNameThis;
		String Tel;
		String teamName;
		String netSelectTmpId;
		String tempStr;
		String Tel_Change;
		String Category;
		String PrePayind; 
		String dataBusinessSwitchs;
		String bearBusinessSwitchs;
		String voiceBusinessSwitchs;
		String smsBusinessSwitchs;
		String supplementSelect;
		String supplementSelected;
		String odbUnlock;
		String odbLock;
		String BatchAccountNew;
		String BatchAccountData;
		String BatchAccountVoice;
		String MEM_DNS_ip;
		String MEM_ip;
		String MEM_subMark;
		String MEM_GateWay;
		for(int i=0;i<accountNum;i++)
		{
			// A new thread object is made for every row, so values cannot carry over from the
			// previous row, while all threads share the one batchAccountResult.
			SingleUserAccountThread thd = new SingleUserAccountThread();
			thd.setBatchAccountResult(batchAccountResult);
	       hmBfile = bfile.ParamMapList.get(i);//获得模板第I个MAP值
	       //---------------------begin---Uid--Alias--TelphoneNo
	       currentUidOfAccount = bfile.get("UID", hmBfile, hmConfig);
	       aliasNameThis="";
	       // The Alias lookup runs twice; when it yields null the alias stays the empty string.
	       if(bfile.get("Alias", hmBfile, hmConfig)!=null  )  		   
	       {
	    	   aliasNameThis = bfile.get("Alias", hmBfile, hmConfig);
			}
	       Tel = bfile.get("TelphoneNo", hmBfile, hmConfig);
	       String describeId = "";
	       if(bfile.get("global.subscribeId", hmBfile, hmConfig)!=null  )  
	       {
	    	   describeId +=bfile.get("global.subscribeId", hmBfile, hmConfig);
	       }
	       // The UID falls back to the subscribe id only when UID is null or the empty string and a
	       // subscribe id exists. The decimal text becomes lowercase hex, so "4660" gives "1234"
	       // and then "00001234" after padding. A non-numeric id throws NumberFormatException,
	       // which stops the batch; rows already queued stay queued.
	       if ( (currentUidOfAccount == null || "".equals(currentUidOfAccount)) && !"".equals(describeId) ) {
	    	   //使用十进制IMSI号转换成UID
	    	   currentUidOfAccount = Long.toHexString( Long.parseLong(describeId) );
	       }

		   //调用函数进行Uid标准化
		   currentUidOfAccount = padHex(currentUidOfAccount);
		   
		   teamName ="";
		  
		    if(bfile.get("Account.GroupName", hmBfile, hmConfig)!=null  )  {
		    	teamName = ""+bfile.get("Account.GroupName", hmBfile, hmConfig);
			}
		   
		  //--------------begin--办卡相关模板字段--------------
		   netSelectTmpId = "0";
		   // Defaults of this form trim the value and treat a blank one as missing, so "  " and
		   // null both leave "0", and " 3 " becomes "3".
		   tempStr = bfile.get("Account.NetSelectTmpId", hmBfile, hmConfig);
		   if( tempStr!=null && !"".equals(tempStr.trim()) ){
				netSelectTmpId = tempStr.trim(); 
			}
		   
		   BatchAccountNew = "0";
		   tempStr = bfile.get("Batch.Account.New", hmBfile, hmConfig);
		   if( tempStr!=null && !"".equals(tempStr.trim()) ){
			   BatchAccountNew = tempStr.trim(); 
			}
		   
		   BatchAccountData = "0";
		   tempStr = bfile.get("Batch.Account.Data", hmBfile, hmConfig);
		   if( tempStr!=null && !"".equals(tempStr.trim()) ){
			   BatchAccountData = tempStr.trim(); 
			}

		   
		   BatchAccountVoice = "0";
		   tempStr = bfile.get("Batch.Account.Voice", hmBfile, hmConfig);
		   if( tempStr!=null && !"".equals(tempStr.trim()) ){
			   BatchAccountVoice = tempStr.trim(); 
			}

		   
		 thd.setBatchAccountNew(BatchAccountNew);
		 thd.setBatchAccountData(BatchAccountData);
		 thd.setBatchAccountVoice(BatchAccountVoice);
		  
		 thd.setCurrentUidOfAccount(currentUidOfAccount);
		 thd.setAliasName(aliasNameThis);
		 thd.setTeamName(teamName);
		 thd.setNetSelectTmpId(netSelectTmpId);
		   

		//---------------网元字段
		String vlan="";
		// Fields of this form only test for null, so an empty or space-padded value is passed on
		// exactly as read, with no trimming.
		if(bfile.get("VLAN.tag", hmBfile, hmConfig)!=null  )  {
			vlan =""+bfile.get("VLAN.tag", hmBfile, hmConfig);
	    }
		//UserChar===
		String Max_IP_Num ="";
		if(bfile.get("Accessble.IP.number", hmBfile, hmConfig)!=null  )  {
			Max_IP_Num =""+bfile.get("Accessble.IP.number", hmBfile, hmConfig);
	    }
		String SD_INDEX = "";
		if(bfile.get("ServiceCompactID", hmBfile, hmConfig)!=null  )  {
			SD_INDEX = ""+bfile.get("ServiceCompactID", hmBfile, hmConfig);
			
	    }
		String COLLECTION_INTERVAL = "";
		if(bfile.get("Performance.data.acquisition.intervals", hmBfile, hmConfig)!=null  )  {
			COLLECTION_INTERVAL =""+bfile.get("Performance.data.acquisition.intervals", hmBfile, hmConfig);
		}
		String Mobility = "";
		if(bfile.get("Roam.restrictions", hmBfile, hmConfig)!=null  )  {
	       Mobility=""+bfile.get("Roam.restrictions", hmBfile, hmConfig);
	    }
		String DHCP = "";
		if(bfile.get("DHCP.renewal", hmBfile, hmConfig)!=null  ){
	       DHCP=""+bfile.get("DHCP.renewal", hmBfile, hmConfig);
	    }
		String PERF_LOG_STATUS="";
		if(bfile.get("Performance.data.collection", hmBfile, hmConfig)!=null  ){

	       PERF_LOG_STATUS=""+bfile.get("Performance.data.collection", hmBfile, hmConfig);

	    }
		String lock = "";
		if(bfile.get("Service.closed", hmBfile, hmConfig)!=null  ){
	       lock=""+bfile.get("Service.closed", hmBfile, hmConfig);
	    }

		String memIpType = "";
		if(bfile.get("MEM.IP.Type", hmBfile, hmConfig)!=null  ){
	    	memIpType  =""+bfile.get("MEM.IP.Type", hmBfile, hmConfig);
	    }
		
		// Unlike the other fields, these four stay null rather than "" when their key yields
		// nothing, and that null reaches the thread's setters.
		String dnsIp = null;
		String ip = null;
		String subMask = null;
		String gateway = null;
		
		if(bfile.get("MEM.DNS.Ip", hmBfile, hmConfig)!=null  ){
	    	MEM_DNS_ip = ""+bfile.get("MEM.DNS.Ip", hmBfile, hmConfig);
	    	dnsIp = MEM_DNS_ip;
	    }
		if(bfile.get("MEM.ip", hmBfile, hmConfig)!=null  ){
	    	MEM_ip = ""+bfile.get("MEM.ip", hmBfile, hmConfig);
	    	ip = MEM_ip;
	    }
		if(bfile.get("MEM.subMask", hmBfile, hmConfig)!=null  ){
	    	 MEM_subMark = ""+bfile.get("MEM.subMask", hmBfile, hmConfig);
	    	 subMask = MEM_subMark;
	    }
		if(bfile.get("MEM.GateWay", hmBfile, hmConfig)!=null  ){
	    	MEM_GateWay =""+bfile.get("MEM.GateWay", hmBfile, hmConfig);
	    	gateway = MEM_GateWay;
	    }
		// Every row gets its own empty IpGroups, with a zero-length array and a count of 0.
		IpGroups ipGroupsObj = getIpGroups();

		 thd.setVlan(vlan);
		 // ===UserChar 
	     thd.setMax_IP_Num(Max_IP_Num);
	     thd.setSD_INDEX(SD_INDEX);
	     thd.setCOLLECTION_INTERVAL(COLLECTION_INTERVAL);
	     thd.setMobility(Mobility);
	     thd.setDHCP(DHCP);
	     thd.setPERF_LOG_STATUS(PERF_LOG_STATUS);
	     thd.setLock(lock);
	thd.setMemIpType(memIpType);
	thd.setDnsIp(dnsIp);
	thd.setIp(ip);
	thd.setSubMask(subMask);
	thd.setGateway(gateway);
	thd.setIpGroupsObj(ipGroupsObj);
	//-------------HLR字段
     //BEGIN TEL------------------   
     Tel_Change = "";
     // Tel_Change is never read from the row, so it is the empty string for every account.
     Category = "";
     if(bfile.get("Caller.categories.Ordinary", hmBfile, hmConfig)!=null  ){
			Category = ""+bfile.get("Caller.categories.Ordinary", hmBfile, hmConfig);
     }
    	 PrePayind = "";
    	 if(bfile.get("Prepaid.instructions", hmBfile, hmConfig)!=null  ){
       		
       		PrePayind = ""+bfile.get("Prepaid.instructions", hmBfile, hmConfig);
       	  

       }
    	  String AuthType_Business = "";
    	 if(bfile.get("Authentication.service", hmBfile, hmConfig)!=null  ){
    		 
    		 AuthType_Business = ""+bfile.get("Authentication.service", hmBfile, hmConfig);
    	
    	 }
    	 String AuthType_SMS = "";
    	 if(bfile.get("SMS.authentication.methods", hmBfile, hmConfig)!=null  ){
    		 
    		 AuthType_SMS = ""+bfile.get("SMS.authentication.methods", hmBfile, hmConfig);
    	
    	 }
    	 
    	 voiceBusinessSwitchs="";
    	 if(bfile.get("Voice.service", hmBfile, hmConfig)!=null  ){
    		voiceBusinessSwitchs = bfile.get("Voice.service", hmBfile, hmConfig)+"";
    	 }
    	 
    	 String voiceBusinessAttribute = "0";
    	 tempStr = bfile.get("VoiceAttribute", hmBfile, hmConfig);
		   if( tempStr!=null && !"".equals(tempStr.trim())){
			   voiceBusinessAttribute = tempStr.trim(); 
			}
    	//============短信
    	 smsBusinessSwitchs="";
    	 if(bfile.get("SMS.service", hmBfile, hmConfig)!=null  ){
    		smsBusinessSwitchs = bfile.get("SMS.service", hmBfile, hmConfig)+"";
    	 }
		 
    	 String smsBusinessAttribute = "0";
		 tempStr = bfile.get("SmsAttribute", hmBfile, hmConfig);
		   if( tempStr!=null && !"".equals(tempStr.trim())){
			   smsBusinessAttribute = tempStr.trim(); 
			}
    	// -------------------承载业务
		 bearBusinessSwitchs="";
	    	 if(bfile.get("Bearer.service", hmBfile, hmConfig)!=null  ){
	    		bearBusinessSwitchs = bfile.get("Bearer.service", hmBfile, hmConfig)+"";
	    	 }
	    	 
	    String bearBusinessAttribute = "0";
		 tempStr = bfile.get("BearAttribute", hmBfile, hmConfig);
		   if( tempStr!=null && !"".equals(tempStr.trim())  ){
			   bearBusinessAttribute = tempStr.trim(); 
			}
    	// -------------------窄带数字业务
		   dataBusinessSwitchs="";
	    	 if(bfile.get("Narrowband.service", hmBfile, hmConfig)!=null  ){
	    		 dataBusinessSwitchs = bfile.get("Narrowband.service", hmBfile, hmConfig)+"";
	    	 }
	    	 

		 String dataBusinessAttribute = "0";
		 tempStr = bfile.get("DataAttribute", hmBfile, hmConfig);
		  if( tempStr!=null && !"".equals(tempStr.trim())){
			  dataBusinessAttribute = tempStr.trim(); 
			}
		 

		 //补充业务

		 supplementSelect = "";
		 supplementSelected = "";
		 if(bfile.get("Supplement.service.Select", hmBfile, hmConfig)!=null  ){
			 supplementSelect = bfile.get("Supplement.service.Select", hmBfile, hmConfig)+"";
	  
		 }  
		 
		 if(bfile.get("Supplement.service.Selected", hmBfile, hmConfig)!=null  ){
			 supplementSelected = bfile.get("Supplement.service.Selected", hmBfile, hmConfig)+"";
		 }
		 
		 //双音加位
		 byte oneTelTwoNum = Byte.parseByte("0");
		 // Byte.parseByte throws NumberFormatException for text that is not a number or lies
		 // outside -128..127. That aborts the rest of the batch, but rows already put on the pool
		 // stay queued.
		 tempStr = bfile.get("One.number.for.two.phone", hmBfile, hmConfig);
		   if( tempStr!=null && !"".equals(tempStr.trim()) ){
			   oneTelTwoNum =  Byte.parseByte(tempStr.trim());
			}
		 
		 //1表示市话 0表示长话
		 byte localOrOuterNum = Byte.parseByte("0");
		 tempStr = bfile.get("local.Or.Outer.Num", hmBfile, hmConfig);
		   if( tempStr!=null && !"".equals(tempStr.trim()) ){
			   localOrOuterNum =  Byte.parseByte(tempStr.trim());
			}

		 //1表示主号 0表示副号
		 byte mainOrSubNum = Byte.parseByte("1");
		 // Unlike the two flags above, this one defaults to 1 when it is blank or missing.
		 tempStr = bfile.get("main.Or.Sub.Num", hmBfile, hmConfig);
		   if( tempStr!=null && !"".equals(tempStr.trim()) ){
			   mainOrSubNum =  Byte.parseByte(tempStr.trim());
			}
		 //组合转换oneForTwoByte
		   byte oneForTwoByte = 0;
		   // The bits are nested, so a lower bit is set only when every higher one is set. For
		   // example, flags 1,1,1 give 0xE0 and 1,0,1 give 0x80, while 0,1,1 give 0 because the
		   // first flag is off.
		   if(oneTelTwoNum==1){// 双音加时启用
			   oneForTwoByte|=0x80;
				   if(localOrOuterNum==1){// 话单属性                1市话0 长话
					   oneForTwoByte|=0x40;
					   if(mainOrSubNum==1){// 1主  0副
						   oneForTwoByte|=0x20;
					   }
				   }
		   }
		 //odb字段UnLock为用户的开名单，Lock为用户的闭名单
		   odbUnlock = "";
		   odbLock       = "";
		 if(bfile.get("odb.Unlock", hmBfile, hmConfig)!=null  ){
			
			 odbUnlock = bfile.get("odb.Unlock", hmBfile, hmConfig)+"";
		 }
		 if(bfile.get("odb.lock", hmBfile, hmConfig)!=null  ){
			 
			 odbLock = bfile.get("odb.lock", hmBfile, hmConfig)+"";
		 }

		 
		 // Tel is passed as read and may be null, because TelphoneNo has no null check or default.
		 thd.setTel(Tel);
		 thd.setTel_Change(Tel_Change);
		 thd.setCategory(Category);
		 thd.setPrePayind(PrePayind);
		 thd.setAuthType_Business(AuthType_Business);
		 thd.setAuthType_SMS(AuthType_SMS);
		 
		 thd.setVoiceBusinessSwitchs(voiceBusinessSwitchs);
		 thd.setVoiceBusinessAttribute(voiceBusinessAttribute);
		 thd.setSmsBusinessSwitchs(smsBusinessSwitchs);
		 thd.setSmsBusinessAttribute(smsBusinessAttribute);
		 thd.setBearBusinessSwitchs(bearBusinessSwitchs);
		 thd.setBearBusinessAttribute(bearBusinessAttribute);
		 thd.setDataBusinessSwitchs(dataBusinessSwitchs);
		 thd.setDataBusinessAttribute(dataBusinessAttribute);
		 thd.setSupplementSelect(supplementSelect);
		 thd.setSupplementSelected(supplementSelected);
		 
		 thd.setOneTelTwoNum(oneTelTwoNum);
		 thd.setLocalOrOuterNum(localOrOuterNum);
		 thd.setMainOrSubNum(mainOrSubNum);
		 thd.setOneForTwoByte(oneForTwoByte);
		 thd.setOdbUnlock(odbUnlock);
		 thd.setOdbLock(odbLock);
		 
		//BEGIN Burning-------------
		 String pid = "";
       if(bfile.get("Burning.pid", hmBfile, hmConfig)!=null  )  {
     	  pid +=bfile.get("Burning.pid", hmBfile, hmConfig)+"";
       }  
		  
		String port = "";
       if(bfile.get("Burning.port", hmBfile, hmConfig)!=null  )  {
    	   port +=bfile.get("Burning.port", hmBfile, hmConfig)+"";
       } 
		
		String clec = "";
       if(bfile.get("Burning.clec", hmBfile, hmConfig)!=null  )  {
    	   clec +=bfile.get("Burning.clec", hmBfile, hmConfig)+"";
       } 
		
		String userType = "";
       if(bfile.get("Burning.usertype", hmBfile, hmConfig)!=null  )  {
    	   userType  +=bfile.get("Burning.usertype", hmBfile, hmConfig)+"";
       } 
       
       
		String burningNew  = "0";
		tempStr = bfile.get("Burning.New", hmBfile, hmConfig);
		   if( tempStr!=null && !"".equals(tempStr.trim()) ){
			   burningNew = tempStr.trim(); 
			}
      
       String autoAdapt  = "0";
       tempStr = bfile.get("global.autoadapt", hmBfile, hmConfig);
		   if( tempStr!=null && !"".equals(tempStr.trim()) ){
			   autoAdapt = tempStr.trim(); 
			}
	
       String decimalPid  = "";
       if(bfile.get("global.decimalPid", hmBfile, hmConfig)!=null  )  {
    	   decimalPid +=bfile.get("global.decimalPid", hmBfile, hmConfig)+"";
       }
       
       // pid begins as "" and is never null, so only emptiness is tested here. A decimal "255"
       // becomes "ff" and then "000000ff" after padHex; a non-numeric decimalPid throws
       // NumberFormatException.
       if ( "".equals(pid) && !"".equals(decimalPid) ) {
	    	   //使用十进制pid转换成十六进制
    	   pid = Long.toHexString( Long.parseLong(decimalPid) );
	       }
       pid = padHex(pid);
       
       thd.setPid(pid);
       thd.setPort(port);
       thd.setClec(clec);
       thd.setUserType(userType);
       thd.setBurningNew(burningNew);
       thd.setAutoAdapt(autoAdapt);
		  
		//END Burning---------------
		 BatchAccountThreadPool.getInstance().put( thd );
		}

	}

	/**
	 * Only stops the pool singleton; threads already created are not touched by this method.
	 */
	public void cancelBatchAccount() {
		BatchAccountThreadPool.getInstance().stopWork();
	}
	
	/**
	 * Always builds an object with no groups, so ipGroupNum is 0 and ipGroups is empty.
	 */
	private IpGroups getIpGroups()
	{
		 IpGroups ipGroupsObj = new IpGroups();
		 int groupNum =0;
	       IpGroup[] newIpGroups = new IpGroup[groupNum];	       
				       
		        ipGroupsObj.ipGroups= newIpGroups;
		     	ipGroupsObj.ipGroupNum = (byte)groupNum;
		     	return ipGroupsObj;
	}
	
	/**
	 * Left-pads with '0' up to eight characters: "1234" becomes "00001234". Longer input is
	 * returned unchanged, not cut, so "123456789" stays nine characters. A null argument throws
	 * NullPointerException at length(), which happens for a row with no UID and no subscribe id.
	 */
	private String padHex(String hexStr) {
		String ret = hexStr;
		// 补足字符串成八位
		while (ret.length() < 8) {
			ret = "0" + ret;
		}
		
		return ret;
	}
}
