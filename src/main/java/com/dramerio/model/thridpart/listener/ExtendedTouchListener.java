/*
 * Turns one touch gesture into a swipe callback: the down position is stored, and on release a
 * move of more than 100 px on either axis is classified by whichever axis moved more. The subclass
 * then gets onFingerDown followed by one direction callback, both receiving the release event.
 * Shorter moves produce no callback, and the listener never consumes events.
 */
package com.dramerio.model.thridpart.listener;

import android.view.MotionEvent;
import android.view.View;

public abstract class ExtendedTouchListener implements View.OnTouchListener {

    private final int MOVE_LEFT = 1011, MOVE_RIGHT = 1012, MOVE_TOP = 1013, MOVE_BOTTOM = 1014;
    private int preX, preY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                preX = (int) event.getX();
                preY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int aftX = (int) event.getX();
                int aftY = (int) event.getY();
                int offsetX = aftX - preX;
                int offsetY = aftY - preY;
                // Example: down at (10, 10), up at (150, 40) gives offsets 140 and 30; 140 exceeds
                // 100, so compare returns MOVE_RIGHT.
                if (Math.abs(offsetX) > 100 || Math.abs(offsetY) > 100) {

                    spearEvent(compare(aftX, aftY), event);
                }
                break;
        }
        return false; // 最好返回false -> 不拦截，交给onClick
    }

    private void spearEvent(int direction, MotionEvent event) {
        onFingerDown(event);
        switch (direction) {
            case MOVE_BOTTOM:
                onBottomTouch(event);
                break;
            case MOVE_TOP:
                onTopTouch(event);
                break;
            case MOVE_LEFT:
                onLeftTouch(event);
                break;
            case MOVE_RIGHT:
                onRightTouch(event);
                break;
        }

    }

    private int compare(int aftX, int aftY) {
        int offsetX = aftX - preX;
        int offsetY = aftY - preY;

        // Equal magnitudes fall to the vertical branch, so offsets (120, -120) yield MOVE_TOP.
        if (Math.abs(offsetX) > Math.abs(offsetY)) {
            return (offsetX > 0 ? MOVE_RIGHT : MOVE_LEFT);
        } else {
            // In screen coordinates a positive y offset means moving down, so it maps to
            // MOVE_BOTTOM.
            return (offsetY > 0 ? MOVE_BOTTOM : MOVE_TOP);
        }

    }

    public abstract void onFingerDown(MotionEvent event);

    public abstract void onLeftTouch(MotionEvent event);

    public abstract void onRightTouch(MotionEvent event);

    public abstract void onTopTouch(MotionEvent event);

    public abstract void onBottomTouch(MotionEvent event);
}
