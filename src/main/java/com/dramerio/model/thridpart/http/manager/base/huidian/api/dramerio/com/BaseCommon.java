/*
 * Builds the full request URLs for many server endpoints. Each method joins one of several fixed
 * hosts with a path constant from the nested API interface and passes the result, together with a
 * second string, to builderUrl inherited from Common. Almost every method passes "1" as that
 * second string. urlDefaultPreset passes "2", url_gb28181_heartbeat lets the caller supply the
 * whole base, and mark_upload skips builderUrl altogether. Every path constant ends in "?", so the
 * string given to builderUrl already ends with a query separator. The methods are static and hold
 * no state; each call rebuilds its string.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com;

import com.dramerio.model.thridpart.http.Common;

public class BaseCommon extends Common {

    /**
     * These three methods use the base host and the second argument "1", the pattern most methods
     * here follow.
     */
    public static String URL_get_user_type_set() {
        return builderUrl("https://base-service.example" + API.user_type_set, "1");
    }
    public static String URL_get_ygRoleList() {
        return builderUrl("https://base-service.example" + API.URL_ygRoleList, "1");
    }
    public static String URL_get_widget_control_device() {
        return builderUrl("https://base-service.example" + API.URL_get_widget_control_device, "1");
    }

    /**
     * These PTZ start and stop calls go to the base host. The gb28181 PTZ stop further down is a
     * separate endpoint on another host.
     */
    public static String urlStartPTZ() {
        return builderUrl("https://base-service.example" + API.API_ptz_start, "1");
    }

    public static String urlStopPTZ() {
        return builderUrl("https://base-service.example" + API.API_ptz_stop, "1");
    }

    /**
     * The point and device-point methods share the base host and differ only in the path constant
     * they append.
     */
    public static String pointList() {
        return builderUrl("https://base-service.example" + API.b_point_list, "1");
    }

    public static String getPoint() {
        return builderUrl("https://base-service.example" + API.get_point, "1");
    }

    public static String update_device_point() {
        return builderUrl("https://base-service.example" + API.update_device_point, "1");
    }

    public static String device_bind_b_point() {
        return builderUrl("https://base-service.example" + API.device_bind_b_point, "1");
    }

    /**
     * The preset methods cover listing, setting, moving to, deleting, reading the default, setting
     * the default and listing names. Each maps to its own constant under the /point/ path.
     */
    public static String urlPresetList() {
        return builderUrl("https://base-service.example" + API.API_preset_list, "1");
    }

    public static String urlSetPreset() {
        return builderUrl("https://base-service.example" + API.API_preset_set, "1");
    }

    public static String urlMoveToPreset() {
        return builderUrl("https://base-service.example" + API.API_preset_move_to, "1");
    }

    public static String urlDelPreset() {
        return builderUrl("https://base-service.example" + API.API_preset_del, "1");
    }

    /**
     * This is the only method in the class that passes "2" instead of "1" to builderUrl. Any
     * difference in the resulting URL comes from how Common's builderUrl uses that argument.
     */
    public static String urlDefaultPreset() {
        return builderUrl("https://base-service.example" + API.API_preset_default, "2");
    }

    public static String urlSetDefaultPreset() {
        return builderUrl("https://base-service.example" + API.API_preset_set_default, "1");
    }

    public static String urlPresetNameList() {
        return builderUrl("https://base-service.example" + API.API_preset_name_list, "1");
    }

    /**
     * deviceSet and deviceGet write and read device settings through paired set_setting and
     * get_setting paths on the base host.
     */
    public static String deviceSet() {
        return builderUrl("https://base-service.example" + API.device_set, "1");
    }

    public static String deviceGet() {
        return builderUrl("https://base-service.example" + API.device_get, "1");
    }

    /**
     * This is the only method that uses the report host. It targets the daily-sum path.
     */
    public static String urlPassenger() {
      return builderUrl("https://report-service.example" + API.URL_ANALYZER, "1");
    }

    /**
     * Store lookup by location uses the base host, while the config detail below is the only
     * method on the standard host.
     */
    public static String url_requestStoresByLocation() {
        return builderUrl("https://base-service.example" + API.URL_GETSTORE_BY_LOCATION, "1");
    }

    public static String url_requestStoresConfigDetail() {
        return builderUrl("https://standard-service.example" + API.URL_CONFIG_DETAIL, "1");
    }

    /**
     * Every url_gb28181_ method except heartbeat appends its path to the same domain host with the
     * argument "1".
     */
    public static String url_gb28181_play_video() { // 点播
        return builderUrl("https://domain-service.example" + API.URL_gb28181_play_video, "1");
    }

    public static String url_gb28181_close_video() { // 关闭点播
        return builderUrl("https://domain-service.example" + API.URL_gb28181_close_video, "1");
    }

    public static String url_gb28181_play_back() { // 回放
        return builderUrl("https://domain-service.example" + API.URL_gb28181_play_back, "1");
    }

    /**
     * No host or path is added here: the caller passes the complete base. For example,
     * url_gb28181_heartbeat(x) returns builderUrl(x, "1").
     */
    public static String url_gb28181_heartbeat(String method) {
        return builderUrl(method, "1");
    }

    public static String url_gb28181_bitmap_query() { // 查询通道状态
        return builderUrl("https://domain-service.example" + API.URL_gb28181_bitmap_query, "1");
    }

    public static String url_gb28181_zoom_ctl() { // zoom ctl
        return builderUrl("https://domain-service.example" + API.URL_gb28181_zoom_ctl, "1");
    }

    public static String url_gb28181_ptz_stop() { // ptz stop
        return builderUrl("https://domain-service.example" + API.URL_gb28181_ptz_stop, "1");
    }

    public static String url_gb28181_direction_ctl() { // direction ctl
        return builderUrl("https://domain-service.example" + API.URL_gb28181_direction_ctl, "1");
    }

    public static String url_gb28181_focus_ctl() { // focus ctl
        return builderUrl("https://domain-service.example" + API.URL_gb28181_focus_ctl, "1");
    }

    public static String url_gb28181_protocol_get() { // get
        return builderUrl("https://domain-service.example" + API.URL_gb28181_protocol_get, "1");
    }

    public static String url_gb28181_protocol_set() { // set
        return builderUrl("https://domain-service.example" + API.URL_gb28181_protocol_set, "1");
    }

    public static String url_gb28181_loss_rate_get() { // get
        return builderUrl("https://domain-service.example" + API.URL_gb28181_loss_rate_get, "1");
    }

    public static String url_UserInfo() {
        return builderUrl("https://base-service.example" + API.URL_UserInfo, "1");
    }
    public static String url_Delay_change_pwd() {
        return builderUrl("https://base-service.example" + API.URL_Delay_change_pwd, "1");
    }

    /**
     * This is the only method on the op host.
     */
    public static String url_business_info() {
        return builderUrl("https://op-service.example" + API.URL_business_info, "1");
    }

    /**
     * This returns the bare concatenation without calling builderUrl, so anything builderUrl would
     * add is absent from this URL.
     */
    public static String mark_upload() {
        return "http://dms.example" + API.URL_dmsmk_mobile;
    }

    /**
     * The interface fields are implicitly public static final String constants. Every value is a
     * path that starts with "/" and ends with "?".
     */
    public interface API {
        String user_type_set = "/widget/user_type_set?";
        String URL_ygRoleList = "/ygRole/getRoleList?";
        String URL_get_widget_control_device = "/device/get_widget_control_device?";
        String API_ptz_start = "/ptz/ptz_start?";
        String API_ptz_stop = "/ptz/ptz_stop?";
        String b_point_list = "/device_point/b_point_list?";
        String get_point = "/device/get_point?";
        String update_device_point = "/device/update_device_point?";
        String device_bind_b_point = "/device/device_bind_b_point?";
        String API_preset_list = "/point/listpoint?";
        String API_preset_set = "/point/set?";
        String API_preset_move_to = "/point/turn?";
        String API_preset_del = "/point/del?";
        String API_preset_default = "/point/getdefault?";
        String API_preset_set_default = "/point/setdefault?";
        String API_preset_name_list = "/point/namelist?";
        String device_set = "/device/set_setting?";
        String device_get = "/device/get_setting?";
        String URL_ANALYZER = "/keliu/store/daily/sum?";
        String URL_GETSTORE_BY_LOCATION = "/sign/get_store?";
        String URL_CONFIG_DETAIL = "/business/config/detail?";
        String URL_gb28181_play_video = "/gb28181/device/play_video?";
        String URL_gb28181_close_video = "/gb28181/device/close_video?";
        String URL_gb28181_play_back = "/gb28181/device/play_back?";
        String URL_gb28181_bitmap_query = "/gb28181/device/bitmap_query?";
        String URL_gb28181_zoom_ctl = "/gb28181/zoom/ctl?";
        String URL_gb28181_ptz_stop = "/gb28181/ptz/stop?";
        String URL_gb28181_direction_ctl = "/gb28181/direction/ctl?";
        String URL_gb28181_focus_ctl = "/gb28181/focus/ctl?";
        String URL_gb28181_protocol_get = "/gb28181/device/protocol/get?";
        String URL_gb28181_protocol_set = "/gb28181/device/protocol/set?";
        String URL_gb28181_loss_rate_get = "/gb28181/device/loss_rate_get?";
        String URL_UserInfo = "/user/userinfor?";
        String URL_Delay_change_pwd = "/user/delay_change_pwd?";
        String URL_business_info = "/business/business_info?";
        String URL_dmsmk_mobile = "/dmsmk/mobile/rhStore/dramerioService?";
    }
}
