/*
 * Builds the request URL for the patrol picture list on one shared instance. It resets the
 * inherited parameter pairs, adds the common ones with the current user token, encodes them, and
 * joins them to the fixed service address and path.
 */
package com.dramerio.model.shake.http;

import com.dramerio.model.shake.model.CShakeManager;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

public class HttpUrlBuilder extends HttpUrlBaseBuilder {

	private static HttpUrlBuilder instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized HttpUrlBuilder getInstance() {
		if (instance == null) {
			instance = new HttpUrlBuilder();
		}
		return instance;
	}

	private HttpUrlBuilder() {
	}
	
    public String builderUrlShakePics() {
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", CShakeManager.getInstance().getUserToken());
        String sb = encodeParamsToUrl(true);
        String requestUrl = "https://base-service.example" + ComParams.URL.URL_SHAKE_PICS;
        requestUrl = buildRequestUrl(requestUrl, sb.toString());
        return requestUrl;
    }
}
