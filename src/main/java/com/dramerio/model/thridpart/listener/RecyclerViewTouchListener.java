/*
 * Keeps a RecyclerView from taking over horizontal drags. It sums absolute x and y travel since
 * the down, and on each move asks the RecyclerView and its ancestors not to intercept while x
 * travel leads, releasing that request otherwise. It returns false, so the touched view still
 * handles every event.
 */
package com.dramerio.model.thridpart.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewTouchListener implements View.OnTouchListener {

    private RecyclerView scrollview;
    private float xLast, xDistance, yDistance, yLast;

    public RecyclerViewTouchListener(RecyclerView scrollview) {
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
                // The sums are absolute, so moves of (+10, +3) then (-8, +4) give 18 against 7 and
                // block interception.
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
        return false;
    }
}
