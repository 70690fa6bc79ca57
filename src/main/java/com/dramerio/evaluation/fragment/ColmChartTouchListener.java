/*
 * Lets a chart inside a ScrollView take horizontal drags. It adds up the distance moved on each
 * axis since the last touch-down, and tells the ScrollView not to intercept while horizontal
 * movement dominates.
 */
package com.dramerio.evaluation.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ColmChartTouchListener implements View.OnTouchListener {
    private float xDistance, yDistance, xLast, yLast;
    private ScrollView scrollview;

    public ColmChartTouchListener(ScrollView scrollview) {
        this.scrollview = scrollview;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Resetting on each touch-down makes the totals cover only the current gesture.
                xDistance = yDistance = 0f;
                xLast = event.getX();
                yLast = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = event.getX();
                final float curY = event.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // The sums are path lengths, not net displacement: moves of (+10,+2) then (-10,+2)
                // give 20 against 4, so the ScrollView is still blocked.
                if (xDistance > yDistance) {
                    scrollview.requestDisallowInterceptTouchEvent(true);
                } else {
                    scrollview.requestDisallowInterceptTouchEvent(false);
                }
        }
        // Returning false leaves the event for the view's own handling.
        return false;
    }

}
