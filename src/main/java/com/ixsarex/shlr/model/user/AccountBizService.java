/*
 * Declares one operation that takes an entity and returns a byte array.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;

public interface AccountBizService {

	public byte[] changeBiz(CommonEntity ce) throws Exception;

}
