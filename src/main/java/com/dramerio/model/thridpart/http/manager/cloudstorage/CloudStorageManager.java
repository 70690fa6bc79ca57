/*
 * Sends the cloud storage requests and hands their parsed results back through BaseIF callbacks,
 * using one shared, lazily created instance. Each method asks CloudCommon for a URL. It builds a
 * GsonRequest through HttpRequest, with a TypeToken naming the response class, and adds it to the
 * shared queue from HttpManager. The method returns once the request is queued, and the result
 * arrives later in onSuccess or onFailed. A null listener is allowed: the request is still sent,
 * but its outcome is dropped.
 */
package com.dramerio.model.thridpart.http.manager.cloudstorage;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunBuyEntity;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunCommodityEntity;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunDetailEntity;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunPurchaseHistoryEntity;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunPurchaseHistoryV2Entity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class CloudStorageManager {
    /**
     * Set once by getInstance and never cleared.
     */
    private static CloudStorageManager instance;

    /**
     * Synchronized so that two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized CloudStorageManager getInstance() {
        if (instance == null) {
            instance = new CloudStorageManager();
        }
        return instance;
    }

    /**
     * 商品列表
     *
     * @param listener
     */
    public void StoreUPYunCommodity(final BaseIF<StoreUPYunCommodityEntity> listener) {
        // The anonymous RequestListener forwards each outcome unchanged to the caller's listener.
        // The null checks let a caller fire a request without handling the reply.
        GsonRequest request = new HttpRequest<StoreUPYunCommodityEntity>(new HttpRequest.RequestListener<StoreUPYunCommodityEntity>() {
            @Override
            public void onRequestSuccess(StoreUPYunCommodityEntity obj) {
                if (listener != null) {
                    listener.onSuccess(obj);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                // Failures arrive as a VolleyEntity and are passed to onFailed without inspection
                // or retry.
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        }).createGsonRequestByGet(CloudCommon.getCOMMODITYUrl(), new TypeToken<StoreUPYunCommodityEntity>() {
        });
        // Nothing is sent until this add. The anonymous TypeToken subclass above keeps the generic
        // response type at runtime, so the parser knows which class to build.
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Same flow as StoreUPYunCommodity, but it queries purchase history for the given device_id
     * with av 2 and no detail parameter.
     */
    public void StoreUPYunPurchaseHistoryV2(String device_id,final BaseIF<StoreUPYunPurchaseHistoryV2Entity> listener) {
        GsonRequest request = new HttpRequest<StoreUPYunPurchaseHistoryV2Entity>(new HttpRequest.RequestListener<StoreUPYunPurchaseHistoryV2Entity>() {
            @Override
            public void onRequestSuccess(StoreUPYunPurchaseHistoryV2Entity obj) {
                if (listener != null) {
                    listener.onSuccess(obj);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        }).createGsonRequestByGet(CloudCommon.getPurchaseHistoryUrlV2(device_id), new TypeToken<StoreUPYunPurchaseHistoryV2Entity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }
    /**
     * 购买记录
     *
     * @param listener
     */
    public void StoreUPYunPurchaseHistory(String device_id,String detail,final BaseIF<StoreUPYunPurchaseHistoryEntity> listener) {
        // detail is passed on to getPurchaseHistoryUrl, which substitutes "1" when it is empty.
        GsonRequest request = new HttpRequest<StoreUPYunPurchaseHistoryEntity>(new HttpRequest.RequestListener<StoreUPYunPurchaseHistoryEntity>() {
            @Override
            public void onRequestSuccess(StoreUPYunPurchaseHistoryEntity obj) {
                if (listener != null) {
                    listener.onSuccess(obj);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        }).createGsonRequestByGet(CloudCommon.getPurchaseHistoryUrl(device_id,detail), new TypeToken<StoreUPYunPurchaseHistoryEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 购买
     *
     * @param params
     * @param listener
     */
    public void StoreUPYunBuy(NameValueUtils params, final BaseIF<StoreUPYunBuyEntity> listener) {
        // Unlike the other calls, this one is a POST, and params.params is handed to
        // createGsonRequestByPost. params must not be null, or that dereference throws before
        // anything is queued.
        GsonRequest request = new HttpRequest<StoreUPYunBuyEntity>(new HttpRequest.RequestListener<StoreUPYunBuyEntity>() {
            @Override
            public void onRequestSuccess(StoreUPYunBuyEntity obj) {
                if (listener != null) {
                    listener.onSuccess(obj);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        }).createGsonRequestByPost(CloudCommon.getBUYUrl(), params.params, null, new TypeToken<StoreUPYunBuyEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 购买详情
     *
     * @param order_no
     * @param listener
     */
    public void StoreUPYunBuyDetail(String order_no, final BaseIF<StoreUPYunDetailEntity> listener) {
        // order_no goes straight into the query built by getBuyDetailUrl, and the reply is parsed
        // as StoreUPYunDetailEntity.
        GsonRequest request = new HttpRequest<StoreUPYunDetailEntity>(new HttpRequest.RequestListener<StoreUPYunDetailEntity>() {
            @Override
            public void onRequestSuccess(StoreUPYunDetailEntity obj) {
                if (listener != null) {
                    listener.onSuccess(obj);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        }).createGsonRequestByGet(CloudCommon.getBuyDetailUrl(order_no), new TypeToken<StoreUPYunDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


}
