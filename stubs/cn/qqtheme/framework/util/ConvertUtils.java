// Stand-in for AndroidPicker (cn.qqtheme.framework:WheelPicker), not served: unit conversion.
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {
    /** dp 转 px */
    public static int toPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
