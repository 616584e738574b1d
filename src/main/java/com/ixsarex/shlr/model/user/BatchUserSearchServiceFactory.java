/*
 * Builds the batch user search service. It reads the HLR version and may look up its major
 * version, and each call returns a new BatchUserSearchServiceImpl2 whatever those values are.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.model.AppContext;

public class BatchUserSearchServiceFactory {
	
	public static BatchUserSearchService create() {
		
		String hlrVersion = AppContext.getInstance().getHlrVersion();
		String majorVersion = "";
		
		if ( hlrVersion != null && !hlrVersion.equals("") ) {
			 majorVersion = AppContext.getInstance().getMajorHlrVerionBy(hlrVersion);
		}
		
		return new BatchUserSearchServiceImpl2();
	}
}
