// Stand-in for MPAndroidChart (a modified v2.x fork; not served: jitpack com.github.PhilJay:MPAndroidChart:v2.2.4).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class YAxis extends AxisBase {
    public enum AxisDependency {LEFT, RIGHT}

    public enum YAxisLabelPosition {OUTSIDE_CHART, INSIDE_CHART}

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mSpacePercentTop = 10f, mSpacePercentBottom = 10f;
    private boolean mDrawZeroLine;
    private YAxisValueFormatter mValueFormatter;
    /** 定制: 均值线 */
    private boolean mShowAverage;
    private String mAverageLabel;
    private float mAverageValue = -1;
    private String mAverageRealValue;
    /** 计算出的范围 */
    public float mAxisMinimum, mAxisMaximum;

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(count, 25));
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) return mValueFormatter.getFormattedValue(value, this);
        // With no formatter set, this stub always formats with this fixed pattern, whereas the
        // library falls back to a default formatter whose number of decimals follows the computed
        // label step.
        return new DecimalFormat("###,###,##0.##").format(value);
    }

    public void setShowAveage(boolean show) {
        mShowAverage = show;
    }

    public boolean isShowAveage() {
        return mShowAverage;
    }

    public void setAverageLabel(String label) {
        mAverageLabel = label;
    }

    public String getAverageLabel() {
        return mAverageLabel;
    }

    /** 均值线所在的值; 小于 0 不画 */
    public void setAverageValue(float value) {
        mAverageValue = value;
    }

    public float getAverageValue() {
        return mAverageValue;
    }

    /** 均值线旁显示的实际均值文字 */
    public void setAverageRealValue(String value) {
        mAverageRealValue = value;
    }

    public String getAverageRealValue() {
        return mAverageRealValue;
    }

    /** 按数据范围算坐标范围 (考虑自定义上下限和上下留白) */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinValue : dataMin;
        float max = mCustomAxisMax ? mAxisMaxValue : dataMax;
        float range = Math.abs(max - min);
        if (range == 0) {
            max = max + 1;
            min = min - (mCustomAxisMin ? 0 : 1);
            range = Math.abs(max - min);
        }
        mAxisMinimum = mCustomAxisMin ? min : min - range / 100f * mSpacePercentBottom;
        mAxisMaximum = mCustomAxisMax ? max : max + range / 100f * mSpacePercentTop;
    }
}
