/*
 * Opens a new JDBC connection from the driver class, URL, user name and password held in the
 * communication settings, reporting failures through the output manager and returning null instead
 * of throwing.
 */
package com.ixsarex.shlr.acc.util.db;

import com.ixsarex.shlr.MessageModuleManager;
import com.ixsarex.shlr.acc.util.AccUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 *是一个数据库连接获取类
 */
public class ConnectionManager
{
    private ConnectionManager()
    {
    }

    public static Connection getConnecttion()
    {
    	 Connection con = null;
        try
        {
        	String driverName = MessageModuleManager.getCommunicationInfo().getDbdriver();
        	// Loading the driver class by name registers it with DriverManager before a connection
        	// is requested; if the class cannot be found the method stops with null.
        	Class.forName(driverName);
            
        } catch (ClassNotFoundException e)
        {
            AccUtil.getOutputMgr().setCmdMessage("dbdriver not find！");
            return null;
        }
        try
        {
        	String dburl_ini="jdbc:mysql://203.0.113.10:3306/smcdb?useUnicode=true&characterEncoding=ISO-8859-1";//mysql中的配置
        	con = DriverManager.getConnection(
        			MessageModuleManager.getCommunicationInfo().getDburl(),
    	            MessageModuleManager.getCommunicationInfo().getDbName(),
    	            MessageModuleManager.getCommunicationInfo().getDbPwd());
            
        } catch (SQLException sqle)
        {
            AccUtil.getOutputMgr().setCmdMessage("connection not find！");
            return null;
        }catch(Exception e)
        {
        	
        }
        return con;
    }
}
