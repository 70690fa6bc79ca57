/*
 * Builds request URLs for the four share-device calls from one shared singleton. Each builder
 * clears the accumulated name-value pairs, adds its own keys, then adds the common parameters with
 * a user token. It then joins the host, the ComParams path and the encoded query. Because the
 * pairs live in the one instance, a URL must be built completely before the next builder is
 * called.
 */
package com.dramerio.model.sharedevice.http;

import android.text.TextUtils;

import com.dramerio.model.sharedevice.model.CShareDeviceManager;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

public class HttpUrlBuilder extends HttpUrlBaseBuilder {
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HttpUrlBuilder getInstance() {
        if (null == instance)
            instance = new HttpUrlBuilder();
        return instance;
    }


    private static HttpUrlBuilder instance = null;

    private HttpUrlBuilder() {
        super();
    }

    //分享申请列表
    public String builderUrlSharedeviceList() {
        clearBasicNameValuePairs();
        // The token here comes from CShareDeviceManager, while the other builders take it from
        // AppMgrUtils.
        addCommonParamsPairs("", "", CShareDeviceManager.getInstance().getUserToken());
        return buildRequestUrl("https://base-service.example" + ComParams.URL.URL_Sharedevice_LIST, encodeParamsToUrl(false).toString());
    }

    //判断设备是否存在
    public String builderUrlShareCheckDevice(String deviceId) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs(ComParams.KEY.device_auto_id, deviceId);
        addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
        return buildRequestUrl("https://base-service.example" + ComParams.URL.URL_Sharecheckdevice, encodeParamsToUrl(false).toString());
    }

    //设置分享申请状态
    public String builderUrlShareCheckDel(String deviceId, String id, int status) {
        clearBasicNameValuePairs();
        // Empty or null ids are skipped. The accept button passes an empty device id, so with id
        // 42 and status 1 the query holds id=42 and status=1 before the common parameters.
        if (!TextUtils.isEmpty(deviceId))
            addBasicNameValuePairs(ComParams.KEY.device_auto_id, deviceId);
        if (!TextUtils.isEmpty(id))
            addBasicNameValuePairs("id", id);
        addBasicNameValuePairs("status", "" + status);
        addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
        return buildRequestUrl("https://base-service.example" + ComParams.URL.URL_Shareapplystatus, encodeParamsToUrl(false).toString());
    }

    //添加分享设备
    public String builderUrlAddShareDevice(String shopId, String deviceId, String deviceAlias) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs(ComParams.KEY.store_id, shopId);
        addBasicNameValuePairs(ComParams.KEY.device_auto_id, deviceId);
        addBasicNameValuePairs(ComParams.KEY.device_alias, deviceAlias);
        addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
        // Only this builder passes true to encodeParamsToUrl.
        return buildRequestUrl("https://base-service.example" + ComParams.URL.URL_Sharedeviceadd, encodeParamsToUrl(true).toString());
    }

}
