// Stand-in for MPAndroidChart (a modified v2.x fork; not served: jitpack com.github.PhilJay:MPAndroidChart:v2.2.4).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** x 轴文字 + 若干组数据 */
public class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<String> mXVals;
    protected List<T> mDataSets;
    protected ValueFormatter mValueFormatter;
    protected float mValueTextSize = 9f;
    protected List<Integer> mValueTextColors = new ArrayList<Integer>();

    public ChartData(List<String> xVals) {
        this(xVals, new ArrayList<T>());
    }

    /**
     * This constructor does not check that no set holds more entries than there are x values;
     * MPAndroidChart v2 throws IllegalArgumentException in that case.
     */
    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
        mValueTextColors.add(Color.BLACK);
    }

    protected static <S> List<S> listOf(S item) {
        List<S> list = new ArrayList<S>();
        if (item != null) list.add(item);
        return list;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public void addDataSet(T d) {
        if (d != null) mDataSets.add(d);
    }

    public boolean removeDataSet(int index) {
        if (index < 0 || index >= mDataSets.size()) return false;
        mDataSets.remove(index);
        return true;
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) set.setHighlightEnabled(enabled);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColors.clear();
        mValueTextColors.add(color);
    }

    public void setValueTextColors(List<Integer> colors) {
        if (colors != null && !colors.isEmpty()) mValueTextColors = new ArrayList<Integer>(colors);
    }

    public int getValueTextColor(int index) {
        return mValueTextColors.get(Math.abs(index) % mValueTextColors.size());
    }

    /** 依附 axis 的可见数据的最小/最大值 */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) if (set.isVisible() && set.getAxisDependency() == axis && set.getEntryCount() > 0) min = Math.min(min, set.getYMin());
        return min == Float.MAX_VALUE ? 0 : min;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) if (set.isVisible() && set.getAxisDependency() == axis && set.getEntryCount() > 0) max = Math.max(max, set.getYMax());
        return max == -Float.MAX_VALUE ? 0 : max;
    }
}
