/*
 * Collects query parameters as ordered name/value pairs in a per-instance list, then turns them
 * into a query string and joins it to a base URL. Subclasses add pairs one at a time or through
 * the addCommonParamsPairs overloads, call encodeParamsToUrl to get the string, and pass that to
 * buildRequestUrl. The list is only emptied by clearBasicNameValuePairs, so pairs from earlier
 * builds stay unless it is called.
 */
package com.dramerio.model.thridpart.volley;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class HttpUrlBaseBuilder {


    /**
     * Insertion order here is the order in the query string; duplicate keys are kept and all
     * written.
     */
    private List<NameValuePair> mParamsPairs;

    protected void addBasicNameValuePairs(String key, String value) {
        mParamsPairs.add(new BasicNameValuePair(key, value));
    }

    protected void clearBasicNameValuePairs() {
        mParamsPairs.clear();
    }

    public HttpUrlBaseBuilder() {
        mParamsPairs = new ArrayList<NameValuePair>();
    }

    protected void addCommonParamsPairs(String channel, String model, String token) {
        addBasicNameValuePairs("channel", channel);
        addBasicNameValuePairs("model", model);
        addBasicNameValuePairs("token", token);
        addBasicNameValuePairs("platform", "android");
        addBasicNameValuePairs("av", "1");
    }

    /**
     * Sends channel and model as empty values and fixes av at "1".
     */
    protected void addCommonParamsPairs(String token) {
        addBasicNameValuePairs("channel", "");
        addBasicNameValuePairs("model", "");
        addBasicNameValuePairs("token", token);
        addBasicNameValuePairs("platform", "android");
        addBasicNameValuePairs("av", "1");
    }

    /**
     * Same keys as the other overloads, but the caller chooses av.
     */
    protected void addCommonParamsPairs(String channel, String model, String av, String token) {
        addBasicNameValuePairs("channel", channel);
        addBasicNameValuePairs("model", model);
        addBasicNameValuePairs("token", token);
        addBasicNameValuePairs("platform", "android");
        addBasicNameValuePairs("av", av);
    }

    /**
     * 将参数转化成String返回
     *
     * @param isURLEncoder 是否进行URL编码
     */
    protected String encodeParamsToUrl(boolean isURLEncoder) {
        StringBuilder builder = new StringBuilder("");
        boolean hasParams = false;

        for (NameValuePair v : mParamsPairs) {
            // Puts "&" before every pair except the first, so pairs a=1 and b=2 give "a=1&b=2"; an
            // empty list gives "".
            builder.append(hasParams ? "&" : "");
            if (isURLEncoder) {
                builder.append(URLEncoder.encode(v.getName()));
                builder.append("=");
                // A null or empty value writes nothing after "=", giving e.g. "channel=".
                builder.append("".equals(v.getValue()) || null == v.getValue() ? ""
                        : URLEncoder.encode(v.getValue()));
            } else {
                builder.append(v.getName());
                builder.append("=");
                // Without encoding, a null value is appended by StringBuilder as the text "null".
                builder.append(v.getValue());
            }
            hasParams = true;
        }
        return builder.toString();
    }


    protected String buildRequestUrl(String URL, String params) {
        StringBuilder builder = new StringBuilder("");

        // A null URL yields an empty string, whatever the params.
        if (URL != null) {
            // Avoids a doubled "?": "api/list?" plus "a=1" gives "api/list?a=1", and "api/list"
            // gives the same result.
            if (URL.endsWith("?")) {
                builder.append(URL);
                builder.append(params);
            } else {
                builder.append(URL);
                builder.append("?");
                builder.append(params);
            }
        }

        return builder.toString();
    }
}
