/*
 * Parses and formats dates with SimpleDateFormat and builds "yyyy-MM-dd" strings relative to
 * today. The parse helpers turn parse failures into null, getBetweenTime builds on
 * getDateFromString to count whole years between a date and now, and each relative-day helper
 * moves a Calendar set to the current time and then formats it through getFormatDate. A new
 * formatter is made on every call, so none is shared between callers.
 */
package com.dramerio.model.membermanage.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateMMUtils {

    public static final String DATE_FORMAT4 = "yyyy-MM-dd";
    public static final String DATE_FORMAT5 = "yyyy-MM-dd HH:mm:ss";

    /**
     * Created lazily on first getInstance; every other member is static, so the instance carries
     * no state.
     */
    private static DateMMUtils instance;

    public static DateMMUtils getInstance() {
        if (instance == null) {
            instance = new DateMMUtils();
        }
        return instance;
    }

    /**
     * Returns the text re-formatted in patternTarget, or null when it doesn't parse with
     * patternSrc; e.g. DATE_FORMAT5 text converted to DATE_FORMAT4 keeps only the date part.
     */
    public static String changeTime(String inTime, String patternSrc, String patternTarget) {
        // 必须捕获异常
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patternSrc);
        try {
            Date date = simpleDateFormat.parse(inTime);
            if (date != null) {
                SimpleDateFormat sFormat = new SimpleDateFormat(patternTarget);
                return sFormat.format(date);
            }
        } catch (ParseException px) {
            px.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 字符串改为Date类型
     *
     * @param inTime
     * @param patternSrc
     * @return
     */
    public static Date getDateFromString(String inTime, String patternSrc) {
        // 必须捕获异常
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patternSrc);
        try {
            // Failures are logged and turned into null, so callers test the result instead of
            // catching ParseException.
            Date date = simpleDateFormat.parse(inTime);
            if (date != null) {
                return date;
            } else {
                return null;
            }
        } catch (ParseException px) {
            px.printStackTrace();
            return null;
        }
    }

    /**
     * 获取时间差
     *
     * @return
     */

    public static int getBetweenTime(String time, String format) {
        try {

            Date date1 = getDateFromString(time, format);
            Date date2 = new Date();

            if (date1 != null) {
                long diff = date2.getTime() - date1.getTime();

                // Whole days, then whole years of 365 days with leap days ignored: 800 days gives
                // 2. Math.abs makes a future date count the same way, and an unparsable date gives
                // 0.
                long days = diff / (1000 * 60 * 60 * 24);
                return Math.abs((int) (days / 365));
            } else {
                return 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }


    public static String getFormatDate(Date inTime, String patternSrc) {
        SimpleDateFormat sFormat = new SimpleDateFormat(patternSrc);
        return sFormat.format(inTime);
    }

    /**
     * 获取当前系统日期，格式：yyyy-MM-dd
     *
     * @return
     */
    public static String getCurrentDay() {
        SimpleDateFormat sd = new SimpleDateFormat(DATE_FORMAT4);
        Date date = new Date();
        return sd.format(date);
    }

    /**
     * 获取本月第一天
     *
     * @return
     */
    public static String getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Only the date part is formatted, so the time of day kept by set() does not matter.
        calendar.set(year, month, 1);

        return getFormatDate(calendar.getTime(), DATE_FORMAT4);
    }

    /**
     * 获取上月第一天
     *
     * @return
     */
    public static String getFirstDayOfLastMonth() {
        Calendar calendar = Calendar.getInstance();
        // Adding a month may clamp the day to a shorter month's length, which is harmless because
        // the day is then set to 1.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return getFormatDate(calendar.getTime(), DATE_FORMAT4);
    }

    /**
     * 获取下月第一天
     *
     * @return
     */
    public static String getFirstDayOfNextMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return getFormatDate(calendar.getTime(), DATE_FORMAT4);
    }

    /**
     * 获得指定日期的日期
     *
     * @param days
     * @return
     */
    public static String getTheDay(int days) {
        Calendar calendar = Calendar.getInstance();
        // A negative days gives past days and a positive one gives future days. For example, -1
        // gives yesterday.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getFormatDate(calendar.getTime(), DATE_FORMAT4);
    }

    /**
     * 获得指定月份
     *
     * @param months
     * @return
     */
    public static String getTheDayByMonth(int months) {
        Calendar calendar = Calendar.getInstance();
        // The day is clamped to the target month's length, e.g. day 31 plus one month into a
        // 30-day month gives day 30.
        calendar.add(Calendar.MONTH, months);
        return getFormatDate(calendar.getTime(), DATE_FORMAT4);
    }
}
