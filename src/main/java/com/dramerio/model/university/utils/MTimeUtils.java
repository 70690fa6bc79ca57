/*
 * Turns a duration in milliseconds into an h:m:s or m:s string without zero padding.
 */
package com.dramerio.model.university.utils;

public class MTimeUtils {


    public static String formatTime(int mils) {
        StringBuffer sbBuffer = new StringBuffer();

        // Leftover milliseconds are truncated: 1999 becomes 1 second.
        int nTotal = mils / 1000;

        // Example: 3725000 ms gives 3725 s, so h=1, m=2, s=5, and the result is "1:2:5".
        int h = nTotal / 60 / 60;
        int m = (nTotal - h * 60 * 60) / 60;
        int s = nTotal - h * 60 * 60 - m * 60;

        if (h >= 1) {
            if (m >= 1) {
                sbBuffer.append(h + ":" + m + ":" + s);
            } else {
                sbBuffer.append(h + ":" + 0 + ":" + s);
            }
        } else {
            if (m >= 1) {
                // 65000 ms gives "1:5", with no padding on the seconds.
                sbBuffer.append(m + ":" + s);
            } else {
                sbBuffer.append("0:" + s);
            }
        }

        return sbBuffer.toString();
    }
}
