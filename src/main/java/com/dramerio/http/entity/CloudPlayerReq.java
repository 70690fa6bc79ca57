/*
 * Holds the four cloud playback request fields and derives a signature from them: getSign joins
 * the fields into a fixed query-style string, signs it with HmacSHA1 under
 * ComParams.cloudPlayerkey and Base64-encodes the result.
 */
package com.dramerio.http.entity;

import android.util.Base64;

import com.dramerio.http.ComParams;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 云录像播放请求参数；sign = Base64(HmacSHA1(cloudPlayerkey, "device_id=..&channel_id=..&start_time=..&end_time=.."))
 */
public class CloudPlayerReq {
    /**
     * Fields start as empty strings, so an unset field adds nothing after its '=' in the signed
     * text; a field set to null would be joined as the text null.
     */
    private String device_id = "";
    private String channel_id = "";
    private String start_time = "";
    private String end_time = "";

    public String getSign() {
        // Key names and their order are part of what is signed, so changing either changes every
        // signature.
        String content = "device_id=" + device_id + "&channel_id=" + channel_id + "&start_time=" + start_time + "&end_time=" + end_time;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(ComParams.cloudPlayerkey.getBytes("UTF-8"), "HmacSHA1"));
            // NO_WRAP keeps the Base64 text free of line breaks.
            return Base64.encodeToString(mac.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a missing algorithm or encoding, gives an empty signature
            // instead of an exception.
            return "";
        }
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
