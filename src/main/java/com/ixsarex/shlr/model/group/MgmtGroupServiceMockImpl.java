/*
 * Keeps an in-memory management-group tree for the MgmtGroupService interface, built once per
 * instance from generated ids when the object is created. Each add, rename and delete starts from
 * element 0 of that list as the root and finds nodes through MgmtGroupHelper.findEntityById. These
 * changes therefore alter the same objects that queryGroupEntityTree has already handed out.
 * Parent ids are derived by cutting the last two characters off a child id, so callers must pass
 * ids built that way.
 */
package com.ixsarex.shlr.model.group;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理组服务实现类（Mock）
 *
 */

public class MgmtGroupServiceMockImpl implements MgmtGroupService {
    /**
     * Filled by createTreeData when the field initializer runs, before the constructor body; its
     * element 0 is the root that every mutator searches from.
     */
    private List initList = createTreeData();

    public MgmtGroupServiceMockImpl() {
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes to it or to its nodes change
     * this object's state.
     */
    public List<MgmtGroupEntity> queryGroupEntityTree() {
        return initList;
    }


    public MgmtGroupEntity queryGroupEntityById(String id) {
        //TODO:依据id进行查询
        return null;
    }


    public void addGroupEntity(String id, String name) {
        // Each level is taken to add two characters to its parent's id, e.g. "0203" gives parent
        // id "02"; an id shorter than two characters makes substring throw
        // StringIndexOutOfBoundsException.
        String parentId = id.substring(0, id.length() - 2);
        MgmtGroupEntity root = (MgmtGroupEntity) initList.get(0);
        MgmtGroupEntity parent = MgmtGroupHelper.findEntityById(root, parentId);
        parent.addChild(new MgmtGroupEntity(id, name));
    }


    public void modifyGroupEntity(String id, String newName) {
        MgmtGroupEntity root = (MgmtGroupEntity) initList.get(0);
        MgmtGroupEntity entity = MgmtGroupHelper.findEntityById(root, id);
        // Only the name changes; the node keeps its id and its place in the tree.
        entity.setName(newName);
    }

    public void deleteGroupEntity(String id) {
        String parentId = id.substring(0, id.length() - 2);
        MgmtGroupEntity root = (MgmtGroupEntity) initList.get(0);
        MgmtGroupEntity parent = MgmtGroupHelper.findEntityById(root, parentId);

        List<MgmtGroupEntity> children = parent.getChildren();
        // Removes only the first child whose id matches, and the break ends the for-each right
        // after the removal so its iterator is not advanced over the changed list; an unmatched id
        // leaves the tree as it was.
        for (MgmtGroupEntity child : children) {
            if (child.getId().equals(id)) {
                children.remove(child);
                break;
            }
        }
    }

    /**
     * Generates 36 ids with each parent before its children: 4 top-level groups counting down from
     * 4, each with 2 second-level groups counting up, each with 3 third-level groups counting
     * down. Every id is 16 characters of two-digit level codes padded with zeros, e.g. idx 4, jdx
     * 1, kdx 3 gives "0401030000000000", and each name is a copy of its id.
     */
    private List<MgmtGroupEntity> createTreeData() {
        List idList = new ArrayList();
        List nameList = new ArrayList();

        for (int idx = 4; idx > 0; idx--) {
            idList.add(new StringBuilder("0").append(idx).append("00000000000000").toString());
            nameList.add(new StringBuilder("0").append(idx).append("00000000000000").toString());

            for (int jdx = 1; jdx <= 2; jdx++) {
                idList.add(new StringBuilder("0").append(idx).append("0").append(jdx).append("000000000000").toString());
                nameList.add(new StringBuilder("0").append(idx).append("0").append(jdx).append("000000000000").toString());

                for (int kdx = 3; kdx > 0; kdx--) {
                    idList.add(new StringBuilder("0").append(idx).append("0").append(jdx).append("0").append(kdx).append("0000000000").toString());
                    nameList.add(new StringBuilder("0").append(idx).append("0").append(jdx).append("0").append(kdx).append("0000000000").toString());
                }
            }
        }

        return MgmtGroupHelper.buildTreeBy(idList, nameList);
    }

    private List<MgmtGroupEntity> createTreeData2() {
        MgmtGroupEntity root = new MgmtGroupEntity("", "管理组");
        MgmtGroupEntity group1 = new MgmtGroupEntity("01", "管理组_1");
        MgmtGroupEntity group2 = new MgmtGroupEntity("02", "管理组_2");
        MgmtGroupEntity group3 = new MgmtGroupEntity("03", "管理组_3");

        List list = new ArrayList();
        list.add(group1);
        list.add(group2);
        list.add(group3);
        root.setChildren(list);

        MgmtGroupEntity group11 = new MgmtGroupEntity("0101", "管理组_1_1");
        MgmtGroupEntity group12 = new MgmtGroupEntity("0102", "管理组_1_2");
        MgmtGroupEntity group13 = new MgmtGroupEntity("0103", "管理组_1_3");

        List list1 = new ArrayList();
        list1.add(group11);
        list1.add(group12);
        list1.add(group13);
        group1.setChildren(list1);

        MgmtGroupEntity group21 = new MgmtGroupEntity("0201", "管理组_2_1");
        MgmtGroupEntity group22 = new MgmtGroupEntity("0202", "管理组_2_2");
        MgmtGroupEntity group23 = new MgmtGroupEntity("0203", "管理组_2_3");

        List list2 = new ArrayList();
        list2.add(group21);
        list2.add(group22);
        list2.add(group23);
        group2.setChildren(list2);

        MgmtGroupEntity group31 = new MgmtGroupEntity("0301", "管理组_3_1");
        MgmtGroupEntity group32 = new MgmtGroupEntity("0302", "管理组_3_2");
        MgmtGroupEntity group33 = new MgmtGroupEntity("0303", "管理组_3_3");

        List list3 = new ArrayList();
        list3.add(group31);
        list3.add(group32);
        list3.add(group33);
        group3.setChildren(list3);

        List list4 = new ArrayList();
        list4.add(root);

        return list4;
    }

    public static void main(String[] args) {
        List idList = new ArrayList();
        List nameList = new ArrayList();

        for (int idx = 2; idx > 0; idx--) {
            idList.add(new StringBuilder("0").append(idx).append("00000000000000").toString());
            nameList.add(new StringBuilder("0").append(idx).append("00000000000000").toString());

            for (int jdx = 1; jdx < 2; jdx++) {
                idList.add(new StringBuilder("0").append(idx).append("0").append(jdx).append("000000000000").toString());
                nameList.add(new StringBuilder("0").append(idx).append("0").append(jdx).append("000000000000").toString());

                for (int kdx = 2; kdx > 0; kdx--) {
                    idList.add(new StringBuilder("0").append(idx).append("0").append(jdx).append("0").append(kdx).append("0000000000").toString());
                    nameList.add(new StringBuilder("0").append(idx).append("0").append(jdx).append("0").append(kdx).append("0000000000").toString());
                }
            }
        }

    }
}
