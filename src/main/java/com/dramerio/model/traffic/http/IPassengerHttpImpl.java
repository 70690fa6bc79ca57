/*
 * Sends a Volley GET for the traffic-device store list. The URL carries the common parameters and
 * the user token from CPassengerManager. HttpRequest parses the reply with Gson into
 * PassengerStoreEntity, and an inner listener passes the result or error on to the caller's
 * listener together with a fixed request code. The request goes onto the shared HttpManager queue.
 */
package com.dramerio.model.traffic.http;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.traffic.http.entity.PassengerStoreEntity;
import com.dramerio.model.traffic.model.CPassengerManager;

/**
 * 车流模块的网络请求：有车流设备的门店id列表
 */
public class IPassengerHttpImpl implements IPassengerHttpDao {
    private static final String URL_STORE_LIST = "https://standard-service.example/cheliu/store/all?";//有车流设备的门店

    @Override
    public void passengerStoreList(final OnRequestListener<PassengerStoreEntity> listener) {
        // 0x31 is used both as the code passed to the callbacks and as the Volley request tag, so
        // one value identifies this request to listeners and to the queue's cancelAll(tag).
        final int code = 0x31;
        HttpRequest.RequestListener<PassengerStoreEntity> l = new HttpRequest.RequestListener<PassengerStoreEntity>() {
            @Override
            public void onRequestSuccess(PassengerStoreEntity entity) {
                // A null caller listener is allowed; the response is then parsed and discarded.
                if (listener != null) {
                    listener.onRequestSuccess(code, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(code, entity);
                }
            }
        };
        // The TypeToken's anonymous subclass keeps the generic type, so Gson can build
        // PassengerStoreEntity from the body; both null arguments are forwarded unchanged to
        // createGsonRequestByGet.
        Request request = new HttpRequest<PassengerStoreEntity>(l).createGsonRequestByGet(new UrlBuilder().build(), null, null, new TypeToken<PassengerStoreEntity>() {
        });
        request.setTag(code);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    private static class UrlBuilder extends HttpUrlBaseBuilder {
        String build() {
            // The parameter list is emptied first so only the common parameters and the current
            // token are encoded into this URL.
            clearBasicNameValuePairs();
            addCommonParamsPairs(CPassengerManager.getInstance().getUserToken());
            // encodeParamsToUrl(true) produces the query string, which is joined onto the base URL
            // that already ends in '?'.
            return buildRequestUrl(URL_STORE_LIST, encodeParamsToUrl(true).toString());
        }
    }
}
