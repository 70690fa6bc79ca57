/*
 * Builds the full request URL for the log upload endpoint, reusing the name-value pair state that
 * the base builder holds on one shared instance.
 */
package com.dramerio.model.thridpart.logger.http;

import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

public class HttpUrlBuilder extends HttpUrlBaseBuilder {


    private static HttpUrlBuilder instance;

    public synchronized static HttpUrlBuilder getInstance() {
        if (instance == null) {
            instance = new HttpUrlBuilder();
        }
        return instance;

    }

    private HttpUrlBuilder() {
    }

    public String builderUrlLogger() {

        // Pairs live on the shared instance, so they are cleared first to keep an earlier build's
        // pairs out of this URL.
        clearBasicNameValuePairs();
        addBasicNameValuePairs("source", "android");
        addCommonParamsPairs("", "", "2", AppMgrUtils.getInstance().getToken());
        String sb = encodeParamsToUrl(false);

        return buildRequestUrl("https://stats-service.example" + ComParams.URL.URL_LOGGER_INFO, sb.toString());
    }

}
