/*
 * Applies the same drag test as the ScrollView version, aimed at a NestedScrollView. Drags where
 * horizontal travel leads since the press stop the scroll view and its ancestors from
 * intercepting. Vertical-leading or tied drags allow interception again.
 */
package com.dramerio.model.membermanage.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ColmChartTouchListener2 implements View.OnTouchListener {

    private float xDistance, yDistance, xLast, yLast;
    private NestedScrollView scrollview;

    public ColmChartTouchListener2(NestedScrollView scrollview) {
        this.scrollview = scrollview;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press resets the totals and anchors the last point, so one gesture never
                // inherits another's travel.
                xDistance = yDistance = 0;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // Mostly horizontal drags keep the enclosing scroll view from stealing the gesture
                if (xDistance > yDistance) {
                    scrollview.requestDisallowInterceptTouchEvent(true);
                } else {
                    scrollview.requestDisallowInterceptTouchEvent(false);
                }
                break;

        }
        // Not consuming the event keeps the chart's own touch handling active; the listener only
        // steers interception.
        return false;
    }
}
