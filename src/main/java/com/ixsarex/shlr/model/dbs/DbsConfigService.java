package com.ixsarex.shlr.model.dbs;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;

/**
 * 旁路控制配置服务接口
 *
 */

public interface DbsConfigService {

    /**
     * 开启旁路控制
     * @return
     * @throws BizException
     * @throws SystemException
     */
    public CommonEntity start() throws BizException, SystemException;


    /**
     * 取消指定旁路
     *
     * @return
     * @throws BizException
     * @throws SystemException
     */
    public CommonEntity stop() throws BizException, SystemException;

}
