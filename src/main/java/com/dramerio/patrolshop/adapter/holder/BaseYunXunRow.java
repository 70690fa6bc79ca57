/*
 * Base row for recycler lists. It keeps a Context for subclasses and defines four distinct
 * view-type codes, 1 to 4, for them to use.
 */
package com.dramerio.patrolshop.adapter.holder;

import android.content.Context;

import com.dramerio.model.view.row.ExRowRecyclerView;

public abstract class BaseYunXunRow extends ExRowRecyclerView {
	protected Context mContext;
	protected static final int VIEW_TYPE_LIST = 1;
	protected static final int VIEW_TYPE_MORE = 2;
	protected static final int VIEW_TYPE_GRID = 3;
	protected static final int VIEW_TYPE_EMPTY = 4;

	public BaseYunXunRow(Context context) {
		this.mContext = context;
	}

}
