/*
 * Holds the input for opening one user account: the user id, alias, management group, an active
 * flag and a bandwidth template id. The OpenAccountService implementations read these fields when
 * building the add request, and each implementation uses only some of them.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.model.group.MgmtGroupEntity;

public class OpenAccountInfo {
    private String uid;

    private String alias;

    private MgmtGroupEntity mgmtGroupEntity;
    
    private int activeFlag;
    
    private int bwTemplateId;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public MgmtGroupEntity getMgmtGroupEntity() {
        return mgmtGroupEntity;
    }

    public void setMgmtGroupEntity(MgmtGroupEntity mgmtGroupEntity) {
        this.mgmtGroupEntity = mgmtGroupEntity;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    
    public int getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
    }

    public int getBwTemplateId() {
        return bwTemplateId;
    }

    public void setBwTemplateId(int bwTemplateId) {
        this.bwTemplateId = bwTemplateId;
    }

}
