/*
 * Builds the GET URL that asks for the talk ability of one device channel; VoiceIntercomManager
 * sends it.
 */
package com.dramerio.model.thridpart.http.manager.phoneticdialogue;

import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;

public class VoiceIntercomCommon extends Common {
    public static String TALK = "/device/common/get_nvrchannel_abl_req?";

    /**
     * auto_id goes out as device_auto_id, and channel as channel. Both are sent with the current
     * token, fixed platform, source and av values, and abl_name set to "talk".
     */
    public static String getTALKUrl(String auto_id, String channel) {
        NameValueUtils utils = new NameValueUtils();
        utils.put("token", AppMgrUtils.getInstance().getToken());
        utils.put("platform", "android");
        utils.put("source", "android");
        utils.put("av", "1");
        utils.put("device_auto_id", auto_id);
        utils.put("channel", channel);
        utils.put("abl_name", "talk");
        return HOST + TALK + utils.toString(false);
    }
}
