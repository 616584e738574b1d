/*
 * Sends a synchronous single-user add request built from OpenAccountInfo and converts the reply
 * flag through BizExceptionHelper. It differs from Ver1 in two ways. The active flag always comes
 * from OpenAccountInfo, ignoring AppContext, and no bandwidth template id is sent. The team name
 * rule is the same as Ver1, and no management group id is sent.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.BizExceptionHelper;
import com.ixsarex.shlr.model.exception.SystemException;
import com.ixsarex.shlr.model.group.MgmtGroupEntity;
import com.ixsarex.shlr.model.group.MgmtGroupHelper;

public class OpenAccountServiceImplVer11 implements OpenAccountService {

    public void openAccount(OpenAccountInfo openAccountInfo)
            throws BizException, SystemException {
        CommonEntity commonEntity = new CommonEntity();
        MgmtGroupEntity mgmtGroupEntity = openAccountInfo.getMgmtGroupEntity();

        commonEntity.setValue(CommonEntity.BatType, "0");
        commonEntity.setValue(CommonEntity.UID, openAccountInfo
                .getUid());
        commonEntity.setValue(CommonEntity.Alias,
                openAccountInfo.getAlias());


        // Sent unconditionally. An OpenAccountInfo whose flag was never set sends 0, the int
        // default.
        commonEntity.setValue(CommonEntity.ActiveFlag, Integer.valueOf(openAccountInfo.getActiveFlag()));

        // 用户组信息
        if (mgmtGroupEntity == null || MgmtGroupHelper.isNoneGroup(mgmtGroupEntity.getId())) {
            commonEntity.setValue(CommonEntity.Team, "");
        } else {
            commonEntity.setValue(CommonEntity.Team, mgmtGroupEntity.getName());
        }
        
        CommonEntity rspEntity;

        try {
            // Any exception while sending or unpacking is replaced by SystemException
            // SYSTEM_EXCEPTION_0001. The flag is then parsed as a signed byte string and checked.
            byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                    MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser, MsgProcess.OPERATION_TYPE_ADD, commonEntity, null);

            rspEntity = BusinessMsgProcess.unPack(result);
        } catch (Exception e) {
            throw new SystemException("SYSTEM_EXCEPTION_0001");
        }

        int flag = UnsignedNumberConvert
                .getUnsignedByteInBytes(Byte.valueOf((String) rspEntity
                        .getValue(CommonEntity.Flag)));

        BizExceptionHelper.translateFlagToException(flag);

    }
}
