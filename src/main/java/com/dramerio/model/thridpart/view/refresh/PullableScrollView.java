/*
 * Lets a plain ScrollView tell the pull-to-refresh container whether it is at its top or bottom,
 * and forwards each scroll change to an optional listener after the framework handles it.
 * Pull-down defaults to on and pull-up to off; the one-argument setter leaves the pull-up flag
 * alone.
 */
package com.dramerio.model.thridpart.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的 ScrollView
 */
public class PullableScrollView extends ScrollView implements Pullable {
    private boolean mCanRefresh = true;
    private boolean mCanLoadmore = false;
    private ScrollViewListener scrollViewListener;

    public interface ScrollViewListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanPullToRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    public void setCanPullToRefresh(boolean canRefresh, boolean canLoadmore) {
        mCanRefresh = canRefresh;
        mCanLoadmore = canLoadmore;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    public boolean canPullDown() {
        return mCanRefresh && getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // With one child of height 2000 in an 800-high view, pull-up opens once scrollY reaches
        // 1200; without a child it is allowed whenever the flag is set.
        return mCanLoadmore && (getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) scrollViewListener.onScrollChanged(l, t, oldl, oldt);
    }
}
