/*
 * Carries one group's id and name as strings; both start null and are set and read through setters
 * and getters without validation.
 */
package com.ixsarex.shlr.acc.util.db.resultdata;

/**
 * 分组信息的数据类
 */
public class GroupInfo {

    private String groupid;  //分组号
    private String groupname;  //分组名称

    public GroupInfo() {
    }

    public void setGroupId(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupId() {
        return this.groupid;
    }

    public void setGroupName(String groupname) {
        this.groupname = groupname;
    }

    public String getGroupName() {
        return this.groupname;
    }

}
