/*
 * Sends a synchronous single-user add request that, beyond what Ver1 sends, also includes the
 * encoded management group id. The fields are batch type "0", UID, alias and the bandwidth
 * template. It adds the active flag from AppContext when supported, plus group id and name. The
 * reply flag is parsed and passed to BizExceptionHelper. OpenAccountServiceFactory returns this
 * class for null, unrecognised or newer HLR versions.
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

public class OpenAccountServiceImplVer2 implements OpenAccountService {

    public void openAccount(OpenAccountInfo openAccountInfo)
            throws BizException, SystemException {
        CommonEntity commonEntity = new CommonEntity();
        MgmtGroupEntity mgmtGroupEntity = openAccountInfo.getMgmtGroupEntity();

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
            // A null group or a group MgmtGroupHelper treats as none sends the encoding of "" as
            // its id and an empty team name. In both branches, the id and name are set together.
            commonEntity.setValue(CommonEntity.MgmtGroupId, MgmtGroupHelper.encodeId(""));
            commonEntity.setValue(CommonEntity.Team, "");
        } else {
            commonEntity.setValue(CommonEntity.MgmtGroupId, MgmtGroupHelper.encodeId(mgmtGroupEntity.getId()));
            commonEntity.setValue(CommonEntity.Team, mgmtGroupEntity.getName());
        }
        
        CommonEntity rspEntity;

        try {
            // Failures while sending or unpacking surface as SystemException
            // SYSTEM_EXCEPTION_0001, and the reply's Flag string is parsed as a signed byte before
            // translation.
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
