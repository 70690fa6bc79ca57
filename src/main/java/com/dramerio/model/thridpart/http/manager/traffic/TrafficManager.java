/*
 * Sends the traffic statistics, tag and device-setting requests through one shared instance. Each
 * method follows the same path: wrap the caller's BaseIF in an HttpRequest.RequestListener, build
 * a URL from TrafficCommon (plus a parameter map for the POST calls), create a GsonRequest parsed
 * into the response type, and add it to the HttpManager queue. A reply whose status is "0" goes to
 * onSuccess. Any other status becomes a VolleyEntity for onFailed, and transport failures reach
 * onFailed unchanged. The class keeps no state of its own, so calls may come in any order.
 */
package com.dramerio.model.thridpart.http.manager.traffic;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficCorridorModelResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficDeviceDetailResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficDistributionResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficRankingResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficRequestBean;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficStoreChannelReponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficStoreDetailResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficTagResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficTotalResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficTrendResponse;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.HashMap;
import java.util.Map;

public class TrafficManager {
    /**
     * Returns the single instance. The holder class is loaded, and the instance built, only on the
     * first call, and JVM class initialisation makes that happen once even under concurrent calls.
     */
    public static TrafficManager getInstance(){
        return TrafficManagerHolder.mgr;
    }

    private static class TrafficManagerHolder {
        private static final TrafficManager mgr = new TrafficManager();
    }

    /**
     * Posts start_date, end_date and store_ids from the bean to the summary endpoint and delivers
     * the parsed TrafficTotalResponse. The bean must not be null, because its fields are read
     * while the map is filled, before any network work.
     */
    public void requestTotalData(final TrafficRequestBean requestBeen, final BaseIF<TrafficTotalResponse> listener) {
        HttpRequest<TrafficTotalResponse> trafficTotalDataHttpRequest = new HttpRequest<>(new HttpRequest.RequestListener<TrafficTotalResponse>() {
            @Override
            public void onRequestSuccess(TrafficTotalResponse total) {
                // Comparing against the literal means a reply with no code is treated as a failure
                // instead of throwing; that failure then carries a null code.
                if("0".equals(total.getCode())) {
                    listener.onSuccess(total);
                }else{
                    // A well-formed reply with a non-zero code is still reported as a failure,
                    // with the server's code and message, so callers handle one failure path.
                    listener.onFailed(new VolleyEntity(total.getCode(), total.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Network or parse errors arrive already wrapped and are forwarded as they are.
                listener.onFailed(volleyEntity);
            }

        });

        // All three keys are put every time, even when a bean field is null.
        Map<String,String> param = new HashMap<>();
        param.put("start_date", requestBeen.start_date);
        param.put("end_date", requestBeen.end_date);
        param.put("store_ids", requestBeen.store_ids);

        // The anonymous TypeToken subclass captures the response type so Gson can build
        // TrafficTotalResponse. The cast expects createGsonRequestByPost to return a GsonRequest.
        GsonRequest request = (GsonRequest) trafficTotalDataHttpRequest.createGsonRequestByPost(TrafficCommon.getTrafficAnalysRequestTotalDataUrl(), param, null, new TypeToken<TrafficTotalResponse>() {
        });
        // Only enqueues the request; the listener hears the outcome through the callbacks above,
        // not through this method.
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Fetches the trend series per hour or per day, choosing endpoint and parameters by isHourly.
     * Both modes share the same response type and status handling.
     */
    public void requestTrendData(final TrafficRequestBean requestBeen,boolean isHourly, final BaseIF<TrafficTrendResponse> listener) {
        HttpRequest<TrafficTrendResponse> trafficTrendDataHttpRequest = new HttpRequest<>(new HttpRequest.RequestListener<TrafficTrendResponse>() {
            @Override
            public void onRequestSuccess(TrafficTrendResponse total) {
                if("0".equals(total.getCode())) {
                    listener.onSuccess(total);
                }else{
                    listener.onFailed(new VolleyEntity(total.getCode(), total.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }

        });
        Map<String,String> param = new HashMap<>();
        // The empty default never reaches the request, since both branches assign url.
        String url = "";
        // Hourly mode covers a single day: start_date is sent under the key date and end_date is
        // ignored. For a bean with start_date A and end_date B, hourly sends date=A and store_ids,
        // while daily sends start_date=A, end_date=B and store_ids.
        if(isHourly){
            url = TrafficCommon.getTrafficAnalysRequestHourlySummaryUrl();
            param.put("date", requestBeen.start_date);
            param.put("store_ids", requestBeen.store_ids);
        }else{
            url = TrafficCommon.getTrafficAnalysRequestDailySummaryUrl();
            param.put("start_date", requestBeen.start_date);
            param.put("end_date", requestBeen.end_date);
            param.put("store_ids", requestBeen.store_ids);
        }

        // The map built above becomes the POST body for whichever endpoint was chosen.
        GsonRequest request = (GsonRequest) trafficTrendDataHttpRequest.createGsonRequestByPost(url, param, null, new TypeToken<TrafficTrendResponse>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Posts the same three fields as requestTotalData, but to the store summary endpoint, parsing
     * the reply as TrafficDistributionResponse.
     */
    public void requestDistData(final TrafficRequestBean requestBeen, final BaseIF<TrafficDistributionResponse> listener) {
        HttpRequest<TrafficDistributionResponse> distDataHttpRequest = new HttpRequest<>(new HttpRequest.RequestListener<TrafficDistributionResponse>() {
            @Override
            public void onRequestSuccess(TrafficDistributionResponse total) {
                if("0".equals(total.getCode())) {
                    listener.onSuccess(total);
                }else{
                    listener.onFailed(new VolleyEntity(total.getCode(), total.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }

        });
        Map<String,String> param = new HashMap<>();
        param.put("start_date", requestBeen.start_date);
        param.put("end_date", requestBeen.end_date);
        param.put("store_ids", requestBeen.store_ids);

        GsonRequest request = (GsonRequest) distDataHttpRequest.createGsonRequestByPost(TrafficCommon.getTrafficAnalysRequestStoreSummaryUrl(), param, null, new TypeToken<TrafficDistributionResponse>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Issues a GET to the general analysis endpoint, with the bean turned into the query by
     * buildGetString(false). Unlike the POST methods, the bean decides which fields are sent, not
     * this method.
     */
    public void requestStoreDetailData(TrafficRequestBean requestBeen,final BaseIF<TrafficStoreDetailResponse> listener) {
        HttpRequest<TrafficStoreDetailResponse> request = new HttpRequest<>(new HttpRequest.RequestListener<TrafficStoreDetailResponse>() {
            @Override
            public void onRequestSuccess(TrafficStoreDetailResponse entity) {
                if("0".equals(entity.getCode())) {
                    listener.onSuccess(entity);
                }else{
                    listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        });
        // requestRankingData and requestDeviceDetailData build this exact URL too. The three
        // differ only in the TypeToken, so whatever selects the kind of data comes from the bean's
        // query string.
        GsonRequest gsonRequest = (GsonRequest) request.createGsonRequestByGet(TrafficCommon.getTrafficAnalysUrl() + requestBeen.buildGetString(false),
                new TypeToken<TrafficStoreDetailResponse>() {
                });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Same request as requestStoreDetailData, parsed as TrafficRankingResponse instead. A mismatch
     * between the bean's query and this type shows up only as missing or empty fields after
     * parsing.
     */
    public void requestRankingData(TrafficRequestBean requestBeen,final BaseIF<TrafficRankingResponse> listener) {
        HttpRequest<TrafficRankingResponse> request = new HttpRequest<>(new HttpRequest.RequestListener<TrafficRankingResponse>() {
            @Override
            public void onRequestSuccess(TrafficRankingResponse entity) {
                if("0".equals(entity.getCode())) {
                    listener.onSuccess(entity);
                }else{
                    listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        });
        GsonRequest gsonRequest = (GsonRequest) request.createGsonRequestByGet(TrafficCommon.getTrafficAnalysUrl() + requestBeen.buildGetString(false),
                new TypeToken<TrafficRankingResponse>() {
                });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Same request again, parsed as TrafficDeviceDetailResponse.
     */
    public void requestDeviceDetailData(TrafficRequestBean requestBeen,final BaseIF<TrafficDeviceDetailResponse> listener) {
        HttpRequest<TrafficDeviceDetailResponse> request = new HttpRequest<>(new HttpRequest.RequestListener<TrafficDeviceDetailResponse>() {
            @Override
            public void onRequestSuccess(TrafficDeviceDetailResponse entity) {
                if("0".equals(entity.getCode())) {
                    listener.onSuccess(entity);
                }else{
                    listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        });
        GsonRequest gsonRequest = (GsonRequest) request.createGsonRequestByGet(TrafficCommon.getTrafficAnalysUrl() + requestBeen.buildGetString(false),
                new TypeToken<TrafficDeviceDetailResponse>() {
                });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }


    /**
     * Looks up which store a camera channel is bound to. It sends a GET whose whole query, token
     * included, is built by TrafficCommon.getTrafficStoreChannelUrl from the two ids.
     */
    public void requestStoreChannel(String device_id, String ipc_channel_id, final BaseIF<TrafficStoreChannelReponse> listener) {
        HttpRequest<TrafficStoreChannelReponse> storeChannelRequest = new HttpRequest<>(new HttpRequest.RequestListener<TrafficStoreChannelReponse>() {
            @Override
            public void onRequestSuccess(TrafficStoreChannelReponse total) {
                if("0".equals(total.getCode())) {
                    listener.onSuccess(total);
                }else {
                    listener.onFailed(new VolleyEntity(total.getCode(), total.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }

        });
        // No builderUrl step here, so the parameters in this URL are exactly the ones that getter
        // puts.
        String url = TrafficCommon.getTrafficStoreChannelUrl(device_id,ipc_channel_id);
        GsonRequest request = (GsonRequest) storeChannelRequest.createGsonRequestByGet(url,
                new TypeToken<TrafficStoreChannelReponse>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Reads a device channel's picture setting. This reply reports status through getError and
     * getReason rather than getCode and getMsg, so success here means an error field of "0".
     */
    public void requestDeviceReportCorridorModel(String device_auto_id,String channel_id,final BaseIF<TrafficCorridorModelResponse> listener) {
        HttpRequest<TrafficCorridorModelResponse> storeChannelRequest = new HttpRequest<>(new HttpRequest.RequestListener<TrafficCorridorModelResponse>() {
            @Override
            public void onRequestSuccess(TrafficCorridorModelResponse total) {
                if("0".equals(total.getError())) {
                    listener.onSuccess(total);
                }else {
                    // A missing error field also lands here, passed on with a null code and
                    // whatever reason was parsed.
                    listener.onFailed(new VolleyEntity(total.getError(), total.getReason()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }

        });
        String url = TrafficCommon.getTrafficCorridorModelUrl(device_auto_id,channel_id);
        GsonRequest request = (GsonRequest) storeChannelRequest.createGsonRequestByGet(url,
                new TypeToken<TrafficCorridorModelResponse>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Gets the tag list from a fixed URL; the caller supplies no parameters.
     */
    public void requestTagList(final BaseIF<TrafficTagResponse> listener) {
        HttpRequest<TrafficTagResponse> tagListRequest = new HttpRequest<>(new HttpRequest.RequestListener<TrafficTagResponse>() {
            @Override
            public void onRequestSuccess(TrafficTagResponse total) {
                if("0".equals(total.getCode())) {
                    listener.onSuccess(total);
                }else {
                    listener.onFailed(new VolleyEntity(total.getCode(), total.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }

        });
        String url = TrafficCommon.getTrafficTagList();
        GsonRequest request = (GsonRequest) tagListRequest.createGsonRequestByGet(url,
                new TypeToken<TrafficTagResponse>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Adds a tag by appending the caller's parameters, rendered with toString(true), to the
     * tag-add URL. The reply is only checked for its code, so it is parsed as the plain
     * BaseEntity.
     */
    public void requestTagAdd(NameValueUtils nvu,final BaseIF<BaseEntity> listener) {
        HttpRequest<BaseEntity> addTagRequest = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity total) {
                if("0".equals(total.getCode())) {
                    listener.onSuccess(total);
                }else {
                    listener.onFailed(new VolleyEntity(total.getCode(), total.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }

        });
        // The NameValueUtils is rendered at this point, so changes the caller makes to it
        // afterwards do not affect the sent URL.
        String url = TrafficCommon.getTrafficTagAdd() + nvu.toString(true);
        GsonRequest request = (GsonRequest) addTagRequest.createGsonRequestByGet(url,
                new TypeToken<BaseEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Binds a tag the same way as requestTagAdd, only against the bind URL. Each call builds its
     * own independent request.
     */
    public void requestTagBind(NameValueUtils nvu,final BaseIF<BaseEntity> listener) {
        HttpRequest<BaseEntity> addTagRequest = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity total) {
                if("0".equals(total.getCode())) {
                    listener.onSuccess(total);
                }else {
                    listener.onFailed(new VolleyEntity(total.getCode(), total.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }

        });
        // Both tag calls append toString(true), while TrafficCommon's device getters use
        // toString(false).
        String url = TrafficCommon.getTrafficTagBind() + nvu.toString(true);
        GsonRequest request = (GsonRequest) addTagRequest.createGsonRequestByGet(url,
                new TypeToken<BaseEntity>() {
                });
        // As with every method here, the result reaches the listener only through the callbacks
        // defined above.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

}
