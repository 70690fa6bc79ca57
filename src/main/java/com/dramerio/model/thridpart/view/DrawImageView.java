/*
 * Lets the user mark up a bitmap by dragging to draw red ovals, rectangles or freehand curves,
 * with undo and redo of up to 10 strokes each. The bitmap is scaled to the view's width into an
 * offscreen bitmap, mOutput, which onDraw shows together with the stroke in progress. Finished
 * strokes are burned into mOutput and pushed onto mListPrev. addBitmap, undo and redo null
 * mCanvas, so the next onDraw rebuilds mOutput from the source bitmap and replays mListPrev. Touch
 * drawing starts only after addBitmap supplies a bitmap; before that a default picture is shown.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dramerio.library.model.thridpart.R;

import java.util.ArrayList;
import java.util.List;

public class DrawImageView extends View {

    /**
     * Values accepted by changedType: 0 to 2 select a drawing mode, 3 undoes and 4 redoes.
     */
    public static final int TYPE_CIRCLE = 0; //圆圈
    public static final int TYPE_BOX = 1; //框框
    public static final int TYPE_LINE = 2; //线
    public static final int TYPE_PREVIOUS = 3; //撤销
    public static final int TYPE_NEXT = 4; //反撤销

    private Paint mPaint;
    private Path mPath;
    private float mTouchX;
    private float mTouchY;

    private int mEditType = TYPE_CIRCLE;

    private int mViewW;
    private int mViewH;
    private int mBitmapW;
    private int mBitmapH;
    private int mCanvasH;
    /**
     * Top margin set when the view resizes itself; computed on the first build and kept on later
     * rebuilds.
     */
    private int mViewTop;

    private Rect mRectSrc;
    private Rect mRectDst;
    private Bitmap mOutput;
    private Canvas mCanvas;
    private Bitmap mBitmap;

    /**
     * Undo stack of strokes currently applied, oldest first; mListNext holds undone strokes
     * available for redo.
     */
    private List<Path> mListPrev;
    private List<Path> mListNext;


    public DrawImageView(Context context) {
        this(context, null);
    }

    public DrawImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3.0f);

        mListPrev = new ArrayList<>();
        mListNext = new ArrayList<>();
    }

    private void initCanvas(Bitmap bitmap){
        // Rebuilds only when mCanvas has been cleared; otherwise the existing output bitmap is
        // reused untouched.
        if (null != mCanvas) return;
        mViewW = getWidth();
        mViewH = getHeight();
        mBitmapW = bitmap.getWidth();
        mBitmapH = bitmap.getHeight();
        // Height that keeps the bitmap's aspect ratio at the view's width; e.g. a view 1080 wide
        // and a 540×300 bitmap give 1080 / 540 × 300 = 600.
        mCanvasH = (int) (1.0f * mViewW / mBitmapW * mBitmapH);
        // On the first build the image is centred vertically in the original height; e.g. height
        // 1600 with canvas 600 gives top 500. Once set, the non-zero margin is reused, because
        // after the resize getHeight would no longer reflect the original space.
        mViewTop = 0==mViewTop? (mViewH-mCanvasH)/2 : mViewTop;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mViewW, mCanvasH);
        params.setMargins(0, mViewTop, 0, 0);
        // Shrinks the view to exactly the scaled image, so touch coordinates map one-to-one onto
        // mOutput pixels.
        setLayoutParams(params);
        mOutput = Bitmap.createBitmap(mViewW, mCanvasH, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mOutput);
        mRectSrc = new Rect(0, 0, mBitmapW, mBitmapH);
        mRectDst = new Rect(0, 0, mViewW, mCanvasH);
        mCanvas.drawBitmap(bitmap, mRectSrc, mRectDst, mPaint);
        //重画已保存的修改
        for(Path path : mListPrev){
            mCanvas.drawPath(path, mPaint);
        }
    }

    /**
     * 设置需要绘制修改的图片
     *
     * @param bitmap
     */
    public void addBitmap(Bitmap bitmap) {
        // A new image discards the live stroke and both history lists; clearing mCanvas makes
        // initCanvas rebuild with the new bitmap on the next draw.
        mPath.reset();
        mListPrev.clear();
        mListNext.clear();
        mBitmap = bitmap;
        mCanvas = null;
        invalidate();
    }

    /**
     * 获取改变后的图片
     *
     * @return
     */
    public Bitmap getBitmap() {
        return mOutput;
    }

    /**
     * 参数修改
     *
     * @param type
     */
    public void changedType(int type) {
        // Any call drops the stroke in progress; an unknown type only triggers a redraw.
        mPath.reset();
        switch (type) {
            case TYPE_CIRCLE: mEditType = type; break;
            case TYPE_BOX: mEditType = type; break;
            case TYPE_LINE: mEditType = type; break;
            case TYPE_PREVIOUS: executePreviousAndNext(mListPrev, mListNext); break;
            case TYPE_NEXT: executePreviousAndNext(mListNext, mListPrev); break;
        }
        invalidate();
    }

    /**
     * Moves the newest path from who onto to: undo passes (prev, next) and redo passes (next,
     * prev). An empty source list does nothing.
     */
    private void executePreviousAndNext(List<Path> who, List<Path> to){
        if (0 == who.size()) return;
        Path path = who.get(who.size()-1);
        who.remove(path);

        //最多保留10步修改
        if(to.size() == 10){
            to.remove(0);
        }
        to.add(path);
        // A stroke already burned into mOutput cannot be erased, so the canvas is discarded and
        // rebuilt from the bitmap plus mListPrev on the next onDraw.
        mCanvas = null;
    }

    public boolean isChangedBitmap(){
        // True while at least one stroke is applied; undoing every stroke makes it false again.
        return mListPrev.size() != 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == mBitmap) {
            // Without a bitmap, the default drawable is decoded on every draw, but initCanvas only
            // uses it when mCanvas is null.
            initCanvas(BitmapFactory.decodeResource(getResources(), R.drawable.image_default_picture_cache_big));
        } else {
            initCanvas(mBitmap);
        }
        // The same rect serves as source and destination because mOutput already has the view's
        // size. The live stroke is painted on top without being stored.
        canvas.drawBitmap(mOutput, mRectDst, mRectDst, mPaint);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches fall through to the default handling until addBitmap has supplied a bitmap.
        if (null == mBitmap) return super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Down records the anchor point; oval and box modes rebuild the whole path from it
                // on every move.
                mPath.reset();
                mTouchX = x;
                mTouchY = y;
                if (TYPE_LINE == mEditType) {//---移动绘制曲线
                    mPath.moveTo(mTouchX, mTouchY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchToMove(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A tap without moving leaves a path with no extent (a bare moveTo for lines),
                // which is not kept as a stroke.
                RectF bounds = new RectF();
                mPath.computeBounds(bounds, false);
                if (bounds.width() == 0 && bounds.height() == 0) break;
                //最多保留10步修改
                if(mListPrev.size() == 10){
                    mListPrev.remove(mListPrev.get(0));
                }
                // A copy is stored because mPath is reset and reused for the next stroke; any new
                // stroke also empties the redo list.
                mListPrev.add(new Path(mPath));
                mListNext.clear();
                // Burning the stroke into mOutput lets onDraw show it without replaying the
                // history.
                mCanvas.drawPath(mPath, mPaint);
                invalidate();
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    private void onTouchToMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (mEditType) {
            case TYPE_LINE://曲线
                // Moves under 10 px on both axes are skipped. Each accepted point adds a quadratic
                // segment to the midpoint, using the previous point as control, which smooths the
                // curve; e.g. from (0,0) to (20,10) the control is (0,0) and the end is (10,5).
                if (Math.abs(mTouchX - x) >= 10 || Math.abs(mTouchY - y) >= 10) {
                    mPath.quadTo(mTouchX, mTouchY, (x + mTouchX) / 2, (y + mTouchY) / 2);
                    mTouchX = x;
                    mTouchY = y;
                }
                break;
            case TYPE_CIRCLE://---画圆
                mPath.reset();
                // Dragging right and down picks counter-clockwise; any other direction picks
                // clockwise. The oval's bounds come straight from the anchor and the finger.
                boolean clockwise = mTouchX-x<0 && mTouchY-y<0;//---顺逆时针
                mPath.addOval(new RectF(mTouchX,mTouchY,x,y), clockwise? Path.Direction.CCW : Path.Direction.CW);
                break;
            case TYPE_BOX://---画多边形
                mPath.reset();
                // The box is rebuilt on every move as a closed rectangle from the anchor to the
                // finger, passing through the two other corners.
                mPath.moveTo(mTouchX,mTouchY);
                mPath.lineTo(x, mTouchY);
                mPath.lineTo(x, y);
                mPath.lineTo(mTouchX, y);
                mPath.lineTo(mTouchX, mTouchY);
                break;
        }
    }

}
