/*
 * Builds the full request URLs for a set of store alarm, store manager, weather and alarm linkage
 * endpoints. Each static method joins one fixed host with one relative path from API and passes
 * the result, with the constant argument "1", to the inherited builderUrl. The class holds no
 * state, so the methods can be called in any order and each call builds its string anew.
 */
package com.dramerio.model.thridpart.http.manager.figure;

import com.dramerio.model.thridpart.http.Common;

public class FigureCommon extends Common {
    /**
     * Relative endpoint paths, each ending in "?", which stays at the end of the joined string
     * before it goes to builderUrl; the constants are implicitly public static final.
     */
    public interface API {
        String list_store_alarm = "/Human/list_store_alarm?";
        String del_store_alarm = "/Human/del_store_alarm?";
        String edit_store_alarm = "/Human/edit_store_alarm?";
        String set_store_alarm = "/Human/set_store_alarm?";
        String alarm_count = "/Human/alarm_count?";
        String alarm_deal = "/Human/alarm_deal?";
        String alarm_list = "/Human/alarm_list?";
        /**
         * The four linkage paths sit under /alarm/human/link, and only their methods use the
         * standard-service host instead of base-service.
         */
        String linkage_list = "/alarm/human/link/list?";
        String linkage_setting_get = "/alarm/human/link/config?";
        String linkage_setting_set = "/alarm/human/link/config/set?";
        String linkage_close = "/alarm/human/link/stop?";
        String weather = "/Human/weather?";
        String status_store_alarm = "/Human/status_store_alarm?";
        String alarm_plan = "/Human/alarm_plan?";
        String alarm_deal_content = "/Human/alarm_deal_content?";
        /**
         * Named ALARM_DETAIL, but it points to the alarm_info endpoint; alarmDetailURL reads it.
         */
        String ALARM_DETAIL = "/Human/alarm_info?";
        String visible_plan_stores = "/Human/visible_plan_stores?";
        String getHadAlarm = "/Human/getHadAlarm?";
        String getStoreManager = "/Human/get_store_manager?";
        /**
         * Unlike its neighbours, this path sits under /user rather than /Human, though it still
         * goes to the base-service host.
         */
        String visible_users = "/user/visible_users?";
        String batch_edit_store_manager = "/Human/batch_edit_store_manager?";
    }
    public static String list_store_alarm() {
        return builderUrl("https://base-service.vendor.example" + API.list_store_alarm, "1");
    }
    public static String del_store_alarm() {
        return builderUrl("https://base-service.vendor.example" + API.del_store_alarm, "1");
    }
    public static String edit_store_alarm() {
        return builderUrl("https://base-service.vendor.example" + API.edit_store_alarm, "1");
    }
    public static String set_store_alarm() {
        return builderUrl("https://base-service.vendor.example" + API.set_store_alarm, "1");
    }
    public static String alarm_count() {
        return builderUrl("https://base-service.vendor.example" + API.alarm_count, "1");
    }
    public static String alarm_deal() {
        return builderUrl("https://base-service.vendor.example" + API.alarm_deal, "1");
    }
    public static String alarm_list() {
        return builderUrl("https://base-service.vendor.example" + API.alarm_list, "1");
    }
    /**
     * The host here differs from the methods above, so moving a path between hosts means editing
     * the method, not the API constant.
     */
    public static String linkage_list() {
        return builderUrl("https://standard-service.vendor.example" + API.linkage_list, "1");
    }
    public static String linkage_setting_get() {
        return builderUrl("https://standard-service.vendor.example" + API.linkage_setting_get, "1");
    }
    public static String linkage_setting_set() {
        return builderUrl("https://standard-service.vendor.example" + API.linkage_setting_set, "1");
    }
    public static String linkage_close() {
        return builderUrl("https://standard-service.vendor.example" + API.linkage_close, "1");
    }
    public static String weather() {
        return builderUrl("https://base-service.vendor.example" + API.weather, "1");
    }

    public static String status_store_alarm() {
        return builderUrl("https://base-service.vendor.example" + API.status_store_alarm, "1");
    }
    public static String alarm_plan() {
        return builderUrl("https://base-service.vendor.example" + API.alarm_plan, "1");
    }

    public static String alarm_deal_content() {
        return builderUrl("https://base-service.vendor.example" + API.alarm_deal_content, "1");
    }

    /**
     * The method name differs from its constant's name, so a search for alarm_info finds only the
     * API entry.
     */
    public static String alarmDetailURL() {
        return builderUrl("https://base-service.vendor.example" + API.ALARM_DETAIL, "1");
    }

    public static String visible_plan_stores() {
        return builderUrl("https://base-service.vendor.example" + API.visible_plan_stores, "1");
    }

    public static String getHadAlarm() {
        return builderUrl("https://base-service.vendor.example" + API.getHadAlarm, "1");
    }

    public static String getStoreManager() {
        return builderUrl("https://base-service.vendor.example" + API.getStoreManager, "1");
    }

    /**
     * Callers must use the capitalised name Visible_users, while the constant it reads is
     * visible_users.
     */
    public static String Visible_users() {
        return builderUrl("https://base-service.vendor.example" + API.visible_users, "1");
    }

    /**
     * Like the other store manager call, this goes to the base-service host with the same "1"
     * argument.
     */
    public static String batch_edit_store_manager() {
        return builderUrl("https://base-service.vendor.example" + API.batch_edit_store_manager, "1");
    }
}
