/*
 * Sends the VRP statistics request with Volley. It builds a POST with form parameters and asks for
 * the reply to be parsed by Gson into a VRPEntity. It then tags the request and adds it to the
 * shared HttpManager queue. On success the parsed entity goes to the BaseIF callback; on failure
 * the callback gets an empty error string.
 */
package com.dramerio.model.vrp.http;

import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.vrp.http.entity.VRPEntity;
import com.dramerio.model.vrp.model.interf.BaseIF;

public class IVRPHttpImpl implements IVRPHttpDao {

    @Override
    public void cancelRequestCode(int code) {
        // Volley's cancelAll(Object) matches tags with equals, so passing 86 cancels requests
        // queued by requestVRP.
        HttpManager.getInstance().getRequestQueue().cancelAll(code); // 将请求在队列中删除
    }

    @Override
    public void requestVRP(String property_ids, String store_ids, String start_time, String end_time, BaseIF<VRPEntity> callback) {
        HttpRequest<VRPEntity> httpRequest = new HttpRequest<VRPEntity>(new HttpRequest.RequestListener<VRPEntity>() {
            @Override
            public void onRequestSuccess(VRPEntity response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (callback != null) {
                    // The VolleyEntity detail is dropped, so callers learn only that the request
                    // failed.
                    callback.onFailed("");
                }
            }
        });
        NameValueUtils params = new NameValueUtils();
        // property_ids is sent only when non-empty, so otherwise the field is left out entirely.
        // The other three are put in every case, even when null or empty.
        if (!TextUtils.isEmpty(property_ids))
            params.params.put(ComParams.KEY.PROPERTY_IDS, property_ids);
        params.params.put(ComParams.KEY.store_ids, store_ids);
        params.params.put(ComParams.KEY.start_time, start_time);
        params.params.put(ComParams.KEY.end_time, end_time);
        // The anonymous TypeToken subclass captures VRPEntity as the type Gson parses the response
        // body into.
        Request<?> request = httpRequest.createGsonRequestByPost(
                HttpUrlBuilder.getInstance().builderUrlVRP_V2(), params.params,
                null, new TypeToken<VRPEntity>() {
                });
        // This tag is the value cancelRequestCode(86) matches to drop the request.
        request.setTag(86);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

}
