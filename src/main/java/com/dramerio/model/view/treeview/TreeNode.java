/*
 * Mutable node of the tree shown by TreeView, holding an arbitrary value, a parent link, an
 * ordered child list, a level, and expansion and selection flags. addChild and removeChild keep
 * the parent link in step with the child list. The level is never derived from the tree and must
 * be set by whoever builds it.
 */
package com.dramerio.model.view.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点：值、层级、子节点、展开/选中状态
 */
public class TreeNode {
    private int level;
    private Object value;
    private TreeNode parent;
    private List<TreeNode> children = new ArrayList<>();
    private boolean expanded;
    private boolean selected;
    private boolean halfSelected;
    private String isExpired;
    private int is_device;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        // The root is a container at level -1 with a null value; TreeView and its adapter list
        // only its descendants.
        TreeNode root = new TreeNode(null);
        root.setLevel(-1);
        root.expanded = true;
        return root;
    }

    public void addChild(TreeNode treeNode) {
        // Null children are ignored. Duplicates are not checked, so adding the same node twice
        // lists it twice.
        if (treeNode == null) return;
        children.add(treeNode);
        treeNode.parent = this;
    }

    public boolean removeChild(TreeNode treeNode) {
        treeNode.parent = null;
        return children.remove(treeNode);
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    /**
     * Returns the live list, so edits made through it skip the parent bookkeeping that addChild
     * and removeChild do.
     */
    public List<TreeNode> getChildren() {
        return children;
    }

    public TreeNode getParent() {
        return parent;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // A fully selected node cannot also be half-selected. Deselecting leaves halfSelected as
        // it was, so callers clear it themselves.
        if (selected) halfSelected = false;
    }

    public boolean isHalfSelected() {
        return halfSelected;
    }

    public void setHalfSelected(boolean halfSelected) {
        this.halfSelected = halfSelected;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public int getIs_device() {
        return is_device;
    }

    public void setIs_device(int is_device) {
        this.is_device = is_device;
    }
}
