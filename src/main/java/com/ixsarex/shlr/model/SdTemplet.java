/*
 * Plain value object for a value-added service template: an id and a name, each read and written
 * through its own getter and setter with no checks.
 */
package com.ixsarex.shlr.model;

/**
 * Description:增值业务模板
 */

public class SdTemplet {

    /**
     * Filled by SdTempletServiceImpl from a SD_INDEX response entry.
     */
    private String sdTempletID;
    private String sdTempletName;
    /**
     * 功能:获取 增值业务模板ID
     */
    public String getSdTempletID() {
        return sdTempletID;
    }
    /**
     * 功能:设置 增值业务模板ID
     */
    public void setSdTempletID(String sdTempletID) {
        this.sdTempletID = sdTempletID;
    }
    /**
     * 功能:获取 增值业务模板名称
     */
    public String getSdTempletName() {
        return sdTempletName;
    }
    /**
     * 功能:设置 增值业务模板名称
     */
    public void setSdTempletName(String sdTempletName) {
        this.sdTempletName = sdTempletName;
    }
}
