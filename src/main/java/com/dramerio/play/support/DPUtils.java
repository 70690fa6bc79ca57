/*
 * Converts dp to pixels with the display density, rounding to the nearest pixel; e.g. 10dp at
 * density 1.5 gives 15.
 */
package com.dramerio.play.support;

import android.content.Context;

public class DPUtils {
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
