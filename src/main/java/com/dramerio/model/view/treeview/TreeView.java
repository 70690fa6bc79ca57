/*
 * Owns a vertical RecyclerView over a TreeViewAdapter and turns tree operations into node flag or
 * structure changes followed by an adapter refresh, which rebuilds the visible list from those
 * flags. Selection through selectNode, selectNodeWithNoCallback and deselectNode goes through the
 * adapter's cascade. selectAll and deselectAll set the flags directly.
 */
package com.dramerio.model.view.treeview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.view.treeview.base.BaseNodeViewFactory;
import com.dramerio.model.view.treeview.base.SelectableTreeAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形控件：以 RecyclerView 显示 root 下的节点，可展开/折叠、勾选
 */
public class TreeView implements SelectableTreeAction {

    public interface OnItemClickCallBack {
        void callback(boolean isSelect, TreeNode node);
    }

    private TreeNode root;
    private RecyclerView rootView;
    private TreeViewAdapter adapter;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory baseNodeViewFactory) {
        this(root, context, baseNodeViewFactory, false);
    }

    /**
     * @param expandAll 创建时即展开全部节点
     */
    public TreeView(TreeNode root, Context context, BaseNodeViewFactory baseNodeViewFactory, boolean expandAll) {
        this.root = root;
        adapter = new TreeViewAdapter(context, root, baseNodeViewFactory);
        rootView = new RecyclerView(context);
        rootView.setLayoutManager(new LinearLayoutManager(context));
        rootView.setAdapter(adapter);
        // The adapter's constructor has already built its list; expandAll sets every flag and
        // rebuilds it.
        if (expandAll) expandAll();
    }

    public RecyclerView getView() {
        return rootView;
    }

    public void setCallBack(OnItemClickCallBack callBack) {
        adapter.setCallBack(callBack);
    }

    public void setZeroLevelSingleChoose(boolean single) {
        adapter.setZeroLevelSingleChoose(single);
    }

    @Override
    public void expandAll() {
        setExpand(root, true, Integer.MAX_VALUE);
        adapter.refreshView();
    }

    @Override
    public void collapseAll() {
        // With maxLevel -1, the test level < -1 fails for every node at level 0 or deeper, so all
        // of them collapse.
        setExpand(root, false, -1);
        root.setExpanded(true);
        adapter.refreshView();
    }

    /**
     * Sets each descendant of node, but not node itself, by level. Expanding opens levels up to
     * maxLevel and closes deeper ones; collapsing keeps only levels below maxLevel open. E.g.
     * expandLevel(1) opens levels 0 and 1, while collapseLevel(1) opens only level 0.
     */
    private void setExpand(TreeNode node, boolean expand, int maxLevel) {
        for (TreeNode child : node.getChildren()) {
            child.setExpanded(expand ? child.getLevel() <= maxLevel : child.getLevel() < maxLevel);
            setExpand(child, expand, maxLevel);
        }
    }

    @Override
    public void expandNode(TreeNode treeNode) {
        treeNode.setExpanded(true);
        adapter.refreshView();
    }

    @Override
    public void collapseNode(TreeNode treeNode) {
        treeNode.setExpanded(false);
        adapter.refreshView();
    }

    @Override
    public void expandLevel(int level) {
        setExpand(root, true, level);
        adapter.refreshView();
    }

    @Override
    public void collapseLevel(int level) {
        setExpand(root, false, level);
        adapter.refreshView();
    }

    @Override
    public void toggleNode(TreeNode treeNode) {
        treeNode.setExpanded(!treeNode.isExpanded());
        adapter.refreshView();
    }

    @Override
    public List<TreeNode> getAllNodes() {
        List<TreeNode> list = new ArrayList<>();
        // Pre-order list of every node below root, expanded or not; root itself is excluded.
        TreeViewAdapter.collect(root, list);
        return list;
    }

    @Override
    public void addNode(TreeNode parent, TreeNode node) {
        // The level is not set here. The caller must set it, because the adapter uses it as the
        // view type.
        parent.addChild(node);
        adapter.refreshView();
    }

    @Override
    public void deleteNode(TreeNode node) {
        if (node.getParent() != null) node.getParent().removeChild(node);
        adapter.refreshView();
    }

    @Override
    public void selectNode(TreeNode treeNode) {
        adapter.setSelected(treeNode, true, true);
    }

    public void selectNodeWithNoCallback(TreeNode treeNode) {
        // Same cascade as selectNode, but without firing the click callback.
        adapter.setSelected(treeNode, true, false);
    }

    @Override
    public void deselectNode(TreeNode treeNode) {
        adapter.setSelected(treeNode, false, true);
    }

    @Override
    public void selectAll() {
        for (TreeNode node : getAllNodes()) {
            // Bypasses the adapter's cascade and zero-level single choice, and fires no callbacks.
            node.setSelected(true);
            node.setHalfSelected(false);
        }
        adapter.refreshView();
    }

    @Override
    public void deselectAll() {
        for (TreeNode node : getAllNodes()) {
            node.setSelected(false);
            node.setHalfSelected(false);
        }
        adapter.refreshView();
    }

    @Override
    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> list = new ArrayList<>();
        // Half-selected nodes are left out.
        for (TreeNode node : getAllNodes()) if (node.isSelected()) list.add(node);
        return list;
    }
}
