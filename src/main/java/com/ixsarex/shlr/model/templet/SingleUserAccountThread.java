/*
 * A worker thread that provisions one user in up to four steps and reports the outcome into a
 * BatchAccountResult. The caller fills the fields through the setters and then starts the thread.
 * run() may first query the user's live state to pick the action type for each step. It then runs
 * burning, account opening, data service and voice service in that fixed order, all through one
 * SingleAccountOperation. Each step writes its label and its outcome into a shared text buffer,
 * and one success or failure is counted for the whole user.
 */
package com.ixsarex.shlr.model.templet;

import com.ixsarex.shlr.acc.dataEntity.other.IpGroups;
import com.ixsarex.shlr.acc.ui.util.BusinessType;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;

/**
 * 输入项 输出结果值
 *
 */
public class SingleUserAccountThread extends Thread {

	/**
	 * 结果值
	 */
	private BatchAccountResult batchAccountResult;
	/**
	 * 动态进度条key，标识客户端的某次连接
	 */
	private String  progressKey;
	
	/**
	 * 开户操作标识
	 */
	private  String  BatchAccountNew;
	
	/**
	 * 开数据业务标识
	 */
	private  String  BatchAccountData;
	
	/**
	 * 开语音业务标识
	 */
	private  String  BatchAccountVoice;
	
	/**
	 * UID值
	 */
	private  String  currentUidOfAccount;
	
	/**
	 * 用户别名
	 */
	private  String  aliasName;
	
	/**
	 * 用户所在团体名
	 */
	private  String  teamName;
	
	/**
	 * 用户所在网选模板
	 */
	private  String  netSelectTmpId;
	/**
	 * vlan输入框
	 */
	private  String  vlan;
	
	/**
	 * 最大IP地址数
	 */
	private  String  Max_IP_Num;
	
	/**
	 * 快速建链标识
	 */
	private  String  SD_INDEX;
	
	/**
	 * Collection interval 输入框
	 */
	private  String  COLLECTION_INTERVAL;
	
	/**
	 * Mobility下拉框
	 */
	private  String  Mobility;
	
	/**
	 * DHCP下拉框
	 */
	private  String  DHCP;
	
	/**
	 * PERF_LOG_STATUS下拉框
	 */
	private  String  PERF_LOG_STATUS;
	
	/**
	 * 是否锁定
	 */
	private  String  lock;
	
	/**
	 * 智能组网IP下拉框
	 */
	private  String  memIpType;
	
	/**
	 * DNS输入框
	 */
	private  String  dnsIp;
	
	/**
	 * IP输入框
	 */
	private  String  ip;
	
	/**
	 * 子网掩码输入框
	 */
	private  String  subMask;
	
	/**
	 * 网关输入框
	 */
	private  String  gateway;
	
	/**
	 * 地址段对象
	 */
	private  IpGroups  ipGroupsObj;
	
	/**
	 * 号码一
	 */
	private  String  Tel;
	
	/**
	 * 号码二
	 */
	private  String  Tel_Change;
	
	/**
	 * 用户类别
	 */
	private  String  Category;
	
	/**
	 * 计费方式
	 */
	private  String  PrePayind;
	/**
	 * 业务开户授权方式
	 */
	private  String  AuthType_Business;
	
	/**
	 * 短信开户授权方式
	 */
	private  String  AuthType_SMS;
	
	/**
	 * 语音业务开关
	 */
	private  String  voiceBusinessSwitchs;
	
	/**
	 * 语音业务属性
	 */
	private  String  voiceBusinessAttribute;
	
	/**
	 * 短信业务开关
	 */
	private  String  smsBusinessSwitchs;
	
	/**
	 * 短信业务属性
	 */
	private  String  smsBusinessAttribute;
	
	/**
	 * 承载业务开关
	 */
	private  String  bearBusinessSwitchs;
	
	/**
	 * 承载业务属性
	 */
	private  String  bearBusinessAttribute;
	
	/**
	 * 补充业务开关
	 */
	private  String  dataBusinessSwitchs;
	
	/**
	 * 补充业务属性
	 */
	private  String  dataBusinessAttribute;
	
	/**
	 * 补充业务列表
	 */
	private  String  supplementSelect;	
	
	/**
	 * 已开通补充业务列表
	 */
	private  String  supplementSelected;
	
	/**
	 * 一号双终端标识 （数据面板）
	 */
	private  byte oneTelTwoNum;
	
	/**
	 * 本地或国内漫游标识 （数据面板）
	 */
	private  byte  localOrOuterNum;
	
	/**
	 * 主号或副号标识 （数据面板）
	 */
	private  byte  mainOrSubNum;
	
	/**
	 * 一号双卡标识 （数据面板）
	 */
	private  byte  oneForTwoByte;
	
	/**
	 * 国内被叫限权开通
	 */
	private  String  odbUnlock;
	
	/**
	 * 国内被叫限权关闭
	 */
	private  String  odbLock;
	/**
	 * 刻录标识
	 */
	private  String  pid;
	
	/**
	 * 刻录端口
	 */
	private  String  port;
	
	/**
	 * clec值
	 */
	private  String  clec;
	
	/**
	 * 定制用户类型配置值
	 */
	private  String  userType;
	
	/**
	 * 刻录业务新增
	 */
	private  String  burningNew;
	/**
	 * 自适应
	 */
	private  String  autoAdapt;
	
	
	/**
	 * Needs batchAccountResult set before start(), because every run that gets past the UID check
	 * calls it to record the outcome.
	 */
	public void run() {
		
		// All four results start as true so that a step whose flag is not "1" counts as a success.
		// For example, with BatchAccountData null, userDataServiceAction hands resultObj2 back
		// unchanged and its true value goes into the final check.
		ResultObjPublic resultObj1 =new ResultObjPublic();
		ResultObjPublic resultObj2 =new ResultObjPublic();
		ResultObjPublic resultObj3 =new ResultObjPublic();
		
		resultObj1.result= true;
		resultObj2.result= true;
		resultObj3.result= true;
		
		ResultObjPublic resultObjBurning = new ResultObjPublic();
		resultObjBurning.result= true;
		
		// A null or blank UID ends the thread before any step runs, and nothing is counted,
		// neither success nor failure.
		if( currentUidOfAccount==null ||  currentUidOfAccount.trim().length() < 1){
		return;} 
		
		// One operation object serves all four steps of this user. Each step method receives it
		// instead of creating its own.
		SingleAccountOperation biz = new SingleAccountOperation();
		StringBuffer resultBuffer = new StringBuffer();
		
		// The buffer starts with the user's identity, for example "U1; ". When Tel is non-blank it
		// becomes "U1/T1; ". This prefix begins the failure description.
		String operateResult= currentUidOfAccount+"; ";
		if(Tel!=null && Tel.trim().length() >0){
			operateResult= currentUidOfAccount+"/"+Tel+"; ";
		}
		resultBuffer.append(operateResult);
		
		//自适应：查询UID是否处于运行状态，按其业务类型决定各动作类型
		byte actionTypeBurning = 0;
		byte actionType1 = 0;
		byte actionType2 = 0;
		byte actionType3 = 0;
		// Only the trimmed string "1" turns on adaptive mode. In that mode burning always gets
		// action type 2. The other three get 2 only when the live query returns a business type,
		// and data and voice also need their own bit set in that type. In every other case all
		// four stay 0.
		if(autoAdapt != null && "1".equals(autoAdapt.trim())){
			actionTypeBurning = 2;
			BusinessType businessType = null;
			// businessType is null here. The query returns either a new BusinessType or null, and
			// null means the user is not treated as running.
			businessType = this.hasRunningUID(currentUidOfAccount, businessType);
			if(businessType != null){
				actionType1 = 2;
				if(businessType.isData()){
					actionType2 = 2;
				} 
				if(businessType.isVoice()){
					actionType3 = 2;
				} 
			}
		} 
		
		
		//单用户刻录动作
		resultObjBurning = userBurningAction(resultObjBurning,
				resultBuffer, biz,actionTypeBurning);
		// The separator is appended even when the step before it was skipped. With only account
		// opening enabled and succeeding, the buffer reads "U1; ;<account label>:<success
		// text>;;".
		resultBuffer.append(";");
		
		//单用户开户动作
		resultObj1 = userAccountAction(resultObj1,
				resultBuffer, biz,actionType1);
		resultBuffer.append(";");
		
		
		//用户数据业务开户
		resultObj2 = userDataServiceAction(resultObj2,
				resultBuffer, biz,actionType2);
		resultBuffer.append(";");
		
		//用户语音业务开户
		resultObj3 = userVoiceServiceAction(resultObj3,
				resultBuffer, biz,actionType3);
		
		// The user counts as a success only if all four steps report true. Otherwise the whole
		// buffer, with every step's text, is stored as the failure description.
		if(resultObj1.result && resultObj2.result && resultObj3.result && resultObjBurning.result){
			batchAccountResult.increaseSuccessAccountNum();
		}else{
			batchAccountResult.increaseFailedAccountNum();
			batchAccountResult.addFailedDesc(resultBuffer.toString());
		}
		
	}

	/**
	 * 用户刻录
	 * @param resultObj
	 * @param resultBuffer
	 * @param biz
	 * @param actionType
	 * @return
	 */
	private ResultObjPublic userBurningAction(ResultObjPublic resultObj, 
			StringBuffer resultBuffer,SingleAccountOperation biz,byte actionType) {
		// This step runs only when burningNew is exactly "1", with no trimming. Otherwise the
		// incoming result goes back untouched and nothing is appended.
		if("1".equals(burningNew)){
			resultBuffer.append(ResTools.getString("ACTION_BURN")+":");
			
			//校验刻录
			if(("-1".equals(userType.trim()) && "FFFFFFFF".equals(pid.trim())) || (!"-1".equals(userType.trim()) && !"FFFFFFFF".equals(pid.trim()))){
				resultObj = biz.singleUserBurningAction(currentUidOfAccount,//系统号码
						pid,//pid
						port,//端口
						clec,//clec
					 userType, actionType);
			}else{
				// On a mismatch the operation object is never called. The passed-in result is
				// changed in place to false with a resource warning, and that warning becomes the
				// step's text below.
				resultObj.result =  false;
				resultObj.msgInfo =  ResTools.getString("info_warning_burning_0");
			}
			
		
			// The step's text is the localized success word when it succeeded. When it failed, the
			// text is the message carried by the returned result, so the failure reason ends up in
			// the batch's failure description.
			String msgBurning = "";
			if(resultObj.result){
				msgBurning = ResTools.getString("succeed");
			}else {
				msgBurning = resultObj.msgInfo;
			}
			resultBuffer.append(msgBurning);
		}
		
		// Returns the object from the operation call when it ran, or else the caller's object,
		// which may have been modified. run() keeps whichever comes back for its final check.
		return resultObj;
	}

	/**
	 * 用户账户开户
	 * @param resultObj
	 * @param resultBuffer
	 * @param biz
	 * @return
	 */
	private ResultObjPublic userAccountAction(
			ResultObjPublic resultObj, StringBuffer resultBuffer,SingleAccountOperation biz,byte actionType) {
		// Runs only when BatchAccountNew is exactly "1". In adaptive mode actionType is 2 whenever
		// the live query returned a business type.
		if("1".equals(BatchAccountNew)){
			resultBuffer.append(ResTools.getString("ACTION_ACCOUNTS")+":");
			
			//单用户开户动作
			resultObj = biz.singleUserAccountAction(currentUidOfAccount,//系统号码
					aliasName,//用户别名
					teamName,//团体
					netSelectTmpId,//网选模板ID
					actionType);
		
			// The step's outcome text follows the same rule as the burning step: the success word,
			// or the message from the returned result.
			String msg1 = "";
			if(resultObj.result){
				msg1 = ResTools.getString("succeed");
			}else {
				msg1 = resultObj.msgInfo;
			}
			resultBuffer.append(msg1);
		}
		
		// When the step is skipped, this is the caller's object, still true.
		return resultObj;
	}
	

	/**
	 * 用户数据业务开户
	 * @param resultObj
	 * @param resultBuffer
	 * @param biz
	 * @return
	 */
	private ResultObjPublic userDataServiceAction(ResultObjPublic resultObj,
			StringBuffer resultBuffer,SingleAccountOperation biz,byte actionType) {
		// Runs only when BatchAccountData is exactly "1". All the network fields go to the
		// operation object as they are; none is checked here, so null values reach it unchanged.
		if("1".equals(BatchAccountData)){
			resultBuffer.append(ResTools.getString("ACTION_OPEN_DATA")+":");
			
			//开数据业务
			resultObj = biz.dataServiceAccountAction(currentUidOfAccount,//系统号码
					vlan,//vlan输入框
					Max_IP_Num,//最大IP地址数
					SD_INDEX,//快速建链标识
					COLLECTION_INTERVAL,//Collection interval
					Mobility,//Mobility下拉框
					DHCP,//DHCP下拉框
					PERF_LOG_STATUS,//PERF_LOG_STATUS下拉框
					lock,//是否锁定
					memIpType,//智能组网IP信息
					dnsIp,//DNS信息
					ip,//IP信息
					subMask,//子网掩码信息
					gateway,//网关信息
					ipGroupsObj,//地址段对象
					actionType);
		
			// The outcome text is the success word or the operation's own message, as in the other
			// steps.
			String msg2 = "";
			if(resultObj.result){
				msg2 = ResTools.getString("succeed");
			}else {
				msg2 = resultObj.msgInfo;
			}
			resultBuffer.append(msg2);
		}
		
		// A skipped data step gives back the original true result, so it never causes the user to
		// fail.
		return resultObj;
	}
	
	
	/**
	 * 用户语音业务开户
	 * @param resultObj
	 * @param resultBuffer
	 * @param biz
	 * @return
	 */
	private ResultObjPublic userVoiceServiceAction(ResultObjPublic resultObj,
			StringBuffer resultBuffer,SingleAccountOperation biz,byte actionType) {
		// Runs only when BatchAccountVoice is exactly "1". The four byte flags are passed as set,
		// and an unset byte field is 0.
		if("1".equals(BatchAccountVoice)){
			resultBuffer.append(ResTools.getString("ACTION_OPEN_VOICE")+":");
			
			//语音业务开户
			resultObj = biz.saveModifyVoiceBusinessAction(currentUidOfAccount,//系统号码
					Tel,//号码
					Tel_Change,//号码二
					Category,//用户类别
					PrePayind,//计费方式
					AuthType_Business,//业务开户授权方式
					AuthType_SMS,//短信开户授权方式
					voiceBusinessSwitchs,//语音业务开关
					voiceBusinessAttribute,//语音业务属性
					smsBusinessSwitchs,//短信业务开关
					smsBusinessAttribute,//短信业务属性
					bearBusinessSwitchs,//承载业务开关
					bearBusinessAttribute,//承载业务属性
					dataBusinessSwitchs,//补充业务开关
					dataBusinessAttribute,//补充业务属性
					supplementSelect,//可选补充业务列表
					supplementSelected,//已定补充业务列表
					oneTelTwoNum,//一号双终端
					localOrOuterNum,//本地或国内漫游
					mainOrSubNum,//主号或副号属性
					oneForTwoByte,//一号双卡标识
					odbUnlock,//国内被叫限权开通
					odbLock,//国内被叫限权锁定
					actionType);
		
			// The outcome text is chosen the same way as in the other steps. Nothing is appended
			// after the voice step, so the buffer ends with its text or with the last separator.
			String msg3 = "";
			if(resultObj.result){
				msg3 = ResTools.getString("succeed");
			}else {
				msg3 = resultObj.msgInfo;
			}
			resultBuffer.append(msg3);
		}
		
		// As with the other steps, a skipped voice step keeps its initial true value.
		return resultObj;
	}
	
	/**
	 * 根据UID查询是否在运行状态
	 * @param uid
	 * @param businessType
	 * @return 运行状态时返回业务类型，否则返回null
	 */
	private BusinessType hasRunningUID(String uid, BusinessType businessType) {
		//设置所需参数值
		CommonEntity entity = new CommonEntity();
		// The request carries only the UID. The reply to this single-user query decides whether
		// the user counts as running.
		entity.setValue(CommonEntity.UID, uid);

		//查询以上数据对应的手机
		CommonEntity returnEntity = null;
		try {
			// A synchronous call. A null reply means no usable answer, and the user is then
			// treated as not running.
			byte[] result = BusinessMsgProcess.sendSyncCommand(
					MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser,MsgProcess.OPERATION_TYPE_QUERY, entity, null);
			if(result == null){
				return null;
			}else{
				returnEntity = 	BusinessMsgProcess.unPack(result);
				
					Object flag_value = returnEntity.getValue(CommonEntity.Flag);
					// flag starts at -1, but it is set and tested only on the branch where the
					// reply carries a Flag value.
					int flag = -1;
					// A missing TerminalStaticStatus becomes -1, which the mask below turns into
					// 7. A missing status is therefore not one of the excluded states, and the
					// user can still count as running.
					byte userState = returnEntity.getValue(CommonEntity.TerminalStaticStatus) == null? -1 
							:Byte.parseByte(returnEntity.getValue(CommonEntity.TerminalStaticStatus).toString()); 
					// Only the lowest three bits of the status are kept, giving 0 to 7. For
					// example, status 10 masks to 2, which returns null below.
					userState = (byte)(userState & 0x07);
					// With no Flag in the reply, the decision rests on the masked state alone. The
					// business type is then read from VoSerOrDataType, which must be a String or
					// the cast throws.
					if(flag_value == null){
						if(userState == 0x02 || userState == 0){//漫游或未发卡时
							return null;
						}else{
							businessType = new BusinessType((String)returnEntity.getValue(CommonEntity.VoSerOrDataType));
						}
					}else{
						// Flag is read as a String and parsed into a byte. Only a value that
						// converts to 0 lets the state check run. Any other value returns null,
						// and a value that is not numeric throws and lands in the catch.
						flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String)returnEntity.getValue(CommonEntity.Flag)));
						if(flag == 0){
							if(userState == 0x02 || userState == 0){//漫游或未发卡时
								return null;
							}else{
								businessType = new BusinessType((String)returnEntity.getValue(CommonEntity.VoSerOrDataType));
							}
						}else{
							return null;
						}
					}
			}	
		} catch (Exception e) {
			return null;
		}	
		// This is reached only when a BusinessType was built. Every path that doesn't build one
		// returns null earlier.
		return businessType;
	}
	
	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	public String getAuthType_Business() {
		return AuthType_Business;
	}

	public void setAuthType_Business(String authType_Business) {
		AuthType_Business = authType_Business;
	}

	public String getAuthType_SMS() {
		return AuthType_SMS;
	}

	public void setAuthType_SMS(String authType_SMS) {
		AuthType_SMS = authType_SMS;
	}

	public String getBearBusinessAttribute() {
		return bearBusinessAttribute;
	}

	public void setBearBusinessAttribute(String bearBusinessAttribute) {
		this.bearBusinessAttribute = bearBusinessAttribute;
	}

	public String getBearBusinessSwitchs() {
		return bearBusinessSwitchs;
	}

	public void setBearBusinessSwitchs(String bearBusinessSwitchs) {
		this.bearBusinessSwitchs = bearBusinessSwitchs;
	}

	public String getCategory() {
		return Category;
	}

	public void setCategory(String category) {
		Category = category;
	}

	public String getCOLLECTION_INTERVAL() {
		return COLLECTION_INTERVAL;
	}

	public void setCOLLECTION_INTERVAL(String collection_interval) {
		COLLECTION_INTERVAL = collection_interval;
	}

	public String getCurrentUidOfAccount() {
		return currentUidOfAccount;
	}

	/**
	 * A null or blank UID makes run() return at once. The UID is also passed to every step and
	 * sent in the state query.
	 */
	public void setCurrentUidOfAccount(String currentUidOfAccount) {
		this.currentUidOfAccount = currentUidOfAccount;
	}

	public String getDataBusinessAttribute() {
		return dataBusinessAttribute;
	}

	public void setDataBusinessAttribute(String dataBusinessAttribute) {
		this.dataBusinessAttribute = dataBusinessAttribute;
	}

	public String getDataBusinessSwitchs() {
		return dataBusinessSwitchs;
	}

	public void setDataBusinessSwitchs(String dataBusinessSwitchs) {
		this.dataBusinessSwitchs = dataBusinessSwitchs;
	}

	public String getDHCP() {
		return DHCP;
	}

	public void setDHCP(String dhcp) {
		DHCP = dhcp;
	}

	public String getDnsIp() {
		return dnsIp;
	}

	public void setDnsIp(String dnsIp) {
		this.dnsIp = dnsIp;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public IpGroups getIpGroupsObj() {
		return ipGroupsObj;
	}

	public void setIpGroupsObj(IpGroups ipGroupsObj) {
		this.ipGroupsObj = ipGroupsObj;
	}

	public byte getLocalOrOuterNum() {
		return localOrOuterNum;
	}

	public void setLocalOrOuterNum(byte localOrOuterNum) {
		this.localOrOuterNum = localOrOuterNum;
	}

	public String getLock() {
		return lock;
	}

	public void setLock(String lock) {
		this.lock = lock;
	}

	public byte getMainOrSubNum() {
		return mainOrSubNum;
	}

	public void setMainOrSubNum(byte mainOrSubNum) {
		this.mainOrSubNum = mainOrSubNum;
	}

	public String getMax_IP_Num() {
		return Max_IP_Num;
	}

	public void setMax_IP_Num(String max_IP_Num) {
		Max_IP_Num = max_IP_Num;
	}

	public String getMemIpType() {
		return memIpType;
	}

	public void setMemIpType(String memIpType) {
		this.memIpType = memIpType;
	}

	public String getMobility() {
		return Mobility;
	}

	public void setMobility(String mobility) {
		Mobility = mobility;
	}

	public String getOdbLock() {
		return odbLock;
	}

	public void setOdbLock(String odbLock) {
		this.odbLock = odbLock;
	}

	public String getOdbUnlock() {
		return odbUnlock;
	}

	public void setOdbUnlock(String odbUnlock) {
		this.odbUnlock = odbUnlock;
	}

	public byte getOneForTwoByte() {
		return oneForTwoByte;
	}

	public void setOneForTwoByte(byte oneForTwoByte) {
		this.oneForTwoByte = oneForTwoByte;
	}

	public byte getOneTelTwoNum() {
		return oneTelTwoNum;
	}

	public void setOneTelTwoNum(byte oneTelTwoNum) {
		this.oneTelTwoNum = oneTelTwoNum;
	}

	public String getPERF_LOG_STATUS() {
		return PERF_LOG_STATUS;
	}

	public void setPERF_LOG_STATUS(String perf_log_status) {
		PERF_LOG_STATUS = perf_log_status;
	}

	public String getPrePayind() {
		return PrePayind;
	}

	public void setPrePayind(String prePayind) {
		PrePayind = prePayind;
	}

	public String getSD_INDEX() {
		return SD_INDEX;
	}

	public void setSD_INDEX(String sd_index) {
		SD_INDEX = sd_index;
	}

	public String getSmsBusinessAttribute() {
		return smsBusinessAttribute;
	}

	public void setSmsBusinessAttribute(String smsBusinessAttribute) {
		this.smsBusinessAttribute = smsBusinessAttribute;
	}

	public String getSmsBusinessSwitchs() {
		return smsBusinessSwitchs;
	}

	public void setSmsBusinessSwitchs(String smsBusinessSwitchs) {
		this.smsBusinessSwitchs = smsBusinessSwitchs;
	}

	public String getSubMask() {
		return subMask;
	}

	public void setSubMask(String subMask) {
		this.subMask = subMask;
	}

	public String getSupplementSelect() {
		return supplementSelect;
	}

	public void setSupplementSelect(String supplementSelect) {
		this.supplementSelect = supplementSelect;
	}

	public String getSupplementSelected() {
		return supplementSelected;
	}

	public void setSupplementSelected(String supplementSelected) {
		this.supplementSelected = supplementSelected;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTel() {
		return Tel;
	}

	/**
	 * Besides the voice step, a non-blank Tel is added to the buffer prefix after the UID.
	 */
	public void setTel(String tel) {
		Tel = tel;
	}

	public String getTel_Change() {
		return Tel_Change;
	}

	public void setTel_Change(String tel_Change) {
		Tel_Change = tel_Change;
	}

	public String getVlan() {
		return vlan;
	}

	public void setVlan(String vlan) {
		this.vlan = vlan;
	}

	public String getVoiceBusinessAttribute() {
		return voiceBusinessAttribute;
	}

	public void setVoiceBusinessAttribute(String voiceBusinessAttribute) {
		this.voiceBusinessAttribute = voiceBusinessAttribute;
	}

	public String getVoiceBusinessSwitchs() {
		return voiceBusinessSwitchs;
	}

	public void setVoiceBusinessSwitchs(String voiceBusinessSwitchs) {
		this.voiceBusinessSwitchs = voiceBusinessSwitchs;
	}

	public String getAutoAdapt() {
		return autoAdapt;
	}

	/**
	 * Only "1", after trimming, enables the live-state query and the action type 2 choices in
	 * run().
	 */
	public void setAutoAdapt(String autoAdapt) {
		this.autoAdapt = autoAdapt;
	}

	public String getBurningNew() {
		return burningNew;
	}

	/**
	 * Must be exactly "1", untrimmed, for the burning step to run. Any other value, null included,
	 * skips it.
	 */
	public void setBurningNew(String burningNew) {
		this.burningNew = burningNew;
	}

	public String getClec() {
		return clec;
	}

	public void setClec(String clec) {
		this.clec = clec;
	}

	public String getPid() {
		return pid;
	}

	/**
	 * pid is trimmed and compared with userType when burning is enabled, so it must not be null
	 * then.
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUserType() {
		return userType;
	}

	/**
	 * Set this together with pid. With burning enabled, "-1" must go with a pid of "FFFFFFFF", and
	 * any other value with a different pid.
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getBatchAccountData() {
		return BatchAccountData;
	}

	public void setBatchAccountData(String batchAccountData) {
		BatchAccountData = batchAccountData;
	}

	public String getBatchAccountNew() {
		return BatchAccountNew;
	}

	/**
	 * The account step runs only for exactly "1". The same rule applies to the data and voice
	 * flags set below.
	 */
	public void setBatchAccountNew(String batchAccountNew) {
		BatchAccountNew = batchAccountNew;
	}

	public String getBatchAccountVoice() {
		return BatchAccountVoice;
	}

	public void setBatchAccountVoice(String batchAccountVoice) {
		BatchAccountVoice = batchAccountVoice;
	}

	public String getProgressKey() {
		return progressKey;
	}

	public void setProgressKey(String progressKey) {
		this.progressKey = progressKey;
	}

	public BatchAccountResult getBatchAccountResult() {
		return batchAccountResult;
	}

	/**
	 * run() reports each user to this object: one success or failure count, plus the buffer text
	 * on failure.
	 */
	public void setBatchAccountResult(BatchAccountResult batchAccountResult) {
		this.batchAccountResult = batchAccountResult;
	}

	
	public String getNetSelectTmpId() {
		return netSelectTmpId;
	}

	public void setNetSelectTmpId(String netSelectTmpId) {
		this.netSelectTmpId = netSelectTmpId;
	}

	/**
	 * Builds a comma-separated dump of the fields in declaration order. Byte flags print as signed
	 * decimals, ipGroupsObj prints through its own toString, and null fields print as "null".
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("progressKey="+this.progressKey);
		sb.append(",BatchAccountNew="+this.BatchAccountNew);
		sb.append(",BatchAccountData="+this.BatchAccountData);
		sb.append(",BatchAccountVoice="+this.BatchAccountVoice);
		sb.append(",UID="+this.currentUidOfAccount);
		sb.append(",aliasName="+this.aliasName);
		sb.append(",teamName="+this.teamName);
		sb.append(",netSelectTmpId"+this.netSelectTmpId);
		sb.append(",vlan="+this.vlan);
		sb.append(",Max_IP_Num="+this.Max_IP_Num);
		sb.append(",SD_INDEX="+this.SD_INDEX);
		sb.append(",COLLECTION_INTERVAL="+this.COLLECTION_INTERVAL);
		sb.append(",Mobility="+this.Mobility);
		sb.append(",DHCP="+this.DHCP);
		sb.append(",PERF_LOG_STATUS="+this.PERF_LOG_STATUS);
		sb.append(",lock="+this.lock);
		sb.append(",memIpType="+this.memIpType);
		sb.append(",dnsIp="+this.dnsIp);
		sb.append(",ip="+this.ip);
		sb.append(",subMask="+this.subMask);
		sb.append(",gateway="+this.gateway);
		sb.append(",ipGroupsObj="+this.ipGroupsObj);
		sb.append(",Tel="+this.Tel);
		sb.append(",Tel_Change="+this.Tel_Change);
		sb.append(",Category="+this.Category);
		sb.append(",PrePayind="+this.PrePayind);
		sb.append(",AuthType_Business="+this.AuthType_Business);
		sb.append(",AuthType_SMS="+this.AuthType_SMS);
		sb.append(",voiceBusinessSwitchs="+this.voiceBusinessSwitchs);
		sb.append(",voiceBusinessAttribute="+this.voiceBusinessAttribute);
		sb.append(",smsBusinessSwitchs="+this.smsBusinessSwitchs);
		sb.append(",smsBusinessAttribute="+this.smsBusinessAttribute);
		sb.append(",bearBusinessSwitchs="+this.bearBusinessSwitchs);
		sb.append(",bearBusinessAttribute="+this.bearBusinessAttribute);
		sb.append(",dataBusinessSwitchs="+this.dataBusinessSwitchs);
		sb.append(",dataBusinessAttribute="+this.dataBusinessAttribute);
		sb.append(",supplementSelect="+this.supplementSelect);
		sb.append(",supplementSelected="+this.supplementSelected);
		sb.append(",oneTelTwoNum="+this.oneTelTwoNum);
		sb.append(",localOrOuterNum="+this.localOrOuterNum);
		sb.append(",mainOrSubNum="+this.mainOrSubNum);
		sb.append(",oneForTwoByte="+this.oneForTwoByte);
		sb.append(",odbUnlock="+this.odbUnlock);
		sb.append(",odbLock="+this.odbLock);
		sb.append(",pid="+this.pid);
		sb.append(",port="+this.port);
		sb.append(",clec="+this.clec);
		sb.append(",userType="+this.userType);
		sb.append(",burningNew="+this.burningNew);
		sb.append(",autoAdapt="+this.autoAdapt);
		return sb.toString();
	}
}
