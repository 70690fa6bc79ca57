/*
 * Reads the screen-size bits of the configuration; large and xlarge both compare at or above
 * large, so both count as tablets.
 */
package com.frame.lib.utils;

import android.content.Context;
import android.content.res.Configuration;

public class SystemUtil {

    /**
     * 屏幕尺寸为 large 及以上视为平板
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
