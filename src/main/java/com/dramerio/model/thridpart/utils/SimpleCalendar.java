/*
 * Checks a date string against a fixed set of month-day pairs, so the year never matters.
 */
package com.dramerio.model.thridpart.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 节假日判断：按公历固定日期的法定节日（元旦、劳动节、国庆节），农历节日不在内
 */
public class SimpleCalendar {
    private static final Set<String> HOLIDAYS = new HashSet<>(Arrays.asList(
            "01-01", "05-01", "05-02", "05-03", "10-01", "10-02", "10-03", "10-04", "10-05", "10-06", "10-07"));

    /**
     * @param date yyyy-MM-dd
     */
    public static boolean isHoliday(String date) {
        // Null input or anything shorter than yyyy-MM-dd counts as not a holiday. substring(5, 10)
        // takes MM-dd, so any year's "…-10-03" yields "10-03" and returns true.
        if (date == null || date.length() < 10) return false;
        return HOLIDAYS.contains(date.substring(5, 10));
    }
}
