/*
 * Opens one user account; an implementation is chosen by OpenAccountServiceFactory.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;

public interface OpenAccountService {

    void openAccount(OpenAccountInfo openAccountInfo) throws BizException,
            SystemException;
}
