/*
 * Draws a bar proportional to value over max, followed by a text label.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向条形：按 value / max 的比例画出条长，条后写上数值文字。
 */
public class KpStoreBar extends View {
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    private float mMax = 100;
    private float mValue;

    public KpStoreBar(Context context) {
        this(context, null);
    }

    public KpStoreBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setColor(0xFFFF860D);
        mTextPaint.setColor(0xFF666666);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setValue(String text, float max, float value) {
        mText = text == null ? "" : text;
        // A max of zero or less falls back to 100, which keeps onDraw from dividing by zero. The
        // value is clamped to [0, max].
        mMax = max <= 0 ? 100 : max;
        mValue = Math.max(0, Math.min(value, mMax));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 1.8 times the text size plus vertical padding, resolved against the parent's
        // spec.
        int h = (int) (mTextPaint.getTextSize() * 1.8f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textW = mTextPaint.measureText(mText) + 8;
        // The space for the bar is the width minus padding, the label width and an 8-pixel gap.
        // With width 300, no padding and label plus gap of 40, 260 remains; a value of 50 out of
        // 100 ends the bar at 130, with the text at 138.
        float room = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - textW);
        float right = getPaddingLeft() + room * mValue / mMax;
        float barH = mTextPaint.getTextSize() * 0.8f;
        float top = (getHeight() - barH) / 2;
        canvas.drawRect(getPaddingLeft(), top, right, top + barH, mBarPaint);
        // ascent is negative, so this baseline centres the text vertically.
        canvas.drawText(mText, right + 8, (getHeight() - mTextPaint.ascent() - mTextPaint.descent()) / 2, mTextPaint);
    }
}
