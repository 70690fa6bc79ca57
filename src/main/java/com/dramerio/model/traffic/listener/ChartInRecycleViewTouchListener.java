/*
 * Totals horizontal and vertical finger travel from ACTION_DOWN onward. While horizontal travel
 * leads, it stops the RecyclerView from intercepting, so the chart keeps the drag. Otherwise it
 * lets the list take over and scroll. It always returns false, so the touched view still handles
 * every event itself.
 */
package com.dramerio.model.traffic.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *  为了是折线图在 RecyclerView 中触摸事件冲突的解决
 */
public class ChartInRecycleViewTouchListener implements View.OnTouchListener{

    /**
     * These hold the travel totals since the last ACTION_DOWN and the previous pointer position.
     */
    private float xDistance, yDistance, xLast, yLast;
    private RecyclerView mRecyclerView;

    public ChartInRecycleViewTouchListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }


    @Override
    public boolean onTouch(View view, MotionEvent ev) {

        switch (ev.getAction()){

            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float xMove = ev.getX();
                float yMove = ev.getY();

                float xDiff = Math.abs(xMove - xLast);
                float yDiff = Math.abs(yMove - yLast);

                xDistance += xDiff;
                yDistance += yDiff;

                xLast = xMove;
                yLast = yMove;

                // Moves of (10,2) then (5,6) total x=15 and y=8, so the chart keeps the gesture.
                // Equal totals go to the list.
                if (xDistance > yDistance) {
                    mRecyclerView.requestDisallowInterceptTouchEvent(true);
                } else {
                    mRecyclerView.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Returning false leaves the event to the chart's own touch handling.
        return false;
    }
}
