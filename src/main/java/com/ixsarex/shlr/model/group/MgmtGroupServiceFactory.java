/*
 * Chooses the management-group service for the connected version. Ver2 is returned for SHLR majors
 * from B10, HLR majors from B17, and any other version string; Ver1 for older SHLR and HLR. A null
 * version is treated as empty and so falls to Ver2. Major versions are compared as plain strings.
 */
package com.ixsarex.shlr.model.group;

import com.ixsarex.shlr.model.AppContext;

/**
 * 目前为止，MgmtGroupService有两个版本
 * 第一个版本（Ver1）：
 * 适用于SHLR B10之前、HLR B17之前的版本
 *
 * 第二个版本（Ver2）：
 * 适用于SHLR B10及以后、HLR B17及以后的版本，以及其他版本
 *
 * Factory负责完成获取正确的MgmtGroupService。
 *
 *
 */
public class MgmtGroupServiceFactory {
    /**
     * 工厂方法
     * @return
     */
    public static MgmtGroupService create() {
    	String majorVersion = "";

    	String hlrVersion = AppContext.getInstance().getHlrVersion();
    	if (hlrVersion == null) {
    		hlrVersion = "";
    	}
    	if (hlrVersion != null && !hlrVersion.equals("")) {
    		majorVersion = AppContext.getInstance().getMajorHlrVerionBy(hlrVersion);
    	}

        if (hlrVersion.startsWith("SHLR")) {
    	    // Lexicographic comparison: "B12" passes because '2' > '0' at the third character.
    	    if (majorVersion.compareTo("B10")>=0)
    	        return new MgmtGroupServiceImplVer2();
    	    else
    	        return new MgmtGroupServiceImplVer1();
    	}
    	else if (hlrVersion.startsWith("HLR")) {
        	// "B16D02" is below "B17" ('6' < '7'), so it gets Ver1.
        	if (majorVersion.compareTo("B17")>=0)
        		return new MgmtGroupServiceImplVer2();
        	else
        		return new MgmtGroupServiceImplVer1();
    	}
    	else {
    		return new MgmtGroupServiceImplVer2();
    	}
    }

}
