/*
 * Holds colour constants that are parsed once, when the class is initialised, plus a ten-entry
 * palette built from the chart colours. It adds no methods; because it extends Utils, the static
 * helpers of Utils can also be reached through this class name. Being abstract, it cannot be
 * instantiated.
 */
package lecho.lib.hellocharts.util;

import android.graphics.Color;

/** 图表用的颜色表和换算 */
public abstract class ChartUtils extends Utils {
    /**
     * Every constant here comes from Color.parseColor during static initialisation, so the Android
     * Color class must be available for this class to load.
     */
    public static final int COLOR_WHITE = Color.parseColor("#FFFFFF");
    public static final int COLOR_333333 = Color.parseColor("#333333");
    public static final int COLOR_999999 = Color.parseColor("#999999");
    public static final int COLOR_e3d3e3 = Color.parseColor("#E3D3E3");
    public static final int COLOR_1890FF = Color.parseColor("#1890FF");

    /**
     * The palette order follows CHARTCOLORS. COLOR_CHART1 parses the same string as COLOR_1890FF,
     * so the two ints are equal.
     */
    public static final int COLOR_CHART1 = Color.parseColor("#1890FF");
    public static final int COLOR_CHART2 = Color.parseColor("#2FC25B");
    public static final int COLOR_CHART3 = Color.parseColor("#FACC14");
    public static final int COLOR_CHART4 = Color.parseColor("#F04864");
    public static final int COLOR_CHART5 = Color.parseColor("#8543E0");
    public static final int COLOR_CHART6 = Color.parseColor("#13C2C2");
    public static final int COLOR_CHART7 = Color.parseColor("#3436C7");
    public static final int COLOR_CHART8 = Color.parseColor("#FF6C2F");
    public static final int COLOR_CHART9 = Color.parseColor("#A0D911");
    public static final int COLOR_CHART10 = Color.parseColor("#EB2F96");

    public static final int COLOR_CHART_AGE1 = Color.parseColor("#5B8FF9");
    public static final int COLOR_CHART_AGE2 = Color.parseColor("#5AD8A6");
    public static final int COLOR_CHART_AGE3 = Color.parseColor("#F6BD16");
    public static final int COLOR_CHART_AGEYellow = Color.parseColor("#FFC53D");
    public static final int COLOR_CHART_AGERed = Color.parseColor("#FF4D4F");
    public static final int COLOR_CHART_BOY = Color.parseColor("#1890FF");
    public static final int COLOR_CHART_GIRL = Color.parseColor("#FF6C9D");

    /**
     * These four parse the same strings as COLOR_CHART_BOY and COLOR_CHART_GIRL, so the left
     * values equal BOY and the right values equal GIRL.
     */
    public static final int COLOR_RECT_LEFT = Color.parseColor("#1890FF");
    public static final int COLOR_RECT_RIGHT = Color.parseColor("#FF6C9D");
    public static final int left_percent_bg = Color.parseColor("#1890FF");
    public static final int right_percent_bg = Color.parseColor("#FF6C9D");

    /**
     * Index i holds COLOR_CHART(i+1). With ten entries, a series index of 12 used with modulo maps
     * to 12 % 10 = 2, which is COLOR_CHART3.
     */
    public static final int[] CHARTCOLORS = {COLOR_CHART1, COLOR_CHART2, COLOR_CHART3, COLOR_CHART4, COLOR_CHART5,
            COLOR_CHART6, COLOR_CHART7, COLOR_CHART8, COLOR_CHART9, COLOR_CHART10};
    /**
     * The same array object, not a copy: the field is final but its elements are not, so writing
     * an element through either name changes both.
     */
    public static final int[] COLORS_ALL = CHARTCOLORS;
}
