/*
 * Draws a grey full ring and a coloured arc starting at 12 o'clock whose sweep is proportional to
 * mProgress/mMaxProgress, with an integer percentage in the centre; the setters clamp their input
 * and redraw.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上按 progress/maxProgress 画弧，中间显示百分比
 */
public class CircleProgressView extends View {
    private int mMaxProgress = 100;
    private int mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int maxProgress) {
        // Kept at 1 or more so the divisions in onDraw never divide by zero.
        mMaxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..max at the time it is set.
        mProgress = Math.max(0, Math.min(progress, mMaxProgress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        // The stroke is 1/12 of the shorter side, and the oval is inset by half a stroke so the
        // ring fits inside the centred square.
        float stroke = size / 12f;
        mOval.set(stroke / 2 + (getWidth() - size) / 2f, stroke / 2 + (getHeight() - size) / 2f,
                (getWidth() + size) / 2f - stroke / 2, (getHeight() + size) / 2f - stroke / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFFE5E5E5);
        canvas.drawArc(mOval, -90, 360, false, mPaint);
        mPaint.setColor(0xFF0084FF);
        // -90 starts at the top; the sweep is 360 * p / max, so 25 of 100 gives 90°.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMaxProgress, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setTextSize(size / 5f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFF333333);
        // Integer division truncates, so 2 of 3 shows "66%".
        canvas.drawText(mProgress * 100 / mMaxProgress + "%", getWidth() / 2f, getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
