/*
 * Adds pinch, drag and double-tap zoom to an ImageView by driving its image matrix. A base matrix
 * fits the drawable centred in the view and a supplementary matrix holds the user's zoom and pan;
 * apply combines them, corrects the translation so the image stays centred or edge to edge, and
 * sets the result on the view. reset has to run once the view has a size and a drawable, because
 * until then the base stays the identity.
 */
package com.dramerio.model.thridpart.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片的手势缩放：图片先按比例居中显示，双指缩放（1-4 倍）、放大后拖动、双击在 1 倍和 2 倍间切换；
 * 未放大时不拦截横向滑动，外层 ViewPager 可照常翻页
 */
public class ImageZoomer implements View.OnTouchListener {
    private static final float MAX_SCALE = 4f;
    private final ImageView mView;
    /**
     * Fit-centre mapping from drawable to view, set only in reset.
     */
    private final Matrix mBase = new Matrix();
    /**
     * User zoom and pan on top of the base; its x scale is the zoom level.
     */
    private final Matrix mSupp = new Matrix();
    /**
     * Scratch result of base followed by supplementary, handed to the view.
     */
    private final Matrix mDraw = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ImageZoomer(ImageView view) {
        mView = view;
        // MATRIX scale type makes the view draw with whatever setImageMatrix supplies.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale(), factor = detector.getScaleFactor();
                // Limits the factor so the zoom stays between 1 and 4, e.g. at zoom 3 a factor of
                // 2 becomes 4/3.
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                mSupp.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At no zoom drags are left unconsumed.
                if (getScale() <= 1f) return false;
                mSupp.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in this returns to the fitted view; otherwise it doubles around the
                // tap point.
                if (getScale() > 1f) mSupp.reset();
                else mSupp.postScale(2f, 2f, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps go to the view's own click handling.
                return mView.performClick();
            }
        });
        view.setOnTouchListener(this);
    }

    private float getScale() {
        float[] v = new float[9];
        mSupp.getValues(v);
        // Only the x scale is read; every scaling here uses the same factor for x and y, so y
        // matches.
        return v[Matrix.MSCALE_X];
    }

    /** 图片或控件大小变化后按比例居中并取消缩放 */
    public void reset() {
        Drawable d = mView.getDrawable();
        mBase.reset();
        mSupp.reset();
        // With no drawable, a zero-size drawable or a view not yet laid out, the base stays the
        // identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && mView.getWidth() > 0 && mView.getHeight() > 0) {
            mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, mView.getWidth(), mView.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** 限制拖动范围：图片比控件大时不露出空白，小时居中 */
    private void apply() {
        Drawable d = mView.getDrawable();
        mDraw.set(mBase);
        // postConcat applies the supplementary matrix after the base, so zoom and pan work in view
        // coordinates.
        mDraw.postConcat(mSupp);
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDraw.mapRect(r);
            float w = mView.getWidth(), h = mView.getHeight(), dx = 0, dy = 0;
            // Example: a 300px-wide image in a 400px view with left at 20 shifts by (400 - 300) /
            // 2 - 20 = 30 to centre; a 600px image with left at 50 shifts by -50 so no gap shows
            // on the left.
            if (r.width() <= w) dx = (w - r.width()) / 2 - r.left;
            else if (r.left > 0) dx = -r.left;
            else if (r.right < w) dx = w - r.right;
            if (r.height() <= h) dy = (h - r.height()) / 2 - r.top;
            else if (r.top > 0) dy = -r.top;
            else if (r.bottom < h) dy = h - r.bottom;
            mSupp.postTranslate(dx, dy);
            // The same shift goes into mSupp so later gestures start from the corrected position,
            // and into mDraw for this frame.
            mDraw.postTranslate(dx, dy);
        }
        mView.setImageMatrix(mDraw);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (v.getParent() != null)
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        // Always consumes the event so both detectors receive the whole gesture.
        return true;
    }
}
