/*
 * Application subclass that publishes itself as a static instance on create, sets the logging
 * flag, the file-helper context and routes, and reapplies a saved app language. The remaining
 * members are shared in-memory state that screens read and write through getters and setters; it
 * lasts only as long as the process.
 */
package com.dramerio.model;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.routes.ARouter$$Group$$dramerio;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.utils.routebean.MessagePushBean;
import com.frame.lib.log.F;
import com.frame.lib.log.L;

import java.util.Locale;

/**
 * APP 的 Application 基类：全局 Context，以及登录后从服务器取得、多个页面共用的状态
 * （待处理的推送、首页模块排序、水印、KA、实名认证）。
 * 需要用户同意隐私协议后才能做的初始化在 AppInitial 中
 */
public class NewBaseApplication extends Application {
    /**
     * Assigned in onCreate; getInstance and getAppContext return null before that.
     */
    private static NewBaseApplication instance;
    /** 华为应用市场渠道包：不在 APP 内升级 */
    public static boolean isHW = false;
    /**
     * Copied into L.isDebug during onCreate.
     */
    private boolean mDebug = true;
    /**
     * Pending push message, held in memory until a screen reads it.
     */
    private MessagePushBean mMessagePushBean;
    private String mHomeAppModule;
    private boolean mWatermark;
    private String mIs_ka;
    private boolean mIsAuthed;

    public static NewBaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance is usable for the rest of start-up.
        instance = this;
        L.isDebug = mDebug;
        F.initContext(this);
        // Routes are needed before privacy consent too: BaseActivity restarts a recycled process through "/dramerio/SplashActivity".
        ARouter$$Group$$dramerio.init(this);
        // The language chosen in Settings (UserLanguageActivity saves it) holds from the next start on too.
        String language = (String) SharedPreferencesUtils.getData(this, "locale_language", "");
        // An empty saved language keeps the system locale; an empty saved country gives a
        // language-only locale.
        if (!TextUtils.isEmpty(language)) {
            LanguageUtils.changeAppLanguage(this, new Locale(language, (String) SharedPreferencesUtils.getData(this, "locale_country", "")), false);
        }
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public MessagePushBean getMessagePushBean() {
        return mMessagePushBean;
    }

    public void setMessagePushBean(MessagePushBean messagePushBean) {
        mMessagePushBean = messagePushBean;
    }

    public String getHomeAppModule() {
        return mHomeAppModule;
    }

    public void setHomeAppModule(String homeAppModule) {
        mHomeAppModule = homeAppModule;
    }

    public boolean isWatermark() {
        return mWatermark;
    }

    public void setWatermark(boolean watermark) {
        mWatermark = watermark;
    }

    public void setIs_ka(String is_ka) {
        mIs_ka = is_ka;
    }

    public boolean isAuthed() {
        return mIsAuthed;
    }

    public void setIsAuthed(boolean isAuthed) {
        mIsAuthed = isAuthed;
    }
}
