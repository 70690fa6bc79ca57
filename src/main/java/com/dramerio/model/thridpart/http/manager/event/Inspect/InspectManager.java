/*
 * Sends the two home-page inspection statistics requests. A caller gets the shared manager from
 * getInstance and calls a request method with day strings and a BaseIF listener. The method builds
 * query parameters, appends them to the matching InspectCommon URL, wraps a typed HttpRequest
 * callback and adds the request to HttpManager's queue. Results come back later through the
 * listener: onSuccess for a response whose code is "0", and onFailed for any other code or a
 * transport failure.
 */
package com.dramerio.model.thridpart.http.manager.event.Inspect;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.event.Inspect.entity.InspectHomeDataEntity;
import com.dramerio.model.thridpart.http.manager.event.Inspect.entity.InspectHomeExceedDataEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class InspectManager {

    private static InspectManager instance;

    /**
     * Creates the single instance on first call, checking null a second time inside the class
     * lock.
     */
    public static InspectManager getInstance() {
        if (null == instance) {
            synchronized (InspectManager.class) {
                if (null == instance) {
                    instance = new InspectManager();
                }
            }
        }
        return instance;
    }

    private InspectManager() {
    }

    // 首页待点检数据
    public void requestInspectHomeData(String start_time,String end_time,final BaseIF<InspectHomeDataEntity> listenr) {
        NameValueUtils nvu = new NameValueUtils();
        // Both bounds are always sent and widened to whole days, so a day string D becomes the
        // range "D 00:00:00" to "D 23:59:59".
        nvu.put("start_time",start_time+" 00:00:00");
        nvu.put("end_time",end_time+" 23:59:59");
        GsonRequest<InspectHomeDataEntity> gsonListRequest = new HttpRequest<InspectHomeDataEntity>(new HttpRequest.RequestListener<InspectHomeDataEntity>() {
            @Override
            public void onRequestSuccess(InspectHomeDataEntity result) {
                // A null result reaches neither callback. A code other than "0" becomes a
                // VolleyEntity and goes through onRequestFailed, so the listener sees server
                // errors the same way as transport errors.
                if (result != null) {
                    if (result.getCode().equals("0")) {
                        listenr.onSuccess(result);
                    }else {
                        onRequestFailed(new VolleyEntity(result.getCode(),result.getMsg()));
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failed) {
                listenr.onFailed(failed);
            }
        }).createGsonRequestByGet(InspectCommon.getInspectHomeDataURL()+nvu.toString(false),
                new TypeToken<InspectHomeDataEntity>() {});
        // Nothing is sent until the request joins the shared queue, and the listener fires after
        // the queue delivers a response.
        HttpManager.getInstance().getRequestQueue().add(gsonListRequest);
    }

    // 首页预超时数据
    public void requestInspectHomeExceedData(String start_time,String end_time, final BaseIF<InspectHomeExceedDataEntity> listenr) {
        NameValueUtils nvu = new NameValueUtils();
        // Unlike the home data request, each bound is added only when it is non-null and
        // non-empty, so either one may be left out of the query.
        if (!TextUtils.isEmpty(start_time)){
            nvu.put("start_time",start_time+" 00:00:00");
        }
        if (!TextUtils.isEmpty(end_time)){
            nvu.put("end_time",end_time+" 23:59:59");
        }
        GsonRequest<InspectHomeExceedDataEntity> gsonListRequest = new HttpRequest<InspectHomeExceedDataEntity>(new HttpRequest.RequestListener<InspectHomeExceedDataEntity>() {
            @Override
            public void onRequestSuccess(InspectHomeExceedDataEntity result) {
                if (result != null) {
                    if (result.getCode().equals("0")) {
                        listenr.onSuccess(result);
                    }else {
                        onRequestFailed(new VolleyEntity(result.getCode(),result.getMsg()));
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failed) {
                listenr.onFailed(failed);
            }
        }).createGsonRequestByGet(InspectCommon.getInspectHomeExceedDataURL()+nvu.toString(false),
                new TypeToken<InspectHomeExceedDataEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonListRequest);
    }

}
