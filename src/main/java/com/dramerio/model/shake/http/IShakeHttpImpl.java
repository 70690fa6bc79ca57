/*
 * Sends the patrol picture list request through the shared Volley queue and relays the outcome to
 * the caller's listener. The same integer serves as the request tag and as the code given to the
 * listener, so cancelRequestCode with that value cancels this request.
 */
package com.dramerio.model.shake.http;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.shake.http.entity.ShakePicsEntity;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class IShakeHttpImpl implements IShakeHttpDao {
    @Override
    public void cancelRequestCode(int i) {
        // Cancels every queued request whose tag equals i, which is 32 for shakePicsList.
        HttpManager.getInstance().getRequestQueue().cancelAll(i);
    }

    @Override
    public void shakePicsList(final OnRequestListener<ShakePicsEntity> listener) {
        final int code = 32;
        HttpRequest.RequestListener<ShakePicsEntity> l = new HttpRequest.RequestListener<ShakePicsEntity>() {
            @Override
            public void onRequestSuccess(ShakePicsEntity entity) {
                // With a null listener the request is still sent, and only the result is dropped.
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
        // The anonymous subclass keeps the generic type at run time so that Gson can parse the
        // body as ShakePicsEntity.
        TypeToken<ShakePicsEntity> token = new TypeToken<ShakePicsEntity>(){};
        String requestUrl = HttpUrlBuilder.getInstance().builderUrlShakePics();
        Request request = new HttpRequest<ShakePicsEntity>(l)
                .createGsonRequestByGet(requestUrl, null, null, token);
        request.setTag(code);
        HttpManager.getInstance().getRequestQueue().add(request);
    }
}
