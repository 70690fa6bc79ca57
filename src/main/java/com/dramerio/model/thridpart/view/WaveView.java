/*
 * A ripple animation. While running, a self-posting runnable adds a timestamp every mSpeed ms.
 * onDraw turns each timestamp's age into a growing, fading circle centred in the view, drops
 * circles older than mDuration, and keeps redrawing every 10ms while any remain. stop cancels the
 * runnable and clears all circles at once.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹动画：每隔 speed 毫秒从中心发出一个圆，在 duration 内由 initialRadius 扩大到最大半径并淡出
 */
public class WaveView extends View {
    /**
     * Starting radius of each circle. It defaults to 0, so circles grow from the centre.
     */
    private float mInitialRadius;
    /**
     * Fraction of the shorter side used as the largest circle's diameter.
     */
    private float mMaxRadiusRate = 0.85f;
    private float mMaxRadius;
    /**
     * Lifetime of one circle, in milliseconds.
     */
    private long mDuration = 2000;
    /**
     * Gap between new circles, in milliseconds.
     */
    private int mSpeed = 500;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Creation time of each live circle. The age of each entry drives its size and alpha.
     */
    private final List<Long> mCircles = new ArrayList<>();
    private boolean mIsRunning;
    private long mLastCreateTime;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reposts itself every mSpeed ms until mIsRunning turns false.
     */
    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                postDelayed(mCreateCircle, mSpeed);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInitialRadius(float radius) {
        mInitialRadius = radius;
    }

    public void setMaxRadiusRate(float rate) {
        mMaxRadiusRate = rate;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For example, a 400x300 view at 0.85 gives 300 * 0.85 / 2 = 127.5px. A rate set later
        // only takes effect on the next size change.
        mMaxRadius = Math.min(w, h) * mMaxRadiusRate / 2f;
    }

    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            // Runs right away so the first circle appears without waiting mSpeed.
            mCreateCircle.run();
        }
    }

    public void stop() {
        mIsRunning = false;
        // Cancels the pending post so the loop stops now, not on its next tick.
        removeCallbacks(mCreateCircle);
        mCircles.clear();
        invalidate();
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // Throttle: if start comes within mSpeed ms of the last circle, that tick adds nothing.
        if (now - mLastCreateTime < mSpeed) return;
        mCircles.add(now);
        mLastCreateTime = now;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fallback for when onSizeChanged has not yet given a positive radius.
        if (mMaxRadius <= 0) mMaxRadius = Math.min(getWidth(), getHeight()) * mMaxRadiusRate / 2f;
        Iterator<Long> it = mCircles.iterator();
        int color = mPaint.getColor();
        while (it.hasNext()) {
            // Fraction of the lifetime used. At 1 or more the circle has expired and is removed.
            float percent = (System.currentTimeMillis() - it.next()) * 1f / mDuration;
            if (percent >= 1f) {
                it.remove();
                continue;
            }
            float p = mInterpolator.getInterpolation(percent);
            // Fades with progress, scaled by the colour's own alpha. For example, alpha 128 at p
            // 0.5 gives 127 * 128 / 255 = 63.
            mPaint.setAlpha((int) (255 * (1f - p)) * Color.alpha(color) / 255);
            // Interpolated radius from mInitialRadius at p 0 to mMaxRadius at p 1.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mInitialRadius + (mMaxRadius - mInitialRadius) * p, mPaint);
        }
        // Puts back the original alpha that setAlpha changed in the loop.
        mPaint.setColor(color);
        // Keeps animating about every 10ms while circles remain. Once the list is empty, redrawing
        // stops until a new circle is added.
        if (!mCircles.isEmpty()) postInvalidateDelayed(10);
    }
}
