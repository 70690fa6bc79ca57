/*
 * Builds the GET URLs for the phone-camera endpoints by appending a path from API to the inherited
 * HOST. The no-argument builders pass the path and "1" to the inherited builderUrl. The
 * one-argument builders assemble their own query with NameValueUtils: device_auto_id, the current
 * token from AppMgrUtils, and fixed platform, source and av values. PhoneLiveManager builds one
 * request from each URL.
 */
package com.dramerio.model.thridpart.http.manager.phonelive;

import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;

public class PhoneLiveCommon extends Common {
    /**
     * Each path ends in "?", so a query string can be appended to it directly.
     */
    public interface API {
        String GET_BIND_CAMERA = "/device/enterprise_phone?";
        String CREATE_PHONE_SN = "/device/create_phone_sn?";
        String IS_PHONE_BIND = "/device/is_phone_bind?";
        String OPEN_PHONE = "/device/open_phone?";
    }

    public static String getBindCameraURL() {
        return builderUrl(HOST + API.GET_BIND_CAMERA, "1");
    }

    /**
     * Targets the same path as the no-argument overload, but builds the query here. The token is
     * read when the method is called, so the URL carries the token held at that moment.
     */
    public static String getBindCameraURL(String deviceAutoId) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("device_auto_id", deviceAutoId);
        nameValueUtils.put("token", AppMgrUtils.getInstance().getToken());
        nameValueUtils.put("platform", "android");
        nameValueUtils.put("source", "android");
        nameValueUtils.put("av", "1");
        return HOST + API.GET_BIND_CAMERA + nameValueUtils.toString(false);
    }

    public static String phoneLiveCreateSN() {
        return builderUrl(HOST + API.CREATE_PHONE_SN, "1");
    }

    /**
     * Differs from getBindCameraURL(String) and openPhoneUrl only in the path it appends; all
     * three send the same five parameters.
     */
    public static String is_phone_bind(String deviceAutoId) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("device_auto_id", deviceAutoId);
        nameValueUtils.put("token", AppMgrUtils.getInstance().getToken());
        nameValueUtils.put("platform", "android");
        nameValueUtils.put("source", "android");
        nameValueUtils.put("av", "1");
        return HOST + API.IS_PHONE_BIND + nameValueUtils.toString(false);
    }

    public static String openPhoneUrl(String deviceAutoId) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("device_auto_id", deviceAutoId);
        nameValueUtils.put("token", AppMgrUtils.getInstance().getToken());
        nameValueUtils.put("platform", "android");
        nameValueUtils.put("source", "android");
        nameValueUtils.put("av", "1");
        return HOST + API.OPEN_PHONE + nameValueUtils.toString(false);
    }
}
