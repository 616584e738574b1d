/*
 * Holds the inputs of one batch-account task: task name, starting phone number, starting UID,
 * number prefix, account count and the template to apply. It has only getters, setters and
 * toString, with no validation or derived values.
 */
package com.ixsarex.shlr.model.templet;

/**
 * 批量开户信息类。<BR>
 * 
 */
public class BatchAccountInfo {

    private String taskName;        //批量开户任务名
    private String startTelNo;      //初始手机号码
    private String startUid;      	//初始UID
    private String alias;           //号码前缀
    /**
     * Defaults to 0 until set.
     */
    private int accountNum;         //批量开户数
    /**
     * Must be set before toString is called, which otherwise throws NullPointerException.
     */
    private AccountTemplet accountTemplet;  //批量开户模板

    

    public int getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(int accountNum) {
        this.accountNum = accountNum;
    }

    public AccountTemplet getAccountTemplet() {
        return accountTemplet;
    }

    public void setAccountTemplet(AccountTemplet accountTemplet) {
        this.accountTemplet = accountTemplet;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getStartTelNo() {
        return startTelNo;
    }

    public void setStartTelNo(String startTelNo) {
        this.startTelNo = startTelNo;
    }

    public String getStartUid() {
        return startUid;
    }

    public void setStartUid(String startUid) {
        this.startUid = startUid;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
    
    /**
     * Shows the template only by its name.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("taskName:" + taskName);
        sb.append(", startTelNo:" + startTelNo);
        sb.append(", startUid:" + startUid);
        sb.append(", alias:" + alias);
        sb.append(", accountNum:" + accountNum);
        sb.append(", templet:" + accountTemplet.getTempletName());
        return sb.toString();
    }

}
