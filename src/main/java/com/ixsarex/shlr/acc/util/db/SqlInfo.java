/*
 * Pairs of statement id and SQL text, read by SqlInfoManager into a map.
 */
package com.ixsarex.shlr.acc.util.db;

public class SqlInfo {
	public static final  Object[][] sqlInfo = new String[][] {
		{"imc200.user.login","select username from userinfo where username=? and userpwd=?"},
		{"imc2000.user.addgroup","insert into groupinfo (gid,gname) values "},
	};
}
