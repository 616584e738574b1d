/*
 * Holds one system configuration entry as a name and value pair of strings, filled and read
 * through plain setters and getters with no checks.
 */
package com.ixsarex.shlr.acc.util.db.resultdata;

/**
 * 系统配置的数据类
 */
public class Config {

    private String configname;    //配置参数名
    private String configvalue;        //配置参数的值

    public Config() {
    }

    public void setConfigName(String configname) {
        this.configname = configname;
    }

    public String getConfigName() {
        return this.configname;
    }

    public void setConfigValue(String configvalue) {
        this.configvalue = configvalue;
    }

    public String getConfigValue() {
        return this.configvalue;
    }

}
