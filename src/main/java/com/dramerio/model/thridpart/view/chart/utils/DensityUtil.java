/*
 * Converts dp to whole pixels, rounding up from half: 3dp at density 1.5 is 5.
 */
package com.dramerio.model.thridpart.view.chart.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
