package com.ixsarex.shlr.datastructs;

/**
 * Description:通信条目
 * 
 */

public class CommunicationInfo {
    /**通讯方式*/
    private String communicationType;
    /**加入任务队列的时间间隔,服务定时抽取数据的时间*/
    private int sendTime = 5000;
    /**与客户端交互的时间间隔*/
    private int shakeHandTime = 30000;
	private String address;
    private int port;
    /**FTP配置--地址*/
    private String ftpAddress;
    /**FTP配置--用户名*/
    private String ftpUser;
    /**FTP配置--密码*/
    private String ftpPwd;
    /**FTP配置--路径*/
    private String ftpSeverDir;
    /**分页*/
    private String pageSize = "100";
    /**数据库--驱动*/
    private String dbdriver = "com.mysql.jdbc.Driver";
    /**数据库--URL*/
    private String dburl  = dburl_ini;
    /**
     * These two only record the values; the URL keeps its own copy, filled in by the setters.
     */
    private String dataBaseName;
    private String dataBasePort;
    /**数据库--名称*/
    private String dbName;
    /**数据库--密码*/
    private String dbPwd;
    /**数据库--类型*/
    private String  dbType="mysql";
    
    /**
     * Template for dburl; setAddress, setDataBasePort and setDataBaseName each fill one
     * placeholder in it. Being static, it is set before any instance field, so every new object
     * starts from the full template.
     */
    private static String dburl_ini = "jdbc:mysql://dataip:dataport/" +
    "dataname?useUnicode=true&characterEncoding=utf8";
    public String getAddress() {
	return address;
    }

    public void setAddress(String address) {
	this.address = address;
	// Each placeholder is replaced once. A later call finds no "dataip" left and leaves dburl
	// unchanged, so the first value set is the one kept.
	dburl = dburl.replaceAll("dataip", address);
    }

    /**
     * 获取通迅方式
     * 
     * @return the communicationType
     */
    public String getCommunicationType() {
        return communicationType;
    }

    /**
     * 设置通迅方式
     * 
     * @param communicationType
     *            the communicationType to set
     */
    public void setCommunicationType(String communicationType) {
        this.communicationType = communicationType;
    }

    /**
     * 获取数据库名称
     * 
     * @return the dbName
     */
    public String getDbName() {
        return dbName;
    }

    /**
     * 设置数据库名称
     * 
     * @param dbName
     *            the dbName to set
     */
    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    /**
     * 获取数据库密码
     * 
     * @return the dbPwd
     */
    public String getDbPwd() {
        return dbPwd;
    }

    /**
     * 设置数据库密码
     * 
     * @param dbPwd
     *            the dbPwd to set
     */
    public void setDbPwd(String dbPwd) {
        this.dbPwd = dbPwd;
    }

    /**
     * 获取数据库类型
     * 
     * @return the dbType
     */
    public String getDbType() {
        return dbType;
    }

    /**
     * 设置数据库类型
     * 
     * @param dbType
     *            the dbType to set
     */
    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    /**
     * 获取FTP地址
     * 
     * @return the ftpAddress
     */
    public String getFtpAddress() {
        return ftpAddress;
    }

    /**
     * 设置FTP地址
     * 
     * @param ftpAddress
     *            the ftpAddress to set
     */
    public void setFtpAddress(String ftpAddress) {
        this.ftpAddress = ftpAddress;
    }

    /**
     * 获取FTP密码
     * 
     * @return the ftpPwd
     */
    public String getFtpPwd() {
        return ftpPwd;
    }

    /**
     * 设置FTP密码
     * 
     * @param ftpPwd
     *            the ftpPwd to set
     */
    public void setFtpPwd(String ftpPwd) {
        this.ftpPwd = ftpPwd;
    }

    /**
     * 获取FTP保存路径
     * 
     * @return the ftpSeverDir
     */
    public String getFtpSeverDir() {
        return ftpSeverDir;
    }

    /**
     * 设置FTP保存路径
     * 
     * @param ftpSeverDir
     *            the ftpSeverDir to set
     */
    public void setFtpSeverDir(String ftpSeverDir) {
        this.ftpSeverDir = ftpSeverDir;
    }

    /**
     * 获取FTP用户名
     * 
     * @return the ftpUser
     */
    public String getFtpUser() {
        return ftpUser;
    }

    /**
     * 设置FTP用户名
     * 
     * @param ftpUser
     *            the ftpUser to set
     */
    public void setFtpUser(String ftpUser) {
        this.ftpUser = ftpUser;
    }

    /**
     * 获取分页个数
     * 
     * @return the pageSize
     */
    public String getPageSize() {
        return pageSize;
    }

    /**
     * 设置分页个数
     * 
     * @param pageSize
     *            the pageSize to set
     */
    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 获取数据库驱动
     * 
     * @return the dbdriver
     */
    public String getDbdriver() {
        return dbdriver;
    }
    /**
     * 获取数据库URL
     * @return the dburl
     */
    public String getDburl() {
        return dburl;
    }
    /**
     * 加入任务队列的时间间隔,服务定时抽取数据的时间
     * 
     * @return the sendTime
     */
    public int getSendTime() {
        return sendTime;
    }
    /**
     * 与客户端交互的时间间隔
     * 
     * @return the shakeHandTime
     */
    public int getShakeHandTime() {
        return shakeHandTime;
    }

	public void setDataBaseName(String dataBaseName) {
		this.dataBaseName = dataBaseName;
        // replaceAll reads its second argument as a replacement pattern, so "$" or "\" in the name
        // is not copied literally.
        dburl = dburl.replaceAll("dataname", dataBaseName);
	}

	public void setDataBasePort(String dataBasePort) {
		this.dataBasePort = dataBasePort;
        dburl = dburl.replaceAll("dataport", dataBasePort);
	}

	/**
	 * This int port is separate from dataBasePort, which only goes into dburl.
	 */
	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

}
