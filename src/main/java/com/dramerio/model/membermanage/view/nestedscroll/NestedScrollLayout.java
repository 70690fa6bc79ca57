/*
 * Outer scroll container for a nested list: its pre-scroll hook takes upward list scrolling first,
 * and every change of its own scroll position is passed to the one optional ScrollListener.
 */
package com.dramerio.model.membermanage.view.nestedscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * 外层NestedScrollView：内层列表向上滑动时先把外层滚到底（头部收起），再交给内层列表；
 * 每次滚动通知ScrollListener。
 */
public class NestedScrollLayout extends NestedScrollView {

    private ScrollListener mScrollListener;

    public interface ScrollListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public NestedScrollLayout(Context context) {
        super(context);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds a single listener; a later call replaces it, and null stops the callbacks.
     */
    public void setmScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Positive dy means the content moves up; while this view can still scroll down, it takes
        // as much as it can. Example: dy 50 with 20px left gives consumed 20, and the child
        // scrolls the other 30. Other cases fall through to the default handling.
        if (dy > 0 && canScrollVertically(1)) {
            int oldY = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - oldY;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
