/*
 * Creates one MyLevelNodeViewBinder per node view, passing the display options held here. Each
 * constructor sets only some options and leaves the rest at their defaults: multi-select on, the
 * first-checkbox option off, and maxLines -1, which means no limit.
 */
package com.dramerio.model.view.treeview.view;

import android.view.View;

import com.dramerio.model.view.treeview.base.BaseNodeViewBinder;
import com.dramerio.model.view.treeview.base.BaseNodeViewFactory;

public class MyNodeViewFactory extends BaseNodeViewFactory {

    public boolean isSupportMoreSelect = true;
    public boolean isOnlyShowFirstCheckBox = false;
    private int mMaxLines = -1;
    public MyNodeViewFactory(boolean isSupportMoreSelect) {
        this.isSupportMoreSelect = isSupportMoreSelect;
    }

    public MyNodeViewFactory(boolean isSupportMoreSelect,int maxLines) {
        this.isSupportMoreSelect = isSupportMoreSelect;
        this.mMaxLines = maxLines;
    }

    public MyNodeViewFactory(boolean isSupportMoreSelect, boolean isOnlyShowFirstCheckBox) {
        this.isSupportMoreSelect = isSupportMoreSelect;
        this.isOnlyShowFirstCheckBox = isOnlyShowFirstCheckBox;
    }

    public MyNodeViewFactory() {
        this(true);
    }

    /**
     * The type argument becomes the binder's level, which sets the row's indent.
     */
    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
        return new MyLevelNodeViewBinder(view, level, isSupportMoreSelect, isOnlyShowFirstCheckBox,mMaxLines);
    }
}
