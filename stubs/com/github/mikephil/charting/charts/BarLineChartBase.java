// Stand-in for MPAndroidChart (a modified v2.x fork; not served: jitpack com.github.PhilJay:MPAndroidChart:v2.2.4).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;

/**
 * 有 x/y 坐标轴的图表: 第 i 个 x 文字在 x = i 处; 横向拖动/缩放, 惯性滑动, 点按选中.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDragEnabled = true, mScaleXEnabled = true, mScaleYEnabled = true;
    protected boolean mDrawBorders, mAutoScaleMinMaxEnabled, mCustomViewPortEnabled;
    protected float mMinOffset = 15f;
    protected final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX, mDownX, mDownY, mVelocityX;
    private long mLastMoveTime;
    private boolean mDragging;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mXAxis.setPosition(XAxis.XAxisPosition.TOP);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (!mScaleXEnabled) return false;
                // Only the x scale changes, whatever mScaleYEnabled says; MPAndroidChart's pinch
                // also zooms y when that is enabled.
                mViewPortHandler.zoomX(d.getScaleFactor(), d.getFocusX());
                mLastGesture = ChartTouchListener.ChartGesture.X_ZOOM;
                if (mGestureListener != null) mGestureListener.onChartScale(null, d.getScaleFactor(), 1f);
                invalidate();
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(width * mDensity);
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    /** 绘图区四边留白 (像素); 设置后不再自动计算 */
    public void setViewPortOffsets(final float left, final float top, final float right, final float bottom) {
        // The offsets go into the extra-offset fields, so a later setExtraOffsets call replaces
        // them; in MPAndroidChart, custom view-port offsets are kept apart and extra offsets no
        // longer apply.
        mCustomViewPortEnabled = true;
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
        calculateOffsets();
        invalidate();
    }

    /** y 轴范围只按当前可见的 x 范围计算 */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    @Override
    protected void calculateOffsets() {
        if (mCustomViewPortEnabled) {
            mViewPortHandler.restrainViewPort(mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset);
            return;
        }
        float min = mMinOffset * mDensity;
        mAxisPaint.setTextSize(mAxisLeft.getTextSize() * mDensity);
        // Room for the y labels is the width of six zeros, not the widest label as MPAndroidChart
        // measures it.
        float left = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? mAxisPaint.measureText("000000") : 0;
        float right = mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() ? mAxisPaint.measureText("000000") : 0;
        // Room for the x labels is always added at the bottom, even for the TOP position set in
        // the constructor, where the labels are then drawn into the top minimum offset alone;
        // MPAndroidChart reserves the room on the side the labels are on.
        float bottom = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mAxisPaint.getTextSize() * 1.5f + mXAxis.getYOffset() * mDensity : 0;
        mViewPortHandler.restrainViewPort(left + min + mExtraLeftOffset, min + mExtraTopOffset, right + min + mExtraRightOffset, bottom + min + mExtraBottomOffset);
    }

    @Override
    protected void calcMinMax() {
        if (mData == null) return;
        calcYRange(mAxisLeft);
        calcYRange(mAxisRight);
    }

    private void calcYRange(YAxis axis) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        int from = mAutoScaleMinMaxEnabled ? getLowestVisibleXIndex() : 0;
        int to = mAutoScaleMinMaxEnabled ? getHighestVisibleXIndex() : Integer.MAX_VALUE;
        for (Object o : mData.getDataSets()) {
            IDataSet set = (IDataSet) o;
            if (!set.isVisible() || set.getAxisDependency() != axis.getAxisDependency()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getXIndex() < from || e.getXIndex() > to) continue;
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (min == Float.MAX_VALUE) {
            min = 0;
            max = 0;
        }
        axis.calculate(Math.min(min, barBaseline()), max);
    }

    /** 柱子从 0 画起, 所以有柱数据时范围包含 0 */
    protected float barBaseline() {
        return Float.MAX_VALUE;
    }

    // ---------- 坐标换算 ----------

    protected float xMin() {
        // Every chart spans -0.5 to count - 0.5, so each index sits half a unit in from the edges;
        // MPAndroidChart pads only bar charts this way and runs line charts from 0 to count - 1.
        return -0.5f;
    }

    protected float deltaX() {
        return Math.max(1, getXValCount());
    }

    public float getPixelX(float x) {
        float w = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
        return mViewPortHandler.contentLeft() + mViewPortHandler.getTransX() + (x - xMin()) / deltaX() * w;
    }

    public float getValueX(float pixelX) {
        float w = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
        return xMin() + (pixelX - mViewPortHandler.contentLeft() - mViewPortHandler.getTransX()) / w * deltaX();
    }

    public float getPixelY(float value, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        if (range == 0) range = 1;
        return mViewPortHandler.contentBottom() - (value - axis.mAxisMinimum) / range * mViewPortHandler.contentHeight() * mPhaseY;
    }

    public float getValueY(float pixelY, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        return axis.mAxisMinimum + (mViewPortHandler.contentBottom() - pixelY) / mViewPortHandler.contentHeight() * (axis.mAxisMaximum - axis.mAxisMinimum);
    }

    /** 一格的宽度 (像素) */
    protected float unitWidth() {
        return mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX() / deltaX();
    }

    public int getLowestVisibleXIndex() {
        int n = getXValCount();
        if (n == 0) return 0;
        return Math.max(0, Math.min(n - 1, (int) Math.ceil(getValueX(mViewPortHandler.contentLeft()) - 0.001f)));
    }

    public int getHighestVisibleXIndex() {
        int n = getXValCount();
        if (n == 0) return 0;
        return Math.max(0, Math.min(n - 1, (int) Math.floor(getValueX(mViewPortHandler.contentRight()) + 0.001f)));
    }

    /** 平移使 xIndex 处在绘图区左边 (受边界限制) */
    public void moveViewToX(float xIndex) {
        float w = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
        float target = -((xIndex - xMin()) / deltaX() * w);
        mViewPortHandler.translateX(target - mViewPortHandler.getTransX());
        if (mAutoScaleMinMaxEnabled) calcMinMax();
        invalidate();
    }

    // ---------- 选中 ----------

    @Override
    protected Highlight getHighlightAt(float x, float y) {
        if (mData == null || !mViewPortHandler.getContentRect().contains(x, y)) return null;
        return getHighlightByTouchPoint(Math.round(getValueX(x)), y);
    }

    /** 定制: 在 xIndex 处找离像素 y 最近的一组数据的值 */
    public Highlight getHighlightByTouchPoint(int xIndex, float y) {
        if (mData == null || xIndex < 0 || xIndex >= getXValCount()) return null;
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet set = mData.getDataSetByIndex(i);
            if (set == null || !set.isVisible() || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXIndex(xIndex);
            if (e == null) continue;
            float dist = Math.abs(getPixelY(e.getVal(), set.getAxisDependency()) - y);
            if (dist < bestDist) {
                bestDist = dist;
                best = new Highlight(xIndex, e.getVal(), -1, i);
                best.setTouchY(y);
                best.setTouchYValue(getValueY(y, set.getAxisDependency()));
            }
        }
        return best;
    }

    // ---------- 绘制 ----------

    @Override
    protected void onDraw(Canvas canvas) {
        // Limit lines are not drawn here, unlike MPAndroidChart's onDraw.
        if (isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        if (mAutoScaleMinMaxEnabled) calcMinMax();
        RectF c = mViewPortHandler.getContentRect();
        drawGridAndYLabels(canvas, mAxisLeft, true);
        drawGridAndYLabels(canvas, mAxisRight, false);
        drawXLabels(canvas);
        int save = canvas.save();
        canvas.clipRect(c);
        drawData(canvas);
        drawHighlights(canvas);
        canvas.restoreToCount(save);
        drawAverage(canvas);
        if (mDrawBorders) canvas.drawRect(c, mBorderPaint);
        drawMarkers(canvas);
        super.onDraw(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlights(Canvas canvas);

    private void drawGridAndYLabels(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        RectF c = mViewPortHandler.getContentRect();
        int count = axis.getLabelCount();
        // The labels are count evenly spaced values from the axis minimum to its maximum;
        // MPAndroidChart instead rounds the step to a readable interval unless the label count is
        // forced.
        float step = (axis.mAxisMaximum - axis.mAxisMinimum) / (count - 1);
        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setStrokeWidth(axis.getGridLineWidth() * mDensity);
        mGridPaint.setPathEffect(axis.getGridDash() == null ? null : new DashPathEffect(new float[]{axis.getGridDash()[0], axis.getGridDash()[1]}, axis.getGridDash()[2]));
        mAxisPaint.setColor(axis.getTextColor());
        mAxisPaint.setTextSize(axis.getTextSize() * mDensity);
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        mAxisPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? (outside ? c.left - axis.getXOffset() * mDensity : c.left + axis.getXOffset() * mDensity)
                : (outside ? c.right + axis.getXOffset() * mDensity : c.right - axis.getXOffset() * mDensity);
        for (int i = 0; i < count; i++) {
            float v = axis.mAxisMinimum + step * i;
            float y = c.bottom - (v - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum) * c.height();
            if (axis.isDrawGridLinesEnabled()) canvas.drawLine(c.left, y, c.right, y, mGridPaint);
            if (axis.isDrawLabelsEnabled()) canvas.drawText(axis.getFormattedLabel(v), x, y + mAxisPaint.getTextSize() / 3, mAxisPaint);
        }
        if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum < 0 && axis.mAxisMaximum > 0) {
            float y = getPixelY(0, axis.getAxisDependency());
            canvas.drawLine(c.left, y, c.right, y, mGridPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mGridPaint.setPathEffect(null);
            float ax = left ? c.left : c.right;
            canvas.drawLine(ax, c.top, ax, c.bottom, mGridPaint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (!mXAxis.isEnabled() || mData == null) return;
        RectF c = mViewPortHandler.getContentRect();
        mAxisPaint.setColor(mXAxis.getTextColor());
        mAxisPaint.setTextSize(mXAxis.getTextSize() * mDensity);
        mAxisPaint.setTextAlign(Paint.Align.CENTER);
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float y = top ? c.top - mXAxis.getYOffset() * mDensity : c.bottom + mXAxis.getYOffset() * mDensity + mAxisPaint.getTextSize();
        int from = getLowestVisibleXIndex(), to = getHighestVisibleXIndex();
        // The automatic skip assumes every label is seven zeros wide; MPAndroidChart measures the
        // longest x label.
        int skip = mXAxis.getLabelsToSkip() >= 0 ? mXAxis.getLabelsToSkip()
                : Math.max(0, (int) (mAxisPaint.measureText("0000000") / Math.max(1, unitWidth())));
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setPathEffect(mXAxis.getGridDash() == null ? null : new DashPathEffect(new float[]{mXAxis.getGridDash()[0], mXAxis.getGridDash()[1]}, mXAxis.getGridDash()[2]));
        for (int i = from; i <= to && i < mData.getXVals().size(); i++) {
            if (mXAxis.ismCustTwoLabel() ? (i != from && i != to) : (i % (skip + 1) != 0)) continue;
            float x = getPixelX(i);
            if (mXAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, c.top, x, c.bottom, mGridPaint);
            if (!mXAxis.isDrawLabelsEnabled()) continue;
            String label = mData.getXVals().get(i);
            if (mXAxis.ismCustTwoLabel() || mXAxis.isAvoidFirstLastClippingEnabled()) {
                float w = mAxisPaint.measureText(label);
                x = Math.max(c.left + w / 2, Math.min(x, c.right - w / 2));
            }
            canvas.drawText(label, x, y, mAxisPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mGridPaint.setPathEffect(null);
            canvas.drawLine(c.left, top ? c.top : c.bottom, c.right, top ? c.top : c.bottom, mGridPaint);
        }
    }

    /** 定制: 左轴均值线 (虚线) 和文字 */
    private void drawAverage(Canvas canvas) {
        if (!mAxisLeft.isShowAveage() || mAxisLeft.getAverageValue() < 0) return;
        RectF c = mViewPortHandler.getContentRect();
        float y = getPixelY(mAxisLeft.getAverageValue(), YAxis.AxisDependency.LEFT);
        if (y < c.top || y > c.bottom) return;
        mGridPaint.setColor(mAxisLeft.getTextColor());
        mGridPaint.setStrokeWidth(mDensity);
        mGridPaint.setPathEffect(new DashPathEffect(new float[]{10f, 10f}, 0));
        canvas.drawLine(c.left, y, c.right, y, mGridPaint);
        mGridPaint.setPathEffect(null);
        StringBuilder text = new StringBuilder();
        if (mAxisLeft.getAverageLabel() != null) text.append(mAxisLeft.getAverageLabel());
        if (mAxisLeft.getAverageRealValue() != null) text.append(mAxisLeft.getAverageRealValue());
        if (text.length() > 0) {
            mAxisPaint.setColor(mAxisLeft.getTextColor());
            mAxisPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text.toString(), c.left - mDensity * 2, y + mAxisPaint.getTextSize() / 3, mAxisPaint);
        }
    }

    // ---------- 触摸 ----------

    private final Runnable mDeceleration = new Runnable() {
        @Override
        public void run() {
            mVelocityX *= mDragDecelerationFrictionCoef;
            if (Math.abs(mVelocityX) < 10) return;
            float dx = mVelocityX * 0.016f;
            mViewPortHandler.translateX(dx);
            if (mGestureListener != null) mGestureListener.onChartTranslate(null, dx, 0);
            invalidate();
            postOnAnimation(this);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return super.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mDeceleration);
                mDownX = mLastX = event.getX();
                mDownY = event.getY();
                mVelocityX = 0;
                mLastMoveTime = event.getEventTime();
                mDragging = false;
                if (mGestureListener != null) mGestureListener.onChartGestureStart(event, mLastGesture);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 || !mDragEnabled) break;
                float dx = event.getX() - mLastX;
                // Dragging starts only after 8 dp of mostly horizontal movement and pans x alone;
                // MPAndroidChart also pans y.
                if (!mDragging && Math.abs(event.getX() - mDownX) > 8 * mDensity && Math.abs(event.getX() - mDownX) > Math.abs(event.getY() - mDownY)) {
                    mDragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    mLastGesture = ChartTouchListener.ChartGesture.DRAG;
                    mViewPortHandler.translateX(dx);
                    long dt = Math.max(1, event.getEventTime() - mLastMoveTime);
                    mVelocityX = dx / dt * 1000f;
                    mLastMoveTime = event.getEventTime();
                    if (mGestureListener != null) mGestureListener.onChartTranslate(event, dx, 0);
                    invalidate();
                }
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && mDragDecelerationEnabled && Math.abs(mVelocityX) > 50) postOnAnimation(mDeceleration);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (mGestureListener != null) mGestureListener.onChartGestureEnd(event, mLastGesture);
                mLastGesture = ChartTouchListener.ChartGesture.NONE;
                mDragging = false;
                break;
        }
        return true;
    }
}
