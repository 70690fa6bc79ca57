/*
 * A finger-drawn signature pad. Touch events add to one shared path, which onDraw paints on screen
 * and save paints onto a white bitmap that is written out as PNG. clear empties the path and
 * resets the signed flag. isSign reports whether any move or lift has extended the path since the
 * last clear.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板：手指画线，clear 清空，save 保存为 PNG
 */
public class SignatureView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Previous touch point. It is the control point for the next curve segment.
     */
    private float mLastX, mLastY;
    /**
     * Set once a move or lift extends the path, and cleared only by clear().
     */
    private boolean mIsSign;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // A 3dp stroke, converted to pixels by screen density.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        mPaint.setColor(Color.BLACK);
    }

    /** 是否已签名 */
    public boolean isSign() {
        return mIsSign;
    }

    public void clear() {
        mPath.reset();
        mIsSign = false;
        invalidate();
    }

    /** 保存签名到 path（白底 PNG） */
    public void save(String path) throws IOException {
        // The bitmap matches the view size, with a minimum of 1x1 so a view not yet laid out still
        // gives a valid bitmap. The path is in view coordinates, so it maps one to one.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The bitmap is recycled even when writing fails, and the IOException still reaches
            // the caller.
            bitmap.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the gesture while the user signs.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through the previous point and ends at the midpoint between it and the
                // current one. For example, last (10,10) and now (20,30) end at (15,20). Chaining
                // these midpoints smooths the stroke.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mIsSign = true;
                break;
            case MotionEvent.ACTION_UP:
                // Ends the stroke at the lift point. Even a tap with no move marks the view as
                // signed.
                mPath.lineTo(x, y);
                mIsSign = true;
                break;
        }
        // Stored for every action, so the next move curves from this point.
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }
}
