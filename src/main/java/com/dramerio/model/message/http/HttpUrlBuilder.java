/*
 * Builds request URLs for the message and settings endpoints from one shared, lazily created
 * builder. Each build method resets the inherited parameter pairs, adds its own pairs, then adds
 * the common pairs with a token, and encodes them onto the endpoint path. The pair list lives in
 * the single instance, so one build must finish before the next one begins.
 */
package com.dramerio.model.message.http;

import com.dramerio.model.message.model.CMessageManager;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

public class HttpUrlBuilder extends HttpUrlBaseBuilder {
    private static HttpUrlBuilder instance;

    private HttpUrlBuilder() {}

    /**
     * Synchronized so two first callers cannot each create an instance; later calls return the
     * same object.
     */
    public static synchronized HttpUrlBuilder getInstance() {
        if(instance==null) {
            instance = new HttpUrlBuilder();
        }
        return instance;
    }

    /** 消息 **/
    public String builderUrlMessageFirst() {
        // Clearing first drops pairs left by the previous build on this shared instance. Without
        // it, for example, a cursor from an item-list URL would ride along on the next settings
        // URL.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "4", CMessageManager.getInstance().getUserToken());
        return buildRequestUrl("https://message-service.vendor.example/"+"user/message/first?", encodeParamsToUrl(false).toString());
    }

    public String builderUrlMessageItem(String cursor, int position, String title) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs("cursor", cursor);
        // The page size goes out as text, so a position of 20 becomes count=20.
        addBasicNameValuePairs("count", ""+position);
        addBasicNameValuePairs("title", title);
        addCommonParamsPairs("", "", "4", CMessageManager.getInstance().getUserToken());
        return buildRequestUrl("https://message-service.vendor.example/"+"user/message/cursor?", encodeParamsToUrl(false).toString());
    }

    public String builderUrlUserBind(String token) {
        clearBasicNameValuePairs();
        // Takes its token from AppMgrUtils, not from CMessageManager, and passes no third string,
        // unlike the message and settings builders.
        addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
        return buildRequestUrl("https://message-service.vendor.example/"+"client/bind?", encodeParamsToUrl(false).toString());
    }

    public String builderUrlUserUnbind(String unbindInfo) {
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", CMessageManager.getInstance().getUserToken());
        return buildRequestUrl("https://message-service.vendor.example/"+"client/unbind?", encodeParamsToUrl(false).toString());
    }

    public String builderUrlMessageSettings() {
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "1", CMessageManager.getInstance().getUserToken());
        // Settings and their update go to a different base host and pass "1" where the message
        // calls pass "4".
        return buildRequestUrl("https://base-service.vendor.example/"+"user/unpush_list?", encodeParamsToUrl(false).toString());
    }

    public String builderUrlMessageSettingUpdate(String message_group_ids) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs("message_group_ids", message_group_ids);
        addCommonParamsPairs("", "", "1", CMessageManager.getInstance().getUserToken());
        return buildRequestUrl("https://base-service.vendor.example/"+"user/unpush?", encodeParamsToUrl(false).toString());
    }

    public String builderUrlUpdateMessageState() {
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "2", CMessageManager.getInstance().getUserToken());
        return buildRequestUrl("https://message-service.vendor.example/"+"user/message/updateState?", encodeParamsToUrl(false).toString());
    }

}
