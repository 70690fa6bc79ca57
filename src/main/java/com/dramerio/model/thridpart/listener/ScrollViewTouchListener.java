/*
 * Keeps a ScrollView from taking over horizontal drags. It sums absolute x and y travel since the
 * down, and on each move asks the ScrollView and its ancestors not to intercept while x travel
 * leads, releasing the request otherwise. It returns false, so the touched view still handles
 * events.
 */
package com.dramerio.model.thridpart.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewTouchListener implements View.OnTouchListener {

    private ScrollView scrollview;
    private float xLast, xDistance, yDistance, yLast;

    public ScrollViewTouchListener(ScrollView scrollview) {
        this.scrollview = scrollview;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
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
                // Ties keep interception allowed, because equal totals take the else branch.
                if (xDistance > yDistance) {
                    scrollview.requestDisallowInterceptTouchEvent(true);
                } else {
                    scrollview.requestDisallowInterceptTouchEvent(false);
                }
        }
        return false;
    }
}
