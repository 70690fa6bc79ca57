/*
 * Builds date ranges as maps with "start" and "end" keys, holding strings formatted by DateUtils.
 * Every end except getLastDay's uses the no-argument createDateToYMD overload. Starts use either
 * an int overload or a Date from the DateUtils week and month helpers.
 */
package com.dramerio.view.utils;

import android.util.ArrayMap;

import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.Date;

public class DateUtil {

    public static ArrayMap<String,String> getLastDay(){
        ArrayMap<String,String> map = new ArrayMap<String,String>();
        // Start and end come from the same call, createDateToYMD(1), so both keys get that call's
        // result.
        map.put("start", DateUtils.getInstance().createDateToYMD(1));
        map.put("end",DateUtils.getInstance().createDateToYMD(1));
        return map;
    }

    public static ArrayMap<String,String> getToday(){
        ArrayMap<String,String> map = new ArrayMap<String,String>();
        map.put("start", DateUtils.getInstance().createDateToYMD());
        map.put("end",DateUtils.getInstance().createDateToYMD());
        return map;
    }

    public static ArrayMap<String,String> getThisWeek(){
        ArrayMap<String,String> map = new ArrayMap<String,String>();
        // Start formats the Date that getFirstDayOfWeek returns for the current moment.
        map.put("start", DateUtils.getInstance().createDateToYMD(DateUtils.getFirstDayOfWeek(new Date())));
        map.put("end",DateUtils.getInstance().createDateToYMD());
        return map;
    }

    public static ArrayMap<String,String> getNearly7Days(){
        ArrayMap<String,String> map = new ArrayMap<String,String>();
        // Uses the same int overload as getLastDay, with 6 here and 29 in getNearly30Days.
        map.put("start", DateUtils.getInstance().createDateToYMD(6));
        map.put("end",DateUtils.getInstance().createDateToYMD());
        return map;
    }

    public static ArrayMap<String,String> getThisMonth(){
        ArrayMap<String,String> map = new ArrayMap<String,String>();
        map.put("start", DateUtils.getInstance().createDateToYMD(DateUtils.getFirstDayOMonth(new Date())));
        map.put("end",DateUtils.getInstance().createDateToYMD());
        return map;
    }

    public static ArrayMap<String,String> getNearly30Days(){
        ArrayMap<String,String> map = new ArrayMap<String,String>();
        map.put("start", DateUtils.getInstance().createDateToYMD(29));
        map.put("end",DateUtils.getInstance().createDateToYMD());
        return map;
    }
}
