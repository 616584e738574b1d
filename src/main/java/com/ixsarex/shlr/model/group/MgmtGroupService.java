package com.ixsarex.shlr.model.group;

import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;

import java.util.List;

/**
 * 管理权限组主操作类
 *
 */
public interface MgmtGroupService
{
    /**
     * 查询权限组列表树
     *
     * @return 权限组列表树
     */
    List<MgmtGroupEntity> queryGroupEntityTree() throws BizException, SystemException;

    /**
     * 根据权限组id查询管理组实体
     *
     * @return 管理组实体
     * @throws BizException
     * @throws SystemException
     */
    MgmtGroupEntity queryGroupEntityById(String id) throws BizException, SystemException;

    /**
     * 增加管理组实体
     *
     * @param  id 管理组Id
     * @param  name  管理组name
     * @throws BizException
     * @throws SystemException
     */
    void addGroupEntity(String id, String name) throws BizException,SystemException;

    /**
     * 编辑管理组实体
     *
     * @param id 管理组Id
     * @param newName 修改后的管理组name
     * @throws BizException
     * @throws SystemException
     */
    void modifyGroupEntity(String id, String newName) throws BizException,SystemException;

    /**
     * 删除管理组实体
     *
     * @param id 管理组Id
     * @throws BizException
     * @throws SystemException
     */
    void deleteGroupEntity(String id) throws BizException,SystemException;
}
