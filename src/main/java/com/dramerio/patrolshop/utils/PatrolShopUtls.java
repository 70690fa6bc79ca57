/*
 * Static helpers for the patrol-shop screens: request codes, parsing of strings into numbers and
 * flags, capping displayed counts, splitting id lists and starting video playback for a report
 * item. The parse helpers return 0 on empty or malformed input, while getCorrectNum lets parse
 * errors propagate. player chooses between clip playback and screenshot-time playback and passes
 * the device ids and times to StorePlayerBuilder.
 */
package com.dramerio.patrolshop.utils;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.text.TextUtils;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiContentBean;

import java.util.ArrayList;

public class PatrolShopUtls {
    public static final int REQUEST_CODE_SELECT_STORE = 1;
    public static final int REQUEST_CODE_SELECT_DATE = 2;
    public static final int REQUEST_CODE_SELECT_VIOLATION = 3;
    public static final int REQUEST_CODE_SELECT_PLAN = 4;
    public static final int REQUEST_CODE_SELECT_USER = 5;

    /**
     * Runs on a new thread because Instrumentation.sendKeyDownUpSync waits for the event to be
     * handled and throws if called on the main thread; any failure is only logged.
     */
    public static void simulateKey(final int KeyCode) {
        new Thread() {
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyCode);
                } catch (Exception e) {
                    L.e("Exception when sendKeyDownUpSync", e.toString());
                }
            }
        }.start();
    }

    public static String getCorrectNumInt(Context context, int num) {
        // Counts above 99999 show the large-number resource string: 100000 gives that string,
        // while 99999 gives "99999".
        if (num > 99999)
            return context.getString(R.string.com_large_number);
        else
            return num + "";
    }

    public static String getCorrectNum(Context context, String num) {
        // Same cap for a numeric string, but Integer.parseInt throws NumberFormatException on
        // null, empty or non-integer input such as "12.5".
        if (Integer.parseInt(num) > 99999)
            return context.getString(R.string.com_large_number);
        else
            return num;
    }

    public static ArrayList<String> getStoreIds(String select) {
        ArrayList<String> ids = new ArrayList<>();
        // String.split drops trailing empty pieces, so "a,b," gives [a, b]; "" gives one empty id,
        // and a null select throws.
        String[] split = select.split(",");
        for (String str : split) {
            ids.add(str);
        }
        return ids;
    }

    public static boolean isHege(String is_qualified) {
        // Only the exact string "1" counts as qualified, so " 1" or "true" give false.
        return !TextUtils.isEmpty(is_qualified) && "1".equals(is_qualified);
    }

    public static int getIntStr(String str) {
        // Empty, null or unparseable input yields 0 because the exception is swallowed: "42" gives
        // 42, but "4.2" gives 0.
        int mStr = 0;
        try {
            if (!TextUtils.isEmpty(str))
                mStr = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return mStr;
    }

    public static float getFloatStr(String str) {
        // Same fallback as getIntStr: "3.5" gives 3.5f, while "abc" or null gives 0.
        float mStr = 0;
        try {
            if (!TextUtils.isEmpty(str))
                mStr = Float.parseFloat(str);
        } catch (Exception e) {
        }
        return mStr;
    }

    public static float floatDecimal2(float f) {
        // Rounds to two decimals: 3.14159 times 100 is 314.159, Math.round gives 314, and dividing
        // by 100 gives 3.14.
        return Math.round(f * 100) / (float) 100;
    }

    public static String getStr(String str) {
        // Null or empty strings display as "--".
        if (!TextUtils.isEmpty(str))
            return str;
        return "--";
    }

    public static void player(ReportYdAiContentBean bean, Activity context) {
        // Nothing plays unless the bean, its imagebean and the store, device and channel ids are
        // all present.
        if (bean != null && bean.imagebean != null && !TextUtils.isEmpty(bean.imagebean.store_id)
                && !TextUtils.isEmpty(bean.imagebean.device_id) && !TextUtils.isEmpty(bean.imagebean.channel_id)) {

            // A null model_id falls through to the screenshot branch.
            if (bean != null && bean.imagebean != null && bean.imagebean.model_id != null && "29".equals(bean.imagebean.model_id.trim())) {
                // For model_id "29", the playback start is play_start_time in dash format when
                // present, else start_time in slash format, else 0.
                long time_=0l;
                if(!TextUtils.isEmpty(bean.imagebean.start_time)){
                    time_ = DateUtils.getInstance().convertoDateCustFormat(bean.imagebean.start_time,"yyyy/MM/dd HH:mm:ss");
                };

                long time = 0l;
                if(!TextUtils.isEmpty(bean.imagebean.play_start_time)){
                    time  = DateUtils.getInstance().convertoDateCustFormat(bean.imagebean.play_start_time,"yyyy-MM-dd HH:mm:ss");
                }else{
                    time = time_;
                }
                // play_duration is the three-argument convertoDateCustFormat result for start_time
                // and end_time, cast to int before the division by 1000.
                new StorePlayerBuilder(context)
                        .putPlayType(0)
                        .putPlaybackTime(DateUtils.getPlayBackTime2(time))
                        .putInt("play_duration",
                                (int) DateUtils.getInstance().convertoDateCustFormat(bean.imagebean.start_time,bean.imagebean.end_time, "yyyy/MM/dd HH:mm:ss") / 1000)
                        .putPlayDeviceAutoId(bean.imagebean.store_id, bean.imagebean.device_id, bean.imagebean.channel_id).builder();
            } else if (bean != null && bean.imagebean != null && !TextUtils.isEmpty(bean.imagebean.screenshot_time)) {
                // Other items need a screenshot_time, which convertoDate parses and
                // getPlayBackTime turns into a playback time, with no duration set; without one,
                // nothing plays.
                long time = DateUtils.getInstance().convertoDate(bean.imagebean.screenshot_time);
                new StorePlayerBuilder(context)
                        .putPlayType(0)
                        .putPlaybackTime(DateUtils.getPlayBackTime(time))
                        .putPlayDeviceAutoId(bean.imagebean.store_id, bean.imagebean.device_id, bean.imagebean.channel_id).builder();
            }
        }
    }
}
