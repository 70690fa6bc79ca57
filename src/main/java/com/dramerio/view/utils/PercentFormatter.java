/*
 * Formats chart Y-axis values as percentages using the default locale's percent format, which
 * multiplies by 100, so 0.25 shows as 25%.
 */
package com.dramerio.view.utils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.NumberFormat;

public class PercentFormatter implements YAxisValueFormatter {

    private NumberFormat mFormat;

    public PercentFormatter() {
        mFormat = NumberFormat.getPercentInstance();
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value);
    }
}
