/*
 * Chooses the bypass-control service for the connected HLR: it reads the version string from
 * AppContext, derives its major version, and returns DbsConfigServiceImpl for SHLR from B10, HLR
 * from B16D02, or any other prefix. Older SHLR and HLR majors get DbsConfigServiceImplI. The
 * CommonEntity given at construction is passed to whichever service is built.
 */
package com.ixsarex.shlr.model.dbs;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.model.AppContext;

/**
 * 旁路控制配置的服务工厂
 *
 */
public class DbsConfigServiceFactory {
    /**
     * Request entity passed unchanged to the created service; it stays null when the no-arg
     * constructor is used.
     */
    protected CommonEntity commonEntity = null;
    /**
     * 默认构造函数
     */
    public DbsConfigServiceFactory() {
    }

    public DbsConfigServiceFactory(CommonEntity commonEntity) {
        this.commonEntity = commonEntity;
    }

    /**
     * 工厂方法
     * @return
     */
    public DbsConfigService create() throws Exception {
        // Stays empty unless a non-empty version string is reported, so the comparisons below then
        // test an empty string.
        String majorVersion = "";
        String hlrVersion = AppContext.getInstance().getHlrVersion();
        if (hlrVersion != null && !hlrVersion.equals("")) {
            majorVersion = AppContext.getInstance().getMajorHlrVerionBy(
                    hlrVersion);
        }

        if (hlrVersion.startsWith("SHLR")) {
            // Comparison is plain lexicographic String order: for example "B12" against "B10"
            // compares '2' with '0' at the third character and selects DbsConfigServiceImpl.
            if (majorVersion.compareTo("B10") >= 0) {
                return new DbsConfigServiceImpl(commonEntity);
            }
            else {
                return new DbsConfigServiceImplI(commonEntity);
            }
        }
        else if (hlrVersion.startsWith("HLR")) {
            // "B17" passes because '7' > '6' at the third character, while "B16D01" fails at the
            // last character.
            if (majorVersion.compareTo("B16D02") >= 0) {
                return new DbsConfigServiceImpl(commonEntity);
            }
            else {
                return new DbsConfigServiceImplI(commonEntity);
            }
        }
        else {
            // Versions with neither prefix always get the full implementation.
            return new DbsConfigServiceImpl(commonEntity);
        }
    }

}
