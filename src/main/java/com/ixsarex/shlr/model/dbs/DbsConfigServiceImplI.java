/*
 * Service used for versions without bypass control: both operations throw SYSTEM_EXCEPTION_0003
 * without sending anything. The constructors mirror DbsConfigServiceImpl, so the factory can build
 * either one with the same CommonEntity.
 */
package com.ixsarex.shlr.model.dbs;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;

/**
 * 旁路控制配置的服务实现,适用于不支持旁路控制的旧版本
 *
 */

public class DbsConfigServiceImplI implements DbsConfigService {
    protected CommonEntity commonEntity = null;
    /**
     * 默认构造函数
     */
    public DbsConfigServiceImplI() {
    }

    public DbsConfigServiceImplI(CommonEntity commonEntity) {
        this.commonEntity = commonEntity;
    }

    /**
     * 功能：开启指定主机旁路（当前版本不支持）
     */
    public CommonEntity start() throws BizException, SystemException {
      // Thrown on every call, so callers get an error rather than a silent no-op.
      throw new SystemException("SYSTEM_EXCEPTION_0003");
    }

    /**
     * 功能：取消指定主机旁路（当前版本不支持）
     */
    public CommonEntity stop() throws BizException, SystemException {
        throw new SystemException("SYSTEM_EXCEPTION_0003");
    }
}
