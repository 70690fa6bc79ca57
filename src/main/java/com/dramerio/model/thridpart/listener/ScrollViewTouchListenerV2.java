/*
 * Lets a child keep drags along a chosen axis inside a ScrollView. On each move it sums absolute x
 * and y travel since the down, and asks the ScrollView and its ancestors not to intercept while
 * travel along mOrientation leads. Release or cancel clears the request, and the method returns
 * false so the touched view still gets the events.
 */
package com.dramerio.model.thridpart.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewTouchListenerV2 implements View.OnTouchListener {

    private ScrollView scrollview;
    private float xLast, xDistance, yDistance, yLast;

    int mOrientation = 0;//0为水平左右拖动,1为上下拖动

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public ScrollViewTouchListenerV2(ScrollView scrollview, int orientation) {
        this.scrollview = scrollview;
        mOrientation = orientation;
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
                // With HORIZONTAL, moves totalling 30 px in x and 12 px in y block interception;
                // with VERTICAL the same totals allow it.
                if (mOrientation == HORIZONTAL) {
                    if (xDistance > yDistance) {
                        scrollview.requestDisallowInterceptTouchEvent(true);
                    } else {
                        scrollview.requestDisallowInterceptTouchEvent(false);
                    }
                } else if (mOrientation == VERTICAL) {
                    if (yDistance > xDistance) {
                        scrollview.requestDisallowInterceptTouchEvent(true);
                    } else {
                        scrollview.requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    // Any orientation value other than 0 or 1 blocks interception on every move.
                    scrollview.requestDisallowInterceptTouchEvent(true);
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollview.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }
}
