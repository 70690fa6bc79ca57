/*
 * Base adapter for DropDownMenu's list popups: it holds a left margin for rows, tracks a selected
 * row, and turns a row into a string by key.
 */
package com.dramerio.view.view.popup.store;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class PopupListAdapter extends BaseAdapter {
    protected float mX;

    public void setMargin(float margin) {
        mX = margin;
    }

    public abstract List<?> getItems();

    public abstract String getShowKey(int position, String k);

    public abstract void setSelectedPosition(int querySortIndex);

    public abstract void setSelectColor(int color);
}
