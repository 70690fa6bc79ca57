/*
 * Provides one lazily created HttpUrlBuilder; getInstance is synchronized so simultaneous first
 * calls cannot create two.
 */
package com.dramerio.rewardpunish.http;

import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

public class HttpUrlBuilder extends HttpUrlBaseBuilder {
    private static HttpUrlBuilder instance;

    private HttpUrlBuilder() {
    }

    public synchronized static HttpUrlBuilder getInstance() {
        if (instance == null) {
            instance = new HttpUrlBuilder();
        }
        return instance;
    }
}
