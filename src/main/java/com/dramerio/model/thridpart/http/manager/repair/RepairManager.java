/*
 * Sends the five repair-service calls (order lookup, create, list, detail, remind) through one
 * shared instance. Each method wraps a listener in an HttpRequest and turns it into a Gson request
 * for a URL from RepairCommon. It then adds that request to the queue held by HttpManager. A
 * parsed reply counts as success only when its code is "0". Any other code, with its msg, is
 * wrapped in a VolleyEntity and passed to onFailed, the same callback that receives failures
 * reported by HttpRequest.
 */
package com.dramerio.model.thridpart.http.manager.repair;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.repair.entity.RepairDetailResponse;
import com.dramerio.model.thridpart.http.manager.repair.entity.RepairExistResponse;
import com.dramerio.model.thridpart.http.manager.repair.entity.RepairListResponse;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class RepairManager {

    /**
     * Returns the instance held by the nested holder. The JVM creates it when getInstance first
     * touches the holder class, so every caller shares one manager without explicit locking.
     */
    public static RepairManager getInstance(){
        return ScanManagerHolder.mgr;
    }

    private static class ScanManagerHolder{
        private static final RepairManager mgr =new RepairManager();
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private RepairManager(){

    }

    /**
     * Looks up repair data for the parameters in nameValueUtils, sent as a GET query. The result
     * arrives through the listener, not as a return value.
     */
    public void requestExist(final NameValueUtils nameValueUtils, final BaseIF<RepairExistResponse> listener){
        GsonRequest<RepairExistResponse> request=new HttpRequest<RepairExistResponse>(new HttpRequest.RequestListener<RepairExistResponse>() {
            @Override
            public void onRequestSuccess(RepairExistResponse response) {
                // A reply that parses but carries any code other than "0" is reported through
                // onFailed. That means onFailed sees server rejections as well as transport
                // errors, and only the VolleyEntity's code tells them apart.
                if(response.getCode().equals("0")){
                    listener.onSuccess(response);
                }else{
                    listener.onFailed(new VolleyEntity(response.getCode(),response.getMsg()));
                }
            }
            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Failures reported by HttpRequest reach the listener unchanged.
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(RepairCommon.getExist_url()+nameValueUtils.toString(false),new TypeToken<RepairExistResponse>(){});

        // The built request is handed to the queue shared through HttpManager, which runs it;
        // results come back only through the listener above.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Creates a repair order. Unlike the GET calls, its parameters go in the POST body from
     * nameValueUtils.params, and the reply is read as a plain BaseEntity.
     */
    public void requestCreate(final NameValueUtils nameValueUtils, final BaseIF<BaseEntity> listener){
        GsonRequest<BaseEntity> request=new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if(response.getCode().equals("0")){
                    listener.onSuccess(response);
                }else{
                    listener.onFailed(new VolleyEntity(response.getCode(),response.getMsg()));
                }
            }
            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(RepairCommon.getCreate_url(),nameValueUtils.params,null,new TypeToken<BaseEntity>(){});

        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fetches a page of repair orders; the reply carries current_page, total_page and total_record
     * alongside the list.
     */
    public void requestList(final NameValueUtils nameValueUtils, final BaseIF<RepairListResponse> listener){
        GsonRequest<RepairListResponse> request=new HttpRequest<RepairListResponse>(new HttpRequest.RequestListener<RepairListResponse>() {
            @Override
            public void onRequestSuccess(RepairListResponse response) {
                if(response.getCode().equals("0")){
                    listener.onSuccess(response);
                }else{
                    listener.onFailed(new VolleyEntity(response.getCode(),response.getMsg()));
                }
            }
            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(RepairCommon.getList_url()+nameValueUtils.toString(false),new TypeToken<RepairListResponse>(){});

        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fetches one repair order with its images and status log, using the same GET and code check
     * as requestExist.
     */
    public void requestDetail(final NameValueUtils nameValueUtils, final BaseIF<RepairDetailResponse> listener){
        GsonRequest<RepairDetailResponse> request=new HttpRequest<RepairDetailResponse>(new HttpRequest.RequestListener<RepairDetailResponse>() {
            @Override
            public void onRequestSuccess(RepairDetailResponse response) {
                if(response.getCode().equals("0")){
                    listener.onSuccess(response);
                }else{
                    listener.onFailed(new VolleyEntity(response.getCode(),response.getMsg()));
                }
            }
            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(RepairCommon.getDetail_url()+nameValueUtils.toString(false),new TypeToken<RepairDetailResponse>(){});

        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends a reminder for a repair order by POST. As with requestCreate, the reply is checked
     * only for code "0".
     */
    public void requestRemind(final NameValueUtils nameValueUtils, final BaseIF<BaseEntity> listener){
        GsonRequest<BaseEntity> request=new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if(response.getCode().equals("0")){
                    listener.onSuccess(response);
                }else{
                    listener.onFailed(new VolleyEntity(response.getCode(),response.getMsg()));
                }
            }
            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(RepairCommon.getRemind_url(),nameValueUtils.params,null,new TypeToken<BaseEntity>(){});

        HttpManager.getInstance().getRequestQueue().add(request);
    }
}
