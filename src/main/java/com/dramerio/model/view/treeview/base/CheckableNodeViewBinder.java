package com.dramerio.model.view.treeview.base;

import android.view.View;

/**
 * Node view binder, it has a checkbox view
 */
public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

    /**
     * The item view must contain the view whose id getCheckableViewId returns.
     */
    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    /**
     * Return this node's checkbox control's id
     *
     * @return Checkbox id
     */
    public abstract int getCheckableViewId();


}
