/*
 * Converts dp to pixels, rounding to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5,
 * cast to 28.
 */
package com.frame.lib.utils;

import android.content.Context;

public class DensityUtil {

    public static int dpTopx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpTopx(context, dp);
    }
}
