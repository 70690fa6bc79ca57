/*
 * Draws a vertical funnel in which each FunnelData item becomes a filled band whose width is its
 * value as a share of the first item's value, and reports which band a touch lands in. renderData
 * stores the list, builds one Paint per item and invalidates. onDraw then rebuilds mPaths, one
 * entry per item, and paints each band with the Paint at the same index. onTouchEvent reads those
 * paths to map a touch back to its data item, so hits depend on the last draw.
 */
package com.dramerio.model.view.funnel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FunnelChart extends View {


    /**
     * Cleared and refilled on every onDraw with exactly one entry per data item, so index i here
     * always matches mData index i for the touch lookup.
     */
    private ArrayList<Path> mPaths = new ArrayList<>();

    private OnValueTouchListener mTouchListener;

    /**
     * Each band's bottom is raised by SPACE and the next band's top is lowered by SPACE, leaving a
     * gap of 2 * SPACE pixels between bands.
     */
    private static final int SPACE = 3;

    public interface OnValueTouchListener{
        void onValueTouch(FunnelData value);
    }

    /**
     * 以 onEnd 回调被点中的一项
     */
    public abstract static class TouchListener implements OnValueTouchListener {
        @Override
        public void onValueTouch(FunnelData value) {
            onEnd(value);
        }

        public abstract void onEnd(FunnelData tempRenderData);
    }

    /**
     * 构造函数
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public FunnelChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FunnelChart(Context context) {
        this(context, null);
    }

    public FunnelChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private List<FunnelData> mData;

    /**
     * Holds the Paint at the same index as each item in mData; onDraw calls mPaints.get(i), so
     * data must arrive through renderData for the two lists to line up.
     */
    private ArrayList<Paint> mPaints = new ArrayList<>();

    public void setTouchListener(OnValueTouchListener listener) {
        mTouchListener = listener;
    }

    /**
     * Keeps the given list itself rather than a copy, rebuilds the per-item paints from each
     * item's color, then invalidate schedules onDraw with the new data.
     */
    public void renderData(List<FunnelData> data) {
        mData = data;

        mPaints.clear();

        for (FunnelData item : mData) {
            Paint mPaint = new Paint();
            mPaint.setColor(item.color);
            mPaint.setStyle(Paint.Style.FILL);//充满
            mPaint.setDither(true);
            mPaint.setAntiAlias(true);//抗锯齿

            mPaints.add(mPaint);

        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaths.clear();

        // With no data the whole canvas is filled white and mPaths stays empty, so touches match
        // nothing.
        if (mData == null || mData.isEmpty()) {
            Paint paintz = new Paint();
            paintz.setColor(Color.parseColor("#ffffff"));
            paintz.setStyle(Paint.Style.FILL);
            paintz.setDither(true);
            paintz.setAntiAlias(true);
            canvas.drawPaint(paintz);
            canvas.save();
        } else {

            // The first item's value counts as full width; every other item's width is its value
            // divided by this, capped at 1.
            float mTotal = mData.get(0).value;

            float ratio = 0;

            float lastX = 0;
            float lastY = 0;

            for (int i = 0; i < mData.size(); i++) {

                // A zero-value item still adds an empty Path to keep indices aligned with mData;
                // lastX and lastY stay unchanged, so the next band starts where the previous one
                // ended.
                if(mData.get(i).value==0){
                    mPaths.add(new Path());
                    continue;
                }

                Path mPath = new Path();
                mPath.moveTo(lastX, lastY);

                // The top edge runs from lastX, which is the previous band's bottom-left corner,
                // over the width the previous band computed for this item, so adjacent edges meet.
                ratio = mData.get(i).value * 1f / mTotal > 1 ? 1 : mData.get(i).value * 1f / mTotal;

                mPath.lineTo(lastX + getWidth() * ratio, lastY);

                // Example with a 300x300 view and values 100, 50, 20: band 0 runs from
                // (0,0)-(300,0) down to (225,97)-(75,97); band 1 runs from (75,103)-(225,103) down
                // to (180,197)-(120,197); band 2 runs from (120,203)-(180,203) to a point at
                // (150,297).
                if (i < mData.size() - 1) {

                    ratio = mData.get(i + 1).value * 1f / mTotal > 1 ? 1 : mData.get(i + 1).value * 1f / mTotal;
                    mPath.lineTo(getWidth() / 2f + getWidth() * ratio / 2, getHeight() * 1f / mData.size() * (i + 1) - SPACE);
                    mPath.lineTo(getWidth() / 2f - getWidth() * ratio / 2, getHeight() * 1f / mData.size() * (i + 1) - SPACE);
                    lastX = getWidth() / 2f - getWidth() * ratio / 2;

                } else {

                    // The last band has no next width, so both bottom points sit at the horizontal
                    // centre and the band closes as a triangle.
                    mPath.lineTo(getWidth() / 2f, getHeight() * 1f / mData.size() * (i + 1) - SPACE);
                    mPath.lineTo(getWidth() / 2f, getHeight() * 1f / mData.size() * (i + 1) - SPACE);
                    lastX = getWidth() / 2f;

                }
                mPath.close();

                mPaths.add(mPath);
                // The next band's top sits SPACE below this band's nominal bottom line.
                lastY = SPACE + getHeight() * 1f / mData.size() * (i + 1);

                // 绘制
                canvas.drawPath(mPath, mPaints.get(i));

            }


            canvas.save();

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a listener is set, every touch event is consumed, and the action type is not
        // checked, so the callback can fire for down, move and up alike.
        if (mTouchListener != null) {

            float x = event.getX();
            float y = event.getY();

            // Hit testing uses each path's bounding rectangle rather than its slanted outline, and
            // the first band whose box contains the point wins; empty paths from zero values have
            // empty bounds and never match.
            for (int i = 0; i < mPaths.size(); i++) {
                Path item = mPaths.get(i);

                RectF rectF = new RectF();
                item.computeBounds(rectF, true);
                if (rectF.contains(x, y)) {
                    mTouchListener.onValueTouch(mData.get(i));
                    break;
                }
            }


            // 防止事件继续传递
            return true;

        } else {
            return super.onTouchEvent(event);
        }
    }
}
