// Stand-in for MPAndroidChart (a modified v2.x fork; not served: jitpack com.github.PhilJay:MPAndroidChart:v2.2.4).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.List;

/** 柱 + 线; getDataSets 依次是柱的组和线的组 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<?>> {
    private LineData mLineData;
    private BarData mBarData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        mLineData = data;
        rebuild();
    }

    public void setData(BarData data) {
        mBarData = data;
        rebuild();
    }

    // Each call rebuilds the combined list with the bar sets first and the line sets after,
    // whatever order setData was called in. The library's setData instead appends the given sets
    // to those already held.
    private void rebuild() {
        mDataSets.clear();
        if (mBarData != null) mDataSets.addAll((List) mBarData.getDataSets());
        if (mLineData != null) mDataSets.addAll((List) mLineData.getDataSets());
    }

    /** 去掉第 index 组 (同时从它所在的柱/线数据里去掉) */
    @Override
    public boolean removeDataSet(int index) {
        IBarLineScatterCandleBubbleDataSet<?> set = getDataSetByIndex(index);
        if (set == null) return false;
        if (mBarData != null) mBarData.getDataSets().remove(set);
        if (mLineData != null) mLineData.getDataSets().remove(set);
        rebuild();
        return true;
    }

    /** 线组加进线数据, 柱组加进柱数据 */
    @Override
    public void addDataSet(IBarLineScatterCandleBubbleDataSet<?> set) {
        if (set instanceof com.github.mikephil.charting.interfaces.datasets.ILineDataSet) {
            if (mLineData == null) mLineData = new LineData(mXVals);
            mLineData.addDataSet((com.github.mikephil.charting.interfaces.datasets.ILineDataSet) set);
        } else if (set instanceof BarDataSet) {
            if (mBarData == null) mBarData = new BarData(mXVals);
            mBarData.addDataSet((BarDataSet) set);
        }
        rebuild();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }
}
