/*
 * Extends the tree operations with selecting or deselecting single nodes or every node, and with
 * reading back the selected nodes.
 */
package com.dramerio.model.view.treeview.base;

import com.dramerio.model.view.treeview.TreeNode;

import java.util.List;

/**
 * 可选择的树接口
 */
public interface SelectableTreeAction extends BaseTreeAction {


    void selectNode(TreeNode treeNode);

    void deselectNode(TreeNode treeNode);


    void selectAll();

    void deselectAll();

    /**
     * 获取选中的节点
     *
     * @return
     */
    List<TreeNode> getSelectedNodes();
}
