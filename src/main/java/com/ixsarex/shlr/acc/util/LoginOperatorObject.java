/*
 * Holds one operator's login details (ID, password, area, level, terminal type and display name)
 * as plain fields with a getter and a setter each. Nothing is validated or converted on the way in
 * or out: unset String fields read as null and unset byte fields as 0.
 */
package com.ixsarex.shlr.acc.util;

/**
 * 操作员对象类
 * 
 */
public final class LoginOperatorObject
{
    /**
     * 操作员代码
     */
    private String operID;

    /**
     * 操作员密码
     */
    private String userPass;

    /**
     * 用户地域代码
     */
    private String userArea;

    /**
     * 用户级别
     */
    private byte userLevel;
    
    /**
     * 终端类型
     */
    private byte terminalType;
    
    /**
     * 名字
     */
    private String userName;

    /**
     * 设置操作员ID
     * 
     * @param operID - 操作员ID
     */
    public void setOperID(String operID)
    {
        this.operID = operID;
    }

    public String getOperID()
    {
        return operID;
    }

    /**
     * 设置用户密码
     * 
     * @param userPass - 用户密码
     */
    public void setUserPass(String userPass)
    {
        this.userPass = userPass;
    }

    /**
     * Returns the password exactly as passed to setUserPass. No transformation is applied in
     * either direction.
     */
    public String getUserPass()
    {
        return userPass;
    }

    /**
     * 设置用户所属地域
     * 
     * @param userArea - 用户所属地域
     */
    public void setUserArea(String userArea)
    {
        this.userArea = userArea;
    }

    public String getUserArea()
    {
        return userArea;
    }
   
    /**
     * 设置终端类型
     * 
     * @param terminalType - 终端类型
     */
    public void setTerminalType(byte terminalType)
    {
        this.terminalType = terminalType;
    }

    /**
     * Returns 0 until setTerminalType is called, because byte fields default to 0.
     */
    public byte getTerminalType()
    {
        return terminalType;
    }    
    
    /**
     * 设置用户级别
     * 
     * @param userLevel - 用户级别
     */
    public void setUserLevel(byte userLevel)
    {
        this.userLevel = userLevel;    
    }
    
    public byte getUserLevel()
    {
        return userLevel;    
    }

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
 
}
