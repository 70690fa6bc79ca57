/*
 * Posts user operation reports and turns each reply into a success or failure callback. A lazily
 * created singleton offers two report methods that differ only in which UserOperationCommon URL
 * builder they call. Each method posts the caller's parameters, treats reply code "0" as success,
 * and adds the request to the queue held by HttpManager.
 */
package com.dramerio.model.thridpart.http.manager.useroperation;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class UserOperationManager {

    private static UserOperationManager instance;

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized UserOperationManager getInstance() {
        if(instance == null) {
            instance = new UserOperationManager();
        }
        return instance;
    }




    /**
     * params must not be null, since its params field is read while building the request; listener
     * may be null, in which case the outcome is ignored.
     */
    public void reportUserOperation(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest gsonRequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity info) {
                if (listener != null) {
                    if (info != null) {
                        // Only the exact string "0" is success; e.g. code "1" with msg "bad"
                        // becomes new VolleyEntity("1", "bad") and goes through onRequestFailed to
                        // listener.onFailed.
                        if ("0".equals(info.getCode())) {
                            listener.onSuccess(info);
                        } else {
                            VolleyEntity volleyEntity = new VolleyEntity(info.getCode(), info.getMsg());
                            onRequestFailed(volleyEntity);
                        }
                    } else {
                        // A missing body is reported as a failure with a null error, so onFailed
                        // implementations must handle null.
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        }).createGsonRequestByPost(UserOperationCommon.builderURL_USER_OPERATION_ACTION_ADD(), params.params, null, new TypeToken<BaseEntity>() {
        }, true);

        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Same flow as reportUserOperation, including the "0" success rule and null handling; only the
     * URL comes from the V2 builder.
     */
    public void reportUserOperationV2(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest gsonRequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity info) {
                if (listener != null) {
                    if (info != null) {
                        if ("0".equals(info.getCode())) {
                            listener.onSuccess(info);
                        } else {
                            onRequestFailed(new VolleyEntity(info.getCode(), info.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        }).createGsonRequestByPost(UserOperationCommon.builderURL_USER_OPERATION_ACTION_ADD_V2(), params.params, null, new TypeToken<BaseEntity>() {
        }, true);

        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

}
