/*
 * Static helpers for the store manager screens: shared intent extra keys and request codes, chart
 * X-axis labels built per query period (by hour, day or month), tolerant string-to-number
 * conversions and text replacement through string resources. Both axis builders use the same
 * queryDate codes. The month-based builder goes through the two getCurrectMonth overloads: the
 * numeric one turns a day span into a month range and passes it to the string one.
 */
package com.dramerio.storemanager.utils;

import android.app.Instrumentation;
import android.content.Context;
import android.text.TextUtils;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.storemanager.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StoreManagerUtils {
    public static final String CORRECT_REFRESH_ACTION = "correct_refresh";

    public static final String EXTRA_ABNORMAL_TRADE_ID = "abnormal_trade_id";
    public static final String EXTRA_ABNORMAL_EVENT_ID = "abnormal_event_id";
    public static final String EXTRA_ABNORMAL_ID = "abnormal_id";
    public static final String EXTRA_ABNORMAL_STATUS = "abnormal_status";
    public static final String EXTRA_ABNORMAL_TYPE_DATA = "abnormal_type_data";
    public static final String EXTRA_ABNORMAL_TYPE = "abnormal_type";

    public static final int REQUEST_CODE_SELECT_STORE = 1;  //选择门店
    public static final int REQUEST_CODE_SELECT_DATE = 2;  //选择日期
    public static final int REQUEST_CODE_SELECT_ABNORMAL = 3;  //选择异常流水
    public static final int REQUEST_CODE_SELECT_ABNORMAL_TYPE = 4;  //选择异常类型


    /**
     * Returns at once. The key event is sent from a new thread because the synchronous
     * Instrumentation call is not allowed on the main application thread, and any failure is only
     * logged.
     */
    public static void simulateKey(final int KeyCode) {

        new Thread() {
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();

                    inst.sendKeyDownUpSync(KeyCode);

                } catch (Exception e) {
                    L.e("Exception when sendKeyDownUpSync",e.toString());
                }
            }

        }.start();
    }

    /**
     * 字符串转list
     * @param storeIds
     * @return
     */
    public static ArrayList<String> getStoreIds(String storeIds) {
        ArrayList<String> ids = new ArrayList<>();
        // split keeps empty middle parts, drops trailing empty ones and does not trim: "a,,b,"
        // gives [a, "", b], "a, b" gives [a, " b"], and an empty string gives one empty id; a null
        // argument throws.
        String[] strings = storeIds.split(",");
        for (String id : strings) {
            ids.add(id);
        }
        return ids;
    }

    /**
     * 纠正刷新的时候显示的数字
     * @param value
     * @return
     */
    public static String getCorrectValue(String value, Context mContext) {
        // Null or empty gives "0"; non-numeric text, or a number outside int range, makes
        // Integer.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        int result = Integer.valueOf(value);
        // 99999 itself passes: "99999" is returned as is, while "100000" is replaced by the
        // storemanager_str_41 resource text.
        if (result > 99999) {
            return mContext.getString(R.string.storemanager_str_41);
        }
        return value;
    }

    /**
     * 取X轴的label
     * @return
     */
    public static String[] getAxisValues(int queryDate, String startDate ,String endDate) {
        // Stays null for queryDate values with no case, and for case 5 without both dates.
        String[] labels = null;
        switch (queryDate) {
            case 0://今天
                labels = new String[24];
                for (int i = 0; i < labels.length; i++) {
                    // Produces the hour labels "00:00" through "23:00".
                    labels[i] = String.format("%02d", i) + ":00";
                }
                break;
            case 1://昨天
                return DateUtils.getAllDateBetweenDate1AndDateYMD(startDate, endDate);
            case 2://近7天
                labels = new String[7];
                for (int i = 0; i < labels.length; i++) {
                    // The argument runs from 6 down to 0, so the last label is built from offset
                    // 0; the 30, 90 and 180 entry cases fill their labels the same way.
                    labels[i] = DateUtils.getInstance().createDateToYMD(7 - i - 1);
                }
                break;
            case 3://近30天
                labels = new String[30];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = DateUtils.getInstance().createDateToYMD(30 - i - 1);
                }
                break;
            case 4://上个月
                Calendar lastMonth = Calendar.getInstance();
                lastMonth.add(Calendar.MONTH, -1);
                // The label count follows last month's length, e.g. 30 or 31. add clamps the day,
                // so moving back from a 31st still lands inside the shorter month.
                int days = lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
                labels = new String[days];
                for (int i = 0; i < days; i++) {
                    lastMonth.set(Calendar.DAY_OF_MONTH, i + 1);
                    labels[i] = DateUtils.createDateToYMD(lastMonth.getTime());
                }
                break;
            case 5://自定义
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    return DateUtils.getAllDateBetweenDate1AndDateYMD(startDate, endDate);
                }
                break;
            case 6://近90天
                labels = new String[90];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = DateUtils.getInstance().createDateToYMD(90 - i - 1);
                }
                break;
            case 7://近180天
                labels = new String[180];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = DateUtils.getInstance().createDateToYMD(180 - i - 1);
                }
                break;
        }
        return labels;
    }
    public static float strToFloat(String str) {
        // Null, empty or unparsable text yields 0, e.g. "abc" gives 0 and "1.5" gives 1.5; parse
        // errors are swallowed.
        Float fxx = 0f;
        if (!TextUtil.isEmpty(str)) {
            try {
                fxx = Float.parseFloat(str);
            } catch (Exception e) {

            }
        }
        return fxx;
    }

    /**
     * 取月X轴的label
     * @param queryDate
     * @param startDate
     * @param endDate
     * @return
     */
    public static String[] getAxisValuesByMonth(int queryDate, String startDate ,String endDate) {
        // queryDate 1 has no case here, so it and unknown codes return null; case 5 without both
        // dates returns a one-element array holding null.
        String[] labels = null;
        switch (queryDate) {
            case 0://今天
                labels = getCurrectMonth(1);
                break;
            case 2://近7天
                labels = getCurrectMonth(7);
                break;
            case 3://近30天
                labels = getCurrectMonth(30);
                break;
            case 4://上个月

                Calendar a = Calendar.getInstance();
                a.add(Calendar.MONTH,-1);
                labels = getCurrectMonth(a.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            case 5://自定义
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    labels = getCurrectMonth(startDate, endDate);
                } else {
                    labels = new String[1];
                }
                break;
            case 6://近90天
                labels = getCurrectMonth(90);
                break;
            case 7://近180天
                labels = getCurrectMonth(180);
                break;
        }
        return labels;
    }


    private static String[] getCurrectMonth(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String endDate = format.format(new Date());
        // The 1000L makes the multiplication long, since 180 days is about 15.5 billion ms, beyond
        // int range; only the year and month of the start are kept.
        String startDate = format.format(new Date((System.currentTimeMillis() - (days * 24 * 60 * 60 * 1000L))));
        return getCurrectMonth(startDate, endDate);
    }

    private static String[] getCurrectMonth(String startDateStr, String endDateStr) {
        List<String> dateList = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

        try {
            Date startDate = sdf.parse(startDateStr);
            Date endDate = sdf.parse(endDateStr);
            String endData = sdf.format(endDate);

            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startDate);

            // Both parsed dates fall on the first of their month, so this loop collects every
            // month from start up to but excluding end; a start after end adds nothing.
            while (startCalendar.getTime().before(endDate)) {
                dateList.add(sdf.format(startCalendar.getTime()));
                startCalendar.add(Calendar.MONTH, 1);
            }

            // Adds the end month once, so a successful parse always ends the list with it; if
            // either parse fails, the exception is swallowed and an empty array is returned.
            if (!dateList.contains(endData)) {
                dateList.add(endData);
            }
        } catch(Exception e) {}

        return dateList.toArray(new String[dateList.size()]);
    }

    public static String getCorrectStr(String trim, Context mContext) {
        // Only the first matching resource is replaced, with str_39 checked before str_40; replace
        // swaps every occurrence, and text holding neither comes back unchanged.
        if (trim.contains(mContext.getString(R.string.storemanager_str_39))) {
            return trim.replace(mContext.getString(R.string.storemanager_str_39), mContext.getString(R.string.storemanager_str_36));
        } else if (trim.contains(mContext.getString(R.string.storemanager_str_40))) {
            return trim.replace(mContext.getString(R.string.storemanager_str_40), mContext.getString(R.string.manager_str_abnormal_zhifu));
        }
        return trim;
    }
}
