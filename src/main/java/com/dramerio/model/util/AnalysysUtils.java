/*
 * Groups analytics identifiers (an app key, a channel, a name and event names) with static
 * tracking and page-view entry points. getBaseMap supplies a property map that describes the
 * current user and company.
 */
package com.dramerio.model.util;

import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalysysUtils {

    public static final String appkey = "YOUR_ANALYSYS_APPKEY";
    public static final String channel = "dramerio";
    public static final String NAME = "youxun_app";
    /**
     * Every event name below is this prefix plus a suffix, so YOUXUN_tongji, for example, is
     * "youxun_tongji".
     */
    public static final String YOUXUN  = "youxun_"; // 优讯
    public static final String YOUXUN_youxun = YOUXUN + "youxun";// 优讯
    public static final String YOUXUN_AIxundian = YOUXUN + "AIxundian";// AI巡店
    public static final String YOUXUN_tupianku = YOUXUN + "tupianku";// 图片库
    public static final String YOUXUN_tongji = YOUXUN + "tongji";// 统计
    public static final String YOUXUN_xiaoyouxundian = YOUXUN + "xiaoyouxundian";// 小优解读巡店
    public static final String YOUXUN_xuanzemendian = YOUXUN + "xuanzemendian";// 选择门店
    public static final String YOUXUN_paizhao = YOUXUN + "paizhao";// 拍照
    public static final String YOUXUN_xundianbaogao = YOUXUN + "xundianbaogao";// 巡店报告
    public static final String YOUXUN_tijiao = YOUXUN + "tijiao";// 添加图片提交

    /**
     * 数据统计初始化
     */
    public static void initAnalysysConfig() {
    }

    /**
     * 数据统计事件
     */
    public static void track(String eventName) {
    }

    /**
     * 数据统计事件
     */
    public static void track(String eventName, Map<String, Object> properties) {
    }

    /**
     * 数据统计页面
     */
    public static void pageView(String pageName) {
    }

    /**
     * 数据统计页面
     */
    public static void pageView(String pageName, Map<String, Object> properties) {
    }

    // 基础信息
    public static Map<String, Object> getBaseMap() {
        // Each call builds a fresh map, so a caller can add its own event properties without
        // changing the map another caller holds.
        Map<String, Object> properties = new HashMap<>();
        // All four values come from shared preferences through the application context, each with
        // an empty-string default; the map keys are userid, username, companyid and companyname.
        properties.put("userid", SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", ""));
        properties.put("username", SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_username", ""));
        properties.put("companyid", SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_b_auto_id", ""));
        properties.put("companyname", SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_business", ""));
        return properties;
    }


}
