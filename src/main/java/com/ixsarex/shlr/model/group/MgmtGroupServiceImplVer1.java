/*
 * Management-group service for older versions that can only list groups. queryGroupEntityTree
 * sends a query with operation byte 0x3 on the e_TeamTemplet object class.
 * dealMgmtGroupQueryResult then unpacks the reply, reads its status flag and, on success, turns
 * the returned template records into children of a single root. Ids are numbered by record
 * position rather than read from the reply, so the tree is flat. Single-group query, add, modify
 * and delete all throw SYSTEM_EXCEPTION_0002 without sending anything.
 */
package com.ixsarex.shlr.model.group;

import com.ixsarex.shlr.acc.dataEntity.other.TemplateStruct;
import com.ixsarex.shlr.acc.ui.util.TemplateStructDatas;
import com.ixsarex.shlr.acc.util.ResTools;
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
 * 管理权限组操作的服务对象类
 *
 */
public class MgmtGroupServiceImplVer1 implements MgmtGroupService
{
    /**
     * 查询权限组列表树
     *
     * @return 权限组列表树
     */
    public List<MgmtGroupEntity> queryGroupEntityTree() throws BizException,
                    SystemException
    {
        // Groups found are added directly under this root. A non-zero status throws BizException
        // "erroArrayNN".
        List treeList = new ArrayList<MgmtGroupEntity>();
        // Root uses the same empty id and MGMT_GROUP_DEFINE name as the tree that MgmtGroupHelper
        // builds, so callers get the same shape from either version.
        String info = ResTools.getString("MGMT_GROUP_DEFINE");
        MgmtGroupEntity root = new MgmtGroupEntity("",info);
        treeList.add(root);
        try
        {
            byte[] result = BusinessMsgProcess.sendSyncCommand(MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS,
                            MsgProcess.OPERATION_OBJECT_CLASS.e_TeamTemplet, (byte) 0x3, null, null);
            // Fills root in place. Failures in sending, unpacking and status parsing reach the
            // catch below.
            dealMgmtGroupQueryResult(result, root);
        }
        catch (BizException e)
        {
            // Status errors keep their erroArray key instead of being folded into the system
            // error.
            throw e;
        }
        catch (Exception e)
        {
            // Also catches the IllegalStateException raised by a failed unpack and any runtime
            // error while reading the flag.
            throw new SystemException("SYSTEM_EXCEPTION_0001");
        }
        return treeList;
    }

    /**
     * 根据权限组id查询管理组实体
     *
     * @return 管理组实体
     * @throws BizException
     * @throws SystemException
     */
    public MgmtGroupEntity queryGroupEntityById(String id) throws BizException,
                    SystemException
    {

        // Unsupported here, so callers get SYSTEM_EXCEPTION_0002 rather than a null group.
        throw new SystemException("SYSTEM_EXCEPTION_0002");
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
        throw new SystemException("SYSTEM_EXCEPTION_0002");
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
        throw new SystemException("SYSTEM_EXCEPTION_0002");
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
        throw new SystemException("SYSTEM_EXCEPTION_0002");
    }



    // 处理管理组查询的返回的结果
    private void dealMgmtGroupQueryResult(byte[] report, MgmtGroupEntity root) throws BizException
    {
        // An unpack failure is printed to stderr and rethrown unchecked; queryGroupEntityTree's
        // catch of Exception turns it into SYSTEM_EXCEPTION_0001.
        CommonEntity rspEntity;

        try
        {
            rspEntity = BusinessMsgProcess.unPack(report);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }

        // The flag arrives as a decimal string; Byte.valueOf parses it as a signed byte, throwing
        // NumberFormatException outside -128..127, before UnsignedNumberConvert converts it.
        int flag = UnsignedNumberConvert
                        .getUnsignedByteInBytes(Byte.valueOf((String) rspEntity
                                        .getValue(CommonEntity.Flag)));

        if (flag == 0)
        {
            // A null array leaves root without children but still counts as success.
            TemplateStruct[] dataArray = TemplateStructDatas
                            .getTemplateStructDatas((short) 0x006e, rspEntity);

            // 转成对象列表
            if (dataArray != null)
            {
                for (int i = 0; i < dataArray.length; i++)
                {
                    // Ids are one-based positions padded to two digits: the first record gets "01"
                    // and the tenth "10". Each therefore sits one pair below the empty-id root.
                    String id = String.valueOf(i+1);
                    if (id.length()<2)
                    {
                        id = "0"+id;
                    }
                    TemplateStruct ts = dataArray[i];

                    MgmtGroupEntity entity = new MgmtGroupEntity();
                    entity.setId(id);
                    entity.setName(ts.templateName);

                    root.addChild(entity);
                }
            }
        }
        // Called after filling, so flag 0 returns normally, and a positive flag throws only when
        // nothing has been added.
        BizExceptionHelper.translateFlagToException(flag);
    }



}
