package com.dramerio.model.thridpart.view.refresh;

/**
 * 可下拉刷新/上拉加载的控件：告诉 PullToRefreshLayout 当前是否可以开始拉动
 */
public interface Pullable {
    /** 是否可以下拉（内容滚到顶部） */
    boolean canPullDown();

    /** 是否可以上拉（内容滚到底部） */
    boolean canPullUp();
}
