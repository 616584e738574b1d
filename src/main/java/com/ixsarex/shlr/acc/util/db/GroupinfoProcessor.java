/*
 * Maps each row to a GroupInfo from its gid and gname columns, in row order; a query returning no
 * rows yields an empty array rather than null.
 */
package com.ixsarex.shlr.acc.util.db;

import com.ixsarex.shlr.acc.util.db.resultdata.GroupInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GroupinfoProcessor implements ResultProcessor {
	public Object[] process(ResultSet rs) throws SQLException {

		List list = new ArrayList();

		while (rs.next()) {
			GroupInfo  groupinfo= new  GroupInfo();
			groupinfo.setGroupId(rs.getString("gid"));
			groupinfo.setGroupName(rs.getString("gname"));
			
			list.add(groupinfo);

		}
		
		return list.toArray();
	}

}
