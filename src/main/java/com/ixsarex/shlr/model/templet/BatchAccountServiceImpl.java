/*
 * Opens a batch of subscriber accounts by turning one account template into one task per account
 * and handing each task to a shared thread pool. batchAccount reads the three service flags once,
 * then loops accountNum times. On each pass it derives that account's phone number, UID and alias
 * from the loop index, copies the template's network, voice and supplementary settings into a new
 * SingleUserAccountThread, and queues it. All tasks share the caller's BatchAccountResult, so
 * progress from every account lands in one object. The pool is started before the first task is
 * queued, and cancelBatchAccount stops that same singleton pool.
 */
package com.ixsarex.shlr.model.templet;

import com.ixsarex.shlr.acc.dataEntity.other.IpGroup;
import com.ixsarex.shlr.acc.dataEntity.other.IpGroups;

public class BatchAccountServiceImpl implements BatchAccountService {
	
	@Override
	public void batchAccount(BatchAccountInfo batchAccountInfo, BatchAccountResult batchAccountResult) throws Exception {
		
		AccountTemplet accountTemplet = batchAccountInfo.getAccountTemplet();
		String aliasName = batchAccountInfo.getAlias();
		
		// 业务开户标识集合
		String BatchAccountNew = "1";
		// Each template item is turned into text with +"" only when present; an absent item keeps
		// the default set on the line above, which is "1" for all three flags.
		if(accountTemplet.getItemValue("Batch.Account.New") != null){
			BatchAccountNew = accountTemplet.getItemValue("Batch.Account.New")+"";
		}
		String BatchAccountData = "1";
		if(accountTemplet.getItemValue("Batch.Account.Data") != null){
			BatchAccountData = accountTemplet.getItemValue("Batch.Account.Data")+"";
		}
		String BatchAccountVoice = "1";
		if(accountTemplet.getItemValue("Batch.Account.Voice") != null){
			BatchAccountVoice = accountTemplet.getItemValue("Batch.Account.Voice")+"";
		}
				
		// 起始电话号码，起始UID，开户数量
		
		String startTelNo = batchAccountInfo.getStartTelNo();
		// batchAccountInfo supplies only the start values, the count and the alias; every other
		// per-account setting below is looked up in the template by its item key.
		String startUid = batchAccountInfo.getStartUid();
		// An accountNum of zero or less skips the loop, so the pool is started but no task is
		// queued.
		int accountNum = batchAccountInfo.getAccountNum();
		
		long lastTime = System.currentTimeMillis();
		
		// Must run before the loop's put calls, since every task is queued on this same singleton
		// instance.
		BatchAccountThreadPool.getInstance().startWork();
		
		for(int i = 0; i < accountNum; i++){
			
			SingleUserAccountThread thd = new SingleUserAccountThread();
			
			// Every task gets the same result object, so counts from all accounts accumulate
			// together.
			thd.setBatchAccountResult(batchAccountResult);
			
			//当前电话号码
			String currentTelNo = AccountUtils.getTelNoBy(startTelNo, i);
			// 当前鉴权号码
			String currentUid = AccountUtils.getUidBy(startUid, i);
			
			// The alias gets the loop index appended, so alias "user" yields "user0", "user1" and
			// so on; a null or empty alias leaves every task's alias empty.
			String aliasNameThis = "";
			// 别名
			if (aliasName != null && aliasName.length() > 0) {
				aliasNameThis = aliasName + i;
			}
			
			// These template reads repeat on every pass against the same template, so every
			// account gets identical settings; only phone number, UID and alias differ by index.
			String teamName = "";
			// 用户组名称
			if (accountTemplet.getItemValue("Account.GroupName") != null) {
				teamName = accountTemplet.getItemValue("Account.GroupName")+"";
			}
			
			// The network-selection template number defaults to "0" rather than "" when absent, as
			// do the four service attribute values further down.
			String netSelectTmpId = "0";
			// 网络选择模板号
			if (accountTemplet.getItemValue("Account.NetSelectTmpId") != null) {
				netSelectTmpId = accountTemplet.getItemValue("Account.NetSelectTmpId")+"";
			}
			
			thd.setBatchAccountNew(BatchAccountNew);		// 新增用户
			thd.setBatchAccountData(BatchAccountData);		// 数据业务
			thd.setBatchAccountVoice(BatchAccountVoice);	// 语音业务
			
			thd.setCurrentUidOfAccount(currentUid);			// 当前用户UID
			thd.setAliasName(aliasNameThis);					// 别名
			thd.setTeamName(teamName);						// 用户组名称
			thd.setNetSelectTmpId(netSelectTmpId);			// 网络选择模板号
			
			// vlan.tag
			String vlan = "";
			if (accountTemplet.getItemValue("VLAN.tag") != null) {
				vlan = accountTemplet.getItemValue("VLAN.tag")+"";
			}
			// 可接入的IP数量
			String Max_IP_Num = "";
			if (accountTemplet.getItemValue("Accessble.IP.number") != null) {
				Max_IP_Num = accountTemplet.getItemValue("Accessble.IP.number")+"";
			}
			
			// 服务索引号
			String SD_INDEX = "";
			if (accountTemplet.getItemValue("ServiceCompactID") != null) {
				SD_INDEX = accountTemplet.getItemValue("ServiceCompactID")+"";
			}
			
			// 性能数据采集间隔
			String COLLECTION_INTERVAL = "";
			if (accountTemplet.getItemValue("Performance.data.acquisition.intervals") != null) {
				COLLECTION_INTERVAL = accountTemplet.getItemValue("Performance.data.acquisition.intervals")+"";
			}
			
			// 漫游限制
			String Mobility = "";
			if (accountTemplet.getItemValue("Roam.restrictions") != null) {
				Mobility = accountTemplet.getItemValue("Roam.restrictions")+"";
			}
			
			// DHCP更新允许
			String DHCP = "";
			if (accountTemplet.getItemValue("DHCP.renewal") != null) {
				DHCP = accountTemplet.getItemValue("DHCP.renewal")+"";
			}
			
			// 性能数据采集状态
			String PERF_LOG_STATUS = "";
			if (accountTemplet.getItemValue("Performance.data.collection") != null) {
				PERF_LOG_STATUS = accountTemplet.getItemValue("Performance.data.collection")+"";
			}
			
			// 服务锁定
			String lock = "";
			if (accountTemplet.getItemValue("Service.closed") != null) {
				lock = accountTemplet.getItemValue("Service.closed")+"";
			}
			
			// IP地址类型
			String memIpType = "";
			if (accountTemplet.getItemValue("MEM.IP.Type") != null) {
				memIpType =accountTemplet.getItemValue("MEM.IP.Type")+"";
			}
			
			// 其他信息
			
			// DNS地址
			String dnsIp = null;
			// IP地址
			String ip = null;
			// 子网掩码
			String subMask = null;
			// 网关
			String gateway = null;				
			// Unlike the other settings, these four stay null rather than "" when the template
			// lacks them, and that null is passed on to the task.
			if (accountTemplet.getItemValue("MEM.DNS.Ip") != null) {
				dnsIp = accountTemplet.getItemValue("MEM.DNS.Ip")+"";
			}
			if (accountTemplet.getItemValue("MEM.ip") != null) {
				ip = accountTemplet.getItemValue("MEM.ip")+"";
			}
			if (accountTemplet.getItemValue("MEM.subMask") != null) {
				subMask =accountTemplet.getItemValue("MEM.subMask")+"";
			}
			if (accountTemplet.getItemValue("MEM.GateWay") != null) {
				gateway =accountTemplet.getItemValue("MEM.GateWay")+"";
			}			
			
			
			//IP地址池信息
			
			IpGroups ipGroupsObj = getIpGroups();
			
			thd.setVlan(vlan);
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
			// The IP pool object comes from getIpGroups, which builds a new one for each account
			// and gives it no groups.
			thd.setIpGroupsObj(ipGroupsObj);
			
			
			/*
			 *  语音业务
			 */
			String Tel_Change = "";
			// 用户类型
			String Category = "";
			if (accountTemplet.getItemValue("Caller.categories.Ordinary") != null) {
				Category = accountTemplet.getItemValue("Caller.categories.Ordinary")+"";
			}
			
			// 付费方式
			String PrePayind = "";
			if (accountTemplet.getItemValue("Prepaid.instructions") != null) {
				PrePayind = accountTemplet.getItemValue("Prepaid.instructions")+"";
			}
			
			String AuthType_Business = "";
			if (accountTemplet.getItemValue("Authentication.service") != null) {
				AuthType_Business = accountTemplet.getItemValue("Authentication.service")+"";
			}
			
			String AuthType_SMS = "";
			if (accountTemplet.getItemValue("SMS.authentication.methods") != null) {
				AuthType_SMS = accountTemplet.getItemValue("SMS.authentication.methods")+"";
			}
			
			String voiceBusinessSwitchs = "";
			if (accountTemplet.getItemValue("Voice.service") != null) {
				voiceBusinessSwitchs = accountTemplet.getItemValue("Voice.service")+"";
			}
			
			String voiceBusinessAttribute = "0";
			if (accountTemplet.getItemValue("VoiceAttribute") != null) {
				voiceBusinessAttribute = accountTemplet.getItemValue("VoiceAttribute")+"";
			}
			
			String smsBusinessSwitchs = "";
			if (accountTemplet.getItemValue("SMS.service") != null) {
				smsBusinessSwitchs = accountTemplet.getItemValue("SMS.service")+"";
			}
			
			String smsBusinessAttribute = "0";
			if (accountTemplet.getItemValue("SmsAttribute") != null) {
				smsBusinessAttribute = accountTemplet.getItemValue("SmsAttribute")+"";
			}
			
			String bearBusinessSwitchs = "";
			if (accountTemplet.getItemValue("Bearer.service") != null) {
				bearBusinessSwitchs = accountTemplet.getItemValue("Bearer.service")+"";
			}
			
			String bearBusinessAttribute = "0";
			if (accountTemplet.getItemValue("BearAttribute") != null) {
				bearBusinessAttribute = accountTemplet.getItemValue("BearAttribute")+"";
			}
			
			String dataBusinessSwitchs = "";
			if (accountTemplet.getItemValue("Narrowband.service") != null) {
				dataBusinessSwitchs = accountTemplet.getItemValue("Narrowband.service")+"";
			}
			
			String dataBusinessAttribute = "0";
			if (accountTemplet.getItemValue("DataAttribute") != null) {
				dataBusinessAttribute = accountTemplet.getItemValue("DataAttribute")+"";
			}
			
			
			String supplementSelect = "";
			if (accountTemplet.getItemValue("Supplement.service.Select") != null) {
				supplementSelect = accountTemplet.getItemValue("Supplement.service.Select")+"";
			}
			
			String supplementSelected = "";
			if (accountTemplet.getItemValue("Supplement.service.Selected") != null) {
				supplementSelected = accountTemplet.getItemValue("Supplement.service.Selected")+"";
			}
			
			// Byte.parseByte throws NumberFormatException for text that is not a number in
			// -128..127; that ends batchAccount, while tasks for earlier indexes have already been
			// handed to the pool.
			byte oneTelTwoNum = Byte.parseByte("0"); 
			if (accountTemplet.getItemValue("One.number.for.two.phone") != null) {
				oneTelTwoNum = Byte.parseByte(accountTemplet.getItemValue("One.number.for.two.phone")+"");
			}
			
			byte localOrOuterNum = Byte.parseByte("0"); 
			if (accountTemplet.getItemValue("local.Or.Outer.Num") != null) {
				localOrOuterNum = Byte.parseByte(accountTemplet.getItemValue("local.Or.Outer.Num")+"");
			}
			
			// The main/sub flag defaults to 1 while the other two default to 0, and it only
			// affects the packed byte once both of those are 1.
			byte mainOrSubNum = Byte.parseByte("1");
			if (accountTemplet.getItemValue("main.Or.Sub.Num") != null) {
				mainOrSubNum = Byte.parseByte(accountTemplet.getItemValue("main.Or.Sub.Num")+"");
			}
			
			// 一号两机标志字节：第7位 一号两机，第6位 本外地不同一号两机，第5位 主/子号
			byte oneForTwoByte = 0;		
			
			// The bits are nested: bit 6 needs bit 7, and bit 5 needs bit 6. With all three flags
			// 1 the byte is 0x80|0x40|0x20 = 0xE0, which is -32 as a signed byte; with
			// oneTelTwoNum 1 and localOrOuterNum 0 it is 0x80 (-128) whatever mainOrSubNum holds.
			// Any flag value other than 1 counts as off.
			if (oneTelTwoNum == 1) { // 允许一号两机业务
				oneForTwoByte |= (byte) (1 << 7);
				
				if (localOrOuterNum == 1) { // 允许本外地不同一号两机
					oneForTwoByte |= (byte) (1 << 6);
										
					if (mainOrSubNum == 1) {
						oneForTwoByte |= (byte) (1 << 5);
					}
				}
			}
			
			
			String odbUnlock = "";
			if (accountTemplet.getItemValue("odb.Unlock") != null) {
				odbUnlock = accountTemplet.getItemValue("odb.Unlock")+"";
			}
			
			String odbLock = "";
			if (accountTemplet.getItemValue("odb.lock") != null) {
				odbLock = accountTemplet.getItemValue("odb.lock")+"";
			}
				
			thd.setTel(currentTelNo);					// 电话号码
			// Tel_Change is passed as the empty string it was initialised to; no template item
			// feeds it.
			thd.setTel_Change(Tel_Change);				// 电话换挂标识
			thd.setCategory(Category);					// 用户类型
			thd.setPrePayind(PrePayind);				// 付费方式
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
			// The raw flags are passed alongside the packed byte, so the task receives both forms.
			thd.setOneTelTwoNum(oneTelTwoNum);
			thd.setLocalOrOuterNum(localOrOuterNum);
			thd.setMainOrSubNum(mainOrSubNum);
			thd.setOneForTwoByte(oneForTwoByte);
			
			thd.setOdbUnlock(odbUnlock);
			thd.setOdbLock(odbLock);
				
			// 放入到线程池中等待执行
			BatchAccountThreadPool.getInstance().put(thd);
			

		}
		
		long deltaTime = System.currentTimeMillis() - lastTime;
	}

	@Override
	public void cancelBatchAccount() {
		// Acts on the singleton pool that batchAccount starts and fills, so it affects whatever
		// tasks that pool holds.
		BatchAccountThreadPool.getInstance().stopWork();
	}

	
	/**
	 * Builds an IpGroups whose array has length zero and whose count is 0, so ipGroupNum matches
	 * the array length.
	 */
	private IpGroups getIpGroups(){
		
		IpGroups ipGroupsObj = new IpGroups();
		
		int groupNum = 0;
		
		IpGroup [] newIpGroups = new IpGroup[groupNum];
		
		// IP地址池及其数量
		ipGroupsObj.ipGroups = newIpGroups;
		ipGroupsObj.ipGroupNum = (byte) groupNum;
		
		return ipGroupsObj;
		
	}
	
	
	/**
	 * Only creates an instance; no batch is run.
	 */
	public static void main(String[] argv) {
		BatchAccountServiceImpl obj = new BatchAccountServiceImpl();

	}

}
