/*
 * Builds the GET URLs for the module's endpoints from one parameter list that belongs to a lazily
 * created singleton. Each builder method clears the list, adds its own pairs, then adds the common
 * pairs with the user token read from CHotAnalysisManager. It then encodes the list and joins it
 * to the endpoint address. The list is shared and only getInstance is synchronized, so two URLs
 * must not be built at the same moment from different threads.
 */
package com.dramerio.model.hotzoneanalysis.http;

import com.dramerio.model.hotzoneanalysis.model.CHotAnalysisManager;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

public class HttpUrlBuilder extends HttpUrlBaseBuilder {
    private static HttpUrlBuilder instance;

    /**
     * Synchronized so that callers arriving together on first use still get a single instance.
     */
    public static synchronized HttpUrlBuilder getInstance() {
        if (null == instance) {
            instance = new HttpUrlBuilder();
        }
        return instance;
    }

    private HttpUrlBuilder() {
        super();
    }

    //  获取热区背景图
    public String builderUrlreqeustBackImage(String sn) {
        // Clearing first drops the pairs left by the previous build; without it, earlier
        // parameters would end up in this URL.
        clearBasicNameValuePairs();
        addBasicNameValuePairs("sn", sn);
        // The token is read when the URL is built, so init must already have stored it in the
        // manager.
        addCommonParamsPairs("", "", CHotAnalysisManager.getInstance().getUserToken());
        return buildRequestUrl(ComParams.URL.URL_UrlreqeustBackImage, encodeParamsToUrl(false).toString());
    }


    //获取指定门店下的热区设备
    public String builderUrlAllHotDeviceByStoreId(String storeid) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs(ComParams.KEY.STORE_ID, storeid);
        // type is always sent as 1 for the device-list endpoint.
        addBasicNameValuePairs("type", "1");
        addCommonParamsPairs("", "", CHotAnalysisManager.getInstance().getUserToken());
        return buildRequestUrl(ComParams.URL.URL_UrlreqeustgetALlHotDevice, encodeParamsToUrl(false).toString());
    }


    //设备热区绘制信息接口
    public String builderUrlGetPointArea(String sn) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs("sn", sn);
        addCommonParamsPairs("", "", CHotAnalysisManager.getInstance().getUserToken());
        return buildRequestUrl(ComParams.URL.URL_GetPointArea, encodeParamsToUrl(false).toString());
    }


    //热区人数统计
    public String builderUrlGetPeopleCount(String sn, String step, String startdate, String enddate) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs("sn", sn);
        addBasicNameValuePairs("step", step);
        // Turns day strings into whole-day bounds: a startdate S and an enddate E become "S
        // 00:00:00" and "E 23:59:59". The order of the two dates is not checked.
        addBasicNameValuePairs("start_time", startdate + " 00:00:00");
        addBasicNameValuePairs("end_time", enddate + " 23:59:59");
        addCommonParamsPairs("", "", CHotAnalysisManager.getInstance().getUserToken());
        // The people-count, hot-map and store-list builders pass true to encodeParamsToUrl, while
        // the other three pass false.
        return buildRequestUrl(ComParams.URL.URL_GetPeopleCount, encodeParamsToUrl(true).toString());
    }

    //热力图
    public String builderUrlGetHotMap(String sn, String startdate, String enddate) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs("sn", sn);
        addBasicNameValuePairs("start_time", startdate + " 00:00:00");
        addBasicNameValuePairs("end_time", enddate + " 23:59:59");
        addCommonParamsPairs("", "", CHotAnalysisManager.getInstance().getUserToken());
        return buildRequestUrl(ComParams.URL.URL_GetHotMap, encodeParamsToUrl(true).toString());
    }


    /**
     * No request-specific pairs are added; the URL carries only the common pairs.
     */
    public String builderUrlAllHotStores() {
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", CHotAnalysisManager.getInstance().getUserToken());
        return buildRequestUrl(ComParams.URL.URL_GetHotStores, encodeParamsToUrl(true).toString());
    }


}
