// Stand-in for MPAndroidChart (a modified v2.x fork; not served: jitpack com.github.PhilJay:MPAndroidChart:v2.2.4).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;

/**
 * 饼图: 扇区从 270 度顺时针排列, 可带中心孔和半透明圈; 选中的扇区向外移出; 点按选中并回调.
 */
public class PieChart extends Chart<PieData> {
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();
    private boolean mUsePercentValues, mDrawHole = true, mDrawCenterText = true, mDrawSliceText = true, mRotateEnabled = true;
    private int mHoleColor = Color.WHITE, mTransparentCircleColor = Color.WHITE, mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f, mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;
    private Typeface mCenterTextTypeface = Typeface.DEFAULT;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterTextTypeface(Typeface t) {
        mCenterTextTypeface = t;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    /**
     * This stub leaves this step empty and works out slice angles again in onDraw and
     * getHighlightAt. MPAndroidChart's PieChart computes each slice's draw angle and absolute
     * angle here.
     */
    @Override
    protected void calcMinMax() {
    }

    private float radius() {
        RectF c = mViewPortHandler.getContentRect();
        float shift = mData != null && mData.getDataSet() != null ? mData.getDataSet().getSelectionShift() * mDensity : 0;
        return Math.max(0, Math.min(c.width(), c.height()) / 2f - shift);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) return;
        float sum = mData.getYValueSum();
        float r = radius();
        float cx = mViewPortHandler.getContentRect().centerX(), cy = mViewPortHandler.getContentRect().centerY();
        mCircleBox.set(cx - r, cy - r, cx + r, cy + r);
        float angle = mRotationAngle;
        mValuePaint.setTextSize(mData.getValueTextSize() * mDensity);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount() && sum > 0; i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getVal()) / sum * 360f * mPhaseY;
            boolean highlighted = isHighlighted(e.getXIndex());
            float shift = highlighted ? set.getSelectionShift() * mDensity : 0;
            double mid = Math.toRadians(angle + sweep / 2);
            float dx = (float) Math.cos(mid) * shift, dy = (float) Math.sin(mid) * shift;
            mSlicePaint.setColor(set.getColor(i));
            RectF box = new RectF(mCircleBox.left + dx, mCircleBox.top + dy, mCircleBox.right + dx, mCircleBox.bottom + dy);
            float space = Math.min(set.getSliceSpace(), sweep / 2);
            canvas.drawArc(box, angle + space / 2, Math.max(0, sweep - space), true, mSlicePaint);
            if (set.isDrawValuesEnabled() || mDrawSliceText) {
                boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                float lr = outside ? r * (1 + set.getValueLinePart1Length()) : r * (mDrawHole ? (1 + mHoleRadiusPercent / 100f) / 2 : 0.6f);
                float tx = cx + (float) Math.cos(mid) * lr, ty = cy + (float) Math.sin(mid) * lr;
                StringBuilder text = new StringBuilder();
                if (mDrawSliceText && e.getXIndex() >= 0 && e.getXIndex() < mData.getXVals().size()) text.append(mData.getXVals().get(e.getXIndex()));
                if (set.isDrawValuesEnabled()) {
                    float value = mUsePercentValues ? Math.abs(e.getVal()) / sum * 100f : e.getVal();
                    String v = mData.getValueFormatter() != null ? mData.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler) : String.valueOf(value);
                    if (text.length() > 0) text.append(' ');
                    text.append(v);
                }
                if (text.length() > 0) {
                    mValuePaint.setColor(mData.getValueTextColor(i));
                    canvas.drawText(text.toString(), tx, ty, mValuePaint);
                }
            }
            angle += sweep;
        }
        // This stub never draws the center text, whatever setDrawCenterText and
        // setCenterTextTypeface were given. MPAndroidChart draws that text inside the hole.
        if (mDrawHole) {
            mSlicePaint.setColor(mTransparentCircleColor);
            mSlicePaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * mTransparentCircleRadiusPercent / 100f, mSlicePaint);
            mSlicePaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, r * mHoleRadiusPercent / 100f, mSlicePaint);
        }
        drawMarkers(canvas);
    }

    private boolean isHighlighted(int xIndex) {
        if (!valuesToHighlight()) return false;
        for (Highlight h : mIndicesToHighlight) if (h != null && h.getXIndex() == xIndex) return true;
        return false;
    }

    @Override
    protected Highlight getHighlightAt(float x, float y) {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) return null;
        float cx = mViewPortHandler.getContentRect().centerX(), cy = mViewPortHandler.getContentRect().centerY();
        float dist = (float) Math.hypot(x - cx, y - cy);
        float r = radius();
        if (dist > r || (mDrawHole && dist < r * mHoleRadiusPercent / 100f)) return null;
        float sum = mData.getYValueSum();
        if (sum <= 0) return null;
        float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
        float rel = ((angle - mRotationAngle) % 360 + 720) % 360;
        float acc = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            acc += Math.abs(set.getEntryForIndex(i).getVal()) / sum * 360f;
            if (rel <= acc) return new Highlight(set.getEntryForIndex(i).getXIndex(), 0);
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        // The marker always sits at the chart's centre here. MPAndroidChart places it partway out
        // along the middle angle of the highlighted slice.
        return new float[]{mViewPortHandler.getContentRect().centerX(), mViewPortHandler.getContentRect().centerY()};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches here go only to the gesture detector, so dragging never rotates the chart, even
        // with setRotationEnabled(true). MPAndroidChart rotates the pie on drag when rotation is
        // enabled.
        if (!mTouchEnabled || mData == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mGestureListener != null) {
            mGestureListener.onChartGestureStart(event, mLastGesture);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mGestureListener != null) {
            mGestureListener.onChartGestureEnd(event, mLastGesture);
            mLastGesture = ChartTouchListener.ChartGesture.NONE;
        }
        return true;
    }
}
