/*
 * Picks the account-opening implementation for the configured HLR version string, and returns only
 * OpenAccountServiceImplVer1 or OpenAccountServiceImplVer2. "SHLR" versions use Ver2 when the
 * major version is at least "B10", and "HLR" versions use Ver2 when it is at least "B17". Null,
 * empty or any other prefix falls back to Ver2.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.model.AppContext;

public class OpenAccountServiceFactory {
    public static OpenAccountService create() {
        String hlrVersion = AppContext.getInstance().getHlrVersion();
        String majorVersion = "";
        if (hlrVersion != null && !hlrVersion.equals("")) {            
            majorVersion = AppContext.getInstance().getMajorHlrVerionBy(hlrVersion);
        }

        // A null version returns before the prefix checks. An empty version passes through with an
        // empty major version, matches no prefix and reaches the final Ver2.
        if (hlrVersion == null) return new OpenAccountServiceImplVer2();
        if (hlrVersion.startsWith("SHLR")) {
            // SHLR
            if (majorVersion.compareTo("B10") >= 0) {
                // >= B10
                return new OpenAccountServiceImplVer2();                
            } else {
                // The comparison above is plain String ordering of the major version. Example:
                // "B12" against "B10" gives Ver2, and "B08" gives this Ver1.
                return new OpenAccountServiceImplVer1();
            }
        } else if (hlrVersion.startsWith("HLR")) {
            // HLR
            if (majorVersion.compareTo("B17") >= 0) {
                // >= B17
                return new OpenAccountServiceImplVer2();                
            } else {
                return new OpenAccountServiceImplVer1();
            }
        }

        return new OpenAccountServiceImplVer2();
    }
}
