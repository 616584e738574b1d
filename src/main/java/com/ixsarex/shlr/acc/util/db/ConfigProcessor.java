/*
 * Turns each row of a query result into a Config holding its configname and configvalue columns,
 * returned in row order as an Object array; no rows gives an empty array.
 */
package com.ixsarex.shlr.acc.util.db;

import com.ixsarex.shlr.acc.util.db.resultdata.Config;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConfigProcessor implements ResultProcessor {
	public Object[] process(ResultSet rs) throws SQLException {

		List list = new ArrayList();

		while (rs.next()) {

			Config  config= new  Config();
			
			config.setConfigName(rs.getString("configname"));
			config.setConfigValue(rs.getString("configvalue"));
			
			
			list.add(config);

		}
		
		return list.toArray();
	}

}
