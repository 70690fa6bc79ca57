package com.dramerio.model.view.treeview.base;

import android.view.View;

/**
 * Node view binder factory, for how to create a node view binder
 */
public abstract class BaseNodeViewFactory {

	/**
	 * Return the view binder for the specified node type
	 *
	 * @param view view
	 * @param type view type
	 * @return the view binder for the specified node type
	 */
	public abstract BaseNodeViewBinder getNodeViewBinder(View view, int type);
}
