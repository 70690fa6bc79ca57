/*
 * Sends log JSON as a POST through the shared Volley request queue and passes the parsed
 * BaseEntity or the failure on to the caller's listener. Each request is tagged 126, the same code
 * handed to the listener, so cancelRequestCode(126) drops every pending log upload.
 */
package com.dramerio.model.thridpart.logger.http;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.HashMap;
import java.util.Map;

public class ILoggerImpl implements ILoggerDao {


    @Override
    public void cancelRequestCode(int taskCode) {
        // Volley's cancelAll matches by tag, so only requests whose tag equals this value, such as
        // the Integer 126 set below, are cancelled.
        HttpManager.getInstance().getRequestQueue().cancelAll(taskCode);
    }


    @Override
    public void requestLogger(String json, OnRequestListener<BaseEntity> listener) {

        HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                // A null listener is allowed; the result is then dropped.
                if (listener != null) {
                    listener.onRequestSuccess(126, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(126, entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderUrlLogger();

        Map<String, String> params = new HashMap<>();
        params.put(ComParams.KEY.DATA, json);

        Request<BaseEntity> postRequest = httpRequest.createGsonRequestByPost(url, params, null, new TypeToken<BaseEntity>() {
        }, true);
        postRequest.setTag(126);
        HttpManager.getInstance().getRequestQueue().add(postRequest);
    }
}
