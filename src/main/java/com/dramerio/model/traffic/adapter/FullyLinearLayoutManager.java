/*
 * Vertical LinearLayoutManager that turns on auto-measure and reports that it cannot scroll
 * vertically. The RecyclerView then takes its full content height, and an outer scrolling parent
 * handles the scrolling.
 */
package com.dramerio.model.traffic.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 在滚动布局里展开全部行的纵向LinearLayoutManager：列表按内容量高，自身不滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
