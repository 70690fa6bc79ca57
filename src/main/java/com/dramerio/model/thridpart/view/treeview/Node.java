/*
 * Tree node built from a flat id/parent-id record; the tree adapter links parents and children,
 * and reads level and expand state to decide indentation and visibility.
 */
package com.dramerio.model.thridpart.view.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点：id、父 id、名称、展开状态、上下级
 */
public class Node {
    private long id;
    private long pId;
    private String name;
    private boolean isExpand = false;
    private Node parent;
    private List<Node> children = new ArrayList<>();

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

    public boolean isExpand() {
        return isExpand;
    }

    /** 收起时同时收起全部下级 */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Collapsing recurses through every descendant, so reopening a node shows only its direct
        // children; expanding changes this node only.
        if (!isExpand) for (Node node : children) node.setExpand(false);
    }

    public List<Node> getChildren() {
        return children;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public int getLevel() {
        // Depth found by walking up the parents: a root is 0 and its child is 1.
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
