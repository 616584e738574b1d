/*
 * Sends a synchronous single-user add request for an OpenAccountInfo and turns the reply flag into
 * an exception where the helper does so. The request carries batch type "0", UID, alias, the
 * bandwidth template id and the group name. It has no management group id. The active flag is
 * taken from AppContext, not from OpenAccountInfo, and only when AppContext reports support for
 * it.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.model.AppContext;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.BizExceptionHelper;
import com.ixsarex.shlr.model.exception.SystemException;
import com.ixsarex.shlr.model.group.MgmtGroupEntity;
import com.ixsarex.shlr.model.group.MgmtGroupHelper;

public class OpenAccountServiceImplVer1 implements OpenAccountService {

    public void openAccount(OpenAccountInfo openAccountInfo)
            throws BizException, SystemException {
        CommonEntity commonEntity = new CommonEntity();
        MgmtGroupEntity mgmtGroupEntity = openAccountInfo.getMgmtGroupEntity();

        // Fields are set before sending because the request entity is the whole message.
        // Exceptions from sending or unpacking surface only as SystemException
        // SYSTEM_EXCEPTION_0001.
        commonEntity.setValue(CommonEntity.BatType, "0");
        commonEntity.setValue(CommonEntity.UID, openAccountInfo
                .getUid());
        commonEntity.setValue(CommonEntity.Alias,
                openAccountInfo.getAlias());

        // 带宽模板
        commonEntity.setValue(CommonEntity.NetSelectTmpId, Integer.valueOf(openAccountInfo
                .getBwTemplateId()));
        
        if (AppContext.getInstance().isSupportActiveFlag()) {
            commonEntity.setValue(CommonEntity.ActiveFlag, Integer.valueOf(AppContext.getInstance().getActiveFlag()));
        }

        // 用户组信息
        if (mgmtGroupEntity == null || MgmtGroupHelper.isNoneGroup(mgmtGroupEntity.getId())) {
            // A null group or one that MgmtGroupHelper treats as none sends an empty team name;
            // otherwise the group's name is sent.
            commonEntity.setValue(CommonEntity.Team, "");
        } else {
            commonEntity.setValue(CommonEntity.Team, mgmtGroupEntity.getName());
        }
        
        CommonEntity rspEntity;

        try {
            byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                    MsgProcess.OPERATION_OBJECT_CLASS.e_SingleUser, MsgProcess.OPERATION_TYPE_ADD, commonEntity, null);

            rspEntity = BusinessMsgProcess.unPack(result);
        } catch (Exception e) {
            throw new SystemException("SYSTEM_EXCEPTION_0001");
        }

        // The Flag string is parsed as a signed byte, converted by UnsignedNumberConvert, and then
        // passed to BizExceptionHelper. This is the only result of the call; nothing is returned.
        int flag = UnsignedNumberConvert
                .getUnsignedByteInBytes(Byte.valueOf((String) rspEntity
                        .getValue(CommonEntity.Flag)));

        BizExceptionHelper.translateFlagToException(flag);

    }
}
