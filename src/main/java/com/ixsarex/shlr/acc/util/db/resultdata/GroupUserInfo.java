/*
 * Carries one group member record: the group id, the member number and the member name, all
 * strings. Fields start null until their setters are called, and the setters accept any value,
 * null included.
 */
package com.ixsarex.shlr.acc.util.db.resultdata;

/**
 * 分组用户信息的数据类
 */
public class GroupUserInfo
{
    
    private String groupid;  //分组号
    private String usernum;  //成员号码
    private String username;  //成员名称
    
    public GroupUserInfo()
    {
    }

    public void setGroupId(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupId()
    {
        return this.groupid;
    }

    public void setUserNum(String usernum) {
        this.usernum = usernum;
    }

    public String getUserNum()
    {
        return this.usernum;
    }
    
    public void setUserName(String username) {
        this.username = username;
    }

    public String getUserName()
    {
        return this.username;
    }
    
}
