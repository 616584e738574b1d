/*
 * Helpers for management-group ids and trees. Ids are strings of two-character segments, and each
 * level adds one segment to its parent's id. On the wire they are right-padded with '0' to 16
 * characters by encodeId and cut back at the first "00" pair by decodeId. buildTreeBy decodes a
 * flat id/name list, sorts it by id and hangs each entry under its parent, found with
 * findEntityById. The result is a one-element list holding a root with an empty id. The id "-1"
 * marks the special no-group entity that the two predicates test for.
 */
package com.ixsarex.shlr.model.group;

import com.ixsarex.shlr.acc.util.ResTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 管理组辅助类
 *
 */
public class MgmtGroupHelper
{

    /**
     * 生成表示空管理组的特殊实体
     *
     * @return 空管理组实体
     */
    public static MgmtGroupEntity generateNonGroupEntity()
    {
        // Display name comes from the resource key MGMT_GROUP_NONE.
        String info = ResTools.getString("MGMT_GROUP_NONE");
        return new MgmtGroupEntity("-1",info);
    }

    public static boolean isNoneGroup(String id)
    {
        return "-1".equals(id);
    }

    /**
     * 判定实体是否为无管理组实体
     * @param entity ：管理组实体
     * @return true：为无管理组实体
     */
    public static boolean isNonGroupEntity(MgmtGroupEntity entity)
    {
        // A null entity gives false rather than an exception.
        if (entity != null && entity.getId().equals("-1"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * 编码标识ID
     * @param id ID字符串
     * @return 以"0"补足到16位的编码ID
     */
    public static String encodeId(String id)
    {
        // Pads on the right: "0102" becomes "0102000000000000". Ids of 16 or more characters are
        // returned unchanged.
        StringBuffer buf = new StringBuffer(id);
        for (int i = id.length(); i<16; i++)
        {
            buf.append("0");
        }
        return buf.toString();
    }
    /**
     * 解码标识ID
     * @param id ID字符串
     * @return 解码后的标准ID
     */
    public static String decodeId(String id)
    {
        StringBuffer buf = new StringBuffer();
        // Reads at most eight pairs and stops at the first "00": "0102000000000000" gives "0102",
        // while "0102030405060708" keeps all 16 characters. The input must be long enough for
        // substring to reach each pair it reads.
        for (int i=0; i<8; i++)
        {
            String temp = id.substring(i*2, i*2+2);
            if ("00".equals(temp))
            {
                break;
            }
            buf.append(temp);
        }
        return buf.toString();
    }

    /**
     * 根据id值查找树节点实体
     * @param rootEntity 根节点
     * @param id id值
     * @return 实体值
     */
    public static MgmtGroupEntity findEntityById(MgmtGroupEntity rootEntity, String id)
    {
        // Depth-first search that descends only into children whose id is a prefix of the target,
        // returning null on a miss. With the root id "", every top-level entry is tried.
        if (rootEntity.getId().equals(id))
        {
            return rootEntity;
        }

        List children = rootEntity.getChildren();
        for (Iterator iter = children.iterator(); iter.hasNext();)
        {
            // The cast assumes every child is a MgmtGroupEntity; any other ITreeEntry here throws
            // ClassCastException.
            MgmtGroupEntity child = (MgmtGroupEntity) iter.next();
            if (id.startsWith(child.getId()))
            {
                MgmtGroupEntity temp = findEntityById(child, id);
                if (temp!=null)
                    return temp;
            }
        }
        return null;
    }

    /**
     * 构造组树对象
     * @param idList ID值列表
     * @param nameList 名称列表
     * @return 树型组列表,最开头的列表应为根节点
     */
    public static List<MgmtGroupEntity> buildTreeBy(List idList, List nameList)
    {
        List<MgmtGroupEntity> treeList = new ArrayList<MgmtGroupEntity>();
        String info = ResTools.getString("MGMT_GROUP_DEFINE");
        // Root has the empty id, so top-level groups, whose two-character ids give the parent id
        // "", attach directly to it.
        MgmtGroupEntity root = new MgmtGroupEntity("",info);
        treeList.add(root);
        int num = idList.size();
        List<MgmtGroupEntity> plainList = new ArrayList<MgmtGroupEntity>(num);
        for (int i=0; i<num; i++)
        {
            String id = (String)idList.get(i);
            // Names are trimmed, and nameList must be at least as long as idList because entries
            // are matched by index.
            String name = ((String)nameList.get(i)).trim();
            id = MgmtGroupHelper.decodeId(id);
            MgmtGroupEntity entity = new MgmtGroupEntity(id, name);
            plainList.add(entity);
        }

        // 对组类型进行排序
        Collections.sort(plainList, new Comparator()
        {
            // Sorting by id puts every parent before its children, since a prefix sorts before its
            // extensions ("01" before "0101"). Without the sort, a child met before its parent is
            // attached would find no parent and be dropped.
            public int compare(Object obj1, Object obj2)
            {
                MgmtGroupEntity entity1 = (MgmtGroupEntity) obj1;
                MgmtGroupEntity entity2 = (MgmtGroupEntity) obj2;
                return entity1.getId().compareTo(entity2.getId());
            }
        });
        // 按ID前缀挂到父节点下
        for (Iterator<MgmtGroupEntity> iter = plainList.iterator(); iter.hasNext();)
        {
            MgmtGroupEntity entity = iter.next();
            String id =  entity.getId();
            // Ids shorter than two characters have no parent segment and are skipped.
            if (id.length() < 2)
                continue;
            // The parent id drops the last pair: "010203" looks up "0102". If that parent is not
            // in the tree, the entry is left out without any error.
            String parentId = id.substring(0, id.length()-2);
            MgmtGroupEntity parentEntity = MgmtGroupHelper.findEntityById(root, parentId);
            if (parentEntity != null)
                parentEntity.addChild(entity);
        }

        // Only the root is in the list; every group is reached through its children.
        return treeList;
    }

    public static void main(String[] args)
    {
        String id="0000000000000000";
        id = decodeId(id);
        System.out.println("a"+id+"b");
    }

}
