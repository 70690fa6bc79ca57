// Stand-in for MPAndroidChart (a modified v2.x fork; not served: jitpack com.github.PhilJay:MPAndroidChart:v2.2.4).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * 柱状图和折线图画在同一坐标系里 (先柱后线).
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    protected float barBaseline() {
        return getBarData() != null && getBarData().getDataSetCount() > 0 ? 0f : Float.MAX_VALUE;
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarData bars = getBarData();
        if (bars != null) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setPathEffect(null);
            int sets = bars.getDataSetCount();
            for (int s = 0; s < sets; s++) {
                BarDataSet set = bars.getDataSetByIndex(s);
                if (!set.isVisible()) continue;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    RectF r = barRect(set, s, sets, e);
                    mRenderPaint.setColor(set.getColor(i));
                    canvas.drawRect(r, mRenderPaint);
                }
            }
        }
        LineData lines = getLineData();
        if (lines != null) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            for (ILineDataSet set : lines.getDataSets()) {
                if (!set.isVisible() || set.getEntryCount() == 0) continue;
                mRenderPaint.setColor(set.getColor());
                mRenderPaint.setStrokeWidth(set.getLineWidth() * mDensity);
                float[] dash = set.getDashIntervals();
                mRenderPaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
                mPath.reset();
                int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
                for (int i = 0; i < count; i++) {
                    Entry e = set.getEntryForIndex(i);
                    float x = getPixelX(e.getXIndex()), y = getPixelY(e.getVal(), set.getAxisDependency());
                    if (i == 0) mPath.moveTo(x, y); else mPath.lineTo(x, y);
                }
                canvas.drawPath(mPath, mRenderPaint);
                if (set.isDrawCirclesEnabled()) {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    for (int i = 0; i < count; i++) {
                        Entry e = set.getEntryForIndex(i);
                        // Circles here always have a fixed 3 dp radius and a solid fill in the
                        // line colour. MPAndroidChart takes the circle radius, circle colours and
                        // hole from the data set.
                        canvas.drawCircle(getPixelX(e.getXIndex()), getPixelY(e.getVal(), set.getAxisDependency()), 3 * mDensity, mRenderPaint);
                    }
                    mRenderPaint.setStyle(Paint.Style.STROKE);
                }
            }
            mRenderPaint.setPathEffect(null);
        }
    }

    private RectF barRect(BarDataSet set, int setIndex, int setCount, BarEntry e) {
        float unit = unitWidth();
        float full = unit * (1 - set.getBarSpace());
        float w = full / Math.max(1, setCount);
        float left = getPixelX(e.getXIndex()) - full / 2 + w * setIndex;
        float y = getPixelY(e.getVal(), set.getAxisDependency());
        float base = getPixelY(0, set.getAxisDependency());
        return new RectF(left, Math.min(y, base), left + w, Math.max(y, base));
    }

    @Override
    @SuppressWarnings({"rawtypes"})
    protected void drawHighlights(Canvas canvas) {
        if (!valuesToHighlight()) return;
        RectF c = mViewPortHandler.getContentRect();
        for (Highlight h : mIndicesToHighlight) {
            if (h == null) continue;
            IDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) continue;
            Entry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null) continue;
            int color = set instanceof IBarLineScatterCandleBubbleDataSet ? ((IBarLineScatterCandleBubbleDataSet) set).getHighLightColor() : set.getColor();
            if (set instanceof BarDataSet) {
                BarDataSet bar = (BarDataSet) set;
                BarData bars = getBarData();
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setPathEffect(null);
                mRenderPaint.setColor(color);
                mRenderPaint.setAlpha(bar.getHighLightAlpha());
                canvas.drawRect(barRect(bar, bars.getDataSets().indexOf(bar), bars.getDataSetCount(), (BarEntry) e), mRenderPaint);
                mRenderPaint.setAlpha(255);
            } else {
                float x = getPixelX(e.getXIndex());
                float y = getPixelY(e.getVal(), set.getAxisDependency());
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setPathEffect(null);
                mRenderPaint.setStrokeWidth(mDensity);
                mRenderPaint.setColor(color);
                // The vertical line is always drawn 1 dp wide. MPAndroidChart instead uses the
                // set's highlight line width and skips this line when the vertical indicator is
                // turned off.
                canvas.drawLine(x, c.top, x, c.bottom, mRenderPaint);
                if (set instanceof ILineDataSet && ((ILineDataSet) set).isHorizontalHighlightIndicatorEnabled()) {
                    canvas.drawLine(c.left, y, c.right, y, mRenderPaint);
                }
            }
        }
    }

    @Override
    @SuppressWarnings({"rawtypes"})
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        IDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        return new float[]{getPixelX(e.getXIndex()), getPixelY(e.getVal(), set == null ? mAxisLeft.getAxisDependency() : set.getAxisDependency())};
    }
}
