/*
 * Picks a SupplementService implementation from the configured HLR version string. Every "SHLR"
 * version, a null version and any other prefix get SupplementServiceImplVer1. "HLR" versions get
 * SupplementServiceImplVer2 only when their major version is newer than B16D08.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.model.AppContext;

public class SupplementServiceFactory {

    public static SupplementService create() {
        String hlrVersion = AppContext.getInstance().getHlrVersion();
        String majorVersion = "";
        if (hlrVersion != null && !hlrVersion.equals("")) {            
            majorVersion = AppContext.getInstance().getMajorHlrVerionBy(hlrVersion);
        }

        // The null check is repeated in each test, so a null version falls through to the final
        // Ver1.
        if (hlrVersion != null && hlrVersion.startsWith("SHLR")) {
            // SHLR
            return new SupplementServiceImplVer1();
        } else if (hlrVersion != null && hlrVersion.startsWith("HLR")) {
            // HLR
            
            int dIndex = majorVersion.indexOf("D");
            // Requires the major version to have the form B<number>D<two digits>. Without a "D",
            // or with fewer than two characters after it, substring throws. Example: "B16D09"
            // gives intb 16 and intd 9.
            int intb = Integer.parseInt(majorVersion.substring(1, dIndex));
            int intd = Integer.parseInt(
                majorVersion.substring(dIndex + 1, dIndex + 3));
            
            // The non-short-circuit | evaluates both sides, which gives the same result here
            // because neither side has effects. Example: B17D01 and B16D09 get Ver2, while B16D08
            // gets Ver1.
            if (
                // 大于 B16D08
                (intb > 16 | (intb == 16 && intd > 8))
                ) {
                return new SupplementServiceImplVer2();
            } else {
                return new SupplementServiceImplVer1();
            }            
        } else {
            return new SupplementServiceImplVer1();
        }
    }
}
