/*
 * Tells a pull-to-refresh host whether a pull may start at the top or bottom of this scroll
 * layout, and forwards every scroll change to an optional listener. Pull-down refresh starts
 * enabled and pull-up starts disabled; the setters change both flags.
 */
package com.dramerio.model.membermanage.view.nestedscroll;

import android.content.Context;
import android.util.AttributeSet;

import com.dramerio.model.thridpart.view.refresh.Pullable;

/**
 * 可下拉刷新和上拉加载更多的NestedScrollView
 */
public class PullableNestedScrollView2 extends NestedScrollLayout implements Pullable {

    private boolean mIsCanRefresh = true;
    private boolean mIsCanPullUp = false;

    private ScrollViewListener scrollViewListener = null;

    public interface ScrollViewListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public PullableNestedScrollView2(Context context) {
        super(context);
    }

    public PullableNestedScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableNestedScrollView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanPullToRefresh(boolean isCanRefresh) {
        mIsCanRefresh = isCanRefresh;
    }

    public void setCanPullToRefresh(boolean isCanRefresh, boolean isCanPullUp) {
        mIsCanRefresh = isCanRefresh;
        mIsCanPullUp = isCanPullUp;
    }

    /**
     * True only at the very top (scrollY 0) and only while refresh is enabled.
     */
    @Override
    public boolean canPullDown() {
        return getScrollY() == 0 && mIsCanRefresh;
    }

    /**
     * At the bottom once scrollY reaches child height minus own height, e.g. child 2000, view 800
     * gives true from scrollY 1200; needs a first child attached.
     */
    @Override
    public boolean canPullUp() {
        return mIsCanPullUp && getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base scroll handling runs first, then the listener, if set, gets the same four
        // values.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}
