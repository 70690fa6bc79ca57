/*
 * Shows consecutive integers from minValue to maxValue, with index 0 as minValue. For example, 1
 * to 12 gives 12 items, and index 3 reads "04" with format "%02d".
 */
package com.dramerio.model.thridpart.view.wheel;

import android.content.Context;

/**
 * 数字滚轮适配器：minValue 到 maxValue，可按 format（如 "%02d"）显示
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private int minValue;
    private int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /** 改变取值范围 */
    public void updateValues(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        // Observers hear of the new range; WheelView then re-clamps its current item and lays out
        // again.
        notifyDataChangedEvent();
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) return null;
        int value = minValue + index;
        // String.format here uses the default locale.
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
