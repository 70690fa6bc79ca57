/*
 * Shows a bitmap scaled to fit and centered in the view, dims everything outside a crop box, and
 * lets the user drag the box or its bottom-right corner. The box is kept in bitmap pixel
 * coordinates. mMatrix maps bitmap to view for drawing and mInverse maps touch points back to
 * bitmap space, so both are recomputed whenever the bitmap or the view size changes. Touches are
 * handled only once both a bitmap and a box are set. Resizing keeps the box square unless
 * setFixedSquare(false) was called.
 */
package com.dramerio.model.thridpart.view.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 裁剪用的图片控件：图片按比例居中显示，上面有一个裁剪框（框外变暗），
 * 拖动框内移动裁剪框，拖动角点改变大小（fixedSquare 时保持正方形）。裁剪框以图片像素坐标保存。
 */
public class CropImageView extends AppCompatImageView {
    private Bitmap mBitmap;
    /**
     * Crop box in bitmap pixels; null means no box is drawn and touches go to the default
     * handling.
     */
    private RectF mCropRect;
    private boolean mFixedSquare = true;
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();
    private final Paint mDimPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Last touch point in bitmap coordinates; every event updates it, so each move's delta is
     * measured from the previous event.
     */
    private float mLastX, mLastY;
    /**
     * 0 when the gesture started outside the box, otherwise MOVE or RESIZE, chosen on ACTION_DOWN.
     */
    private int mDragMode;
    private static final int MOVE = 1, RESIZE = 2;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is required for setImageMatrix in updateMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        mDimPaint.setColor(0x99000000);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(0xFFFFFFFF);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** 去掉裁剪框 */
    public void clear() {
        mCropRect = null;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
        updateMatrix();
    }

    /** 设置图片，reset 为 true 时去掉原有的裁剪框 */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean reset) {
        if (reset) mCropRect = null;
        setImageBitmap(bitmap);
    }

    protected void setFixedSquare(boolean fixedSquare) {
        mFixedSquare = fixedSquare;
    }

    /** 设置裁剪框（图片像素坐标） */
    public void setCropRect(RectF rect) {
        // Stores a copy, so later changes to the caller's rectangle do not move the box.
        mCropRect = rect == null ? null : new RectF(rect);
        invalidate();
    }

    public RectF getCropRect() {
        // Returns the live box, which touch handling keeps changing, so callers see the current
        // crop.
        return mCropRect;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /**
     * Fits the bitmap inside the view, centered and keeping its aspect ratio. Without a bitmap or
     * before the view has a size, both matrices stay identity.
     */
    private void updateMatrix() {
        mMatrix.reset();
        if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        mMatrix.invert(mInverse);
        setImageMatrix(mMatrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropRect == null) return;
        RectF r = new RectF();
        // Converts the box from bitmap pixels to view coordinates for drawing.
        mMatrix.mapRect(r, mCropRect);
        mPath.reset();
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The outer rectangle is added clockwise and the inner one counter-clockwise, so under the
        // default winding fill the inside of the box stays unfilled and only the surroundings are
        // dimmed.
        mPath.addRect(r, Path.Direction.CCW);
        canvas.drawPath(mPath, mDimPaint);
        canvas.drawRect(r, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCropRect == null || mBitmap == null) return super.onTouchEvent(event);
        float[] p = {event.getX(), event.getY()};
        // Moves the touch point into bitmap coordinates so it can be compared with the box
        // directly.
        mInverse.mapPoints(p);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A 24dp touch tolerance converted to bitmap pixels. At density 2 and a display
                // scale of 0.5 it is 48 / 0.5 = 96 bitmap pixels; the 0.01 floor avoids dividing
                // by zero.
                float slop = 24 * getResources().getDisplayMetrics().density / Math.max(0.01f, mapScale());
                // Only the bottom-right corner resizes; a touch near it wins over a plain move
                // even though it also lies inside the box.
                boolean nearCorner = Math.abs(p[0] - mCropRect.right) < slop && Math.abs(p[1] - mCropRect.bottom) < slop;
                mDragMode = nearCorner ? RESIZE : mCropRect.contains(p[0], p[1]) ? MOVE : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = p[0] - mLastX, dy = p[1] - mLastY;
                if (mDragMode == MOVE) {
                    // Clamps the shift so the box never leaves the bitmap on either side.
                    dx = Math.max(-mCropRect.left, Math.min(dx, mBitmap.getWidth() - mCropRect.right));
                    dy = Math.max(-mCropRect.top, Math.min(dy, mBitmap.getHeight() - mCropRect.bottom));
                    mCropRect.offset(dx, dy);
                } else if (mDragMode == RESIZE) {
                    // Minimum box edge of 20 view pixels, expressed in bitmap pixels.
                    float min = 20 / Math.max(0.01f, mapScale());
                    // Width grows by the drag, limited below by the minimum and above by the
                    // bitmap's right edge; height is treated the same way against the bottom edge.
                    float w = Math.max(min, Math.min(mCropRect.width() + dx, mBitmap.getWidth() - mCropRect.left));
                    float h = Math.max(min, Math.min(mCropRect.height() + dy, mBitmap.getHeight() - mCropRect.top));
                    // For a square box the smaller side wins, so the corner cannot push it past
                    // either bitmap edge.
                    if (mFixedSquare) w = h = Math.min(w, h);
                    mCropRect.right = mCropRect.left + w;
                    mCropRect.bottom = mCropRect.top + h;
                }
                invalidate();
                break;
        }
        mLastX = p[0];
        mLastY = p[1];
        // Stops scrolling parents from taking over the gesture while the box is being dragged.
        if (mDragMode != 0) getParent().requestDisallowInterceptTouchEvent(true);
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    private float mapScale() {
        // With the centered fit, x and y scales are equal, so the x scale alone converts between
        // view and bitmap sizes.
        float[] v = new float[9];
        mMatrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }
}
