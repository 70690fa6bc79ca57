/*
 * Lets callers switch off finger swiping of a ViewPager, while page changes made from code keep
 * working.
 */
package com.dramerio.model.thridpart.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止手指左右滑动翻页的 ViewPager（setScanScroll(false) 后只能由代码切换页面）
 */
public class ControlScrollViewPager2 extends ViewPager {
    private boolean isCanScroll = true;

    public ControlScrollViewPager2(Context context) {
        super(context);
    }

    public ControlScrollViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, both touch methods return false without calling the ViewPager code,
        // so the pager neither takes nor handles drags and the touch stays with children or
        // parents.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
