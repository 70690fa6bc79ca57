/*
 * Ring gauge set through setProgressData with a percent of 0-100 and up to two centre lines.
 * onDraw sizes everything from the shorter side and draws a grey full ring, then a round-capped
 * arc from the top, then the text.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环百分比：按 percent（0-100）画弧，中间两行文字（为空时显示百分比）
 */
public class CircleProgressView2 extends View {
    private float mPercent;
    private String mText, mSubText;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressView2(Context context) {
        this(context, null);
    }

    public CircleProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressData(float percent, String text, String subText) {
        // Clamped, so -5 draws an empty ring and 150 a full one.
        mPercent = Math.max(0, Math.min(100, percent));
        mText = text;
        mSubText = subText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float stroke = size / 12f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        mOval.set(cx - size / 2f + stroke / 2, cy - size / 2f + stroke / 2, cx + size / 2f - stroke / 2, cy + size / 2f - stroke / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        // Round caps extend each end of the arc by half the stroke width.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFFE5E5E5);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(0xFF0084FF);
        // 3.6 degrees per percent, so 50 gives 180°.
        canvas.drawArc(mOval, -90, 3.6f * mPercent, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFF333333);
        mPaint.setTextSize(size / 6f);
        // An empty main text falls back to the rounded percent, so 33.6 shows "34%".
        String main = TextUtils.isEmpty(mText) ? Math.round(mPercent) + "%" : mText;
        if (TextUtils.isEmpty(mSubText)) {
            canvas.drawText(main, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        } else {
            // With a sub line, the main text sits with its descent on the centre line; the sub
            // text's baseline is placed one ascent below centre, so its top touches the centre
            // line, in smaller grey type.
            canvas.drawText(main, cx, cy - mPaint.descent(), mPaint);
            mPaint.setTextSize(size / 10f);
            mPaint.setColor(0xFF999999);
            canvas.drawText(mSubText, cx, cy - mPaint.ascent(), mPaint);
        }
    }
}
