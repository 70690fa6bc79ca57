/*
 * A ViewPager whose paging can be turned on and off through one flag, which starts off. While the
 * flag is off the pager neither intercepts child touches nor moves in scrollTo. A child such as
 * ZoomCacheImageView therefore keeps the gesture until it turns paging on.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.L;

/**
 * 配合ZoomCacheImageView.java
 * 只有允许滑动时才拦截触摸事件并滚动
 *
 */

public class ViewPagerDisPatch extends ViewPager {
    private boolean canScroll = false;

    public ViewPagerDisPatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 不允许滑动时不拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try
        {

            // An IllegalArgumentException from ViewPager touch handling is printed, and the event
            // is reported as unhandled instead of being thrown on.
            return super.onTouchEvent(event);
        }
        catch(IllegalArgumentException ex)
        {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 只有允许滑动时才滚动
     */
    @Override
    public void scrollTo(int x, int y) {
        // Every call is logged, including ones whose scroll is dropped.
        L.i("tracer","scrollTox,y: " + x +" , "+ y );
        if (canScroll) {
            super.scrollTo(x, y);
        }
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
