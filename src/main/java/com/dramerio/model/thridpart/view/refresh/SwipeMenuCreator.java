/*
 * Callback that fills a fresh, empty SwipeMenu with items for a row.
 */
package com.dramerio.model.thridpart.view.refresh;

/**
 * 为列表每一行创建滑动菜单
 */
public interface SwipeMenuCreator {
    void onCreateSwipeMenu(SwipeMenu menu);
}
