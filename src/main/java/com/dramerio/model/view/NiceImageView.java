/*
 * ImageView that clips its own drawing to a rounded rectangle covering the whole view.
 */
package com.dramerio.model.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片（圆角 4dp）
 */
public class NiceImageView extends AppCompatImageView {
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius in pixels: 4dp at density 2.0 is 8px. The path is rebuilt on every draw so size
        // changes apply.
        float r = 4 * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, r, r, Path.Direction.CW);
        // The clip wraps only onDraw, so the background, which View draws before onDraw, keeps
        // square corners. restore keeps the clip from reaching later drawing.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
