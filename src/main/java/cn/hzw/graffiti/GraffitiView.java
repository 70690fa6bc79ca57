/*
 * Shows one bitmap fitted and centred in the view, and lets callers zoom around a point and pan.
 * Single-finger strokes are recorded as items in image-pixel coordinates: each touch is mapped to
 * image space with toX/toY, grown into an Item while the finger moves, and committed on lift.
 * onDraw and save both replay the committed items through drawItem, so the same list renders on
 * screen and onto a full-size copy. Undo and redo move items between two stacks, and onChanged
 * reports the stack states and redraws. onSizeChanged sets the fit scale and centring offsets that
 * toX, toY and onDraw depend on.
 */
package cn.hzw.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦视图: 图片居中适配显示, 可缩放平移; 单指按当前形状 (手绘/空心圆/空心矩形) 画在图片坐标上,
 * 支持撤销/重做, 保存时把涂鸦画到原图上.
 */
public class GraffitiView extends View {
    /** 画笔 */
    public enum Pen {HAND}

    /** 形状 */
    public enum Shape {HAND_WRITE, HOLLOW_CIRCLE, HOLLOW_RECT}

    public interface ModifyListener {
        /** 是否有可以清除的涂鸦 */
        void onModify(boolean canReset);

        void canUndo(boolean canUndo);

        void canRedo(boolean canRedo);
    }

    /**
     * One committed or in-progress stroke: the shape, pen size and colour captured at finger-down,
     * the start point, the latest end point, and the smoothed path. Circles and rectangles use
     * only the two points.
     */
    private static class Item {
        final Shape shape;
        final Path path = new Path();
        float sx, sy, ex, ey;
        final float size;
        final int color;

        Item(Shape shape, float x, float y, float size, int color) {
            this.shape = shape;
            this.sx = this.ex = x;
            this.sy = this.ey = y;
            this.size = size;
            this.color = color;
            path.moveTo(x, y);
        }
    }

    private final Bitmap mBitmap;
    private final GraffitiListener mListener;
    private ModifyListener mModifyListener;
    private final List<Item> mItems = new ArrayList<>();
    private final List<Item> mRedoItems = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Shape mShape = Shape.HAND_WRITE;
    private float mPaintSize = 7;
    private int mColor = Color.RED;
    private boolean mIsDrawableOutside;
    private boolean mReady;
    /** 适配控件的缩放, 以及图片居中后的左上角 */
    private float mPrivateScale = 1, mCentreX, mCentreY;
    /**
     * User zoom multiplied on top of mPrivateScale, and pan in screen pixels added to the centring
     * offset; an image point p appears at mCentreX + mTransX + p * mPrivateScale * mScale.
     */
    private float mScale = 1, mTransX, mTransY;
    /**
     * Stroke being drawn between finger-down and lift; null when none is active.
     */
    private Item mCurrent;

    public GraffitiView(Context context, Bitmap bitmap, String eraserPath, boolean eraserImageIsResizeable, GraffitiListener listener) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        this.mBitmap = bitmap;
        this.mListener = listener;
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap is null");
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero dimension would make the fit scale zero and break the divisions in toX and toY,
        // so such sizes are ignored.
        if (w == 0 || h == 0) return;
        // The fit scale is the smaller of the two axis ratios, so the whole image fits. For
        // example, a 2000x1000 bitmap in a 1080x1920 view gives min(0.54, 1.92) = 0.54, then
        // centring offsets (1080 - 1080) / 2 = 0 and (1920 - 540) / 2 = 690.
        mPrivateScale = Math.min(w / (float) mBitmap.getWidth(), h / (float) mBitmap.getHeight());
        mCentreX = (w - mBitmap.getWidth() * mPrivateScale) / 2;
        mCentreY = (h - mBitmap.getHeight() * mPrivateScale) / 2;
        // onReady fires once, on the first usable size; later resizes only recompute the fit.
        if (!mReady) {
            mReady = true;
            if (mListener != null) mListener.onReady();
        }
        invalidate();
    }

    public void setModifyListener(ModifyListener listener) {
        this.mModifyListener = listener;
    }

    public void setIsDrawableOutside(boolean isDrawableOutside) {
        this.mIsDrawableOutside = isDrawableOutside;
    }

    /** 画笔粗细, 以图片像素计 */
    public void setPaintSize(float paintSize) {
        this.mPaintSize = paintSize;
    }

    public void setShape(Shape shape) {
        if (shape != null) this.mShape = shape;
    }

    public float getScale() {
        return mScale;
    }

    /** 以图片坐标 (pivotX, pivotY) 为中心缩放, 该点在屏幕上不动 */
    public void setScale(float scale, float pivotX, float pivotY) {
        // Finds where the pivot currently sits on screen, then solves for the pan that keeps it
        // there under the new scale. With fit 0.5, centre and pan at 0, pivot (100,100) sits at
        // 50; at scale 2 the total is 1, so mTransX = 50 - 0 - 100 = -50 and the point stays at
        // 50.
        float total = mPrivateScale * mScale;
        float screenX = mCentreX + mTransX + pivotX * total;
        float screenY = mCentreY + mTransY + pivotY * total;
        mScale = scale;
        total = mPrivateScale * mScale;
        mTransX = screenX - mCentreX - pivotX * total;
        mTransY = screenY - mCentreY - pivotY * total;
        invalidate();
    }

    public float getTransX() {
        return mTransX;
    }

    public float getTransY() {
        return mTransY;
    }

    public void setTrans(float transX, float transY) {
        mTransX = transX;
        mTransY = transY;
        invalidate();
    }

    /** 屏幕 x 转为图片坐标 */
    public float toX(float touchX) {
        // Inverse of the onDraw transform: subtract the centring and pan offsets, then divide by
        // the total scale.
        return (touchX - mCentreX - mTransX) / (mPrivateScale * mScale);
    }

    public float toY(float touchY) {
        return (touchY - mCentreY - mTransY) / (mPrivateScale * mScale);
    }

    /** 回到适配居中 */
    public void centrePic() {
        // Resets zoom and pan only; the fit scale and centring from onSizeChanged stay as they
        // are.
        mScale = 1;
        mTransX = 0;
        mTransY = 0;
        invalidate();
    }

    public void undo() {
        if (!mItems.isEmpty()) {
            // The newest item moves to the redo stack, so undoing several items and then redoing
            // them restores them in their original order.
            mRedoItems.add(mItems.remove(mItems.size() - 1));
            onChanged();
        }
    }

    public void redo() {
        if (!mRedoItems.isEmpty()) {
            mItems.add(mRedoItems.remove(mRedoItems.size() - 1));
            onChanged();
        }
    }

    /** 把涂鸦画到原图大小的新图上并回调 onSaved */
    public void save() {
        // Copies at the bitmap's own resolution. Items are stored in image pixels, so they are
        // drawn here without any view transform.
        Bitmap out = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        for (Item item : mItems) drawItem(canvas, item);
        // The second bitmap passed here is always null.
        if (mListener != null) mListener.onSaved(out, null);
    }

    /**
     * onModify and canUndo both come from whether any committed item remains.
     */
    private void onChanged() {
        if (mModifyListener != null) {
            mModifyListener.onModify(!mItems.isEmpty());
            mModifyListener.canUndo(!mItems.isEmpty());
            mModifyListener.canRedo(!mRedoItems.isEmpty());
        }
        invalidate();
    }

    private float clampX(float x) {
        // When drawing outside is off, points are clamped to [0, width] x [0, height], so strokes
        // stop at the image edge.
        return mIsDrawableOutside ? x : Math.max(0, Math.min(x, mBitmap.getWidth()));
    }

    private float clampY(float y) {
        return mIsDrawableOutside ? y : Math.max(0, Math.min(y, mBitmap.getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are converted and clamped before the action switch, so every stored point is
        // in image space.
        float x = clampX(toX(event.getX())), y = clampY(toY(event.getY()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new Item(mShape, x, y, mPaintSize, mColor);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent == null) return true;
                // A second finger cancels the stroke being drawn and removes the partial stroke
                // from the screen.
                if (event.getPointerCount() > 1) {
                    mCurrent = null;
                    invalidate();
                    return true;
                }
                // Uses the previous point as the control point and the midpoint to the new point
                // as the end, which smooths the hand-drawn line.
                mCurrent.path.quadTo(mCurrent.ex, mCurrent.ey, (x + mCurrent.ex) / 2, (y + mCurrent.ey) / 2);
                mCurrent.ex = x;
                mCurrent.ey = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // An item is kept only if a move changed its end point from the start, so a tap
                // without movement is discarded. Committing a new item clears the redo stack.
                if (mCurrent != null && (mCurrent.ex != mCurrent.sx || mCurrent.ey != mCurrent.sy)) {
                    // Extends the path to the finger's final point.
                    mCurrent.path.lineTo(x, y);
                    mCurrent.ex = x;
                    mCurrent.ey = y;
                    mItems.add(mCurrent);
                    mRedoItems.clear();
                    mCurrent = null;
                    onChanged();
                }
                mCurrent = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mCurrent = null;
                invalidate();
                return true;
        }
        return true;
    }

    private void drawItem(Canvas canvas, Item item) {
        // One Paint is reconfigured for each item, so every item keeps its own colour and width.
        mPaint.setColor(item.color);
        mPaint.setStrokeWidth(item.size);
        switch (item.shape) {
            case HOLLOW_CIRCLE:
                // The circle is centred at the start point, with a radius equal to the distance to
                // the end point; start (0,0) and end (3,4) give radius 5.
                float r = (float) Math.hypot(item.ex - item.sx, item.ey - item.sy);
                canvas.drawCircle(item.sx, item.sy, r, mPaint);
                break;
            case HOLLOW_RECT:
                // min and max normalise the corners, so dragging in any direction gives a valid
                // rectangle.
                canvas.drawRect(new RectF(Math.min(item.sx, item.ex), Math.min(item.sy, item.ey),
                        Math.max(item.sx, item.ex), Math.max(item.sy, item.ey)), mPaint);
                break;
            default:
                canvas.drawPath(item.path, mPaint);
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Translates, then scales, so image point p lands at offset + p * total, which is the same
        // mapping toX and toY invert.
        canvas.translate(mCentreX + mTransX, mCentreY + mTransY);
        float total = mPrivateScale * mScale;
        canvas.scale(total, total);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        // Clipping comes after the bitmap is drawn, so only strokes are cut to the image rectangle
        // when drawing outside is disallowed.
        if (!mIsDrawableOutside) {
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        for (Item item : mItems) drawItem(canvas, item);
        // The in-progress stroke is drawn on top of the committed items.
        if (mCurrent != null) drawItem(canvas, mCurrent);
        canvas.restore();
    }
}
