/*
 * Declares a search that takes a BatchUserSearchCondition and returns a list of
 * BatchUserSearchResult rows. It throws the checked BizException or SystemException.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;

import java.util.List;

public interface BatchUserSearchService {

    /**
     * 查询用户
     * 
     * @param searchCondition 
     * @exception BizException
     * @exception SystemException 
     */
	public List<BatchUserSearchResult> searchUsersBy(
			BatchUserSearchCondition searchCondition) throws BizException, SystemException; 
}
