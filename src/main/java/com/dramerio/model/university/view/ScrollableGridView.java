/*
 * GridView for use inside a ScrollView. It measures itself tall enough for every row so no inner
 * scrolling is needed. When a parent ScrollView has been given, it stops that parent from
 * intercepting each gesture that starts on the grid.
 */
package com.dramerio.model.university.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ScrollView;

/**
 * 放在ScrollView里的GridView：高度按全部内容展开，触摸时不让外层ScrollView抢走事件
 */
public class ScrollableGridView extends GridView {

    private ScrollView mParentScrollView;

    public ScrollableGridView(Context context) {
        super(context);
    }

    public ScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        mParentScrollView = parentScrollView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge limit lets GridView size to all its rows; the value is shifted right
        // by 2 because the top two bits of a MeasureSpec hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mParentScrollView != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Asked on ACTION_DOWN so the whole gesture stays with the grid; a ViewGroup clears
            // this request at the start of each new gesture, so it must be set again on every
            // touch down.
            mParentScrollView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
