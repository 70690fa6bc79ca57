/*
 * Formats and parses dates with SimpleDateFormat in the device's default locale, builds dates from
 * year, month and day through a cleared Calendar, and lists a year's Monday-to-Sunday weeks.
 */
package com.dramerio.model.passengeranalyzer.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 客流分析的日期工具；月份参数与Calendar一致，从0开始
 */
public class AnaDateUtils {

    private static final String FORMAT_DAY = "yyyy年MM月dd日";

    public static String getTimeCurrent(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /**
     * 把日期字符串从一种格式换成另一种，解析不了时原样返回
     */
    public static String changeTime(String time, String fromFormat, String toFormat) {
        try {
            // parse(String) reads only a leading match, so trailing text after a valid date is
            // ignored instead of failing; a null time or a mismatch lands in the catch.
            Date date = new SimpleDateFormat(fromFormat, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(toFormat, Locale.getDefault()).format(date);
        } catch (Exception e) {
            return time;
        }
    }

    public static String getTimeByY(int year, String format) {
        return getTimeByYMD(year, 0, 1, format);
    }

    public static String getTimeByYM(int year, int month, String format) {
        return getTimeByYMD(year, month, 1, format);
    }

    public static String getTimeByYMD(int year, int month, int day, String format) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so the result is at midnight; Calendar is lenient
        // by default, so (year, 0, 32) becomes February 1.
        calendar.clear();
        calendar.set(year, month, day);
        return new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
    }

    public static String getFormatDate(Date date) {
        return new SimpleDateFormat(FORMAT_DAY, Locale.getDefault()).format(date);
    }

    /**
     * 金额保留两位小数，不是数字时原样返回
     */
    public static String getFloatValue(String value) {
        try {
            // Locale.US keeps the dot as separator, e.g. "3.456" gives "3.46"; float holds about
            // seven significant digits, so "12345678.91" prints as "12345679.00".
            return String.format(Locale.US, "%.2f", Float.parseFloat(value));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * 一年里的各周（周一到周日），每项{起始日, 结束日}；第一周是包含1月1日的那一周
     */
    public static List<String[]> getWeeksByYear(int year) {
        List<String[]> weeks = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(year, Calendar.JANUARY, 1);
        // Steps back from January 1 to the Monday at or before it, so the first week may start in
        // the prior December.
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DAY, Locale.getDefault());
        // Each pass formats the Monday, moves six days to Sunday, then one more to the next
        // Monday; the loop ends once that Monday is in the next year, so the last week may end in
        // January.
        while (calendar.get(Calendar.YEAR) <= year) {
            String start = sdf.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            weeks.add(new String[]{start, sdf.format(calendar.getTime())});
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return weeks;
    }
}
