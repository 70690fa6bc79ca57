/*
 * Meant to be set as the source chart's gesture listener. On each scale, each translate and each
 * gesture end, it copies the source's touch matrix into every target chart so all show the same
 * zoom and offset, then notifies the callback. Taps, long presses, flings and gesture starts do
 * nothing.
 */
package com.dramerio.view.view;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Couples charts: every zoom or drag of the source chart is copied to the other charts, so they
 * always show the same range; each move and the end of a gesture are reported to the callback.
 */
public class CoupleChartGestureListener implements OnChartGestureListener {
    private final Chart mSrcChart;
    private final Chart[] mDstCharts;
    private final iChartGestureEnd mGestureEnd;

    public CoupleChartGestureListener(Chart srcChart, Chart[] dstCharts, iChartGestureEnd gestureEnd) {
        mSrcChart = srcChart;
        mDstCharts = dstCharts;
        mGestureEnd = gestureEnd;
    }

    private void syncCharts() {
        for (Chart dst : mDstCharts) {
            if (dst == null) continue;
            // Matrix.set copies the values into the target's own touch matrix, so targets never
            // share the source's object; null targets are skipped.
            dst.getViewPortHandler().getMatrixTouch().set(mSrcChart.getViewPortHandler().getMatrixTouch());
            dst.getViewPortHandler().limit();
            dst.invalidate();
        }
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Synced once more at the end so the target charts also take the final position.
        syncCharts();
        if (mGestureEnd != null) mGestureEnd.onChartGestureEnd();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
        // Reported on every step of a pinch or drag, unlike onChartGestureEnd, which comes once
        // per gesture.
        if (mGestureEnd != null) mGestureEnd.onChartTranslateScale();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncCharts();
        if (mGestureEnd != null) mGestureEnd.onChartTranslateScale();
    }

    public interface iChartGestureEnd {
        void onChartGestureEnd();

        void onChartTranslateScale();
    }
}
