/*
 * Number parsing and formatting: strings parse to float with 0 on failure, floats round half up
 * through BigDecimal, and dataUnit combines both to print short values with a unit.
 */
package com.frame.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;

public class JUtils {

    public static float stringToFloat(String value) {
        if (TextUtils.isEmpty(value)) return 0f;
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * 四舍五入保留两位小数
     */
    public static float roundTwoDecimal(float value) {
        return roundTwoDecimal(value, 2);
    }

    public static float roundTwoDecimal(float value, int scale) {
        if (Float.isNaN(value) || Float.isInfinite(value)) return 0f;
        // Building from Float.toString rounds the printed digits, so 2.675f becomes 2.68, whereas
        // the float's exact binary value lies just under 2.675 and would round to 2.67.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 去掉数字字符串末尾多余的 0 和小数点
     */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf('.') > 0) {
            // Only strings with a dot after the first character are changed: 12.500 becomes 12.5
            // and 3.0 becomes 3, while 100 stays as is.
            s = s.replaceAll("0+?$", "").replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 数值加单位：中文过万显示“万”，英文过千显示 K、过百万显示 M
     */
    public static String dataUnit(boolean isZh, float value, Context context) {
        float abs = Math.abs(value);
        if (isZh) {
            // Example: 12345 gives 1.2345, rounded to 1.23 and shown as 1.23万. The threshold uses
            // the absolute value, so -25000 gives -2.5万.
            if (abs >= 10000) return subZeroAndDot("" + roundTwoDecimal(value / 10000f)) + "万";
        } else {
            if (abs >= 1000000) return subZeroAndDot("" + roundTwoDecimal(value / 1000000f)) + "M";
            if (abs >= 1000) return subZeroAndDot("" + roundTwoDecimal(value / 1000f)) + "K";
        }
        return subZeroAndDot("" + roundTwoDecimal(value));
    }
}
