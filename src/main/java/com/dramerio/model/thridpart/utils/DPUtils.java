/*
 * Converts between dp and pixels using the display density. dp2px rounds to the nearest pixel,
 * e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px, while px2dp keeps the fraction.
 */
package com.dramerio.model.thridpart.utils;

import android.content.Context;

public class DPUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
