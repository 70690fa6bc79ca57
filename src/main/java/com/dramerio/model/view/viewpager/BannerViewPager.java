/*
 * Keeps horizontal swipes in this pager while it can still page in the swipe direction, and lets
 * the parent intercept them at its first or last page.
 */
package com.dramerio.model.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 嵌在另一个 ViewPager 中的子 ViewPager：自己还能向手指方向翻页时不让外层拦截横向滑动
 */
public class BannerViewPager extends ViewPager {
    /**
     * X of the last ACTION_DOWN; each later move is compared with it to find the swipe direction.
     */
    private float mDownX;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger left of the down point gives direction 1 (next page); the parent may
                // intercept only when this pager cannot scroll that way.
                int direction = ev.getX() < mDownX ? 1 : -1;
                getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(direction));
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
