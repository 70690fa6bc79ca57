package com.dramerio.model.view.treeview.base;

import com.dramerio.model.view.treeview.TreeNode;

import java.util.List;

/**
 * 操作树的接口
 */
public interface BaseTreeAction {


	/**
	 * 添加节点
	 * @param parent 节点的父节点
	 * @param node 节点
	 */
	void addNode(TreeNode parent, TreeNode node);

	/**
	 * 删除节点
	 * @param node
	 */
	void deleteNode(TreeNode node);

	/**
	 * 展开节点所在的全部树
	 */
	void expandAll();

	/**
	 * 折叠节点所在的全部树
	 */
	void collapseAll();

	/**
	 * 展开节点
	 * @param treeNode
	 */
	void expandNode(TreeNode treeNode);


	/**
	 * 折叠节点
	 * @param treeNode
	 */
	void collapseNode(TreeNode treeNode);


	/**
	 * 展开节点到指定深度level
	 * @param level
	 */
	public void expandLevel(int level);

	/**
	 * 折叠节点到指定深度level
	 * @param level
	 */
	public void collapseLevel(int level);

	/**
	 * 切换展开/折叠节点
	 * @param treeNode
	 */
	public void toggleNode(TreeNode treeNode);


	/**
	 * Get all nodes
	 *
	 * @return all nodes
	 */
	List<TreeNode> getAllNodes();
}
