package com.dramerio.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dramerio.view.entity.StoreDataParse;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Combined chart of the store data survey. Besides the usual marker at the value it can draw a
 * bottom marker (the x label of the highlighted column) under the content area, and while it is
 * dragged its scroll view parent does not take the touch.
 */
public class CustCombinedChart extends CombinedChart {
    private MyBottomMarkerView mBottomMarker;
    private int mBottomPad;
    private boolean mShowOutSideContentTop = true;
    private boolean mShowOutSideContentBottom = true;
    private ScrollView mParentScrollView;

    public CustCombinedChart(Context context) {
        super(context);
    }

    public CustCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Marker at the value (top), marker under the content (bottom) and a third one this chart does
     * not draw; the parsed data gives the bottom marker its x labels.
     */
    public void setMarker(MarkerView top, MyBottomMarkerView bottom, MarkerView other, StoreDataParse data) {
        setMarkerView(top);
        mBottomMarker = bottom;
        if (bottom != null && data != null) bottom.setXVals(data.getxVals());
        invalidate();
    }

    /**
     * Space, in dp, kept between the content area and the bottom marker.
     */
    public void setBottomPad(int bottomPad) {
        mBottomPad = (int) (bottomPad * getResources().getDisplayMetrics().density);
    }

    public void setShowOutSideContentTop(boolean show) {
        mShowOutSideContentTop = show;
        invalidate();
    }

    public void setmShowOutSideContentBottom(boolean show) {
        mShowOutSideContentBottom = show;
        invalidate();
    }

    public void setParentScrollView(ScrollView scrollView) {
        mParentScrollView = scrollView;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        if (mShowOutSideContentTop) super.drawMarkers(canvas);
        if (mBottomMarker == null || !mShowOutSideContentBottom || !valuesToHighlight() || mData == null) return;
        for (Highlight h : mIndicesToHighlight) {
            if (h == null) continue;
            IDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = set == null ? null : set.getEntryForXIndex(h.getXIndex());
            if (e == null) continue;
            mBottomMarker.refreshContent(e, h);
            mBottomMarker.draw(canvas, getPixelX(e.getXIndex()), mViewPortHandler.contentBottom() + mBottomPad);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mParentScrollView != null) {
            int action = event.getActionMasked();
            mParentScrollView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
