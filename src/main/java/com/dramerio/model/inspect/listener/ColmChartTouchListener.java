/*
 * Resolves a clash between a horizontally scrolled chart and the ScrollView around it: during a
 * gesture it totals horizontal and vertical travel and, on each move, tells the ScrollView to stop
 * intercepting when horizontal travel leads and to resume otherwise.
 */
package com.dramerio.model.inspect.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 类: ColmChartTouchListener <br>
 * 描述: 里面的图scrollview，当下面是columnchart用的水平滑动和外面scrollview竖着滑动冲突
 * <br>
 */
public class ColmChartTouchListener implements View.OnTouchListener {
    private float xDistance, yDistance, xLast, yLast;
    private ScrollView scrollview;

    public ColmChartTouchListener(ScrollView scrollView) {
        this.scrollview = scrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Steps are summed as absolute values, so moves of (10,3) then (8,4) give 18
                // against 7 and the chart keeps the drag; equal totals hand the drag back to the
                // ScrollView.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                if (xDistance > yDistance) {
                    scrollview.requestDisallowInterceptTouchEvent(true);
                } else {
                    scrollview.requestDisallowInterceptTouchEvent(false);
                }
        }
        // Not consuming the event lets the touched view still process it.
        return false;
    }
}
