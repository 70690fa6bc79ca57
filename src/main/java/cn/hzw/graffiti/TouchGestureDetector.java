/*
 * Feeds each touch event to a pinch detector and, while no pinch is active, to a gesture detector
 * for scrolls, flings and taps. One listener receives both kinds of callbacks.
 */
package cn.hzw.graffiti;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 同时识别单指手势 (滑动/双击等) 和双指缩放.
 */
public class TouchGestureDetector {
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGestureDetector;

    public TouchGestureDetector(Context context, OnTouchGestureListener listener) {
        mGestureDetector = new GestureDetector(context, listener);
        // The same listener also receives single-tap and double-tap confirmations.
        mGestureDetector.setOnDoubleTapListener(listener);
        mScaleGestureDetector = new ScaleGestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleGestureDetector.onTouchEvent(event);
        // Gesture detection is skipped during a pinch, so scrolls are not reported while scaling.
        if (!mScaleGestureDetector.isInProgress()) {
            handled |= mGestureDetector.onTouchEvent(event);
        }
        return handled;
    }

    /** 各回调的默认实现都不处理, 子类按需覆盖 */
    public static abstract class OnTouchGestureListener extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Returning false makes the detector keep accumulating the scale change until an
            // override returns true.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the pinch begin, so onScale gets called.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
