/*
 * A two-state toggle drawn as a rounded track with a white thumb. A tap, or a horizontal swipe
 * longer than a third of the width, goes through change, which redraws and notifies the listener
 * only when the state really flips. setCheck sets the state directly, without going through
 * change.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关：点击或左右滑动切换开/关，状态改变时回调 OnChangedListener
 */
public class SlipButton extends View {
    /**
     * Current on/off state. It chooses the track colour and the thumb side.
     */
    private boolean mChecked;
    private OnChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * X position of the finger at ACTION_DOWN. Swipe distance is measured from here when the
     * finger lifts.
     */
    private float mDownX;
    private int mOnColor = 0xFF0084FF;
    private int mOffColor = 0xFFDDDDDD;

    public interface OnChangedListener {
        void OnChanged(boolean CheckState);
    }

    public SlipButton(Context context) {
        this(context, null);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
    }

    public void SetOnChangedListener(OnChangedListener listener) {
        mListener = listener;
    }

    public boolean isChecked() {
        return mChecked;
    }

    /** 设置状态，不回调 */
    public void setCheck(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Requests 50x28dp unless the parent fixes a size. resolveSize takes the smaller value
        // under an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Content size inside the padding. Drawing is skipped when either side is zero or
        // negative.
        float w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        // A radius of half the height makes both ends of the track semicircles.
        float left = getPaddingLeft(), top = getPaddingTop(), r = h / 2;
        mRect.set(left, top, left + w, top + h);
        // A disabled switch always draws a light gray track, whatever its state.
        mPaint.setColor(isEnabled() ? (mChecked ? mOnColor : mOffColor) : 0xFFEEEEEE);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        // The thumb centre sits one radius in from the right end when checked, and from the left
        // end otherwise.
        float cx = mChecked ? left + w - r : left + r;
        // The thumb is 2dp smaller than the track's half-height, which leaves a thin border of
        // track colour.
        canvas.drawCircle(cx, top + r, r - 2 * getResources().getDisplayMetrics().density, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch returns false, so the touch goes to its parent.
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                // 滑动超过宽度三分之一按方向切换，否则视为点击
                if (Math.abs(dx) > getWidth() / 3f) {
                    // The direction decides the state: a right swipe turns it on and a left swipe
                    // turns it off. A swipe toward the current side changes nothing.
                    change(dx > 0);
                } else {
                    performClick();
                }
                return true;
        }
        // Moves and other actions are consumed with no effect. Only the lift decides the outcome.
        return true;
    }

    /** 点击切换开关，同 CompoundButton */
    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so any click listener already sees the new
        // state.
        change(!mChecked);
        return super.performClick();
    }

    private void change(boolean to) {
        // The listener fires only on a real change, so setting the current value again is silent.
        if (to != mChecked) {
            mChecked = to;
            invalidate();
            if (mListener != null) mListener.OnChanged(mChecked);
        }
    }
}
