/*
 * Management-group service that sends every operation to the device on the e_MgmtGroup object
 * class. Requests carry the group id, padded to 16 characters by MgmtGroupHelper.encodeId, in the
 * PAGE_SIZE field, plus the name in the Team field for add and modify. Each reply is unpacked and
 * its status flag passed to BizExceptionHelper. The list query reads parallel id and name lists
 * from those same two fields and lets MgmtGroupHelper build the tree. Transport and unpack
 * failures become SYSTEM_EXCEPTION_0001 and positive flags become BizException, except in the
 * single-group query, which returns null for a failed status.
 */
package com.ixsarex.shlr.model.group;

import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.BizExceptionHelper;
import com.ixsarex.shlr.model.exception.SystemException;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理权限组操作的服务对象类（实现版本2）
 *
 */
public class MgmtGroupServiceImplVer2 implements MgmtGroupService
{
    /**
     * 查询权限组列表树
     *
     * @return 权限组列表树
     */
    public List<MgmtGroupEntity> queryGroupEntityTree() throws BizException, SystemException
    {
        // A non-zero status throws BizException "erroArrayNN". Any other failed step becomes
        // SYSTEM_EXCEPTION_0001.
        List treeList = new ArrayList<MgmtGroupEntity>();
        // On success this list is replaced by the one from buildTreeBy, whose root carries the
        // MGMT_GROUP_DEFINE name instead of "root".
        MgmtGroupEntity root = new MgmtGroupEntity("","root");
        treeList.add(root);

        try
        {
            // Sent with no entity, unlike queryGroupEntityById, which uses the same operation with
            // an id.
            byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                            MsgProcess.OPERATION_OBJECT_CLASS.e_MgmtGroup, MsgProcess.OPERATION_TYPE_QUERY_LIST, null, null);

            CommonEntity rspEntity = BusinessMsgProcess.unPack(result);

            int flag = UnsignedNumberConvert
                            .getUnsignedByteInBytes(Byte.valueOf((String) rspEntity.getValue(CommonEntity.Flag)));

            if (flag == 0)
            {
                // 取出组ID列表和组名称列表
                List idList = rspEntity.getValueList(CommonEntity.PAGE_SIZE);
                // In replies, PAGE_SIZE carries the encoded group ids and Team the names; the two
                // lists are matched by index.
                List nameList = rspEntity.getValueList(CommonEntity.Team);
                treeList = MgmtGroupHelper.buildTreeBy(idList, nameList);
            }
            // Runs after a successful build too, but throws only for a positive flag.
            BizExceptionHelper.translateFlagToException(flag);

        }
        catch (BizException e)
        {
              throw e;
        }
        catch (Exception e)
        {
              // Also covers NumberFormatException from the flag and cast or index errors from the
              // reply lists.
              throw new SystemException("SYSTEM_EXCEPTION_0001");
        }

        return treeList;
    }

    /**
     * 根据组Id，查询管理组实体
     *
     * @return 管理组实体
     * @throws BizException
     * @throws SystemException
     */
    public MgmtGroupEntity queryGroupEntityById(String id) throws BizException,
                    SystemException
    {
        try
        {
            CommonEntity commonEntity = new CommonEntity();
            // The id is sent padded, for example "0102" as "0102000000000000".
            commonEntity.setValue(CommonEntity.PAGE_SIZE,MgmtGroupHelper.encodeId(id));

            byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                            MsgProcess.OPERATION_OBJECT_CLASS.e_MgmtGroup, MsgProcess.OPERATION_TYPE_QUERY_LIST, commonEntity, null);

            CommonEntity rspEntity = BusinessMsgProcess.unPack(result);

            int flag = UnsignedNumberConvert
                .getUnsignedByteInBytes(Byte.valueOf((String) rspEntity.getValue(CommonEntity.Flag)));

            // Unlike the other operations, a failed status yields null rather than a BizException,
            // so a device error and a missing group look the same to callers.
            if (flag != 0)
            {
                return null;
            }

            // 取出组ID列表和组名称列表
            List idList = rspEntity.getValueList(CommonEntity.PAGE_SIZE);
            List nameList = rspEntity.getValueList(CommonEntity.Team);

            // Only the first name is used. The returned entity keeps the caller's id rather than
            // the reply's, and has no children.
            if (idList != null && idList.size()>0)
            {
                String name = (String) nameList.get(0);
                return new MgmtGroupEntity(id, name);
            }
            else
            {
                return null;
            }

        }
        catch (Exception e)
        {
            // Because this catch takes every Exception, this method ends either with a result or
            // with SYSTEM_EXCEPTION_0001.
            throw new SystemException("SYSTEM_EXCEPTION_0001");
        }
    }

    /**
     * 增加管理组实体
     *
     * @param  id 管理组Id
     * @param  name  管理组name
     * @throws BizException
     * @throws SystemException
     *
     */
    public void addGroupEntity(String id, String name) throws BizException,
                    SystemException
    {
        CommonEntity commonEntity = new CommonEntity();
        commonEntity.setValue(CommonEntity.PAGE_SIZE,MgmtGroupHelper.encodeId(id));
        commonEntity.setValue(CommonEntity.Team,name);

        CommonEntity rspEntity;
        // Only sending and unpacking are wrapped, so a flag string that Byte.valueOf cannot parse
        // escapes below as an unchecked NumberFormatException rather than a SystemException.
        try
        {
            byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                            MsgProcess.OPERATION_OBJECT_CLASS.e_MgmtGroup, MsgProcess.OPERATION_TYPE_ADD, commonEntity, null);
            rspEntity = BusinessMsgProcess.unPack(result);
        }
        catch (Exception e)
        {
            throw new SystemException("SYSTEM_EXCEPTION_0001");
        }

        int flag = UnsignedNumberConvert
                        .getUnsignedByteInBytes(Byte.valueOf((String) rspEntity
                                        .getValue(CommonEntity.Flag)));

        // Flag 0 returns normally, while a flag of 3 throws BizException "erroArray03".
        BizExceptionHelper.translateFlagToException(flag);

    }

    /**
     * 编辑管理组实体
     *
     * @param id 管理组Id
     * @param newName 修改后的管理组name
     * @throws BizException
     * @throws SystemException
     */
    public void modifyGroupEntity(String id, String newName)
                    throws BizException, SystemException
    {
        CommonEntity commonEntity = new CommonEntity();
        commonEntity.setValue(CommonEntity.PAGE_SIZE,MgmtGroupHelper.encodeId(id));
        // newName goes in the Team field, as the name does in addGroupEntity.
        commonEntity.setValue(CommonEntity.Team,newName);

        CommonEntity rspEntity;
        try
        {
             byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                            MsgProcess.OPERATION_OBJECT_CLASS.e_MgmtGroup, MsgProcess.OPERATION_TYPE_MODIFY, commonEntity, null);
            rspEntity = BusinessMsgProcess.unPack(result);
        }
        catch (Exception e)
        {
            throw new SystemException("SYSTEM_EXCEPTION_0001");
        }

        int flag = UnsignedNumberConvert
                        .getUnsignedByteInBytes(Byte.valueOf((String) rspEntity
                                        .getValue(CommonEntity.Flag)));

        BizExceptionHelper.translateFlagToException(flag);
    }

    /**
     * 删除管理组实体
     *
     * @param id 管理组Id
     * @throws BizException
     * @throws SystemException
     */
    public void deleteGroupEntity(String id) throws BizException,
                    SystemException
    {
        CommonEntity commonEntity = new CommonEntity();
        // Only the padded id is sent; there is no name field.
        commonEntity.setValue(CommonEntity.PAGE_SIZE,MgmtGroupHelper.encodeId(id));

        CommonEntity rspEntity;
        try
        {
            byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                            MsgProcess.OPERATION_OBJECT_CLASS.e_MgmtGroup, MsgProcess.OPERATION_TYPE_DEL, commonEntity, null);
            rspEntity = BusinessMsgProcess.unPack(result);
        }
        catch (Exception e)
        {
            throw new SystemException("SYSTEM_EXCEPTION_0001");
        }

        int flag = UnsignedNumberConvert
                        .getUnsignedByteInBytes(Byte.valueOf((String) rspEntity
                                        .getValue(CommonEntity.Flag)));

        // Same status handling as addGroupEntity and modifyGroupEntity.
        BizExceptionHelper.translateFlagToException(flag);
    }

}
