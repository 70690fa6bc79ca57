/*
 * Static helpers for the charts: a colour palette with random picking and darkening, and unit
 * conversions between px, dp, sp and millimetres. They also provide float and double neighbour
 * steps, tolerant comparison and one-significant-figure rounding. formatFloat writes a number
 * right to left into a char buffer without creating a String, ending just before a given index.
 * computeAxisAutoValues uses roundToOneSignificantFigure and nextUp to pick round axis ticks and
 * the decimals needed to print them. Its results go into a caller-owned AxisAutoValues whose array
 * is reused when it is big enough.
 */
package lecho.lib.hellocharts.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Some helper methods...
 */
public abstract class Utils {
    // Default colors
    public static final int DEFAULT_COLOR = Color.parseColor("#DFDFDF");
    public static final int DEFAULT_DARKEN_COLOR = Color.parseColor("#DDDDDD");

    public static final int COLOR_BLUE = Color.parseColor("#33B5E5");
    public static final int COLOR_VIOLET = Color.parseColor("#AA66CC");
    public static final int COLOR_GREEN = Color.parseColor("#99CC00");
    public static final int COLOR_ORANGE = Color.parseColor("#FFBB33");
    public static final int COLOR_RED = Color.parseColor("#FF4444");

    public static final int COLOR_BLACK = Color.parseColor("#000000");

    public static final int COLORS[] = {COLOR_BLUE, COLOR_VIOLET, COLOR_GREEN, COLOR_ORANGE, COLOR_RED};

    private static final float INTENSITY_DARKEN = 0.9f;
    private static final float SATURATION_DARKEN = 1.1f;

    // [1,10,100,1000 ...]
    public static final int[] POW10 = {1, 10, 100, 1000, 10000, 100000, 1000000};

    public static final int pickColor() {
        // The index is round(r * 4). An r below 0.125 gives 0 and an r of 0.875 or more gives 4,
        // so the two end colours come up half as often as the three middle ones.
        return COLORS[(int) Math.round(Math.random() * (COLORS.length - 1))];

    }

    public static int px2dp(float density, int px) {
        // The int px is divided as a float, then rounded up; for example, px 3 at density 2 gives
        // 1.5, which becomes 2.
        return (int) Math.ceil(px / density);
    }


    public static int px2sp(float fontScale, int px) {
        return (int) Math.ceil(px / fontScale);
    }

    /**
     * 此方法将指定的毫米值转换为像素。您可以使用 mm 这个单位来设置视图的高度和宽度，这样能保证与设备无关。
     */
    public static int mm2px(Context c, int mm) {
        // Adding 0.5 before truncating rounds a non-negative pixel size to the nearest integer.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mm, c.getResources().getDisplayMetrics()) + 0.5f);
    }


    /**
     * Raises saturation by 1.1, capped at 1, and scales brightness by 0.9. The original alpha is
     * put back afterwards, because HSVToColor returns an opaque colour.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        int alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        hsv[1] = Math.min(hsv[1] * SATURATION_DARKEN, 1.f);
        hsv[2] *= INTENSITY_DARKEN;
        int darkenColor = Color.HSVToColor(hsv);
        return Color.argb(alpha, Color.red(darkenColor), Color.green(darkenColor), Color.blue(darkenColor));
    }

    public static float nextUpF(float f) {
        if (Float.isNaN(f) || f == Float.POSITIVE_INFINITY) {
            return f;
        } else {
            // Adding 0.0f turns -0.0 into +0.0, so the bit step below gives Float.MIN_VALUE
            // instead of stepping the wrong way. Negative floats are stored as sign and magnitude,
            // so subtracting 1 from their bits moves them toward zero, which is upward.
            f += 0.0f;
            return Float.intBitsToFloat(Float.floatToRawIntBits(f)
                    + ((f >= 0.0f) ? +1 : -1));
        }
    }

    public static float nextDownF(float f) {
        if (Float.isNaN(f) || f == Float.NEGATIVE_INFINITY) {
            return f;
        } else {
            // Both +0.0 and -0.0 compare equal to 0, and both step down to the smallest negative
            // float.
            if (f == 0.0f) {
                return -Float.MIN_VALUE;
            } else {
                return Float.intBitsToFloat(Float.floatToRawIntBits(f)
                        + ((f > 0.0f) ? -1 : +1));
            }
        }
    }

    public static double nextUp(double d) {
        if (Double.isNaN(d) || d == Double.POSITIVE_INFINITY) {
            return d;
        } else {
            d += 0.0d;
            return Double.longBitsToDouble(Double.doubleToRawLongBits(d)
                    + ((d >= 0.0d) ? +1L : -1L));
        }
    }

    public static double nextDown(double d) {
        if (Double.isNaN(d) || d == Double.NEGATIVE_INFINITY) {
            return d;
        } else {
            if (d == 0.0d) {
                return -Double.MIN_VALUE;
            } else {
                return Double.longBitsToDouble(Double.doubleToRawLongBits(d)
                        + ((d > 0.0d) ? -1L : +1L));
            }
        }
    }

    /**
     * Passes if the difference is within the absolute tolerance, otherwise if it is within
     * relEpsilon times the larger magnitude. For example, 1000 and 1001 with relEpsilon 0.01 give
     * a diff of 1, which is within 10.01, so they count as equal.
     */
    public static boolean almostEqual(float a, float b, float absEpsilon, float relEpsilon) {
        final float diff = Math.abs(a - b);
        if (diff <= absEpsilon) {
            return true;
        }
        return diff <= Math.max(Math.abs(a), Math.abs(b)) * relEpsilon;
    }

    /**
     * For 347, log10 is 2.54 and its ceiling is 3, so power is -2 and magnitude is 0.01;
     * round(3.47) is 3, and 3 / 0.01 gives 300. For 0.0347, power is 2 and magnitude is 100,
     * giving round(3.47) / 100, or 0.03.
     */
    public static float roundToOneSignificantFigure(double num) {
        final float d = (float) Math.ceil((float) Math.log10(num < 0 ? -num : num));
        final int power = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, power);
        final long shifted = Math.round(num * magnitude);
        return shifted / magnitude;
    }

    // Use this method when you need to make short float to String conversion,
    // it's really fast.
    public static int formatFloat(final char[] buffer, float v, int startIndex, int nbDigits, char separator) {
        // Just to be sure
        if (nbDigits >= POW10.length) {
            // With seven or more requested digits the value is not formatted: only '.' is written
            // just before startIndex, and 1 is returned.
            buffer[startIndex - 1] = '.';
            return 1;
        }

        // Zero is written as a single '0' whatever the digit count.
        if (v == 0) {
            buffer[startIndex - 1] = '0';
            return 1;
        }

        boolean negative = false;
        if (v < 0) {
            v = -v;
            negative = true;
        }

        if (nbDigits > POW10.length) {
            nbDigits = POW10.length - 1;
        }

        // Scales to an integer holding the wanted decimals; for example, -3.14159 with 2 digits
        // becomes 314.
        v *= POW10[nbDigits];
        long lv = Math.round(v);

        // Characters fill leftwards from startIndex - 1, so the caller needs room before
        // startIndex. digitCount also counts the separator and sign, and the return value is the
        // number of chars written. Tracing 314: 4 and 1 are written, then the separator, then 3,
        // then '-' for "-3.14", giving 5. The loop pads zeros only through the separator, so 0.05
        // with 2 digits gives ".05".
        int charPos = startIndex - 1;
        int digitCount = 0;

        // We'll use digitCount to position of decimal separator
        while (lv != 0 || digitCount < nbDigits + 1) {
            int digit = (int) (lv % 10);
            lv /= 10;
            buffer[charPos--] = (char) (digit + '0');
            digitCount++;
            if (digitCount == nbDigits) {
                buffer[charPos--] = separator;
                digitCount++;
            }
        }

        if (negative) {
            buffer[charPos--] = '-';
            digitCount++;
        }

        return digitCount;
    }

    /**
     * Computes evenly spaced, rounded axis values between start and stop for roughly the given number of steps and
     * stores them together with the needed number of decimals in outputValues.
     */
    public static void computeAxisAutoValues(float start, float stop, int steps, AxisAutoValues outputValues) {
        final double range = stop - start;
        // A zero step count, or a stop not above start, yields no values.
        if (steps == 0 || range <= 0) {
            outputValues.values = new float[0];
            outputValues.valuesNumber = 0;
            return;
        }

        double rawInterval = range / steps;
        // A raw interval of 100 / 5 = 20 stays about 20, with magnitude 10 and significant digit
        // 2. A raw 7 has digit 7, which is above 5, so it becomes 10.
        double interval = roundToOneSignificantFigure(rawInterval);
        double intervalMagnitude = Math.pow(10, (int) Math.log10(interval));
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        double first = Math.ceil(start / interval) * interval;
        // nextUp nudges the last tick just past its computed spot, so rounding error cannot drop
        // it from the loop. For 0 to 100 at interval 20 the loop counts 0, 20, 40, 60, 80 and 100,
        // giving n = 6.
        double last = nextUp(Math.floor(stop / interval) * interval);

        int n = 0;
        for (double x = first; x <= last; x += interval) {
            ++n;
        }

        outputValues.valuesNumber = n;

        // The array only grows and may be longer than n; valuesNumber says how many entries are
        // valid.
        if (outputValues.values.length < n) {
            outputValues.values = new float[n];
        }

        for (int i = 0; i < n; i++) {
            outputValues.values[i] = (float) first;
            first += interval;
        }

        if (interval < 1) {
            // An interval of 0.2 gives -log10 of 0.699, rounded up to 1 decimal.
            outputValues.decimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            outputValues.decimals = 0;
        }
    }

    public static int dp2px(float density, int dp) {
        // Zero dp maps to 1 px rather than 0; other values are rounded to the nearest pixel for
        // non-negative results.
        if (dp == 0) {
            return 1;
        }
        return (int) (dp * density + 0.5f);
    }

    public static int sp2px(float scaledDensity, int sp) {
        return (int) (sp * scaledDensity + 0.5f);
    }
}
