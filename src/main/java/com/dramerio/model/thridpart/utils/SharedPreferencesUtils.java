/*
 * Stores and reads values in private SharedPreferences files, choosing the typed call from the
 * runtime type of the saved value or of the default passed when reading. The default file holds
 * login, user, language and payment keys. Separate files hold per-device settings keyed
 * "deviceAutoId_channelId" and tab orders keyed by tab type. Flag getters compare stored strings
 * such as "1". Writes use apply, so they reach disk in the background while later reads in the
 * process see them at once.
 */
package com.dramerio.model.thridpart.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity.PaymentDeadlineEntity;
import com.dramerio.model.thridpart.module.bean.IUserInfo;

import java.util.Map;

/**
 * SharedPreferences 存取：不带文件名的方法存在默认文件 dramerio_sharedpreference 中，
 * 取值按默认值的类型（String/Integer/Boolean/Float/Long）读取
 */
public class SharedPreferencesUtils {
    public static final String FILE_NAME = "dramerio_sharedpreference";
    private static final String FILE_HOT_DEVICE = "dramerio_sharedpreference_hot_device";
    private static final String FILE_BC_SET = "dramerio_sharedpreference_bc_set";
    private static final String FILE_KPGL_TAB = "dramerio_sharedpreference_kpgl_tab";
    private static final String KEY_PAYMENT_DUE_TIME = "payment_due_time";
    private static final String KEY_PAYMENT_STATUS = "payment_status";
    private static final String KEY_PAYMENT_IS_KA = "payment_is_ka";

    public static void saveData(Context context, String key, Object object) {
        saveData(context, FILE_NAME, key, object);
    }

    /**
     * null removes the key. Types other than the four listed are stored via toString, so a Double
     * 1.5 becomes the String "1.5" and must be read with a String default.
     */
    public static void saveData(Context context, String fileName, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defaultObject) {
        return getData(context, FILE_NAME, key, defaultObject);
    }

    public static Object getData(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        try {
            // The default's type selects the getter. For example, reading an int-stored key with
            // default "" throws ClassCastException inside SharedPreferences.
            if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
            // A null default reads a String with null as its fallback; any other type reads a
            // String with the default's toString.
            return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        } catch (ClassCastException e) {
            // On a stored-type mismatch the default is returned rather than an exception.
            return defaultObject;
        }
    }

    public static Map<String, ?> getAllData(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll();
    }

    public static void clearData(Context context, String fileName) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void clearToken() {
        // Saving null removes the token key.
        saveData(NewBaseApplication.getAppContext(), "currentLogin_token", null);
    }

    /**
     * 保存当前登录用户的个人信息
     */
    public static void saveUserInfo(IUserInfo userInfo) {
        if (userInfo == null) return;
        Context context = NewBaseApplication.getAppContext();
        // Each value is stored under its runtime type, and a null value removes its key.
        saveData(context, "current_user_id", userInfo.getUserId());
        saveData(context, "current_b_auto_id", userInfo.getBAutoId());
        saveData(context, "current_role_id", userInfo.getRoleID());
    }

    /**
     * 网页端配置（逗号分隔的取值）中是否包含 value
     */
    public static boolean isWebSetAllow(String config, String value) {
        // Example: config "1, 3,5" with value "3" gives true after trimming; an empty config or a
        // null value gives false.
        if (TextUtils.isEmpty(config) || value == null) return false;
        for (String s : config.split(",")) {
            if (value.equals(s.trim())) return true;
        }
        return false;
    }

    public static boolean isAdmin() {
        // Only a Boolean-stored value reads as true; any other stored type falls back to false
        // through the ClassCastException branch.
        return (Boolean) getData(NewBaseApplication.getAppContext(), "current_is_admin", false);
    }

    public static boolean isAffiliatedCompany() {
        // Compared as the String "1": a value saved as Integer 1 reads as a mismatch, gets the
        // default "", and gives false.
        return "1".equals(getData(NewBaseApplication.getAppContext(), "current_is_affiliated_company", ""));
    }

    public static boolean isOpenBill() {
        return "1".equals(getData(NewBaseApplication.getAppContext(), "current_is_bill", ""));
    }

    /**
     * 保存抵扣到期信息；传 null 清空
     */
    public static void savePaymentDeadline(PaymentDeadlineEntity entity) {
        Context context = NewBaseApplication.getAppContext();
        // A null entity or null data clears all three keys, because saveData removes a key when
        // given null.
        PaymentDeadlineEntity.DataBean data = entity == null ? null : entity.data;
        saveData(context, KEY_PAYMENT_DUE_TIME, data == null ? null : data.payment_due_time);
        saveData(context, KEY_PAYMENT_STATUS, data == null ? null : data.status);
        saveData(context, KEY_PAYMENT_IS_KA, data == null ? null : data.is_ka);
    }

    public static String getPayment_due_time() {
        // Returns "" when no due time is stored.
        return (String) getData(NewBaseApplication.getAppContext(), KEY_PAYMENT_DUE_TIME, "");
    }

    private static String getPaymentStatus() {
        return (String) getData(NewBaseApplication.getAppContext(), KEY_PAYMENT_STATUS, "");
    }

    public static boolean isKa() {
        return "1".equals(getData(NewBaseApplication.getAppContext(), KEY_PAYMENT_IS_KA, ""));
    }

    /** 状态 1：即将到期预警 */
    public static boolean isYujing() {
        // Each status check rereads the stored value; with nothing stored, all four checks are
        // false.
        return "1".equals(getPaymentStatus());
    }

    /** 状态 2：已到期告警 */
    public static boolean isGaojing() {
        return "2".equals(getPaymentStatus());
    }

    /** 状态 3：欠费未关闭服务 */
    public static boolean isBuguangbi() {
        return "3".equals(getPaymentStatus());
    }

    /** 状态 4：欠费已关闭服务 */
    public static boolean isGuangbi() {
        return "4".equals(getPaymentStatus());
    }

    public static void saveHotDevice(Context context, String deviceAutoId, String channelId) {
        // Example key: deviceAutoId "12" and channelId "1" give "12_1"; this method only ever
        // writes true.
        saveData(context, FILE_HOT_DEVICE, deviceAutoId + "_" + channelId, true);
    }

    public static boolean isHotDevice(Context context, String deviceAutoId, String channelId) {
        // An unsaved device reads as false.
        return (Boolean) getData(context, FILE_HOT_DEVICE, deviceAutoId + "_" + channelId, false);
    }

    public static void saveBcSet(Context context, int step, String deviceAutoId, String channelId) {
        saveData(context, FILE_BC_SET, deviceAutoId + "_" + channelId, step);
    }

    /**
     * 云台步长；未保存过返回 -1
     */
    public static int getBcSet(Context context, String deviceAutoId, String channelId) {
        // The -1 default tells an unsaved device apart from any saved step.
        return (Integer) getData(context, FILE_BC_SET, deviceAutoId + "_" + channelId, -1);
    }

    public static void saveKpglTabOrder(Context context, String tabType, int order) {
        saveData(context, FILE_KPGL_TAB, tabType, order);
    }

    public static int getKpglTabOrder(Context context, String tabType) {
        // Tabs with no saved order read as 0.
        return (Integer) getData(context, FILE_KPGL_TAB, tabType, 0);
    }
}
