/*
 * Converts between instants and calendar days in the device's default time zone using
 * java.util.Calendar. Most helpers reduce a time to its local midnight with getZeroClock, then
 * either compare days or split off the milliseconds since midnight. The int overloads multiply by
 * 1000L, so the product is computed as a long and cannot overflow int. Strings use one fixed
 * yyyy-MM-dd HH:mm:ss pattern both ways.
 */
package com.dramerio.play.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 播放时间换算：int 参数为UTC秒，long 参数为毫秒；Hms 指当天零点起的毫秒数（本地时区）
 */
public class DateUtils {
    private static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    /**
     * Every method is static, so this instance holds no state.
     */
    private static final DateUtils single = new DateUtils();

    public static DateUtils getInstance() {
        return single;
    }

    public static Calendar getCalendarByMillisecond(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    /** 当天零点 */
    public static Calendar getZeroClock(Calendar cal) {
        // Works on a clone, so the caller's Calendar stays unchanged.
        Calendar c = (Calendar) cal.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** 所在日零点的毫秒数 */
    public static long getDay(long millis) {
        return getZeroClock(getCalendarByMillisecond(millis)).getTimeInMillis();
    }

    /** 今天往前 dayOffset 天的零点毫秒数 */
    public static long formatDateToSeconds(int dayOffset) {
        Calendar c = getZeroClock(Calendar.getInstance());
        // Example: dayOffset 1 gives yesterday's local midnight, and a negative value moves
        // forward; the result is in milliseconds.
        c.add(Calendar.DAY_OF_MONTH, -dayOffset);
        return c.getTimeInMillis();
    }

    public static long UTC2Hms(Calendar cal) {
        // Example: 14:30:05.000 local time gives 52205000 ms since midnight.
        return cal.getTimeInMillis() - getZeroClock(cal).getTimeInMillis();
    }

    public static long UTC2Hms(long millis) {
        return UTC2Hms(getCalendarByMillisecond(millis));
    }

    public static long UTC2Hms(int seconds) {
        return UTC2Hms(seconds * 1000L);
    }

    /** 日期零点毫秒数 + 当天毫秒数 */
    public static Calendar mergeDateTime(long dayMillis, long hmsMillis) {
        // Keeps only the day of dayMillis and adds hmsMillis; e.g. any time on a day plus 3600000
        // gives 01:00 that day, on days without a daylight-saving shift.
        return getCalendarByMillisecond(getDay(dayMillis) + hmsMillis);
    }

    public static boolean equalSameDay(long millis1, long millis2) {
        return getDay(millis1) == getDay(millis2);
    }

    public static boolean equalSameDay(int seconds1, int seconds2) {
        return equalSameDay(seconds1 * 1000L, seconds2 * 1000L);
    }

    public static String UTC2TimeString(Calendar cal) {
        return createDate(cal.getTimeInMillis());
    }

    public static String UTC2TimeString(long millis) {
        return createDate(millis);
    }

    public static String UTC2TimeString(int seconds) {
        return createDate(seconds * 1000L);
    }

    public static String createDate(long millis) {
        // A new formatter is created on each call; SimpleDateFormat instances are not thread-safe,
        // so none is shared.
        return new SimpleDateFormat(FORMAT_YMDHMS).format(new Date(millis));
    }

    /** 文件名用时间串 */
    public static String createTimeStr() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** yyyy-MM-dd HH:mm:ss 转毫秒，解析失败返回0 */
    public static long convertoDate(String time) {
        try {
            // Catching NullPointerException makes a null time return 0 as well. parse reads from
            // the start of the string and ignores trailing text after a valid date.
            return new SimpleDateFormat(FORMAT_YMDHMS).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
