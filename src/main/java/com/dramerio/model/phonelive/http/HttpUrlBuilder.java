/*
 * A single, lazily created builder turns each phone live endpoint into a full GET URL. Each method
 * clears the name/value pairs it inherits, adds device_auto_id where the endpoint takes it, then
 * adds the common parameters carrying the current user token. Last, it encodes the pairs onto the
 * endpoint URL. Because one instance serves every call, the clearing step is what stops one URL's
 * parameters from carrying into the next.
 */
package com.dramerio.model.phonelive.http;

import com.dramerio.model.phonelive.model.CPhoneLiveManager;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

public class HttpUrlBuilder extends HttpUrlBaseBuilder {
    private static HttpUrlBuilder instance;

    private HttpUrlBuilder() {}

    /**
     * Synchronized so that two first calls at the same moment cannot build two instances.
     */
    public static synchronized HttpUrlBuilder getInstance() {
        if (instance == null) {
            instance = new HttpUrlBuilder();
        }
        return instance;
    }

    // 创建PhoneSN
    public String builderUrlPhoneLiveCreateSN() {
        clearBasicNameValuePairs();
        // The first two common parameters are passed empty; only the token is read, from
        // CPhoneLiveManager, on every build.
        addCommonParamsPairs("", "", CPhoneLiveManager.getInstance().getUserToken());
        return buildRequestUrl(ComParams.URL.URL_PhoneLive_CreateSN, encodeParamsToUrl(false).toString());
    }

    // 获取手机绑定状态
    public String builderUrlPhoneLiveBindStatus(String devAutoId) {
        clearBasicNameValuePairs();
        // The device parameter is added before the common ones, which sets its place in the
        // encoded query.
        addBasicNameValuePairs(ComParams.KEY.DEVICE_AUTO_ID, devAutoId);
        addCommonParamsPairs("", "", CPhoneLiveManager.getInstance().getUserToken());
        return buildRequestUrl(ComParams.URL.URL_PhoneLive_BindStatus, encodeParamsToUrl(false).toString());
    }

    // 设置手机开启关闭
    public String builderUrlPhoneLiveInfo(String devAutoId) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs(ComParams.KEY.DEVICE_AUTO_ID, devAutoId);
        addCommonParamsPairs("", "", CPhoneLiveManager.getInstance().getUserToken());
        return buildRequestUrl(ComParams.URL.URL_PhoneLive_PhoneInfo, encodeParamsToUrl(false).toString());
    }

    // 获取手机列表
    public String builderUrlPhoneLiveList(String devAutoId) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs(ComParams.KEY.DEVICE_AUTO_ID, devAutoId);
        addCommonParamsPairs("", "", CPhoneLiveManager.getInstance().getUserToken());
        return buildRequestUrl(ComParams.URL.URL_PhoneLive_PhoneList, encodeParamsToUrl(false).toString());
    }

}
