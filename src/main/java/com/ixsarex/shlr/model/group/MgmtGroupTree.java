/*
 * Wraps one management-group root node and offers lookup, edits and two traversal orders over it.
 * Additions and removals find the parent through MgmtGroupHelper by cutting two characters off the
 * child id, while findEntityById uses its own prefix-guided search. Both iterators are inner
 * classes that read children from the live tree as they go. A node's children are therefore
 * captured at the moment next() returns that node.
 */
package com.ixsarex.shlr.model.group;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 管理组树结构类
 *
 */
public class MgmtGroupTree {
    /**
     * Every operation and iterator starts from this node; the tree keeps no other copy of the
     * nodes.
     */
    private MgmtGroupEntity root;

    public MgmtGroupTree(MgmtGroupEntity root) {
        this.root = root;
    }

    public PreOrderIterator createPreOrderIterator() {
        return new PreOrderIterator(root);
    }

    public LevelOrderIterator createLevelOrderIterator() {
        return new LevelOrderIterator(root);
    }

    public void addGroupEntity(String id, String name) {
        // Parent id is the child id without its last two characters, e.g. "0102" gives "01".
        String parentId = id.substring(0, id.length() - 2);
        MgmtGroupEntity parent = MgmtGroupHelper.findEntityById(root, parentId);
        parent.addChild(new MgmtGroupEntity(id, name));
    }

    public void modifyGroupEntity(String id, String newName) {
        MgmtGroupEntity entity = MgmtGroupHelper.findEntityById(root, id);
        entity.setName(newName);
    }

    public void removeGroupEntity(String id) {
        String parentId = id.substring(0, id.length() - 2);
        MgmtGroupEntity parent = MgmtGroupHelper.findEntityById(root, parentId);

        List<MgmtGroupEntity> children = parent.getChildren();
        // Only the first matching child is removed, and breaking at once keeps the for-each from
        // continuing over the list it just changed.
        for (MgmtGroupEntity child : children) {
            if (child.getId().equals(id)) {
                children.remove(child);
                break;
            }
        }
    }

    public MgmtGroupEntity findEntityById(String id) {
        return findEntityById(root, id);
    }

    /**
     * Depth-first search that only descends into children whose id is a prefix of the target, e.g.
     * looking for "0203" enters child "02", then finds "0203" among its children. Several children
     * can share a prefix, so each is tried until one yields a match; null comes back when none
     * does.
     */
    private MgmtGroupEntity findEntityById(MgmtGroupEntity root, String id) {
        if (root.getId().equals(id)) {
            return root;
        }

        List<MgmtGroupEntity> children = root.getChildren();

        for (MgmtGroupEntity child : children) {
            if (id.startsWith(child.getId())) {
                MgmtGroupEntity result = findEntityById(child, id);
                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }

    /**
     * Depth-first pre-order: a node is returned before its descendants, and each sibling follows
     * the whole subtree of the sibling before it.
     */
    class PreOrderIterator implements Iterator {
        private MgmtGroupEntity root;
        private Stack stack;


        public PreOrderIterator(MgmtGroupEntity root) {
            this.stack = new Stack();
            this.root = root;
            stack.push(root);
        }

        public boolean hasNext() {
            if (!stack.isEmpty()) {
                return true;
            } else {
                return false;
            }
        }

        public Object next() {
            // Pops the next node and pushes its children last-to-first so the first child ends on
            // top and is returned next; on an empty stack pop throws EmptyStackException, so
            // hasNext must be checked first.
            MgmtGroupEntity result = (MgmtGroupEntity) stack.pop();
            List children = result.getChildren();
            ListIterator li = children.listIterator(children.size());
            while (li.hasPrevious()) {
                stack.push(li.previous());
            }

            return result;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

    }

    /**
     * Breadth-first: nodes come out level by level, each level in child-list order.
     */
    class LevelOrderIterator implements Iterator {
        private BlockingQueue queue;
        private MgmtGroupEntity root;


        public LevelOrderIterator(MgmtGroupEntity root) {
            this.queue = new LinkedBlockingQueue();
            this.root = root;
            queue.offer(root);
        }

        public boolean hasNext() {
            if (!queue.isEmpty()) {
                return true;
            } else {
                return false;
            }
        }

        public Object next() {
            // queue.remove throws NoSuchElementException when nothing is left; the children are
            // appended in order behind the nodes already waiting, which keeps whole levels
            // together.
            MgmtGroupEntity result = (MgmtGroupEntity) queue.remove();
            List children = result.getChildren();
            ListIterator li = children.listIterator();
            while (li.hasNext()) {
                queue.offer(li.next());
            }

            return result;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

    }


    /**
     * Demo that builds 22 ids (2 top-level groups, each with 2 sub-groups of 4), turns them into a
     * tree and prints it in pre-order and level order.
     */
    public static void main(String[] args) {
        List idList = new ArrayList();
        List nameList = new ArrayList();

        for (int idx = 2; idx > 0; idx--) {
            idList.add(new StringBuilder("0").append(idx).append("00000000000000").toString());
            nameList.add(new StringBuilder("0").append(idx).append("00000000000000").toString());

            for (int jdx = 1; jdx < 3; jdx++) {
                idList.add(new StringBuilder("0").append(idx).append("0").append(jdx).append("000000000000").toString());
                nameList.add(new StringBuilder("0").append(idx).append("0").append(jdx).append("000000000000").toString());

                for (int kdx = 4; kdx > 0; kdx--) {
                    idList.add(new StringBuilder("0").append(idx).append("0").append(jdx).append("0").append(kdx).append("0000000000").toString());
                    nameList.add(new StringBuilder("0").append(idx).append("0").append(jdx).append("0").append(kdx).append("0000000000").toString());
                }
            }
        }

        List<MgmtGroupEntity> list = MgmtGroupHelper.buildTreeBy(idList, nameList);

        MgmtGroupTree tree = new MgmtGroupTree(list.get(0));

        System.out.println("Pre Order: ");
        PreOrderIterator preOrderItr = tree.createPreOrderIterator();

        while (preOrderItr.hasNext()) {
            MgmtGroupEntity entity = (MgmtGroupEntity) preOrderItr.next();
            System.out.println(entity.getId() + " " + entity.getName());
        }

        System.out.println("\nLevel Order: ");
        LevelOrderIterator levelOrderItr = tree.createLevelOrderIterator();

        while (levelOrderItr.hasNext()) {
            MgmtGroupEntity entity = (MgmtGroupEntity) levelOrderItr.next();
            System.out.println(entity.getId() + " " + entity.getName());
        }
    }

}
