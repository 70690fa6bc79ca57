/*
 * A ViewPager whose paging can be switched off at run time while it still reports taps and
 * multi-finger touches. setNoScroll stores the flag here and passes it to the touch listener
 * installed in the constructor. While the flag is set, the pager declines both interception and
 * its own touch handling, so swipes no longer change pages, but setCurrentItem still moves them
 * from code. Touch outcomes go from the OnMultiTouchListener to the one OnTouchListener given to
 * addOnTouchListener.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.listener.OnMultiTouchListener;

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;

    /**
     * Typed as the nested OnTouchListener, which shadows View.OnTouchListener inside this class.
     * It is null until addOnTouchListener is called, and each call replaces the previous listener.
     */
    private OnTouchListener mListener;

    private OnMultiTouchListener MultiTouchListener = new OnMultiTouchListener() {
        @Override
        public boolean onMultiTouch(View view, MotionEvent motionEvent, int touchCount) {
            L.d("fanlin", "点击次数：" + touchCount);
            // With two or more touches and a listener set, the event is forwarded and false is
            // returned; every other case returns true.
            if (touchCount >= 2) {
                if (mListener != null) {
                    mListener.onDoubleTouch(view, motionEvent, touchCount);
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onClick(View view, MotionEvent motionEvent) {
            if (mListener != null) {
                mListener.onClick(view, motionEvent);
            }
        }
    };

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(MultiTouchListener);
    }

    public void addOnTouchListener(OnTouchListener listener) {
        this.mListener = listener;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
        MultiTouchListener.setNoScroll(noScroll);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        if (noScroll)//noScroll=true不能滑动
            return false;
        else
            return super.onTouchEvent(arg0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(arg0);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public interface OnTouchListener {
        void onDoubleTouch(View view, MotionEvent motionEvent, int touchCount);

        void onClick(View view, MotionEvent motionEvent);
    }
}
