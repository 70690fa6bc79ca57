/*
 * Formats, parses and shifts dates and times, mostly with a fresh SimpleDateFormat per call in the
 * device's default zone and locale, so no formatter is shared between calls. Many helpers find
 * local midnight by formatting an instant with a day-only pattern and parsing the text back, which
 * drops the time of day. Day offsets are usually fixed multiples of 24 hours in milliseconds,
 * while the Calendar-based helpers step by calendar days, months or years. Parse failures are
 * mostly caught and become 0, null, an empty string or the input, though some methods declare
 * ParseException instead. Instance methods are reached through a lazily created singleton that
 * holds no state.
 */
package com.dramerio.model.thridpart.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.frame.lib.log.L;
import com.dramerio.library.model.thridpart.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class DateUtils {

    public static final String DATE_FORMAT1 = "yyyy-MM-dd";
    public static final String DATE_FORMAT2 = "MM-dd";
    public static final String DATE_FORMAT3 = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT4 = "HH:mm";
    public static final String DATE_FORMAT5 = "yyyy/MM/dd HH:mm:ss";
    public static final String DATE_FORMAT6 = "yyyyMMdd HH:mm:ss";
    /**
     * Holds 24 hours in milliseconds. A shift of n days is exactly n × 86,400,000 ms, even across
     * a daylight-saving change. Multiplying an int offset by this long constant is done in long
     * arithmetic, so large offsets do not wrap.
     */
    public static final long DEFAULT_SECONDS_24 = 86400000;// 24 * 60 * 60 *
    // 1000;
    private static final long DEFAULT_SECONDS_08 = 28800000;// 8 * 60 * 60 *
    // 1000;

    private static DateUtils instance;

    private DateUtils() {

    }

    /**
     * Creates the single instance on first call and returns it afterwards. The object has no
     * fields of its own, so all instance methods behave the same whichever reference calls them.
     */
    public static DateUtils getInstance() {

        if (null == instance) {
            instance = new DateUtils();
        }
        return instance;
    }

    /**
     * 根据时间戳创建时间
     *
     * @return
     */
    public String createDate() {
        return createDate(System.currentTimeMillis(), 0);
    }

    public String createDate(long createTime) {
        return createDate(createTime, 0);
    }

    public String createDate(int dayOffset) {
        return createDate(System.currentTimeMillis(), dayOffset);
    }

    /**
     * Every createDate overload without a String ends here. A positive dayOffset moves back in
     * time and a negative one moves forward. For example, dayOffset 1 gives the same clock time 24
     * hours earlier, and -1 gives 24 hours later.
     */
    public String createDate(long createTime, int dayOffset) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long currentTime = createTime - dayOffset * DEFAULT_SECONDS_24;
        return simpleDateFormat.format(new Date(currentTime));
    }

    public String createDate(String createTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ctime = System.currentTimeMillis();
        try {
            // The text is read as seconds and scaled to milliseconds, so "60" formats one minute
            // after the epoch. Non-numeric or empty text is ignored, and the current time is
            // formatted instead.
            ctime = Long.parseLong(createTime) * 1000;
        } catch (Exception e) {
        }
        return simpleDateFormat.format(new Date(ctime));
    }

    /**
     * 根据天数获取日期 根据当前时间获取某天日期 MM-DD 0:当前时间 1:昨天 -1：明天
     *
     * @return
     */
    public String createDateByDays(int days) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        // A positive days value goes back and a negative one goes forward. For example, days 1
        // gives yesterday's month-day and -1 gives tomorrow's, each taken 24 hours from now.
        long currentTime = System.currentTimeMillis() - days * DEFAULT_SECONDS_24;
        return simpleDateFormat.format(new Date(currentTime));
    }

    /**
     * 根据天数获取日期
     *
     * @return
     */

    public String[] createDateByDays(int days, boolean bchar) {
        // Builds days + 1 entries, oldest first. Entry i lies days - i days before now, so days 2
        // gives two days ago, yesterday, then today. A negative days value cannot size the array.
        String[] datas = new String[days + 1];
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        int num = days - 0;
        for (int i = 0; i <= days; i++) {
            long currentTime = System.currentTimeMillis() - (num - i) * DEFAULT_SECONDS_24;
            datas[i] = simpleDateFormat.format(new Date(currentTime));
        }
        return datas;
    }

    /**
     * Reads dates[0] as yyyy-MM-dd and builds days + 1 month-day labels spaced number days apart.
     * For example, number 7 and days 3 give the start day, then +7, +14 and +21 days. If parsing
     * fails, the start stays at 0, the epoch.
     */
    public String[] createDateByMonth(int days, int number, String[] dates) {
        String[] datas = new String[days + 1];
        long startline = 0;
        try {
            startline = new SimpleDateFormat("yyyy-MM-dd").parse(dates[0]).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        for (int i = 0; i <= days; i++) {
            long month = number * i * DEFAULT_SECONDS_24;
            datas[i] = simpleDateFormat.format(new Date(startline + month));
        }
        return datas;
    }

    /**
     * 根据天数获取日期返回星期
     *
     * @return
     */
    public String createWeekByDays(int days) {

        // Gives the weekday name spelled in the Chinese locale, whatever the device language, for
        // the day the offset points to, using the same sign rule as createDateByDays.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.CHINA);
        long currentTime = System.currentTimeMillis() - days * DEFAULT_SECONDS_24;
        return simpleDateFormat.format(new Date(currentTime));
    }

    /**
     * 秒数格式化00:00:00
     *
     * @param time 秒数
     * @return
     */
    public String createTimeToHHmmss(long time) {
        StringBuilder sBuilder = new StringBuilder();
        // Splits a count of seconds into hours, minutes and seconds. For example, 3725 gives
        // tempTime 62, hour 1, minute 2 and second 5, so "01:02:05". Hours above 99 print every
        // digit, so 360000 gives "100:00:00".
        long tempTime = time / 60;
        long hour = tempTime / 60;
        long second = time % 60;
        long minute = tempTime % 60;
        sBuilder.append(hour < 10 ? "0" + hour : hour);
        sBuilder.append(":");
        sBuilder.append(minute < 10 ? "0" + minute : minute);
        sBuilder.append(":");
        sBuilder.append(second < 10 ? "0" + second : second);

        return sBuilder.toString();
    }

    /**
     * 根据时间戳生成时间
     *
     * @param createtime
     * @return
     */
    public String createTime(long createtime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // A fixed eight hours is taken off before formatting in the UTC+8 time zone.
        // The result does not change with the device zone's own offset.
        long currentTime = createtime - DEFAULT_SECONDS_08;
        // For example, createtime 0 becomes -28800000, which UTC+8 shows as 00:00:00, the UTC
        // clock time of instant 0.
        return simpleDateFormat.format(new Date(currentTime));
    }

    public String createTime_Timezone(long createtime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // Takes the default zone's offset at 15 ms after the epoch, not at createtime, and
        // subtracts it before formatting in that same zone. When the zone's offset at createtime
        // is the same, the output is the UTC clock time of createtime.
        int offset = TimeZone.getDefault().getOffset(15L);
        long currentTime = createtime - offset;
        return simpleDateFormat.format(new Date(currentTime));
    }

    /**
     * 将年月日的日期字符串转化为时间戳
     *
     * @param time
     * @return
     */
    public long convertoDateYMD(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        long alarmTime = 0;
        try {
            // Returns local midnight of the given day in milliseconds. Text that fails to parse
            // returns 0.
            alarmTime = sf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return alarmTime;
    }

    /**
     * 将日期字符串转化为时间戳
     *
     * @param time
     * @return
     */
    public long convertoDate(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long alarmTime = 0;
        try {
            // Needs the full yyyy-MM-dd HH:mm:ss form, and a date alone fails to parse. Failure
            // returns 0, which is also the value of the epoch itself.
            alarmTime = sf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return alarmTime;
    }

    /**
     * Works like convertoDate with a caller-chosen pattern, which the SimpleDateFormat constructor
     * checks before any parsing.
     */
    public long convertoDateCustFormat(String time, String format) {
        SimpleDateFormat sf = new SimpleDateFormat(format);
        long alarmTime = 0;
        try {
            alarmTime = sf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return alarmTime;
    }

    /**
     * Formats time with the given pattern in the default zone. Unlike the parsing helpers, it has
     * no catch.
     */
    public String formateDateCustFormat(long time, String format) {
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(new Date(time));
    }

    public long convertoDate(String time, String endtime) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long alarmTime = 0;
        try {
            // Gives endtime minus time in milliseconds, which is negative when endtime is earlier.
            // If either string fails to parse, the result is 0, so a failure looks like two equal
            // times.
            alarmTime = sf.parse(endtime).getTime() - sf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return alarmTime;
    }

    public long convertoDateCustFormat(String time, String endtime, String format) {
        SimpleDateFormat sf = new SimpleDateFormat(format);
        long alarmTime = 0;
        try {
            // Same subtraction as convertoDate(String, String) but with a caller-chosen pattern,
            // so "HH:mm" with "08:00" and "09:30" gives 5400000.
            alarmTime = sf.parse(endtime).getTime() - sf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return alarmTime;
    }

    /**
     * Returns local midnight of the day dayOffset × 24 h before now, in milliseconds. The
     * format-then-parse round trip is what removes the clock time, so dayOffset 1 gives the start
     * of yesterday.
     */
    public long formatDateToSeconds(int dayOffset) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long currentTime = System.currentTimeMillis() - dayOffset * DEFAULT_SECONDS_24;
        String curDate = simpleDateFormat.format(new Date(currentTime));
        long date = 0;
        try {
            date = simpleDateFormat.parse(curDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the local midnight that starts the current Monday-to-Sunday week, in milliseconds.
     */
    public long getWeekStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // With Monday as the first day of the week, setting DAY_OF_WEEK to Monday gives the
        // Monday that starts the current week, also on a Sunday.
        calendar.set(Calendar.DAY_OF_WEEK,
                Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // Format the string function
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String days = format.format(date);
        long daysSeconds = 0;
        try {
            // Zeroing the hour, minute and second above leaves milliseconds in place. This round
            // trip through yyyy-MM-dd clears them as well.
            daysSeconds = format.parse(days).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysSeconds;
    }

    /**
     * 获取当前月第一天
     *
     * @return
     */
    public long getCurrentMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // Adding zero months changes nothing. Setting day 1 and then truncating through yyyy-MM-dd
        // gives midnight on the first of this month.
        calendar.add(Calendar.MONTH, 0);
        // 设置为1号,当前日期既为本月第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //格式化
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String days = format.format(date);
        long daysSeconds = 0;
        try {
            daysSeconds = format.parse(days).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysSeconds;
    }

    /**
     * 获取上个月第一天
     *
     * @return
     */
    public long getPrevMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // The month is moved back before day 1 is set. Going back from the 31st into a 30-day
        // month first clamps to the 30th, and day 1 is then applied either way.
        calendar.add(Calendar.MONTH, -1);
        // 设置为1号
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //格式化
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String days = format.format(calendar.getTime());
        long daysSeconds = 0;
        try {
            daysSeconds = format.parse(days).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysSeconds;
    }
    
    /*
     * yyyy-MM-dd HH:mm:ss转换为Date
     */
    public Date strToDate(String strDate) {
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Returns null when the text does not match yyyy-MM-dd HH:mm:ss, so callers must check
            // for null.
            date = simpleDateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * 计算给定秒级时间戳与现在相差的小时数
     * @param lastTime
     * @return
     */
   public long getTimeDifference(String lastTime) {
       long lTime = 0;
       if (TextUtils.isEmpty(lastTime)) {
           return lTime;
       }
       try {
           // lastTime is a seconds timestamp. Whole hours since then are truncated, so 7,199
           // seconds ago gives 1. Empty or non-numeric text gives 0, and a future time gives a
           // negative or zero count.
           lTime = (new Date().getTime() - Long.parseLong(lastTime) * 1000) / 1000 / 3600;
       } catch (Exception e) {

           e.printStackTrace();
       }
       return lTime;
   }
   
   
    /**
     * 计算两个秒级时间戳之间相差的小时数
     * @param lastTime
     * @param currentTime
     * @return
     */
   public long getTimeDifferenceV2(String lastTime, String currentTime) {
        // Both strings are seconds timestamps. The ×1000 and /1000 cancel out, leaving whole hours
        // truncated toward zero. Non-numeric input throws NumberFormatException to the caller,
        // because nothing is caught here.
        return (Long.parseLong(currentTime) * 1000L - Long.parseLong(lastTime) * 1000L) / 1000 / 3600;
   }

    /**
     * 获取上个月最后一天
     *
     * @return
     */
    public long getPrevMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        // Day 0 is resolved leniently as the day before the 1st, which is the last day of the
        // previous month. The day is then truncated to its midnight.
        calendar.set(Calendar.DAY_OF_MONTH, 0);

        //格式化
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String days = format.format(calendar.getTime());
        long daysSeconds = 0;
        try {
            daysSeconds = format.parse(days).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysSeconds;
    }

    /**
     * Returns today's local midnight in milliseconds, the same as formatDateToSeconds(0).
     */
    public long getCurrentDate() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateNowStr = sdf.format(d);
        long date = 0;
        try {
            date = sdf.parse(dateNowStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    // 返回当天23:59:59的时间戳（精确到秒）
    public long getCurrentEndDate() {
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The round trip through a pattern without milliseconds gives exactly 23:59:59.000 today.
        // On failure, the formatted text is printed and 0 is returned.
        String days = format.format(cal.getTime());
        long daysSeconds = 0;
        try {
            daysSeconds = format.parse(days).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println("getCurrentEndDate--结束时间：" + days);
        }
        return daysSeconds;
    }

    /**
     * Like formatDateToSeconds(int) but measured from createTime instead of now. For example,
     * createTime at 15:00 with dayOffset 0 gives 00:00 of that same day.
     */
    public long formatDateToSeconds(long createTime, int dayOffset) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long currentTime = createTime - dayOffset * DEFAULT_SECONDS_24;
        String curDate = simpleDateFormat.format(new Date(currentTime));
        long date = 0;
        try {
            date = simpleDateFormat.parse(curDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * This gives the milliseconds from today's local midnight to orignMillis. For example, 01:00
     * today gives 3600000. It returns 0 if the round trip fails.
     */
    public long getCurDayMillisFromWholeMillis(long orignMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long currentTime = System.currentTimeMillis();
        String curDate = simpleDateFormat.format(currentTime);
        long dayStartMillis = 0;
        try {
            dayStartMillis = simpleDateFormat.parse(curDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return orignMillis - dayStartMillis;

    }

    public long getCurDayMillisFromWholeMillis(long orignMillis, long currentTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Midnight is taken from currentTime's day, not today's. The result is negative when
        // orignMillis falls before that midnight, and a failed round trip returns 0.
        String curDate = simpleDateFormat.format(currentTime);
        long dayStartMillis = 0;
        try {
            dayStartMillis = simpleDateFormat.parse(curDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return orignMillis - dayStartMillis;

    }

    public String formatLastUpTime(String up_time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // Text that does not match yyyy-MM-dd HH:mm:ss returns an empty string.
            time = simpleDateFormat.parse(up_time).getTime();
        } catch (ParseException e) {
            return "";
        }
        // Adds exactly one second, with carries done by the formatter, so 12:00:59 becomes
        // 12:01:00.
        return simpleDateFormat.format(new Date(time + 1000));
    }

    /**
     * Gives digits only, year to second, with no separators.
     */
    public String createTimeStr() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        long currentTime = System.currentTimeMillis();
        return simpleDateFormat.format(new Date(currentTime));

    }

    public String createTimeStrFileName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        long currentTime = System.currentTimeMillis();
        String user_id = AppMgrUtils.getInstance().getUserID();// 用户id
        // The name is the user id from AppMgrUtils, then a seconds timestamp, then one random
        // digit from 0 to 9, joined by underscores.
        return user_id + "_" + simpleDateFormat.format(new Date(currentTime)) + "_" + (new Random().nextInt(10));
    }

    public String createTimeStrFileNameNew() {
        // Same as createTimeStrFileName but with milliseconds added to the timestamp.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        long currentTime = System.currentTimeMillis();
        String user_id = AppMgrUtils.getInstance().getUserID();// 用户id
        return user_id + "_" + simpleDateFormat.format(new Date(currentTime)) + "_" + (new Random().nextInt(10));
    }

    public String createDateToYMD() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long currentTime = System.currentTimeMillis();
        return simpleDateFormat.format(new Date(currentTime));

    }

    public String createDateToMD() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        long currentTime = System.currentTimeMillis();
        return simpleDateFormat.format(new Date(currentTime));

    }

    public String createDateToYMDHMS() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long currentTime = System.currentTimeMillis();
        return simpleDateFormat.format(new Date(currentTime));

    }


    public String createDateToYMDHMSS() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long currentTime = System.currentTimeMillis();
        return simpleDateFormat.format(new Date(currentTime));

    }

    public String createDateToYMDHMSV2() {
        // Hours are not padded and the time uses dashes, so 09:05:03 prints as "9-05-03".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd H-mm-ss");
        long currentTime = System.currentTimeMillis();
        return simpleDateFormat.format(new Date(currentTime));

    }

    public String createDateToYMD(long millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(millis));

    }

    public String createDateToYMDHMS(long millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(millis));

    }

    public String createDateToYMDHM(long millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(new Date(millis));
    }

    public String createDateToYMDHMS(String millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(millis));

    }

    /**
     * Positive daysOffset goes back in 24-hour steps, the same rule as createDate(int).
     */
    public String createDateToYMD(int daysOffset) {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(currentTime - daysOffset * DEFAULT_SECONDS_24));

    }

    public String createDateToYMDHMS(int daysOffset) {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(currentTime - daysOffset * DEFAULT_SECONDS_24));

    }

    /**
     * Static, unlike its overloads, so it can be called without the singleton.
     */
    public static String createDateToYMD(Date date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public String createDateToYMDHMS(Date date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * Returns local midnight of dayMillis's day. The slash pattern is used for both formatting and
     * parsing, so the round trip stays consistent.
     */
    public long getDay(long dayMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String curDate = simpleDateFormat.format(dayMillis);
        long date = 0;
        try {
            date = simpleDateFormat.parse(curDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Formats the full instant in the default zone, keeping its time of day.
     */
    public String getTimeZero(long dayMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(dayMillis);
    }

    /**
     * Compares only the leading hour of two times such as "08:30" and "18:00". A leading zero
     * makes it read just the second character. Empty text returns false.
     */
    public boolean isCurrentDayTime(String startStr, String endStr) {
        if (TextUtils.isEmpty(startStr) || TextUtils.isEmpty(endStr)) {
            return false;
        }
        int startHour;
        int endHour;
        try {
            // For example, "08:30" reads "8" and "18:00" reads "18". Strings shorter than two
            // characters, or a non-digit in either position, throw and return false.
            if (endStr.substring(0, 1).equals("0")) {
                endHour = Integer.parseInt(String.valueOf(endStr.substring(1, 2)));
            } else {
                endHour = Integer.parseInt(String.valueOf(endStr.substring(0, 2)));
            }

            if (startStr.substring(0, 1).equals("0")) {
                startHour = Integer.parseInt(String.valueOf(startStr.substring(1, 2)));
            } else {
                startHour = Integer.parseInt(String.valueOf(startStr.substring(0, 2)));
            }
            L.i("hb-4", "startHour=" + startHour + " endHour=" + endHour);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // True only when the end hour is strictly later, so "09:00" to "09:59" gives false, and so
        // does a range that crosses midnight.
        return endHour > startHour;
    }

    /**
     * 获取当年某周的开始日期
     *
     * @param year
     * @param weekNo
     * @return
     */
    public static Date getFirstDayOfWeek(int year, int weekNo) {

        // Week 1 here is the week that contains the 1st of January in year. Each later week adds 7
        // days before the Monday lookup, so its Monday may fall in the previous year. The current
        // clock time is kept.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        Calendar cal = (Calendar) calendar.clone();
        cal.add(Calendar.DATE, (weekNo - 1) * 7);
        return getFirstDayOfWeek(cal.getTime());
    }

    /**
     * 获取当年某周的结束日期
     *
     * @param year
     * @param weekNo
     * @return
     */
    public static Date getLastDayOfWeek(int year, int weekNo) {
        // Reaches the target week the same way as getFirstDayOfWeek(int, int), then hands the
        // result to getLastDayOfWeek(Date).
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Calendar cal = (Calendar) calendar.clone();
        cal.add(Calendar.DATE, (weekNo - 1) * 7);
        return getLastDayOfWeek(cal.getTime());
    }

    /**
     * 获取某一天日期的周的起始时间
     *
     * @param date
     * @return
     */
    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        // Monday is set as the first day before the day of week is chosen, so a Sunday resolves to
        // the Monday six days earlier, not the next day. The time of day from date is kept.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek()); // Monday
        return c.getTime();
    }

    /**
     * 获取当前一天日期的当月的起始时间
     *
     * @param date
     * @return
     */
    public static Date getFirstDayOMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Setting year, month and day 1 together leaves the hour, minute, second and millisecond
        // of date unchanged.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);

        return cal.getTime();
    }

    /**
     * 获取某一天所在周的结束时间
     *
     * @param date
     * @return
     */
    public static Date getLastDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        // The day of week is set to the first-day constant plus six on a Calendar that treats
        // Monday as the first day of the week. The time of day from date is kept.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6); //Sunday
        return c.getTime();
    }

    /**
     * 功能描述：日期格式转化
     */
    public static String changeTimeFormat1ToFormat2(String date, String patFrom, String patTo) {
        SimpleDateFormat sdf = new SimpleDateFormat(patFrom);
        // If parsing fails, the original text is returned unchanged rather than null or empty.
        String reDate = date;
        try {
            Date timeDate = sdf.parse(date);
            if (timeDate != null) {
                SimpleDateFormat sdf2 = new SimpleDateFormat(patTo);
                reDate = sdf2.format(timeDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return reDate;
    }

    /**
     * Static version of createDate-style formatting with any pattern. Positive days goes back in
     * 24-hour steps.
     */
    public static String createDateFormat(String pattern, int days) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        long currentTime = System.currentTimeMillis() - days * DEFAULT_SECONDS_24;
        return simpleDateFormat.format(new Date(currentTime));
    }

    /**
     * 根据开始时间和结束时间返回时间段内的时间集合
     *
     * @param beginDate
     * @param endDate
     * @return
     */
    public static String[] getAllDateBetweenDate1AndDateYMD(String beginDate, String endDate) {
        String[] datas = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Returns null when either date is empty, and also when either fails to parse, because
        // datas is only assigned after both parse.
        if (TextUtils.isEmpty(beginDate) || TextUtils.isEmpty(endDate)) {
            return datas;
        }
        try {
            Date beginDt = sdf.parse(beginDate);
            Date endDt = sdf.parse(endDate);
            // Counts whole 24-hour spans, truncated. For example, begin and end three days apart
            // give dayDiffer 3 and four entries, including both ends. Equal dates give one entry.
            int dayDiffer = (int) ((endDt.getTime() - beginDt.getTime()) / DEFAULT_SECONDS_24);
            datas = new String[dayDiffer + 1];
            for (int i = 0; i < datas.length; i++) {
                datas[i] = sdf.format(beginDt.getTime() + i * DEFAULT_SECONDS_24);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return datas;
    }

    /**
     * 获取当前时间是星期几、
     *
     * @param date
     * @return
     */
    public static int getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;    // 此处从星期天开始算起，所以要减1
        int[] weeks = {0, 1, 2, 3, 4, 5, 6};
        // Sunday maps to 0 and Saturday maps to 6, and the array returns the index unchanged.
        return weeks[dayOfWeek];
    }

    /**
     * 将字符串时间转为date
     *
     * @param time
     * @return
     */
    public Date convertoDateYMDHMS(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // Returns null when the text does not fit yyyy-MM-dd HH:mm:ss.
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 计算两个日期之间相差的天数
     *
     * @param beginDate
     * @param endDate
     * @return int
     * @throws ParseException
     */
    public static int daysBetween(Date beginDate, Date endDate) throws ParseException {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting and parsing through a seconds pattern drops the milliseconds from both dates
        // before they are subtracted.
        Date mBeginData = date.parse(date.format(beginDate));
        Date mEndData = date.parse(date.format(endDate));

        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(mBeginData);
        long beginTime = beginCalendar.getTimeInMillis();

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(mEndData);
        long endTime = endCalendar.getTimeInMillis();

        // Whole 24-hour spans, truncated toward zero. For example, 47 hours apart gives 1, and an
        // end before begin gives a negative count.
        long between_days = (endTime - beginTime) / (1000 * 60 * 60 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Parses both strings as yyyy-MM-dd HH:mm:ss and counts whole 24-hour spans. A parse failure
     * throws ParseException to the caller.
     */
    public static int daysBetween(String beginstr, String endstr) throws ParseException {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(date.parse(beginstr));
        long beginTime = beginCalendar.getTimeInMillis();

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(date.parse(endstr));
        long endTime = endCalendar.getTimeInMillis();

        long between_days = (endTime - beginTime) / (1000 * 60 * 60 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Both dates parse to local midnight, so adjacent days give 1 unless a daylight-saving change
     * makes the gap shorter than 24 hours.
     */
    public static int daysBetweenYMD(String beginstr, String endstr) throws ParseException {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");

        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(date.parse(beginstr));
        long beginTime = beginCalendar.getTimeInMillis();

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(date.parse(endstr));
        long endTime = endCalendar.getTimeInMillis();

        long between_days = (endTime - beginTime) / (1000 * 60 * 60 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 判断stringdate在现在时间几天
     *
     * @param stringdate
     * @return
     */
    public static int daysFromToday(String stringdate) throws ParseException {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(date.parse(stringdate));
        long beginTime = beginCalendar.getTimeInMillis();

        long endTime = System.currentTimeMillis();

        // Positive when stringdate is in the past. For example, 36 hours ago gives 1, and a future
        // time within a day gives 0.
        long between_days = (endTime - beginTime) / (1000 * 60 * 60 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 将年月日的日期字符串转化为Date
     *
     * @param time
     * @return
     */
    public Date converToDateYMD(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date alarmTime = null;
        try {
            // Returns null when the text does not fit yyyy-MM-dd.
            alarmTime = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return alarmTime;
    }

    /*
     * 根据输入日期返回指定天数的前后日期 @param datestr 输入日期 年-月-日 @param daynum 正数表示往前天数
     * 负数表示往后天数
     */
    public static String createDateToYMD(String datestr, int daynum) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (TextUtils.isEmpty(datestr)) {
            return null;
        }
        try {
            Date date = simpleDateFormat.parse(datestr);
            // A positive daynum moves earlier, so "-1" days goes to the next day. Empty or
            // unparseable text returns null.
            long currentTime = date.getTime() - daynum * DEFAULT_SECONDS_24;
            return simpleDateFormat.format(new Date(currentTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    // 获取指定日期是几月
    public static int getMonth(Date date) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        // Calendar months count from 0, so adding 1 gives 1 for January through 12 for December.
        return now.get(Calendar.MONTH) + 1;
    }

    // 获取指定日期是几号
    public static int getDay(Date date) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        return now.get(Calendar.DAY_OF_MONTH);
    }

    // 获取指定日期的小时
    public static int getHour(Date date) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        return now.get(Calendar.HOUR_OF_DAY);
    }

    // 获取指定日期的分钟
    public static int getMinute(Date date) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        return now.get(Calendar.MINUTE);
    }

    // 获取指定日期的秒
    public static int getSecond(Date date) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        return now.get(Calendar.SECOND);
    }

    /**
     * 判断给定的日期是不是今天
     *
     * @param format
     * @param mathcer
     * @return
     */
    public boolean isToday(String format, String mathcer) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Compares formatted text, so the pattern sets the precision. For example, with "yyyy-MM"
        // any day of the current month counts as today.
        return mathcer.equals(sdf.format(calendar.getTime()));
    }

    /**
     * 判断给定的日期是不是昨天
     *
     * @param format
     * @param mathcer
     * @return
     */
    public boolean isYesterday(String format, String mathcer) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Steps back one calendar day, crossing month and year boundaries, and then compares the
        // text formatted with the given pattern.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return mathcer.equals(sdf.format(calendar.getTime()));
    }

    public String yyyymmddTommdd(String str) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd");
        Date date = null;
        try {
            // Any failure, including parse errors, returns an empty string. Otherwise yyyy-MM-dd
            // becomes MM/dd.
            date = simpleDateFormat1.parse(str);
        } catch (Exception e) {
            return "";
        }
        return simpleDateFormat2.format(date);
    }

    /**
     * yyyy-MM-dd --> MM月dd日
     *
     * @param str
     * @param context
     * @return
     */
    public String yyyymmddTommdd2(String str, Context context) {
        // When the language is "zh", the month and day resource texts are put into the pattern
        // after MM and dd. Any other language gives MM-dd, and unparseable input gives an empty
        // string in both branches.
        if ("zh".equals(LanguageUtils.obtainLanguage())) {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM" + context.getString(R.string.com_select_month) + "dd" + context.getString(R.string.com_select_day));
            Date date = null;
            try {
                date = simpleDateFormat1.parse(str);
            } catch (Exception e) {
                return "";
            }
            return simpleDateFormat2.format(date);
        } else {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd");
            Date date = null;
            try {
                date = simpleDateFormat1.parse(str);
            } catch (Exception e) {
                return "";
            }
            return simpleDateFormat2.format(date);
        }
    }

    public String yyyymmddTommdd3(String str) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat1.parse(str);
        } catch (Exception e) {
            return "";
        }
        return simpleDateFormat2.format(date);
    }

    /**
     * Reads compact yyyyMMdd text and writes MM/dd. Any failure gives an empty string.
     */
    public String yyyymmddTommdd4(String str) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd");
        Date date = null;
        try {
            date = simpleDateFormat1.parse(str);
        } catch (Exception e) {
            return "";
        }
        return simpleDateFormat2.format(date);
    }

    public static String getLastYearDateYMD(String currenttime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date lasttime = null;
        try {
            Calendar c = Calendar.getInstance();
            Date ct = format.parse(currenttime);
            c.setTime(ct);
            // Subtracting a calendar year clamps the 29th of February to the 28th.
            c.add(Calendar.YEAR, -1);
            lasttime = c.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return format.format(lasttime);
    }

    public String getDateBetweenDayYMD(String currenttime, int between_day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date lasttime = null;
        try {
            Calendar c = Calendar.getInstance();
            Date ct = format.parse(currenttime);
            c.setTime(ct);
            // Calendar arithmetic, so a positive between_day moves forward across month ends. This
            // is the opposite sign from createDateToYMD(String, int).
            c.add(Calendar.DAY_OF_MONTH, (between_day));
            lasttime = c.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return format.format(lasttime);
    }

    public static String getLastMonthDateYMD(String currenttime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date lasttime = null;
        try {
            Calendar c = Calendar.getInstance();
            Date ct = format.parse(currenttime);
            c.setTime(ct);
            // One calendar month back, clamped. For example, the 31st in a month after a 30-day
            // month becomes the 30th.
            c.add(Calendar.MONTH, -1);
            lasttime = c.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return format.format(lasttime);
    }

    /**
     * 换算从某时间点到当前时间的时间差
     *
     * @param time
     * @return
     */
    public static String getDurationToNow(String time, Context context) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 可能为空
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        try {
            long current = System.currentTimeMillis();
            Date date = format.parse(time);//定义起始日期

            long diff = current - date.getTime();//这样得到的差值是毫秒级别
            // Splits the elapsed milliseconds into whole days, then the leftover hours, then the
            // leftover minutes, each truncated.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - (days * (1000 * 60 * 60 * 24))) / (1000 * 60 * 60);
            long min = (diff - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60))) / (1000 * 60);
            // 不足一分钟但大于0时按1分钟算
            if (0 == days && 0 == hours && 0 == min && (diff - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60)) - (min * (1000 * 60))) > 0) {
                // Any positive remainder under a minute shows as 1 minute instead of all zeros. A
                // time in the future gives negative or zero parts.
                min = 1;
            }

            return String.format("%d" + context.getString(R.string.com_select_day_alias)
                    + "%d" + context.getString(R.string.device_thirdshare3) + "%d" + context.getString(R.string.device_thirdshare4), days, hours, min);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only when parsing fails, and then it shows zero days, hours and minutes.
        return String.format("%d" + context.getString(R.string.com_select_day_alias)
                + "%d" + context.getString(R.string.device_thirdshare3) + "%d" + context.getString(R.string.device_thirdshare4), 0, 0, 0);
    }


    /**
     * 将一个秒数换算成多少天多少时多少分的字符串
     *
     * @param duration 秒数
     * @return
     */
    public static String getDuration(long duration, Context context) {

        // Negative input shows 0 minutes.
        if (duration < 0) {
            return String.format("%d" + context.getString(R.string.device_thirdshare4), 0);
        }

        // For example, 90061 seconds gives 1 day, 1 hour and 1 minute. Leftover seconds are
        // dropped, so any value under 60 shows 0 minutes.
        long days = duration / 60 / 60 / 24;
        long hours = duration / 60 / 60 % 24;
        long mins = duration / 60 % 60;

        // Only the largest non-zero unit and the units below it are shown, so 3,660 seconds prints
        // hours and minutes without days.
        if (days > 0) {
            return String.format("%d" + context.getString(R.string.com_select_day_alias)
                    + "%d" + context.getString(R.string.device_thirdshare3)
                    + "%d" + context.getString(R.string.device_thirdshare4), days, hours, mins);
        } else if (hours > 0) {
            return String.format("%d" + context.getString(R.string.device_thirdshare3)
                    + "%d" + context.getString(R.string.device_thirdshare4), hours, mins);
        } else if (mins > 0) {
            return String.format("%d" + context.getString(R.string.device_thirdshare4), mins);
        }

        return String.format("%d" + context.getString(R.string.device_thirdshare4), 0);
    }

    /**
     * Returns the input plus 50,000 ms and logs each call.
     */
    public static long getPlayBackTime(long currentTime){
        Log.i("lbin6666","到店时间加了50秒---------------");
        return currentTime + 50000;
    }

    /**
     * Returns the input plus 60,000 ms and logs each call.
     */
    public static long getPlayBackTime2(long currentTime){
        Log.i("lbin6666","到店时间加了60秒---------------");
        return currentTime + 60000;
    }

    /**
     * 秒转日期
     *
     * @param time
     * @return
     */
    public String sec2ymd(String time) {
        Date sDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Appending three zeros multiplies a plain digit string by 1000, turning seconds into
            // milliseconds. Non-numeric text throws inside the try and gives an empty string.
            sDate.setTime(Long.parseLong(time + "000"));
            return format.format(sDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Keeps only the date part of yyyy-MM-dd HH:mm:ss text. Unparseable input gives an empty
     * string.
     */
    public String ymdhms2ymd(String time){
        SimpleDateFormat to = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return to.format(from.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
