/*
 * Collects the configvalue column of every row as strings, in row order; an empty result gives an
 * empty array.
 */
package com.ixsarex.shlr.acc.util.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConfigvalueProcessor implements ResultProcessor {
	public Object[] process(ResultSet rs) throws SQLException {

		List list = new ArrayList();

		while (rs.next()) {

			list.add(rs.getString("configvalue"));
		}
		
		return list.toArray();
	}

}
