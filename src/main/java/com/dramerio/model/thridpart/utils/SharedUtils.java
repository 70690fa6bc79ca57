/*
 * Wraps one private SharedPreferences file in a lazily created, process-wide singleton with typed
 * get/put pairs. Each getter returns the caller's default when the key is absent. Each putter
 * writes with apply(), so a later read in the same process sees the new value at once while the
 * disk write finishes in the background.
 */
package com.dramerio.model.thridpart.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值存储（文件 dramerio_shared），如隐私协议是否已同意、引导页是否已显示
 */
public class SharedUtils {
    private static final String FILE_NAME = "dramerio_shared";
    /** 微信会员默认门店的键，登录后按用户设为 用户id + "wechat_default_store" */
    public static String KEY_WechatVip_default_Store_FLAG = "wechat_default_store";
    private static SharedUtils instance;
    private SharedPreferences mSp;

    private SharedUtils(Context context) {
        // Uses the application context so the singleton never keeps a reference to whichever
        // Activity first called getInstance.
        mSp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedUtils getInstance(Context context) {
        // Built once; later calls ignore their context argument, and synchronized keeps two
        // threads from creating two instances.
        if (instance == null) instance = new SharedUtils(context);
        return instance;
    }

    public boolean getBoolean(String key, boolean def) {
        return mSp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return mSp.getString(key, def);
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return mSp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return mSp.getLong(key, def);
    }

    public void putLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    /**
     * Reads the same keys as getString; the Index pair adds no prefix or behaviour of its own.
     */
    public String getIndexString(String key, String def) {
        return getString(key, def);
    }

    public void putIndexString(String key, String value) {
        putString(key, value);
    }
}
