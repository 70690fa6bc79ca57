/*
 * Collects optional query parameters and turns them into a GET query string. Each non-null field
 * becomes key=value followed by &, in a fixed order. Keys and values are optionally URL-encoded as
 * UTF-8.
 */
package com.dramerio.model.thridpart.http.manager.traffic.entity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TrafficRequestBean {

    /**
     * Every field starts null, and null means the parameter is left out; an empty string is still
     * sent as key=.
     */
    public String store_ids = null;
    public String start_date = null;
    public String end_date = null;
    public String sort = null;
    public String order = null;
    public String type = null;
    public String cursor = null;
    public String count = null;

    /**
     * Returns an empty string when all fields are null and otherwise keeps a trailing &; for
     * example, store_ids "1,2" and count "20" with encoding on give "store_ids=1%2C2&count=20&".
     */
    public String buildGetString(boolean isEncode) {
        StringBuilder builder = new StringBuilder();
        try {

            if (store_ids != null) {
                builder.append(encode("store_ids", isEncode)).append("=").append(encode(store_ids, isEncode)).append("&");
            }
            if (start_date != null) {
                builder.append(encode("start_date", isEncode)).append("=").append(encode(start_date, isEncode)).append("&");
            }
            if (end_date != null) {
                builder.append(encode("end_date", isEncode)).append("=").append(encode(end_date, isEncode)).append("&");
            }
            if (sort != null) {
                builder.append(encode("sort", isEncode)).append("=").append(encode(sort, isEncode)).append("&");
            }
            if (order != null) {
                builder.append(encode("order", isEncode)).append("=").append(encode(order, isEncode)).append("&");
            }
            if (type != null) {
                builder.append(encode("type", isEncode)).append("=").append(encode(type, isEncode)).append("&");
            }
            if (cursor != null) {
                builder.append(encode("cursor", isEncode)).append("=").append(encode(cursor, isEncode)).append("&");
            }
            if (count != null) {
                builder.append(encode("count", isEncode)).append("=").append(encode(count, isEncode)).append("&");
            }
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the stack trace is printed and the parameters appended so far are
            // still returned.
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * URLEncoder applies form encoding, so a space becomes + rather than %20; with isEncode false
     * the text passes through untouched.
     */
    private String encode(String source, boolean isEncode) throws UnsupportedEncodingException {
        if (!isEncode) {
            return source;
        } else {
            return URLEncoder.encode(source, "UTF-8");
        }
    }

}
