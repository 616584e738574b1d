/*
 * Maps each result row to a GroupUserInfo built from the gid, userid and username columns, keeping
 * row order; the query must select all three columns or getString throws SQLException.
 */
package com.ixsarex.shlr.acc.util.db;

import com.ixsarex.shlr.acc.util.db.resultdata.GroupUserInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GroupUserInfoProcessor implements ResultProcessor {
	public Object[] process(ResultSet rs) throws SQLException {

		List list = new ArrayList();

		while (rs.next()) {
			GroupUserInfo groupuserinfo= new  GroupUserInfo();
			
			groupuserinfo.setGroupId(rs.getString("gid"));
			groupuserinfo.setUserNum(rs.getString("userid"));
			groupuserinfo.setUserName(rs.getString("username"));
			
			list.add(groupuserinfo);

		}
		
		return list.toArray();
	}

}
