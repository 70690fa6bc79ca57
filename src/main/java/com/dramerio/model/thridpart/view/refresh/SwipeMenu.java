/*
 * Holds the ordered items shown behind a list row; the returned list is the live backing list.
 */
package com.dramerio.model.thridpart.view.refresh;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表行左滑后显示的菜单
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
