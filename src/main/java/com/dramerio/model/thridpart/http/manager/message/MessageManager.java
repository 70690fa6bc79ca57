/*
 * Sends requests to the message service for group counts, per-store push rules for customer
 * messages and the stores that receive customer messages. Every method builds its URL through url,
 * wraps the caller's listener with request and adds the result to the shared Volley queue from
 * HttpManager, so each call returns at once and answers later. Reads go by GET with parameters
 * appended to the URL; add and update go by POST with parameters in the body. The wrapper turns
 * any response whose code is not "0" into a failure.
 */
package com.dramerio.model.thridpart.http.manager.message;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.message.entity.CustomerMessagePushConfigEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageGroupCountEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageUserStoreConfigEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

/**
 * 消息服务：消息分组数、顾客到店消息的推送规则（按门店）、接收顾客消息的门店。
 * code 为 "0" 时 onSuccess，否则 onFailed
 */
public class MessageManager {
    /**
     * Each path ends in '?' so a query string can follow it.
     */
    private static final String URL_GROUP_COUNT = "/user/message/group_count?";
    private static final String URL_PUSH_CONFIG = "/customer/message/push_config/list?";
    private static final String URL_PUSH_CONFIG_ADD = "/customer/message/push_config/add?";
    private static final String URL_PUSH_CONFIG_UPDATE = "/customer/message/push_config/update?";
    private static final String URL_USER_STORE_CONFIG = "/customer/message/user_store_config/get?";
    private static final String URL_USER_STORE_CONFIG_UPDATE = "/customer/message/user_store_config/update?";

    /**
     * Prefixes the message service host and passes the result to Common.builderUrl with "1"; every
     * request in this class gets its URL here.
     */
    private static String url(String path) {
        return Common.builderUrl(Common.URL.HOST_MESSAGE + path, "1");
    }

    /**
     * Adapts a BaseIF to a Volley request listener: a parsed entity with code "0" goes to
     * onSuccess, anything else, including a null entity, goes to onFailed. The listener may be
     * null, in which case results are dropped.
     */
    private static <T extends BaseEntity> HttpRequest<T> request(final BaseIF<T> listener) {
        return new HttpRequest<T>(new HttpRequest.RequestListener<T>() {
            @Override
            public void onRequestSuccess(T entity) {
                if (entity != null && "0".equals(entity.getCode())) {
                    if (listener != null) listener.onSuccess(entity);
                } else {
                    // A failing code is copied with its message into a VolleyEntity so callers see
                    // one failure type; a null entity reaches onFailed as null. For example code
                    // "1001" arrives as VolleyEntity("1001", msg).
                    onRequestFailed(entity == null ? null : new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) listener.onFailed(entity);
            }
        });
    }

    /**
     * Takes no parameters; Gson parses the reply into MessageGroupCountEntity through the
     * TypeToken.
     */
    public static void requestMessageGroupCount(BaseIF<MessageGroupCountEntity> listener) {
        HttpManager.getInstance().getRequestQueue().add(request(listener)
                .createGsonRequestByGet(url(URL_GROUP_COUNT), new TypeToken<MessageGroupCountEntity>() {
                }));
    }

    /**
     * Rules for one store; store_id is appended to the URL as a query parameter.
     */
    public static void requestCustomerMessagePushConfig(String storeId, BaseIF<CustomerMessagePushConfigEntity> listener) {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", storeId);
        HttpManager.getInstance().getRequestQueue().add(request(listener)
                .createGsonRequestByGet(url(URL_PUSH_CONFIG) + nvu.toString(false), new TypeToken<CustomerMessagePushConfigEntity>() {
                }));
    }

    /**
     * Adds a rule for a store; ruleJson is sent as it is in the rule_json field of the POST body.
     */
    public static void requestAddCustomerMessagePushConfig(String storeId, String ruleType, String ruleJson, BaseIF<BaseEntity> listener) {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", storeId);
        nvu.put("rule_type", ruleType);
        nvu.put("rule_json", ruleJson);
        HttpManager.getInstance().getRequestQueue().add(request(listener)
                .createGsonRequestByPost(url(URL_PUSH_CONFIG_ADD), null, nvu.params, new TypeToken<BaseEntity>() {
                }));
    }

    /**
     * Same fields as the add call plus id, which picks the rule to change; sent to the update
     * path.
     */
    public static void requestUpdateCustomerMessagePushConfig(String id, String storeId, String ruleType, String ruleJson, BaseIF<BaseEntity> listener) {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("id", id);
        nvu.put("store_id", storeId);
        nvu.put("rule_type", ruleType);
        nvu.put("rule_json", ruleJson);
        HttpManager.getInstance().getRequestQueue().add(request(listener)
                .createGsonRequestByPost(url(URL_PUSH_CONFIG_UPDATE), null, nvu.params, new TypeToken<BaseEntity>() {
                }));
    }

    /**
     * Takes no parameters; the reply is parsed as MessageUserStoreConfigEntity.
     */
    public static void requestCustomerUserStoreConfig(BaseIF<MessageUserStoreConfigEntity> listener) {
        HttpManager.getInstance().getRequestQueue().add(request(listener)
                .createGsonRequestByGet(url(URL_USER_STORE_CONFIG), new TypeToken<MessageUserStoreConfigEntity>() {
                }));
    }

    /**
     * storeIds 为逗号分隔的门店 id
     */
    public static void requestUpdateCustomerUserStoreConfig(String storeIds, BaseIF<BaseEntity> listener) {
        // The whole comma-separated string goes in one store_id field, so the full list is sent in
        // a single request.
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", storeIds);
        HttpManager.getInstance().getRequestQueue().add(request(listener)
                .createGsonRequestByPost(url(URL_USER_STORE_CONFIG_UPDATE), null, nvu.params, new TypeToken<BaseEntity>() {
                }));
    }
}
