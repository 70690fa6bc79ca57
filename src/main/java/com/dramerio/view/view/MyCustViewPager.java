/*
 * Both touch entry points return false while mScanScroll is false, so touches go to the pages'
 * children instead of the pager.
 */
package com.dramerio.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose paging by swipe can be switched off (setScanScroll(false)); pages then change
 * only through setCurrentItem.
 */
public class MyCustViewPager extends ViewPager {
    private boolean mScanScroll = true;

    public MyCustViewPager(Context context) {
        super(context);
    }

    public MyCustViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        mScanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && skips the super call while swiping is off, so the pager's drag tracking sees none
        // of these events.
        return mScanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScanScroll && super.onTouchEvent(ev);
    }
}
