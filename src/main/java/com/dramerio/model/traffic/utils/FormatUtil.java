/*
 * Formats counts for display. A value below 10000 is shown as is with its unit. A larger value is
 * divided by a power of ten and tagged with the matching magnitude string before the unit, with at
 * most two decimals. The file also splits a comma-separated ID string into a list.
 */
package com.dramerio.model.traffic.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dramerio.library.model.traffic.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class FormatUtil {

    public static String formatUnit(Context context, float value, String unit) {

        StringBuilder sb = new StringBuilder();

        // Uses the default-locale number format, so grouping and decimal marks follow the device;
        // 1234.5 shows as "1,234.5" in an English locale.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);

        Resources resources = context.getResources();

        // Negative values also land here, since every later branch needs at least 10000.
        if (value < 10000) {
            sb.append(numberFormat.format(value));
            sb.append(" ");
            sb.append(unit);
        } else if (value < 100000 && value >= 10000) {
            sb.append(numberFormat.format((value * 1.0f / 10000)));
            sb.append(" ");
            sb.append(resources.getString(R.string.traffic_unit_wan));
            sb.append(unit);
        } else if (value < 1000000 && value >= 100000) {
            // Example: 123456 becomes 1.23456, formatted as "1.23", giving "1.23 " then the
            // traffic_unit_shiwan text then the unit, with no space between those last two.
            sb.append(numberFormat.format((value * 1.0f / 100000)));
            sb.append(" ");
            sb.append(resources.getString(R.string.traffic_unit_shiwan));
            sb.append(unit);
        } else if (value < 10000000 && value >= 1000000) {
            sb.append(numberFormat.format((value * 1.0f / 1000000)));
            sb.append(" ");
            sb.append(resources.getString(R.string.traffic_unit_baiwan));
            sb.append(unit);
        } else if (value < 100000000 && value >= 10000000) {
            sb.append(numberFormat.format((value * 1.0f / 10000000)));
            sb.append(" ");
            sb.append(resources.getString(R.string.traffic_unit_qianwan));
            sb.append(unit);
        } else if (value < 1000000000 && value >= 100000000) {
            sb.append(numberFormat.format((value * 1.0f / 100000000)));
            sb.append(" ");
            sb.append(resources.getString(R.string.traffic_unit_yi));
            sb.append(unit);
        } else {
            sb.append(numberFormat.format((value * 1.0f / 1000000000)));
            sb.append(" ");
            sb.append(resources.getString(R.string.traffic_unit_shiyi));
            sb.append(unit);
        }

        return sb.toString();
    }

    public static String formatUnit(Context context, int value, String unit) {

        StringBuilder sb = new StringBuilder();

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);

        Resources resources = context.getResources();

        if (value < 10000) {
            // Unlike the float version, small ints are appended raw, without grouping or the
            // number format.
            sb.append(value);
            sb.append(" ");
            sb.append(unit);
        } else if (value < 100000 && value >= 10000) {
            // value * 1.0f turns the int into a float before dividing, so 15000 gives 1.5 rather
            // than the 1 of integer division.
            sb.append(numberFormat.format((value * 1.0f / 10000)));
            sb.append(" ");
            sb.append(resources.getString(R.string.traffic_unit_wan));
            sb.append(unit);
        } else if (value < 1000000 && value >= 100000) {
            sb.append(numberFormat.format((value * 1.0f / 100000)));
            sb.append(" ");
            sb.append(resources.getString(R.string.traffic_unit_shiwan));
            sb.append(unit);
        } else if (value < 10000000 && value >= 1000000) {
            sb.append(numberFormat.format((value * 1.0f / 1000000)));
            sb.append(" ");
            sb.append(resources.getString(R.string.traffic_unit_baiwan));
            sb.append(unit);
        } else if (value < 100000000 && value >= 10000000) {
            sb.append(numberFormat.format((value * 1.0f / 10000000)));
            sb.append(" ");
            sb.append(resources.getString(R.string.traffic_unit_qianwan));
            sb.append(unit);
        } else if (value < 1000000000 && value >= 100000000) {
            sb.append(numberFormat.format((value * 1.0f / 100000000)));
            sb.append(" ");
            sb.append(resources.getString(R.string.traffic_unit_yi));
            sb.append(unit);
        } else {
            sb.append(numberFormat.format((value * 1.0f / 1000000000)));
            sb.append(" ");
            sb.append(resources.getString(R.string.traffic_unit_shiyi));
            sb.append(unit);
        }

        return sb.toString();
    }

    /**
     * 从字符串中得出数组
     */
    public static ArrayList<String> getStoreIds(String storeIds) {
        // Null or empty input yields an empty list rather than a list holding one empty entry.
        ArrayList<String> newStoreIds = new ArrayList<>();

        if (TextUtils.isEmpty(storeIds)) {
            return newStoreIds;
        }

        // split drops trailing empty pieces but keeps inner ones, so "1,,2," gives "1", "", "2".
        String[] split = storeIds.split(",");
        for (String s : split) {
            newStoreIds.add(s);
        }

        return newStoreIds;
    }

}
