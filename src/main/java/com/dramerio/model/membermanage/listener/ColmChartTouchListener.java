/*
 * Lets a chart inside a ScrollView take sideways drags. From ACTION_DOWN onward it adds up
 * absolute x and y travel, and on each ACTION_MOVE it asks the scroll view to stop or resume
 * intercepting, depending on which axis leads.
 */
package com.dramerio.model.membermanage.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ColmChartTouchListener implements View.OnTouchListener {

    private float xDistance, yDistance, xLast, yLast;
    private ScrollView scrollview;

    public ColmChartTouchListener(ScrollView scrollview) {
        this.scrollview = scrollview;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // The absolute steps sum path length, not net offset. Moves of (+10, +3) then (−8,
                // +4) give x 18 and y 7, so the drag counts as horizontal even though it ends near
                // its start.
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
        // Returning false leaves the event to the view's own handling. Moves only reach this
        // listener if that handling accepts ACTION_DOWN.
        return false;
    }
}
