/*
 * Sends the two hourly analyzer GET requests on the shared Volley queue and reports each outcome
 * on the default EventBus. A response with code "0" is posted as its parsed entity. Any other code
 * is wrapped in a VolleyEntity and posted through the same failure path as network errors, so
 * subscribers tell results apart by event type. Both requests carry the same tag.
 */
package com.dramerio.model.traffic.http.colum;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class IAnalyzerHttp {

    /**
     * Volley cancels by tag, and requestCode is boxed to an Integer. Because both requests are
     * tagged with Integer 0x30 (48), passing 0x30 cancels both kinds of pending request.
     */
    public void cancelRequestCode(int requestCode) {
        HttpManager.getInstance().getRequestQueue().cancelAll(requestCode);
    }


    public void analyzerHour(AnalyzerReq req){

        HttpRequest<AnalyzerHourEntity> request = new HttpRequest<AnalyzerHourEntity>(new HttpRequest.RequestListener<AnalyzerHourEntity>() {
            @Override
            public void onRequestSuccess(AnalyzerHourEntity passengerEntity) {

                // Non-zero codes are routed into onRequestFailed, so server errors and transport
                // errors reach subscribers as the same VolleyEntity event.
                if (passengerEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(passengerEntity);
                }else
                    this.onRequestFailed(new VolleyEntity(passengerEntity.getCode(),passengerEntity.getMsg()));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                EventBus.getDefault().post(result);
            }
        });

        // The type token tells the Gson request which entity class to build from the response
        // body.
        TypeToken type =  new TypeToken<AnalyzerHourEntity>() {};
        // This value autoboxes to Integer 48, the same tag analyzerHourPK uses.
        Object key_column = 0x30;
        String url = HttpUrlBuilder.getInstance().builderUrlAnalyzerHour(req);
        Request rqt = request.createGsonRequestByGet(url, type);
        rqt.setTag(key_column);
        HttpManager.getInstance().getRequestQueue().add(rqt);

    }



    /**
     * Mirrors analyzerHour, but targets the detail endpoint and yields the AnalyzerHourPKEntity
     * that ColumHelper.columpk charts.
     */
    public void analyzerHourPK(AnalyzerReq req){

        HttpRequest<AnalyzerHourPKEntity> request = new HttpRequest<AnalyzerHourPKEntity>(new HttpRequest.RequestListener<AnalyzerHourPKEntity>() {
            @Override
            public void onRequestSuccess(AnalyzerHourPKEntity passengerEntity) {

                if (passengerEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(passengerEntity);
                }else
                    this.onRequestFailed(new VolleyEntity(passengerEntity.getCode(), passengerEntity.getMsg()));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                EventBus.getDefault().post(result);
            }
        });

        TypeToken type =  new TypeToken<AnalyzerHourPKEntity>() {};
        Object key_column = 0x30;

        String url = HttpUrlBuilder.getInstance().builderUrlAnalyzerHourPK(req);
        Request rqt = request.createGsonRequestByGet(url, type);
        rqt.setTag(key_column);
        HttpManager.getInstance().getRequestQueue().add(rqt);

    }



}
