/*
 * Lets a horizontal scroller nested in another scrolling parent keep horizontal drags to itself.
 * On each down it blocks the parent from intercepting. On each move it compares the horizontal and
 * vertical distance since the last event, keeping the block when horizontal movement is at least
 * as large and releasing it otherwise.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ComHorizontalScrollView extends HorizontalScrollView {
    String TAG = "devtag55555555555";

    public ComHorizontalScrollView(Context context) {
        this(context, null);
    }

    public ComHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw screen coordinates keep the deltas independent of this view's own scroll position.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = 0;
                int deltaY = 0;

                // Deltas are measured from the previous MOVE, or from the DOWN point on the
                // first MOVE, because DOWN resets lastX and lastY.
                deltaX += Math.abs(x - lastX);
                deltaY += Math.abs(y - lastY);

                Log.i(TAG, "dealtX:=" + deltaX);
                Log.i(TAG, "dealtY:=" + deltaY);

                //这里是够判断水平滑动时拦截父类的事件， 否则产生一个水平滑动另一个水平滑动也跟着滚动
                if (deltaX >= deltaY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
            default:
                break;

        }
        // Every event is passed on, so the scroll view still handles it normally.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Position of the previous down or move event, in screen pixels.
     */
    int lastX, lastY;
}
