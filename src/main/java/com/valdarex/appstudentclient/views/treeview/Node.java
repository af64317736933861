/*
 * A tree node with a fixed id, parent id and name, plus a mutable icon, expand flag, chosen flag,
 * parent link and child list that callers fill through getChildren. Level, root status and
 * visibility are not stored; they are computed by walking parent links on each call, so they
 * follow whatever setParent last set. Collapsing cascades down through the subtree.
 */
package com.valdarex.appstudentclient.views.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点：id、父节点id、名称，展开与选中状态，以及子节点。
 */
public class Node {
    private final long id;
    private final long pId;
    private final String name;
    /**
     * -1 means no icon; the adapter gives it to leaves.
     */
    private int icon = -1;
    private boolean isExpand;
    private boolean choosen;
    private Node parent;
    private final List<Node> children = new ArrayList<>();

    public Node(long id, long pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public long getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** 层级：根节点为 0 */
    public int getLevel() {
        // Recursive walk up the parents, e.g. a grandchild of a root returns 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean getExpand() {
        return isExpand;
    }

    /** 收起时子孙节点一起收起 */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    /** 父节点都展开时才显示 */
    public boolean isParentExpand() {
        // True only when every ancestor is expanded; a root always counts as visible.
        return parent == null || (parent.getExpand() && parent.isParentExpand());
    }

    public boolean getChoosen() {
        return choosen;
    }

    public void setChoosen(boolean choosen) {
        this.choosen = choosen;
    }

    /** 选中的叶子子孙数 */
    public int getChildrenChooseCount() {
        int count = 0;
        for (Node child : children) {
            // Inner nodes add their own leaves' count recursively, and their own choosen flag is
            // never counted.
            count += child.isLeaf() ? (child.getChoosen() ? 1 : 0) : child.getChildrenChooseCount();
        }
        return count;
    }
}
