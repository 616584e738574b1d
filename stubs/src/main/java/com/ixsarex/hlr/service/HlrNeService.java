package com.ixsarex.hlr.service;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;

/**
 * Stand-in for the HLR network element service of the same maker (that module can't be had).
 */
public interface HlrNeService {

	CommonEntity queryUserDetailBy(String uid) throws Exception;
}
