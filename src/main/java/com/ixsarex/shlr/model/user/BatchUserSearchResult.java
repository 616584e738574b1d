/*
 * Holds one row of a batch user search and normalises some values as they are set. Several setters
 * turn null, empty, or an all-F sentinel into an empty string. Some compare the raw text with the
 * sentinel; others compare the hex form of the parsed decimal number. The two software version
 * setters also turn the number into a dotted four-part string through longToIp. getRegisterTime
 * reformats the stored time through parseDataTime on every read, while toString prints the stored
 * fields as they are. Every setter that parses a number throws NumberFormatException for
 * non-numeric text.
 */
package com.ixsarex.shlr.model.user;

public class BatchUserSearchResult {

    /**
	 * 账号
	 */
	private String pid;	

	/**
	 * 用户的唯一标识
	 */
	private String uid;

	/**
	 * 电话号码
	 */
	private String phoneNumber;

	/**
	 * 设备类型标识符
	 */
	private String typeID;

	/**
	 * CPE状态ID
	 */
	private String cpeStatusID;

	/**
	 * 连接的BTS ID
	 */
	private String connectBTSID;

	/**
	 * 用户状态
	 */
	private byte userState;

	/**
	 * 别名
	 */
	private String alias;

	/**
	 * VLAN ID
	 */
	private String vlanID;

	/**
	 * 模板标识Id
	 */
	private String templateID;

	/**
	 * 宽带用户的描述符ID
	 */
	private String descriptorID;

	/**
	 * 组织ID，代表用户属于哪个组织
	 */
	private String groupID;

	/**
	 * 组织名称
	 */
	private String groupName;
	
	/**
	 * Kept as given, with no sentinel handling, unlike most of the ID fields.
	 */
	private String voiceOrDataType;

	/**
	 * 注册时间
	 */
	private String registerTime;

	/**
	 * hardwareVersion
	 */
	private String hardwareVersion;

	/**
	 * softwareVersion
	 */
	private String softwareVersion;

	/**
	 * standbyVersion
	 */
	private String standbyVersion;


    public String getTypeID() {
        return typeID;
    }


    public void setTypeID(String typeID) {
        // The value is decimal text that is parsed and turned into hex. So "65535" (0xFFFF)
        // becomes "", while any other number keeps its original decimal text. A negative number
        // gives eight hex digits and is kept, and non-numeric text throws.
        this.typeID = (typeID == null || "".equals(typeID) || 
                java.lang.Integer.toHexString(Integer.parseInt(typeID)).equalsIgnoreCase("FFFF")) ? "" : typeID;
    }


    public String getAlias() {
        return alias;
    }


    public void setAlias(String alias) {
        this.alias = alias;
    }


    public String getConnectBTSID() {
        return connectBTSID;
    }


    public void setConnectBTSID(String connectBTSID) {
        // Unlike the numeric fields, the text itself is compared with FFFFFFFF, ignoring case,
        // with no parsing. So non-numeric values are stored as they are.
        this.connectBTSID = (connectBTSID == null || connectBTSID.equalsIgnoreCase("FFFFFFFF")) ? "" : connectBTSID;
    }


    public String getCpeStatusID() {
        return cpeStatusID;
    }


    public void setCpeStatusID(String cpeStatusID) {
        this.cpeStatusID = cpeStatusID;
    }


    public String getDescriptorID() {
        return descriptorID;
    }


    public void setDescriptorID(String descriptorID) {
        // Same rule as setTypeID: decimal "65535" becomes "", other numbers are kept, and
        // non-numeric text throws.
        this.descriptorID = (descriptorID == null || "".equals(descriptorID) || 
                java.lang.Integer.toHexString(Integer.parseInt(descriptorID)).equalsIgnoreCase("FFFF")) ? "" : descriptorID;
    }


    public String getGroupID() {
        return groupID;
    }


    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }


    public String getGroupName() {
        return groupName;
    }


    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    public String getHardwareVersion() {
        return hardwareVersion;
    }


    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }


    public void setPhoneNumber(String phoneNumber) {
        // Compared as text with sixteen F characters, ignoring case; no parsing is done.
        this.phoneNumber = (phoneNumber == null || phoneNumber.equalsIgnoreCase("FFFFFFFFFFFFFFFF")) ? "" : phoneNumber;
    }


    public String getPid() {
        return pid;
    }


    public void setPid(String pid) {
        this.pid = pid;
    }


    public String getRegisterTime() {
        // Null or empty gives "". Anything else needs at least 12 characters, or substring
        // throws.
        if (this.registerTime == null || "".equals(this.registerTime))
            return "";
        return parseDataTime(this.registerTime);
    }


    public void setRegisterTime(String registerTime) {
        // Only null is mapped to ""; other text is stored raw and reformatted on each read.
        this.registerTime = (registerTime == null) ? "" : registerTime;
    }


    public String getSoftwareVersion() {
        return softwareVersion;
    }


    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = (softwareVersion == null || "".equals(softwareVersion) || 
                java.lang.Long.toHexString(Long.parseLong(softwareVersion)).equalsIgnoreCase("FFFFFFFF")) ? "" : longToIp(softwareVersion);
    }


    public String getStandbyVersion() {
        return standbyVersion;
    }


    public void setStandbyVersion(String standbyVersion) {
        // Same rule as setSoftwareVersion, so the field holds the dotted form and not the number.
        this.standbyVersion = (standbyVersion == null || "".equals(standbyVersion) || 
                java.lang.Long.toHexString(Long.parseLong(standbyVersion)).equalsIgnoreCase("FFFFFFFF")) ? "" : longToIp(standbyVersion);
    }


    public String getTemplateID() {
        return templateID;
    }


    public void setTemplateID(String templateID) {
        // The sentinel here is hex FF, so decimal "255" becomes "". "65535" is kept because its
        // hex form is FFFF, not FF.
        this.templateID = (templateID == null || "".equals(templateID) || 
                java.lang.Integer.toHexString(Integer.parseInt(templateID)).equalsIgnoreCase("FF")) ? "" : templateID;
    }


    public String getUid() {
        return uid;
    }


    public void setUid(String uid) {
        this.uid = uid;
    }


    public byte getUserState() {
        return userState;
    }


    public void setUserState(String userState) {
        // Byte.parseByte accepts only decimal text from -128 to 127. Null, empty, or larger values
        // such as "200" throw NumberFormatException, and the field keeps its old value.
        this.userState = Byte.parseByte(userState);
    }


    public String getVlanID() {
        return vlanID;
    }


    public void setVlanID(String vlanID) {
        // Decimal "65535" becomes "", as in setTypeID.
        this.vlanID = (vlanID == null || "".equals(vlanID) || 
                java.lang.Integer.toHexString(Integer.parseInt(vlanID)).equalsIgnoreCase("FFFF")) ? "" : vlanID;
    }


    public String getVoiceOrDataType() {
        return voiceOrDataType;
    }


    public void setVoiceOrDataType(String voiceOrDataType) {
        this.voiceOrDataType = voiceOrDataType;
    }
    
    
    @Override
    public String toString() {
        // registerTime is appended in its stored form, not the formatted form getRegisterTime
        // returns. Unset string fields print as null, and an unset userState prints as 0.
        StringBuffer buffer = new StringBuffer();
        buffer.append("pid = ").append(
                    this.pid).append("\n");
        buffer.append("uid = ").append(
                    this.uid).append("\n");
        buffer.append("phoneNumber = ").append(
                    this.phoneNumber).append("\n");
        buffer.append("typeID = ").append(
                    this.typeID).append("\n");
        buffer.append("cpeStatusID = ").append(
                    this.cpeStatusID).append("\n");
        buffer.append("alias = ").append(
                    this.alias).append("\n");
        buffer.append("connectBTSID = ").append(
                    this.connectBTSID).append("\n");
        buffer.append("userState = ").append(
                    this.userState).append("\n");
        buffer.append("vlanID = ").append(
                    this.vlanID).append("\n");
        buffer.append("templateID = ").append(
                    this.templateID).append("\n");
        buffer.append("descriptorID = ").append(
                    this.descriptorID).append("\n");
        buffer.append("groupID = ").append(
                    this.groupID).append("\n");
        buffer.append("groupName = ").append(
                    this.groupName).append("\n");
        buffer.append("voiceOrDataType = ").append(
                    this.voiceOrDataType).append("\n");
        buffer.append("registerTime = ").append(
                    this.registerTime).append("\n");
        buffer.append("hardwareVersion = ").append(
                    this.hardwareVersion).append("\n");
        buffer.append("softwareVersion = ").append(
                    this.softwareVersion).append("\n");
        buffer.append("standbyVersion = ").append(
                    this.standbyVersion).append("\n");
        
        return buffer.toString();
    }
    
    
    /**
     * yyyyMMddHHmmss... 转为 yyyy-MM-dd HH:mm:ss...
     */
    private String parseDataTime(String dataTime) {
        
        // The text is split at fixed positions: 0-3, 4-5, 6-7, 8-9, 10-11, then everything from
        // index 12 to the end. A 14-character value gives a 19-character result, and a
        // 12-character value ends with nothing after the last colon.
        String year = dataTime.substring(0, 4);
        String month = dataTime.substring(4, 6);
        String day = dataTime.substring(6, 8);
        String hour = dataTime.substring(8, 10);
        String minute = dataTime.substring(10, 12);
        String second = dataTime.substring(12);

        return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":"
                + second;
    }

    /**
     * long转IP
     * @param ipValue
     * */
    private String longToIp(String ipValue) {
        
        // Both callers in this class already reject empty text before calling.
        if (ipValue.equals("")) {
            return "";
        }
        long ip = Long.valueOf(ipValue).longValue();
        StringBuffer ret = new StringBuffer();
        long temp = 0L;
        temp = (ip >> 24) & 0xFF;
        ret.append(temp).append(".");
        temp = (ip >> 16) & 0xFF;
        ret.append(temp).append(".");
        temp = (ip >> 8) & 0xFF;
        ret.append(temp).append(".");
        temp = ip & 0xFF;
        ret.append(temp);
        return ret.toString();
    }
}
