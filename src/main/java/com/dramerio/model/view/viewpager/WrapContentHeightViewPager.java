/*
 * A ViewPager whose swiping can be switched off at runtime. While the flag is false, both touch
 * hooks return false without calling the base pager, so it neither intercepts nor consumes
 * touches.
 */
package com.dramerio.model.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes normally until setScanScroll(false) is called.
     */
    private boolean isCanScroll = true ;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public void setScanScroll(boolean isCan){
        isCanScroll = isCan;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll &&super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
      return isCanScroll &&super.onTouchEvent(ev);
    }

}
