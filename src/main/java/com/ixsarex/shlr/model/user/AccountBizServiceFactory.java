/*
 * Picks an AccountBizService implementation from the HLR version string held by AppContext, and
 * builds a new object on each call. A null version, an empty one, or one that starts with neither
 * SHLR nor HLR always gets Ver2.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.model.AppContext;

public class AccountBizServiceFactory {
	
	public static AccountBizService create() {
		
		String hlrVersion = AppContext.getInstance().getHlrVersion();
		String majorVersion = "";
		
		if ( hlrVersion != null && !hlrVersion.equals("") ) {
			 majorVersion = AppContext.getInstance().getMajorHlrVerionBy(hlrVersion);
		}
		
		// Major versions are compared as strings, one character at a time. So "B12" against "B10"
		// gives a positive result and picks Ver2, while an empty majorVersion sorts below "B10"
		// and picks Ver1.
		if ( hlrVersion != null && hlrVersion.startsWith("SHLR") ) {
			if ( majorVersion.compareTo("B10") >= 0 )
				return new AccountBizServiceImplVer2();
			else
			    return new AccountBizServiceImplVer1();
		} else if ( hlrVersion != null && hlrVersion.startsWith("HLR") ) {
			if ( majorVersion.compareTo("B17") >= 0 )
				return new AccountBizServiceImplVer2();
			else
				return new AccountBizServiceImplVer1();
		}
		else
			return new AccountBizServiceImplVer2();
	}
	
}
