/*
 * Builds request URLs for the event service from a lazily created singleton. Each builder clears
 * the name-value pairs held in the HttpUrlBaseBuilder base, adds its own parameters and the common
 * ones carrying the user token from CEventManager, and then joins the host, a ComParams.URL path
 * and the encoded pairs. Because the pairs are shared state, each URL depends only on the current
 * call's additions. The V2_1 methods instead return URLs from Common and leave the pairs
 * untouched.
 */
package com.dramerio.model.event.http;

import com.dramerio.model.event.model.CEventManager;
import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

public class HttpUrlBuilder extends HttpUrlBaseBuilder {

    private static HttpUrlBuilder instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance; the private
     * constructor stops creation anywhere else.
     */
    public static synchronized HttpUrlBuilder getInstance() {
        if (instance == null) {
            instance = new HttpUrlBuilder();
        }
        return instance;
    }

    private HttpUrlBuilder() {

    }

    /**
     * 事件列表
     *
     * @param FilterEventType 报警类型：0-全部 1-待我审核  2-我创建的
     */
    public String builderUrlEventList(int FilterEventType) {
        // Clearing first keeps pairs from the previous build out of this URL; every builder except
        // the V2_1 ones starts this way.
        clearBasicNameValuePairs();
        // Example: 1 adds wait=1, 2 adds mine=1, and 0 or any other value adds neither, which
        // lists all events. Only this builder passes true to encodeParamsToUrl.
        switch (FilterEventType) {
            case 1:
                addBasicNameValuePairs(ComParams.KEY.EVENT_WAIT, "1");
                break;
            case 2:
                addBasicNameValuePairs(ComParams.KEY.EVENT_MINE, "1");
                break;
        }
        addCommonParamsPairs("", "", CEventManager.getInstance().getUserToken());
        return buildRequestUrl("https://event-service.example" + ComParams.URL.URL_EVENT_LIST, encodeParamsToUrl(true).toString());
    }

    /**
     * Ignores the shared pairs and returns the URL that Common provides.
     */
    public String builderUrlEventListV2_1() {
        return Common.eventList();
    }

    /**
     * 分店事件数量
     *
     * @param storeId 店铺id,有店铺id查单个店铺,没有查全部
     */
    public String builderUrlEventStore(String storeId) {
        clearBasicNameValuePairs();
        // A null, empty or whitespace-only id adds no store_id, so the count covers every store; "
        // " counts all stores, not a store named " ".
        if (null != storeId && storeId.trim().length() != 0) {
            addBasicNameValuePairs(ComParams.KEY.STORE_ID, storeId);
        }
        addCommonParamsPairs("", "", CEventManager.getInstance().getUserToken());
        return buildRequestUrl("https://event-service.example" + ComParams.URL.URL_EVENT_STORE, encodeParamsToUrl(false).toString());
    }

    public String builderUrlEventCountV2_1() {
        return Common.eventCount();
    }

    /**
     * 事件处理
     */
    public String builderUrlEventDeal() {
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", CEventManager.getInstance().getUserToken());
        return buildRequestUrl("https://event-service.example" + ComParams.URL.URL_EVENT_DEAL, encodeParamsToUrl(false).toString());
    }

    /**
     * 事件评论
     */
    public String builderUrlEventComment() {
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", CEventManager.getInstance().getUserToken());
        return buildRequestUrl("https://event-service.example" + ComParams.URL.URL_EVENT_COMMENT, encodeParamsToUrl(false).toString());
    }

    /**
     * 事件详情
     *
     * @param eventId 事件ID
     */
    public String builderUrlEventDetail(String eventId) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs("event_id", eventId);
        addCommonParamsPairs("", "", CEventManager.getInstance().getUserToken());
        return buildRequestUrl("https://event-service.example" + ComParams.URL.URL_EVENT_DETAIL, encodeParamsToUrl(false).toString());
    }

    /**
     * 获取事件类型
     */
    public String builderUrlEventProperty(String flag) {
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", CEventManager.getInstance().getUserToken());
        return buildRequestUrl("https://event-service.example" + ComParams.URL.URL_EVENT_PROPERTY, encodeParamsToUrl(false).toString());
    }

    /**
     * 获取重大事件类型
     */
    public String builderUrlSeriousEventProperty(String flag) {
        clearBasicNameValuePairs();
        // Serious-property, create and commit use the four-argument overload with an extra "2";
        // the other builders use the three-argument form.
        addCommonParamsPairs("", "", "2", CEventManager.getInstance().getUserToken());
        return buildRequestUrl("https://event-service.example" + ComParams.URL.URL_SERIOUS_EVENT_PROPERTY, encodeParamsToUrl(false).toString());
    }

    /**
     * 创建事件
     */
    public String builderUrlEventCreate() {
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "2", CEventManager.getInstance().getUserToken());
        return buildRequestUrl("https://event-service.example" + ComParams.URL.URL_EVENT_CREATE, encodeParamsToUrl(false).toString());
    }

    /**
     * 删除事件
     */
    public String builderUrlEventDel() {
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", CEventManager.getInstance().getUserToken());
        return buildRequestUrl("https://event-service.example" + ComParams.URL.URL_DEL_EVENT, encodeParamsToUrl(false).toString());
    }

    /**
     * 下发事件审核确认
     */
    public String builderUrlEventCommit(String event_id) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs("event_id", event_id);
        addCommonParamsPairs("", "", "2", CEventManager.getInstance().getUserToken());
        return buildRequestUrl("https://event-service.example" + ComParams.URL.URL_EVENT_COMMIT, encodeParamsToUrl(false).toString());
    }

}
