/*
 * Sends bypass start and stop requests synchronously as business requests on the e_DataTeam object
 * class and returns the unpacked reply entity. The two calls differ only in the operation byte,
 * 0x00 to start and 0x01 to stop. The CommonEntity supplied at construction is the request payload
 * for both.
 */
package com.ixsarex.shlr.model.dbs;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;

/**
 * 旁路控制配置的服务实现
 *
 */

public class DbsConfigServiceImpl implements DbsConfigService {
    /**
     * Request payload sent with both commands; it is null if the no-arg constructor was used.
     */
    protected CommonEntity commonEntity = null;
    /**
     * 默认构造函数
     */
    public DbsConfigServiceImpl() {
    }

    public DbsConfigServiceImpl(CommonEntity commonEntity) {
        this.commonEntity = commonEntity;
    }

    /**
     * 功能：开启指定主机旁路
     */
    public CommonEntity start() throws BizException, SystemException {
        try {
            // Blocks until the reply bytes arrive; no status flag is checked here, so callers must
            // inspect the returned entity themselves.
            byte[] result =
                BusinessMsgProcess.sendSyncCommand(
                    MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                    MsgProcess.OPERATION_OBJECT_CLASS.e_DataTeam,
                    (byte) 0x00,
                    commonEntity,
                    null);

            return BusinessMsgProcess.unPack(result);
        }
        catch (Exception e) {
            // Any failure in sending or unpacking is reported as SYSTEM_EXCEPTION_0001, and the
            // original exception is not attached.
            throw new SystemException("SYSTEM_EXCEPTION_0001");
        }
    }

    /**
     * 功能：取消指定主机旁路
     */
    public CommonEntity stop() throws BizException, SystemException {
        // Same request as start except for operation byte 0x01.
        try {
            byte[] result =
                BusinessMsgProcess.sendSyncCommand(
                    MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                    MsgProcess.OPERATION_OBJECT_CLASS.e_DataTeam,
                    (byte) 0x01,
                    commonEntity,
                    null);

            return BusinessMsgProcess.unPack(result);
        }
        catch (Exception e) {
            throw new SystemException("SYSTEM_EXCEPTION_0001");
        }
    }
}
