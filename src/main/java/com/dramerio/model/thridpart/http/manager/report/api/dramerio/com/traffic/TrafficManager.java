/*
 * Sends GET requests for the hourly traffic summary and daily detail reports, and hands every
 * outcome to the default EventBus instead of a callback. Each method appends the caller's
 * parameters to a URL from TrafficCommon and queues the request on the shared HttpManager queue.
 * When the response arrives, it posts either the parsed entity or a VolleyEntity failure, so
 * subscribers tell results apart by event type.
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.traffic;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.HourlyDetailEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.HourlySumEntity;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class TrafficManager {
    private static TrafficManager instance;

    /**
     * Lazily creates the one shared instance; synchronized so two threads calling at once cannot
     * each build their own.
     */
    public static synchronized TrafficManager getInstance() {
        if (instance == null) {
            instance = new TrafficManager();
        }
        return instance;
    }

    /**
     * 客流量-每小时客流量汇总数据
     */
    public void requestHourlySum(NameValueUtils utils, final int requestIndex) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<HourlySumEntity>() {
            @Override
            public void onRequestSuccess(HourlySumEntity entity) {
                // Only a response code of "0" counts as success; any other code is turned into a
                // failure carrying the server's code and message.
                if (entity.getCode().equals("0")) {
                    // Stamped before posting so a subscriber can match this summary to the call
                    // that asked for it, since every summary arrives as the same event type.
                    entity.requestIndex = requestIndex;
                    EventBus.getDefault().post(entity);
                } else {
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByGet(TrafficCommon.requestHourlySum() + utils.toString(false), new TypeToken<HourlySumEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 客流量-每小时客流量详细数据（日）
     */
    public void requestHourlyDetail(NameValueUtils utils) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<HourlyDetailEntity>() {
            @Override
            public void onRequestSuccess(HourlyDetailEntity entity) {
                // Same "0" success rule as the summary, but no index is attached, so subscribers
                // cannot tell overlapping detail requests apart.
                if (entity.getCode().equals("0")) {
                    EventBus.getDefault().post(entity);
                } else {
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByGet(TrafficCommon.requestHourlyDetail() + utils.toString(false), new TypeToken<HourlyDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

}
