/*
 * Runs plain and prepared SQL queries and updates over one JDBC connection that each instance
 * opens when built. Queries pass their ResultSet to a ResultProcessor, which converts the rows
 * into an Object array. The latest statement, prepared statement and result set stay in fields
 * until close(), which also closes the connection. Failures are logged and turned into a null or
 * false return instead of an exception.
 */
package com.ixsarex.shlr.acc.util.db;

import com.ixsarex.shlr.acc.util.AccUtil;
import com.ixsarex.shlr.log.HlrLogManager;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;

/**
 *数据库操作工具类
 */
public class DBTool
{
	/**
	 * Null when no connection could be opened; only executeQuery(sql, processor) tries again, the
	 * other execute methods return null or false at once.
	 */
	private Connection con;
	private Statement state;
	private PreparedStatement prestate;
	private ResultSet rs;
	
	private DBTool()
	{
		getConnection();
	}
	
	/**
	 * Each call opens a new connection; instances share nothing.
	 */
	public static DBTool getInstance()
	{
		DBTool dbtool = new DBTool();
		return dbtool;
	}
	
	public Connection getConnection()
	{
		con = ConnectionManager.getConnecttion();
		return con;
	}
	
	/**
	 * Each resource has its own try block, so one failing close is logged and the others are still
	 * attempted.
	 */
	public void close()
	{
		if(con != null)
			try
			{
				con.close();
			} catch (SQLException e ){HlrLogManager.getInstance().trace(2,
					"exception in con. close()");}
		if(state!=null)
			try
			{
				state.close();
			} catch (SQLException e ){HlrLogManager.getInstance().trace(2,
					"exception in state. close()");}
		if(prestate!=null)
			try
			{
				prestate.close();
			} catch (SQLException e ){HlrLogManager.getInstance().trace(2,
					"exception in prestate. close()");}
		if(rs!=null)
			try
			{
				rs.close();
			} catch (SQLException e ){HlrLogManager.getInstance().trace(2,
					"exception in rs. close()");}
	}
	/** 使用 结果处理器 执行查询sql
	*@param sql String 查询sql语句
	*@param processor ResultProcessor 用户的相关信息结果处理器
	*@return Object[] 
	*/
	public Object[] executeQuery(String sql, ResultProcessor processor){
		if(con==null){
			con = ConnectionManager.getConnecttion();
			if(con==null){
				HlrLogManager.getInstance().trace(2,"connection is null");
				return null;
			}
		}
		if(sql == null || sql.trim().equals("")){
			HlrLogManager.getInstance().trace(2,"sql is null");
			return null;
		}
		Object []obj = (Object[])null;
		try
		{    
			state = con.createStatement();
			rs = state.executeQuery(sql);
			// The processor must read the rows here, while the result set is still open.
			obj = processor.process(rs);
		}
		catch (SQLException e )
		{
			HlrLogManager.getInstance().trace(2,
			"db operater wrong in executeQuery()");
			// Closes the connection and any open statement and result set before returning null.
			close();
			return null;
		}
		return obj;
	}
	
	/** 用于设置预处理sql语句的参数列表
	*@param prestate PreparedStatement 预执行语句
	*@param paramList List 参数的结构体列表
	*@return void 
	*/	
	public void handlePreparedParamList(PreparedStatement prestate,  List paramList)
	{   
		int index = 0;
		String value = null;
		byte dbType =0;
		DbDataStruck dbdata = null;
		// A null list binds nothing, which suits SQL without placeholders.
		if(paramList == null){
	         return;
		}
		try 
		{
			// Each entry sets the parameter at the JDBC index it carries, converting its string
			// value by type code; for example type 0 with value "42" calls setInt(index, 42), and
			// type 6 with "1000" sets a Date one second after the epoch. Codes outside 0 to 6 are
			// skipped, and a value that fails to parse throws NumberFormatException out of this
			// method.
			for(Iterator iterator = paramList.iterator(); iterator.hasNext();){				
						dbdata = (DbDataStruck)iterator.next();
						index = dbdata.getIndex();
						dbType = dbdata.getDatatype();
						value = dbdata.getValue();
						switch(dbType)
						{
						case 0://int
							prestate.setInt(index, Integer.parseInt(value));
							break;
						case 1://short
							prestate.setShort(index, Short.parseShort(value));
							break;							
						case 2://字符串
							prestate.setString(index, value );
							break;			
						case 3://long
							prestate.setLong(index, Long.parseLong(value));
							break;
						case 4://float
							prestate.setFloat(index, Float.parseFloat(value));
							break;
						case 5://boolean
							prestate.setBoolean(index, Boolean.parseBoolean(value));
							break;
						case 6://日期，毫秒值
							long date = Long.parseLong(value);
							prestate.setDate(index, new Date(date));
							break;
						}//end of switch
			}//end of for
		}
		catch (SQLException e )
		{
		HlrLogManager.getInstance().trace(2,
				"db operater wrong in handlePreparedParamList()");
		 // A binding error is logged and closes the connection; no SQLException reaches the
		 // caller.
		 close();
		} 
	}
	
	/** 使用 预处理 执行查询sql语句
	*@param sql String 预处理sql语句
	*@param paramList List 预处理sql语句中的参数列表
	*@param processor ResultProcessor 用户的相关信息结果处理器
	*@return Object[] 
	*/
	public Object[] executeQuery(String sql, List paramList, ResultProcessor processor){
		// Unlike the other query method, this one does not try to reconnect when the connection is
		// null.
		if(con == null){
			AccUtil.getOutputMgr().setCmdMessage("connection is null！");
			return null;
		}
		if(sql == null || sql.trim().equals("")){
			HlrLogManager.getInstance().trace(2,"sql is null");
			return null;
		}
		Object []obj = (Object[])null;
		
		try
		{
			prestate =  con.prepareStatement(sql);
			// Parameters are bound after preparing and before executing.
			handlePreparedParamList(prestate,paramList);
			rs = prestate.executeQuery();
			obj = processor.process(rs);
		}
		catch (SQLException e )
		{
			HlrLogManager.getInstance().trace(2,
					"db operater wrong in executePreparedQuery()");
					close();
					return null;
		} 

		return obj;
	}

	/** 执行更新sql语句
	*@param sql String 更新sql语句
	*@return boolean 返回信息
	*/
	public boolean executeUpdate(String sql) 
	{
		if(con == null){
			HlrLogManager.getInstance().trace(2,"connection is null");
			return false;
		}
		if(sql == null || sql.trim().equals("")){
			HlrLogManager.getInstance().trace(2,"sql is null");
			return false;
		}
		
		int resultcount = -1; 
		try
		{
			state = con.createStatement();
			resultcount = state.executeUpdate(sql);
		}
		catch (SQLException e )
		{
			HlrLogManager.getInstance().trace(2,
			"db operater wrong in executeUpdate(sql)");
			close();
			return false;
		}
		// Only a positive row count means success, so an update that matches no rows returns false
		// just as a failure does.
		if(resultcount > 0){
			return true;
		}
		return false;
	}
	
	/** 使用 预处理  执行更新sql语句
	*@param sql String 预处理sql语句
	*@param paramList List 预处理sql语句中的参数列表
	*@return boolean 返回信息
	*/
	public boolean executeUpdate(String sql, List paramList) 
	{
		if(con == null){
			HlrLogManager.getInstance().trace(2,"connection is null");
			return false;
		}
		if(sql == null || sql.trim().equals("")){
			HlrLogManager.getInstance().trace(2,"sql is null");
			return false;
		}
		
		int resultcount = -1;
		
		try
		{
			prestate = con.prepareStatement(sql);
			handlePreparedParamList(prestate,paramList);
			resultcount = prestate.executeUpdate();
		}
		catch (SQLException e )
		{
			HlrLogManager.getInstance().trace(2,
					"db operater wrong in executeUpdate(sql,list)");
			close();
		    return false;
		}
		// Same rule as above: zero affected rows also returns false.
		if(resultcount > 0){
			return true;
		}
		return false;
	}
}
