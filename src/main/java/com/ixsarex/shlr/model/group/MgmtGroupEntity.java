/*
 * Tree node for a management group, holding an id, a display name and a mutable list of child
 * ITreeEntry nodes. MgmtGroupHelper builds trees of these by attaching each node under the node
 * whose id is its own id minus the last two characters.
 */
package com.ixsarex.shlr.model.group;

import com.ixsarex.shlr.model.ITreeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理权限组实体
 *
 */
public class MgmtGroupEntity implements ITreeEntry
{

    private String id;

    private String name;

    /**
     * Starts empty so addChild works without setChildren. setChildren replaces the reference
     * itself, so later addChild and removeChild act on the caller's list.
     */
    private List<ITreeEntry> children = new ArrayList<ITreeEntry>();


    public MgmtGroupEntity()
    {

    }

    public MgmtGroupEntity(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void addChild(ITreeEntry child)
    {
        children.add(child);
    }

    public void setChildren(List<ITreeEntry> children)
    {
        this.children = children;
    }

    /**
     * Raw List; MgmtGroupHelper casts its elements to MgmtGroupEntity, so only such nodes should
     * be added to trees that the helper walks.
     */
    public List getChildren()
    {
        return children;
    }

    public void removeChild(ITreeEntry child)
    {
        // List.remove drops the first element equal to child; this class does not override equals,
        // so that means the same instance.
        children.remove(child);
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("id:" + id);
        buf.append(", name:" + name);
        // Reports only the number of children, not the children themselves.
        buf.append(", children:" + children.size());
        return buf.toString();
    }



}
