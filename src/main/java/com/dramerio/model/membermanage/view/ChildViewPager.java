/*
 * A ViewPager that keeps its parent from intercepting drags while it holds more than one child and
 * reports taps to a listener. The point stored on press is compared with the point on release, and
 * only a release less than 5 pixels away counts as a tap.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ChildViewPager extends ViewPager {

    /**
     * Written on ACTION_DOWN and read on ACTION_UP to measure how far the finger moved.
     */
    PointF downPoint = new PointF();
    OnSingleTouchListener onSingleTouchListener;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downPoint.x = ev.getX();
                downPoint.y = ev.getY();
                // With one child or none the parent may still intercept, so an outer scroller
                // keeps working.
                if (getChildCount() > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (getChildCount() > 1) {
                    //不让父View拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                // A release within 5 pixels of the down point counts as a tap; it is consumed after
                // ViewPager's own handling has seen it.
                float distance = PointF.length(ev.getX() - downPoint.x, ev.getY() - downPoint.y);
                // A press at (100,100) and release at (103,104) give a length of 5, which is not
                // below 5, so the release is passed on as a normal swipe.
                if (distance < 5) {
                    super.onTouchEvent(ev);
                    onSingleTouch(this);
                    return true;
                }

        }
        // Other actions, including an ACTION_UP that moved too far, are handled by ViewPager
        // alone.
        return super.onTouchEvent(ev);
    }

    /**
     * Does nothing when no listener is set; callers may also invoke it directly.
     */
    public void onSingleTouch(View v) {
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onSingleTouch(v);
        }
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    public interface OnSingleTouchListener {
        public void onSingleTouch(View v);

    }

}
