/*
 * Sends store, layer, summary and widget requests through a lazily created singleton. Each is
 * built as a GET or POST GsonRequest, added to the HttpManager queue and answered asynchronously.
 * Two methods publish results on EventBus and mark each posted entity with isSuccess, while the
 * rest report to a BaseIF listener. In every method a reply counts as success only when its code
 * is "0". Anything else becomes a failure carrying the reply's code and message, the Volley error,
 * or null. Parameters come from a NameValueUtils, sent either as a query string or as the POST
 * params.
 */
package com.dramerio.model.thridpart.http.manager.store;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.CustomStoreListEntity;
import com.dramerio.model.thridpart.http.entity.DeviceImgEntity;
import com.dramerio.model.thridpart.http.manager.store.entity.CheckStoreWidgetEntity;
import com.dramerio.model.thridpart.http.manager.store.entity.GroupStoreAllEntity;
import com.dramerio.model.thridpart.http.manager.store.entity.Store;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayerData;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreResponse;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class StoreManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static StoreManager instance;

    /**
     * Private so getInstance is the only way to obtain a manager.
     */
    private StoreManager() {
    }

    /**
     * Checks for an instance before and after taking the class lock, so later calls skip the lock
     * and racing first calls still create only one manager.
     */
    public static StoreManager getInstance() {
        if (instance == null) {
            synchronized (StoreManager.class) {
                if (instance == null) {
                    instance = new StoreManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取自定义门店列表
     *
     * @param utils
     */
    public void getCustomStoreList(NameValueUtils utils) {
        // Posts the parameters to the custom store list address. The outcome goes to EventBus
        // subscribers rather than to a caller-supplied listener, so this method takes no callback.
        GsonRequest<CustomStoreListEntity> request = new HttpRequest<CustomStoreListEntity>(
                new HttpRequest.RequestListener<CustomStoreListEntity>() {

                    // Working reference to the failure entity about to be posted; it lives as long
                    // as this listener object.
                    CustomStoreListEntity errorResponse;

                    @Override
                    public void onRequestSuccess(CustomStoreListEntity response) {
                        // Success and rejection post the same entity type, so subscribers must
                        // read isSuccess to tell them apart. A rejection keeps the server's code
                        // and message on the posted object.
                        if (response.getCode().equals("0")) {
                            response.isSuccess = true;
                            EventBus.getDefault().post(response);
                        } else {
                            errorResponse = response;
                            errorResponse.isSuccess = false;
                            EventBus.getDefault().post(errorResponse);
                        }
                    }

                    // Transport failures post an empty entity with isSuccess set to false.
                    @Override
                    public void onRequestFailed(VolleyEntity error) {
                        errorResponse = new CustomStoreListEntity();
                        errorResponse.isSuccess = false;
                        EventBus.getDefault().post(errorResponse);
                    }
                }).createGsonRequestByPost(Common.urlGetCustomStoreList(), utils.params, null,
                new TypeToken<CustomStoreListEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取门店设备图片列表
     *
     * @param utils
     */
    public void getDeviceImgList(NameValueUtils utils) {
        // Follows the same EventBus pattern as getCustomStoreList: isSuccess marks the outcome,
        // and network errors post an empty entity with isSuccess set to false.
        GsonRequest<DeviceImgEntity> request = new HttpRequest<DeviceImgEntity>(
                new HttpRequest.RequestListener<DeviceImgEntity>() {
                    // Same role as errorResponse in getCustomStoreList, one per request.
                    DeviceImgEntity errorResponse;

                    @Override
                    public void onRequestSuccess(DeviceImgEntity response) {
                        if (response.getCode().equals("0")) {
                            response.isSuccess = true;
                            EventBus.getDefault().post(response);
                        } else {
                            errorResponse = response;
                            errorResponse.isSuccess = false;
                            EventBus.getDefault().post(errorResponse);
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity error) {
                        // The VolleyEntity is not forwarded, so subscribers of a transport failure
                        // see only isSuccess false, with no code or message.
                        errorResponse = new DeviceImgEntity();
                        errorResponse.isSuccess = false;
                        EventBus.getDefault().post(errorResponse);
                    }
                }).createGsonRequestByPost(Common.urlGetStoreDeviceImg(), utils.params, null,
                new TypeToken<DeviceImgEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 根据状态筛选门店列表
     *
     * @param utils
     */
    public void filterStoreListByStatus(NameValueUtils utils, final BaseIF<StoreResponse> listener) {
        // Posts the parameters to the filter address. listener is called without a null check, so
        // it must be supplied. A non-zero code is always reported, even when code or message are
        // empty.
        GsonRequest<StoreResponse> request = new HttpRequest<StoreResponse>(
                new HttpRequest.RequestListener<StoreResponse>() {
                    @Override
                    public void onRequestSuccess(StoreResponse result) {
                        if (result.getCode().equals("0")) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailed(new VolleyEntity(result.getCode(), result.getMsg()));
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity error) {
                        listener.onFailed(error);
                    }
                }).createGsonRequestByPost(Common.urlFilterStoreList(), utils.params, null,
                new TypeToken<StoreResponse>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取分层列表
     *
     * @param listener
     */
    public void getLayers(NameValueUtils utils, final BaseIF<StoreLayer> listener) {
        // Fetches layers by GET with parameters appended through toString(true), the variant
        // getStores also uses. The Stats requests and check_store_widget use toString(false).
        GsonRequest<StoreLayer> request = new HttpRequest<StoreLayer>(
                new HttpRequest.RequestListener<StoreLayer>() {

                    @Override
                    public void onRequestSuccess(StoreLayer result) {
                        // The "0".equals form treats a null code as failure instead of throwing;
                        // the result itself is still assumed non-null.
                        if ("0".equals(result.getCode())) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailed(new VolleyEntity(result.getCode(), result.getMsg()));
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity error) {
                        listener.onFailed(error);
                    }
                }).createGsonRequestByGet(StoreCommon.getLayer_url()+utils.toString(true), new TypeToken<StoreLayer>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取概要信息（分层用）
     *
     * @param listener
     */
    public void getLayersData(NameValueUtils utils, final BaseIF<StoreLayerData> listener) {
        // Posts the parameters to the summary address and reports under the same code "0" rule as
        // getLayers.
        GsonRequest<StoreLayerData> request = new HttpRequest<StoreLayerData>(
                new HttpRequest.RequestListener<StoreLayerData>() {

                    @Override
                    public void onRequestSuccess(StoreLayerData result) {
                        if ("0".equals(result.getCode())) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailed(new VolleyEntity(result.getCode(), result.getMsg()));
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity error) {
                        listener.onFailed(error);
                    }
                }).createGsonRequestByPost(StoreCommon.getSummary_url(), utils.params, null,
                new TypeToken<StoreLayerData>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取门店列表
     *
     * @param listener
     */
    public void getStores(NameValueUtils utils, final BaseIF<Store> listener) {
        // Fetches stores by GET with a query string from the store address, the same address
        // getGroupStoreAll posts to, and parses the reply into Store instead of
        // GroupStoreAllEntity.
        GsonRequest<Store> request = new HttpRequest<Store>(
                new HttpRequest.RequestListener<Store>() {

                    @Override
                    public void onRequestSuccess(Store result) {
                        if ("0".equals(result.getCode())) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailed(new VolleyEntity(result.getCode(), result.getMsg()));
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity error) {
                        listener.onFailed(error);
                    }
                }).createGsonRequestByGet(StoreCommon.getStore_url()+utils.toString(true), new TypeToken<Store>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 检查门店挂件状态
     *
     * @param utils
     * @param listener
     */
    public void check_store_widget(final NameValueUtils utils, final BaseIF<CheckStoreWidgetEntity> listener){
        // Checks widget status by GET with toString(false) parameters. Every non-success path is
        // routed through onRequestFailed, so a non-null listener always hears exactly one outcome.
        GsonRequest<CheckStoreWidgetEntity> request = new HttpRequest<CheckStoreWidgetEntity>(
                new HttpRequest.RequestListener<CheckStoreWidgetEntity>() {
                    @Override
                    public void onRequestSuccess(CheckStoreWidgetEntity entity) {
                        if (listener != null) {
                            // A null entity fails with a null error. A non-zero code fails with
                            // the reply's code and message even if either is empty.
                            if (entity != null && "0".equals(entity.getCode())) {
                                listener.onSuccess(entity);
                            } else {
                                if(entity != null){
                                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                                }else{
                                    onRequestFailed(null);
                                }
                            }
                        }
                    }
                    @Override
                    public void onRequestFailed(VolleyEntity error) {
                        // A null listener drops the outcome; the request is still sent.
                        if (listener != null) {
                            listener.onFailed(error);
                        }
                    }
                }).createGsonRequestByGet(StoreCommon.urlcheck_store_widget()+utils.toString(false), new TypeToken<CheckStoreWidgetEntity>(){});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取门店列表
     *
     * @param utils
     * @param listener
     */
    public void getGroupStoreAll(final NameValueUtils utils, final BaseIF<GroupStoreAllEntity> listener){
        // Posts to the same store address as getStores, sending the parameters as POST params
        // instead of a query string. listener is used without a null check.
        GsonRequest<GroupStoreAllEntity> request = new HttpRequest<GroupStoreAllEntity>(
                new HttpRequest.RequestListener<GroupStoreAllEntity>() {
                    @Override
                    public void onRequestSuccess(GroupStoreAllEntity entity) {
                        if ("0".equals(entity.getCode())) {
                            listener.onSuccess(entity);
                        } else {
                            listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                        }
                    }
                    @Override
                    public void onRequestFailed(VolleyEntity error) {
                        listener.onFailed(error);
                    }
                }).createGsonRequestByPost(StoreCommon.getStore_url(),utils.params,null, new TypeToken<GroupStoreAllEntity>(){});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

}
