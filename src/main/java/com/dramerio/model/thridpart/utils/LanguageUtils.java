package com.dramerio.model.thridpart.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.manager.homepage.entity.StoreSettingEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * APP 语言：用户选过的语言存在 locale_language / locale_country，没选过跟随系统；只分中文和英文
 */
public class LanguageUtils {
    private static LanguageUtils instance;

    public static LanguageUtils getInstance() {
        if (instance == null) instance = new LanguageUtils();
        return instance;
    }

    /**
     * 当前语言："zh" 或 "en"
     */
    public static String obtainLanguage() {
        String language = "";
        Context context = NewBaseApplication.getAppContext();
        if (context != null) {
            language = (String) SharedPreferencesUtils.getData(context, "locale_language", "");
        }
        if (TextUtils.isEmpty(language)) language = Locale.getDefault().getLanguage();
        return language != null && language.startsWith("zh") ? "zh" : "en";
    }

    public static boolean isZh() {
        return "zh".equals(obtainLanguage());
    }

    public static boolean isEn() {
        return "en".equals(obtainLanguage());
    }

    /**
     * 切换 APP 语言；persistence 为 true 时保存选择
     */
    public static void changeAppLanguage(Context context, Locale locale, boolean persistence) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        Locale.setDefault(locale);
        if (persistence) {
            SharedPreferencesUtils.saveData(context, "locale_language", locale.getLanguage());
            SharedPreferencesUtils.saveData(context, "locale_country", locale.getCountry());
        }
    }

    /**
     * 网页地址按当前语言加 language 参数（英文时）
     */
    public static String getWebUrl(String url) {
        if (url == null || !isEn()) return url;
        return url + (url.contains("?") ? (url.endsWith("&") || url.endsWith("?") ? "" : "&") : "?") + "language=en";
    }

    public static String getPrivacypolicyUrl() {
        if (OtherConfigUtils.isButler(NewBaseApplication.getAppContext())) return Common.URL.PrivacypolicyUrl_butler;
        return isZh() ? Common.URL.PrivacypolicyUrl : Common.URL.PrivacypolicyUrl_EN;
    }

    public static String getFuWuPolicyUrl() {
        if (OtherConfigUtils.isButler(NewBaseApplication.getAppContext())) return Common.URL.FuwuPolicyUrl_butler;
        return isZh() ? Common.URL.register_clause : Common.URL.register_clause_en;
    }

    /**
     * 考勤寄语 raw 资源名
     */
    public static String getKaoqinjiyu() {
        return isZh() ? "kaoqinjiyu" : "kaoqinjiyu_en";
    }

    private static StoreSettingEntity item(String id, String moduleId, String zh, String en, String type, String unit) {
        return new StoreSettingEntity(id, moduleId, isZh() ? zh : en, type, unit);
    }

    /**
     * 门店数据概况可选的经营指标（id 见 HomePageUtils.getWidgetIds）
     */
    public static List<StoreSettingEntity> getDEFAULT_STORE_PROFIT_ITEMS() {
        List<StoreSettingEntity> list = new ArrayList<>();
        list.add(item("111003", "1000064,1000046", "进店转化率", "Entry conversion rate", "1", "%"));
        list.add(item("101001", "1000066,1000064", "人脸客流", "Face traffic", "0", ""));
        list.add(item("101002", "1000066,1000064", "到店新顾客", "New customers", "0", ""));
        list.add(item("101003", "1000066,1000064", "到店老顾客", "Returning customers", "0", ""));
        list.add(item("101004", "1000066,1000064", "到店会员", "Member visits", "0", ""));
        list.add(item("101005", "1000066,1000064", "人均停留时长", "Average stay", "2", isZh() ? "分钟" : "min"));
        list.add(item("101007", "1000066,1000077", "顾客回头率", "Return rate", "1", "%"));
        list.add(item("101008", "1000066,1000065", "消费单数", "Orders", "0", ""));
        list.add(item("101009", "1000066,1000065", "消费总额", "Sales", "0", ""));
        list.add(item("101010", "1000066,1000065", "客单价", "Average order value", "0", ""));
        list.add(item("101011", "1000066,1000064,1000065", "连带率", "Items per order", "0", ""));
        list.add(item("102001", "1000046", "普通客流", "Traffic", "0", ""));
        list.add(item("102002", "1000046", "过店客流", "Passing traffic", "0", ""));
        list.add(item("105001", "1000044", "到店车流", "Vehicle visits", "0", ""));
        list.add(item("105003", "1000044", "到店新车数", "New vehicles", "0", ""));
        list.add(item("105004", "1000044", "多次到店车辆数", "Repeat vehicles", "0", ""));
        list.add(item("105005", "1000044", "车辆平均停留时长", "Average vehicle stay", "2", isZh() ? "分钟" : "min"));
        return list;
    }

    /**
     * 有精准客流（1000103）权限时的经营指标（id 见 HomePageUtils.jzkl_getWidgetIds）
     */
    public static List<StoreSettingEntity> getJZKL_DEFAULT_STORE_PROFIT_ITEMS() {
        List<StoreSettingEntity> list = new ArrayList<>();
        list.add(item("111003", "1000103,1000046", "进店转化率", "Entry conversion rate", "1", "%"));
        list.add(item("101001", "1000103", "人脸客流", "Face traffic", "0", ""));
        list.add(item("101016", "1000103", "高峰期效应", "Peak effect", "0", ""));
        list.add(item("101017", "1000103", "人效", "Staff efficiency", "0", ""));
        list.add(item("101008", "1000103", "消费单数", "Orders", "0", ""));
        list.add(item("101030", "1000103", "过店客流", "Passing traffic", "0", ""));
        list.add(item("102001", "1000046", "普通客流", "Traffic", "0", ""));
        list.add(item("102002", "1000046", "过店客流", "Passing traffic", "0", ""));
        list.add(item("105001", "1000044", "到店车流", "Vehicle visits", "0", ""));
        list.add(item("105003", "1000044", "到店新车数", "New vehicles", "0", ""));
        list.add(item("105004", "1000044", "多次到店车辆数", "Repeat vehicles", "0", ""));
        list.add(item("105005", "1000044", "车辆平均停留时长", "Average vehicle stay", "2", isZh() ? "分钟" : "min"));
        return list;
    }

    /**
     * 门店数据概况可选的管理指标
     */
    public static List<StoreSettingEntity> getDEFAULT_STORE_MANAGE_ITEMS() {
        List<StoreSettingEntity> list = new ArrayList<>();
        list.add(item("104002", "1000094", "异常总数", "Exceptions", "0", ""));
        list.add(item("104003", "1000094", "AI检测异常单数", "AI exceptions", "0", ""));
        list.add(item("107001", "1000067", "事件总数", "Events", "0", ""));
        list.add(item("107002", "1000067", "待处理事件数", "Pending events", "0", ""));
        list.add(item("107003", "1000067", "待验收事件数", "Events to accept", "0", ""));
        return list;
    }

    private static String module(String tag, String zh, String en, int order, String widget) {
        return "{\"tag\":\"" + tag + "\",\"name\":\"" + (isZh() ? zh : en) + "\",\"order\":\"" + order
                + "\",\"ableSetting\":\"1\",\"dateType\":\"0\",\"relationWidget\":\"" + widget + "\",\"sub\":[]}";
    }

    /**
     * 首页模块默认列表（JSON，SortJsonEntity 数组，tag 见 HomePageMenuType）
     */
    public static String getHOME_APP_MODULE() {
        return "[" + module("100", "导购任务", "Guide tasks", 1, "1000062") + ","
                + module("101", "顾客分析", "Customer analysis", 2, "1000066") + ","
                + module("102", "客流", "Traffic", 3, "1000046") + ","
                + module("103", "优巡", "Patrol", 4, "1000089") + ","
                + module("104", "优掌柜", "Store manager", 5, "1000094") + ","
                + module("105", "车流", "Vehicles", 6, "1000044") + ","
                + module("106", "考评", "Evaluation", 7, "1000034") + ","
                + module("107", "事件", "Events", 8, "1000067") + ","
                + module("108", "人形", "Humanoid", 9, "1000063") + ","
                + module("109", "精准客流", "Precise traffic", 10, "1000103") + "]";
    }
}
