/*
 * Holds badge state for one host view and paints it on request. Show and hide calls set the state
 * and post an invalidate. The host must call drawBadge from its own draw pass, which paints either
 * a small dot or a text pill in the top-right corner.
 */
package com.dramerio.model.thridpart.view.badgeview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

/**
 * 在宿主控件右上角画徽章：圆点或带文字的圆角矩形
 */
public class BGABadgeViewHelper {
    private final View mHost;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mBadgeBgColor = 0xFFF44336;
    private int mBadgeTextColor = 0xFFFFFFFF;
    private boolean mIsShowBadge;
    private String mBadgeText;

    public BGABadgeViewHelper(View host) {
        mHost = host;
        // Makes sure the host's drawing pass is not skipped for having no background.
        mHost.setWillNotDraw(false);
    }

    public void setBadgeBgColorInt(int color) {
        mBadgeBgColor = color;
        mHost.invalidate();
    }

    public void setBadgeTextColorInt(int color) {
        mBadgeTextColor = color;
        mHost.invalidate();
    }

    public void showCirclePointBadge() {
        // A null text makes drawBadge take the dot branch.
        showTextBadge(null);
    }

    public void showTextBadge(String text) {
        mIsShowBadge = true;
        mBadgeText = text;
        // postInvalidate queues a redraw, so these calls can also come from a non-UI thread.
        mHost.postInvalidate();
    }

    public void hiddenBadge() {
        mIsShowBadge = false;
        mHost.postInvalidate();
    }

    public void drawBadge(Canvas canvas) {
        // When the badge is hidden, nothing is drawn.
        if (!mIsShowBadge) return;
        float d = mHost.getResources().getDisplayMetrics().density;
        mPaint.setColor(mBadgeBgColor);
        if (TextUtils.isEmpty(mBadgeText)) {
            // Null or empty text draws a dot. At density 2 the radius is 8px and the centre is at
            // (width - 12, 12).
            float r = 4 * d;
            canvas.drawCircle(mHost.getWidth() - r - 2 * d, r + 2 * d, r, mPaint);
            return;
        }
        mPaint.setTextSize(10 * d);
        float textWidth = mPaint.measureText(mBadgeText), pad = 4 * d;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float h = fm.descent - fm.ascent + 2 * d;
        // The badge is at least as wide as it is tall, so short text gives a circle and longer
        // text a pill with 4dp side padding.
        float w = Math.max(h, textWidth + 2 * pad);
        mRect.set(mHost.getWidth() - w - 2 * d, 2 * d, mHost.getWidth() - 2 * d, 2 * d + h);
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(mBadgeTextColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Subtracting the average of descent and ascent centres the glyphs vertically on the
        // badge.
        canvas.drawText(mBadgeText, mRect.centerX(), mRect.centerY() - (fm.descent + fm.ascent) / 2, mPaint);
    }
}
