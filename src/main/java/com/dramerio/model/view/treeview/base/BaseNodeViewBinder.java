package com.dramerio.model.view.treeview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.view.treeview.TreeNode;

/**
 * Tree node view binder
 * 内部使用的RecyclerView，所以要继承ViewHolder
 */
public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {
	public BaseNodeViewBinder(View itemView) {
		super(itemView);
	}

	/**
	 * 获取布局id
	 *
	 * @return
	 */
	public abstract int getLayoutId();

	/**
	 * Bind data to view when node show
	 *
	 * @param treeNode node
	 */
	public abstract void bindView(TreeNode treeNode);

	/**
	 * Return view's id that trigger toggle action
	 *
	 * @return toggle trigger view's id
	 */
	public int getToggleTriggerViewId() {
		// Returning 0 means no view is named as the toggle trigger; subclasses override this to
		// pick one.
		return 0;
	}

	/**
	 * Called when a node expands or collapses; the default does nothing, so overriding is
	 * optional.
	 */
	public void onNodeToggled(TreeNode treeNode, boolean expand) {

	}
}
