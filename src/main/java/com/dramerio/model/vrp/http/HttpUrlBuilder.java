/*
 * A lazily created singleton URL builder whose only own method returns the VRP endpoint from
 * Common.urlVRP().
 */
package com.dramerio.model.vrp.http;

import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

public class HttpUrlBuilder extends HttpUrlBaseBuilder {

    private HttpUrlBuilder() {
        super();
    }

    private static HttpUrlBuilder instance;

    /**
     * Synchronized on the class, so concurrent first calls still create just one instance.
     */
    public static synchronized HttpUrlBuilder getInstance() {
        if (instance == null) {
            instance = new HttpUrlBuilder();
        }
        return instance;
    }


    public String builderUrlVRP_V2() {
          return Common.urlVRP();
    }


}
