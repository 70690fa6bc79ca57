/*
 * Requests for scan overlay products and statistics, plus licence plate records. A single lazily
 * made instance offers one method per endpoint; each builds its URL with get or post, wraps the
 * listener with request and adds the request to HttpManager's Volley queue. Queries go by GET with
 * parameters in the URL, while add and cancel go by POST with parameters in the body. Any non-null
 * parsed response goes to onSuccess without a code check, so callers check code themselves, except
 * with requestDetail, which checks it for them.
 */
package com.dramerio.model.thridpart.http.manager.scanoverlay;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.DeviceResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.PlateResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanInfo;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayCommodityListEntity;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGoodDetailResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGoodListResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayNumByDayResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayNumByHourResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayNumByStoreResponse;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

/**
 * 扫码叠加（商品条码叠加到收银视频）与车牌记录的接口。
 * 查询走 GET、增删走 POST；响应非空即交给 onSuccess，由调用方判断 code
 */
public class ScanManager {
    /**
     * Base path for every endpoint here except requestPlate, which uses the traffic host.
     */
    private static final String HOST_SCAN = Common.URL.HOST_POS + "/scan_overlay";
    private static ScanManager instance;

    /**
     * Synchronized so two threads calling at once cannot create two instances; the instance holds
     * no state of its own.
     */
    public static synchronized ScanManager getInstance() {
        if (instance == null) instance = new ScanManager();
        return instance;
    }

    /**
     * Unlike the wrapper in MessageManager, T need not be a BaseEntity, since ScanInfo is not one,
     * and only a null result counts as failure. A null listener drops the result.
     */
    private static <T> HttpRequest<T> request(final BaseIF<T> listener) {
        return new HttpRequest<T>(new HttpRequest.RequestListener<T>() {
            @Override
            public void onRequestSuccess(T entity) {
                if (entity == null) {
                    onRequestFailed(null);
                } else if (listener != null) {
                    listener.onSuccess(entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) listener.onFailed(entity);
            }
        });
    }

    /**
     * The host is a parameter so the plate query can use the traffic host; a null nvu leaves the
     * query empty. For example HOST_SCAN + "/barcode" + "?" goes through builderUrl, then
     * nvu.toString(false) is appended.
     */
    private static <T> void get(String host, String path, NameValueUtils nvu, BaseIF<T> listener, TypeToken<T> type) {
        String url = Common.builderUrl(host + path + "?", "1") + (nvu == null ? "" : nvu.toString(false));
        HttpManager.getInstance().getRequestQueue().add(request(listener).createGsonRequestByGet(url, type));
    }

    /**
     * Always posts to the scan overlay host; a null nvu sends null as the body params.
     */
    private static <T> void post(String path, NameValueUtils nvu, BaseIF<T> listener, TypeToken<T> type) {
        String url = Common.builderUrl(HOST_SCAN + path + "?", "1");
        HttpManager.getInstance().getRequestQueue().add(request(listener)
                .createGsonRequestByPost(url, null, nvu == null ? null : nvu.params, type));
    }

    /** 按条码查商品信息（尚未加入叠加的商品） */
    public void requestScan(NameValueUtils nvu, BaseIF<ScanInfo> listener) {
        get(HOST_SCAN, "/barcode", nvu, listener, new TypeToken<ScanInfo>() {
        });
    }

    /** 已加入叠加的商品详情；未加入的商品（code 非 "0"）走 onFailed，调用方在 onSuccess 里直接读 data */
    public void requestDetail(NameValueUtils nvu, final BaseIF<ScanOverlayGoodDetailResponse> listener) {
        get(HOST_SCAN, "/commodity/detail", nvu, new BaseIF<ScanOverlayGoodDetailResponse>() {
            @Override
            public void onSuccess(ScanOverlayGoodDetailResponse response) {
                // The outer request already turned a null response into onFailed, so response is
                // non-null here.
                if ("0".equals(response.getCode())) {
                    // listener is called without a null check, so this method needs a non-null
                    // listener.
                    listener.onSuccess(response);
                } else {
                    listener.onFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        }, new TypeToken<ScanOverlayGoodDetailResponse>() {
        });
    }

    /**
     * Posts to /commodity/add; the raw BaseEntity comes back unchecked, so the caller reads its
     * code.
     */
    public void requestAdd(NameValueUtils nvu, BaseIF<BaseEntity> listener) {
        post("/commodity/add", nvu, listener, new TypeToken<BaseEntity>() {
        });
    }

    /**
     * Posts to /commodity/cancel; as with add, the caller checks code in the returned BaseEntity.
     */
    public void requestCancel(NameValueUtils nvu, BaseIF<BaseEntity> listener) {
        post("/commodity/cancel", nvu, listener, new TypeToken<BaseEntity>() {
        });
    }

    /** 叠加记录列表（游标分页） */
    public void requestList(NameValueUtils nvu, BaseIF<ScanOverlayGoodListResponse> listener) {
        get(HOST_SCAN, "/record/list", nvu, listener, new TypeToken<ScanOverlayGoodListResponse>() {
        });
    }

    /**
     * Paging parameters come from nvu as given; this method adds none.
     */
    public void getCommodityListByPage(NameValueUtils nvu, BaseIF<ScanOverlayCommodityListEntity> listener) {
        get(HOST_SCAN, "/commodity/list", nvu, listener, new TypeToken<ScanOverlayCommodityListEntity>() {
        });
    }

    /**
     * Hourly counts for the range set in nvu, parsed as ScanOverlayNumByHourResponse.
     */
    public void requestHourly(NameValueUtils nvu, BaseIF<ScanOverlayNumByHourResponse> listener) {
        get(HOST_SCAN, "/statistics/hourly", nvu, listener, new TypeToken<ScanOverlayNumByHourResponse>() {
        });
    }

    /**
     * Daily counts for the range set in nvu, parsed as ScanOverlayNumByDayResponse.
     */
    public void requestDaily(NameValueUtils nvu, BaseIF<ScanOverlayNumByDayResponse> listener) {
        get(HOST_SCAN, "/statistics/daily", nvu, listener, new TypeToken<ScanOverlayNumByDayResponse>() {
        });
    }

    /**
     * Per-store counts for the range set in nvu, parsed as ScanOverlayNumByStoreResponse.
     */
    public void requestStore(NameValueUtils nvu, BaseIF<ScanOverlayNumByStoreResponse> listener) {
        get(HOST_SCAN, "/statistics/store", nvu, listener, new TypeToken<ScanOverlayNumByStoreResponse>() {
        });
    }

    /** 门店内开启了扫码叠加的设备 */
    public void requestDevices(NameValueUtils nvu, BaseIF<DeviceResponse> listener) {
        get(HOST_SCAN, "/device/list", nvu, listener, new TypeToken<DeviceResponse>() {
        });
    }

    /** 门店内可设置扫码叠加的设备 */
    public void requestScanDevices(NameValueUtils nvu, BaseIF<DeviceResponse> listener) {
        get(HOST_SCAN, "/device/all", nvu, listener, new TypeToken<DeviceResponse>() {
        });
    }

    /** 按车牌号查车辆到店记录 */
    public void requestPlate(NameValueUtils nvu, BaseIF<PlateResponse> listener) {
        get(Common.URL.HOST_TRAFFIC, "/plate/record", nvu, listener, new TypeToken<PlateResponse>() {
        });
    }
}
