/*
 * Decides the app language as exactly "zh" or "en", and builds language-dependent content from it:
 * web and policy URLs, a raw resource name, the selectable store-overview metric lists and the
 * default home-module JSON. The language comes from the "locale_language" preference, which
 * changeAppLanguage writes when persisting, and falls back to the default Locale. Any language not
 * starting with "zh" counts as English. Every label is chosen through isZh when a list or JSON
 * string is built, so results reflect the language at that moment and must be rebuilt after a
 * switch.
 */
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
    /**
     * Holds no state; every other member of the class is static.
     */
    private static LanguageUtils instance;

    public static LanguageUtils getInstance() {
        if (instance == null) instance = new LanguageUtils();
        return instance;
    }

    /**
     * 当前语言："zh" 或 "en"
     */
    public static String obtainLanguage() {
        // Starting empty lets a missing app context fall through to the system locale.
        String language = "";
        Context context = NewBaseApplication.getAppContext();
        if (context != null) {
            // getData returns the default "" on a type mismatch; changeAppLanguage saves this key
            // as a String.
            language = (String) SharedPreferencesUtils.getData(context, "locale_language", "");
        }
        // changeAppLanguage also sets the default Locale, so this fallback follows a change that
        // was not persisted.
        if (TextUtils.isEmpty(language)) language = Locale.getDefault().getLanguage();
        // Examples: "zh" stays "zh", "fr" or "de" become "en".
        return language != null && language.startsWith("zh") ? "zh" : "en";
    }

    /**
     * Each call rereads the preference; since obtainLanguage returns only "zh" or "en", isZh and
     * isEn are always opposite.
     */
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
        // Mutates the Configuration held by these Resources and pushes it back, so resources
        // loaded from them afterwards use the new locale.
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Also moves the default Locale, which obtainLanguage uses as its fallback.
        Locale.setDefault(locale);
        // Without persistence the choice is not saved, and obtainLanguage keeps reading whatever
        // value was saved before.
        if (persistence) {
            // obtainLanguage reads only the language key; the country is stored alongside it.
            SharedPreferencesUtils.saveData(context, "locale_language", locale.getLanguage());
            SharedPreferencesUtils.saveData(context, "locale_country", locale.getCountry());
        }
    }

    /**
     * 网页地址按当前语言加 language 参数（英文时）
     */
    public static String getWebUrl(String url) {
        // Null URLs and Chinese mode return the URL unchanged.
        if (url == null || !isEn()) return url;
        // Examples: "a" → "a?language=en", "a?x=1" → "a?x=1&language=en", "a?" and "a?x=1&" get
        // "language=en" appended directly.
        return url + (url.contains("?") ? (url.endsWith("&") || url.endsWith("?") ? "" : "&") : "?") + "language=en";
    }

    public static String getPrivacypolicyUrl() {
        // The butler check takes precedence over the language.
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
        // Returns a resource name, not a resource id, so the caller must resolve it.
        return isZh() ? "kaoqinjiyu" : "kaoqinjiyu_en";
    }

    /**
     * Only the label depends on the language; id, moduleId, type and unit pass through unchanged.
     */
    private static StoreSettingEntity item(String id, String moduleId, String zh, String en, String type, String unit) {
        return new StoreSettingEntity(id, moduleId, isZh() ? zh : en, type, unit);
    }

    /**
     * 门店数据概况可选的经营指标（id 见 HomePageUtils.getWidgetIds）
     */
    public static List<StoreSettingEntity> getDEFAULT_STORE_PROFIT_ITEMS() {
        // moduleId holds comma-separated codes. In these entries type "1" goes with unit "%" and
        // type "2" with minutes.
        List<StoreSettingEntity> list = new ArrayList<>();
        list.add(item("111003", "1000064,1000046", "进店转化率", "Entry conversion rate", "1", "%"));
        list.add(item("101001", "1000066,1000064", "人脸客流", "Face traffic", "0", ""));
        list.add(item("101002", "1000066,1000064", "到店新顾客", "New customers", "0", ""));
        list.add(item("101003", "1000066,1000064", "到店老顾客", "Returning customers", "0", ""));
        list.add(item("101004", "1000066,1000064", "到店会员", "Member visits", "0", ""));
        // The unit text is also chosen by the current language.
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
        // Shares ids 111003, 101001, 101008 and the 102/105 entries with the default list, and
        // adds 101016, 101017 and 101030. The labels of 101030 and 102002 are identical, but their
        // ids differ.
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
        // Five management entries built the same way, each tied to one module code.
        List<StoreSettingEntity> list = new ArrayList<>();
        list.add(item("104002", "1000094", "异常总数", "Exceptions", "0", ""));
        list.add(item("104003", "1000094", "AI检测异常单数", "AI exceptions", "0", ""));
        list.add(item("107001", "1000067", "事件总数", "Events", "0", ""));
        list.add(item("107002", "1000067", "待处理事件数", "Pending events", "0", ""));
        list.add(item("107003", "1000067", "待验收事件数", "Events to accept", "0", ""));
        return list;
    }

    /**
     * Builds one module's JSON by concatenation. Labels are inserted unescaped, so they must not
     * contain quotes or backslashes. ableSetting is 1 only when at least one sub is passed, and
     * dateType is always "0". relationWidget here is a plain string, whereas sub() emits an array.
     * Example in English: module("106","考评","Evaluation",7,"1000034") gives
     * {"tag":"106","name":"Evaluation","order":"7","ableSetting":"0","dateType":"0","relationWidget":"1000034","sub":[]}.
     */
    private static String module(String tag, String zh, String en, int order, String widget, String... sub) {
        return "{\"tag\":\"" + tag + "\",\"name\":\"" + (isZh() ? zh : en) + "\",\"order\":\"" + order
                + "\",\"ableSetting\":\"" + (sub.length > 0 ? 1 : 0) + "\",\"dateType\":\"0\",\"relationWidget\":\"" + widget
                + "\",\"sub\":[" + String.join(",", sub) + "]}";
    }

    /**
     * 首页模块的一项数据：order 为 0 时默认不显示（可在首页设置里打开），unit 为单位，widget 为所需组件
     */
    private static String sub(String tag, String zh, String en, int order, String unit, String widget) {
        // The comma list becomes a JSON string array: "1000066,1000046" → ["1000066","1000046"].
        // order is emitted as a quoted string.
        return "{\"tag\":\"" + tag + "\",\"name\":\"" + (isZh() ? zh : en) + "\",\"order\":\"" + order
                + "\",\"unit\":\"" + unit + "\",\"relationWidget\":[\"" + widget.replace(",", "\",\"") + "\"]}";
    }

    /**
     * 首页模块默认列表（JSON，SortJsonEntity 数组，tag 见 HomePageMenuType）
     */
    public static String getHOME_APP_MODULE() {
        // The minutes unit is chosen once and reused by both duration subs.
        String min = isZh() ? "分钟" : "min";
        // Ten modules, tags 100 to 109, with orders 1 to 10. Modules 100 and 106 have no subs, so
        // their ableSetting is 0. Inside each module, subs with a non-zero order come before those
        // with order 0. Every module() and sub() call rereads the language preference through
        // isZh.
        return "[" + module("100", "导购任务", "Guide tasks", 1, "1000062") + ","
                + module("101", "顾客分析", "Customer analysis", 2, "1000066",
                sub("101001", "人脸客流", "Face traffic", 1, "", "1000066"),
                sub("101006", "进店转化率", "Entry rate", 2, "%", "1000066,1000046"),
                sub("101008", "消费单数", "Orders", 3, "", "1000066"),
                sub("101002", "到店新顾客", "New customers", 0, "", "1000066"),
                sub("101003", "到店老顾客", "Returning customers", 0, "", "1000066"),
                sub("101004", "到店会员", "Member visits", 0, "", "1000066"),
                sub("101005", "人均停留时长", "Average stay", 0, min, "1000066"),
                sub("101007", "顾客回头率", "Return rate", 0, "%", "1000066"),
                sub("101009", "消费总额", "Sales", 0, "", "1000066"),
                sub("101010", "客单价", "Average order value", 0, "", "1000066"),
                sub("101011", "连带率", "Items per order", 0, "%", "1000066"),
                sub("101012", "成交率", "Buying rate", 0, "%", "1000066"),
                sub("101013", "进店顾客", "Customers", 0, "", "1000066")) + ","
                + module("102", "客流", "Traffic", 3, "1000046",
                sub("102001", "客流总量", "Visitors", 1, "", "1000046"),
                sub("102002", "过店客流", "Passers-by", 2, "", "1000046"),
                sub("102007", "进店率", "Entry rate", 3, "%", "1000046"),
                sub("102003", "店均客流", "Visitors per store", 0, "", "1000046"),
                sub("102004", "销售额", "Sales", 0, "", "1000046"),
                sub("102005", "客单价", "Average order value", 0, "", "1000046"),
                sub("102006", "件单价", "Average item price", 0, "", "1000046"),
                sub("102008", "成交率", "Buying rate", 0, "%", "1000046"),
                sub("102009", "连带率", "Items per order", 0, "%", "1000046")) + ","
                + module("103", "优巡", "Patrol", 4, "1000089",
                sub("103001", "报警数", "Alarms", 1, "", "1000089"),
                sub("103002", "报警最多门店", "Store with most alarms", 2, "", "1000089"),
                sub("103003", "报警设备数", "Cameras with alarms", 3, "", "1000089")) + ","
                + module("104", "优掌柜", "Store manager", 5, "1000094",
                sub("104001", "收银单数", "Till receipts", 1, "", "1000094"),
                sub("104002", "异常单数", "Abnormal receipts", 2, "", "1000094"),
                sub("104003", "视频核对异常数", "Checked on video", 3, "", "1000094")) + ","
                + module("105", "车流", "Vehicles", 6, "1000044",
                sub("105001", "到店车流", "Vehicle visits", 1, "", "1000044"),
                sub("105003", "首次到店", "First visits", 2, "", "1000044"),
                sub("105004", "多次到店", "Repeat visits", 3, "", "1000044"),
                sub("105002", "总停留时长", "Total stay", 0, min, "1000044")) + ","
                + module("106", "考评", "Evaluation", 7, "1000034") + ","
                + module("107", "事件", "Events", 8, "1000067",
                sub("107001", "事件总数", "Events", 1, "", "1000067"),
                sub("107002", "待处理事件数", "To handle", 2, "", "1000067"),
                sub("107003", "待验收事件数", "To accept", 3, "", "1000067"),
                sub("107004", "已删除事件数", "Deleted", 0, "", "1000067"),
                sub("107005", "重点关注", "Most frequent issue", 0, "", "1000067"),
                sub("107006", "待提升门店", "Store to improve", 0, "", "1000067"),
                sub("107007", "优秀门店", "Store without events", 0, "", "1000067")) + ","
                + module("108", "人形", "Humanoid", 9, "1000063",
                sub("108002", "开通门店数", "Stores guarded", 1, "", "1000063"),
                sub("108003", "设备在线率", "Cameras online", 2, "%", "1000063"),
                sub("108004", "报警总数", "Alarms", 3, "", "1000063"),
                sub("108001", "门店覆盖率", "Stores covered", 0, "%", "1000063"),
                sub("108005", "设备数", "Cameras", 0, "", "1000063"),
                sub("108006", "已处理报警", "Alarms handled", 0, "", "1000063"),
                sub("108008", "直接处理报警", "Handled without event", 0, "", "1000063"),
                sub("108009", "转事件报警", "Turned into events", 0, "", "1000063")) + ","
                + module("109", "精准客流", "Precise traffic", 10, "1000103",
                sub("109001", "人脸客流", "Face traffic", 1, "", "1000103"),
                sub("109002", "消费单数", "Orders", 2, "", "1000103"),
                sub("109003", "成交率", "Buying rate", 3, "%", "1000103"),
                sub("109004", "高峰期效应", "Peak-hour share", 0, "%", "1000103"),
                sub("109005", "人效", "Customers per guide", 0, "", "1000103"),
                sub("109006", "进店转化率", "Entry rate", 0, "%", "1000103")) + "]";
    }
}
