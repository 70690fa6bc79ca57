/*
 * Builds the full request URLs for the store live endpoints on top of HttpUrlBaseBuilder's list of
 * name/value pairs. Each builder method runs the same sequence. It clears the pairs, adds any
 * method-specific pair, adds the common params with the user token from CStoreLiveManager, encodes
 * the pairs to a string and joins that string to one endpoint from ComParams.URL. Because a single
 * lazily created instance holds the pair list, each build must finish its clear-add-encode
 * sequence before another begins.
 */
package com.dramerio.model.storelive.http;

import com.dramerio.model.storelive.model.CStoreLiveManager;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

public class HttpUrlBuilder extends HttpUrlBaseBuilder {

    private static HttpUrlBuilder instance = null;

    private HttpUrlBuilder() {
        super();
    }

    /**
     * 单例模式
     */
    public static synchronized HttpUrlBuilder getInstance() {
        if (null == instance) {
            instance = new HttpUrlBuilder();
        }
        return instance;
    }

    public String builderUrlStoreLiveList() {
        // Clearing first stops pairs from an earlier build from leaking into this URL.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", CStoreLiveManager.getInstance().getUserToken());
        // The token is read at each build, so a token changed in CStoreLiveManager appears in the
        // next URL built.
        String params = encodeParamsToUrl(false).toString();
        return buildRequestUrl(ComParams.URL.URL_StoreLive_List, params);
    }

    public String builderUrlStoreLiveAdd() {
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", CStoreLiveManager.getInstance().getUserToken());
        // Add and edit pass true to encodeParamsToUrl, while the other four endpoints pass false.
        String params = encodeParamsToUrl(true).toString();
        return buildRequestUrl(ComParams.URL.URL_StoreLive_Add, params);
    }

    public String builderUrlStoreLiveEdit() {
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", CStoreLiveManager.getInstance().getUserToken());
        String params = encodeParamsToUrl(true).toString();
        return buildRequestUrl(ComParams.URL.URL_StoreLive_Edit, params);
    }

    public String builderUrlStoreLiveDel() {
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", CStoreLiveManager.getInstance().getUserToken());
        String params = encodeParamsToUrl(false).toString();
        return buildRequestUrl(ComParams.URL.URL_StoreLive_Del, params);
    }

    public String builderUrlStoreLiveShare(String plan_id) {
        clearBasicNameValuePairs();

        // Added before the common params, so plan_id comes first in the list handed to
        // encodeParamsToUrl.
        addBasicNameValuePairs(ComParams.KEY.PLAN_ID, plan_id);

        addCommonParamsPairs("", "", CStoreLiveManager.getInstance().getUserToken());
        String params = encodeParamsToUrl(false).toString();
        return buildRequestUrl(ComParams.URL.URL_StoreLive_Share, params);
    }

    public String builderUrlStoreLiveStatus() {
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", CStoreLiveManager.getInstance().getUserToken());
        String params = encodeParamsToUrl(false).toString();
        return buildRequestUrl(ComParams.URL.URL_StoreLive_Status, params);
    }
}
