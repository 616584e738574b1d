/*
 * Collects the userid column of every row as strings, in row order; SQL NULL values are added as
 * null entries.
 */
package com.ixsarex.shlr.acc.util.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserIdForGroupIdProcessor implements ResultProcessor {
	public Object[] process(ResultSet rs) throws SQLException {

		List list = new ArrayList();

		while (rs.next()) {
			String userid;
			userid = rs.getString("userid");
			list.add(userid);

		}
		
		return list.toArray();
	}

}
