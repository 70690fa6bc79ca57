/*
 * Sends the store live plan requests (list, add, edit, delete, share info and status) through the
 * request queue held by HttpManager. Each method wraps the caller's listener in an
 * HttpRequest.RequestListener that forwards success or failure with a fixed number. It then builds
 * a Gson-parsed GET or POST request from a URL supplied by HttpUrlBuilder, tags the request with
 * that same number and adds it to the queue. Nothing is returned, so results arrive only through
 * the listener. With a null listener the request is still sent, but its outcome goes nowhere.
 */
package com.dramerio.model.storelive.http;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.storelive.http.entity.ShareStoreLiveEntity;
import com.dramerio.model.storelive.http.entity.StoreLiveListEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.HashMap;
import java.util.Map;

public class CStoreLiveHttpImpl implements IStoreLiveHttpDao {

    @Override
    public void cancelRequestCode(int requestCode) {
        // Passes the number as a tag to the shared queue's cancelAll; each request below sets a
        // boxed int of the same kind with setTag.
        HttpManager.getInstance().getRequestQueue().cancelAll(requestCode);
    }

    @Override
    public void requestStoreLiveList(final OnRequestListener<StoreLiveListEntity> listener) {
        // A GET with no body params, because the URL from builderUrlStoreLiveList already carries
        // the common query params. The TypeToken tells Gson to parse the response as
        // StoreLiveListEntity.
        Request<StoreLiveListEntity> request = new HttpRequest<StoreLiveListEntity>(new HttpRequest.RequestListener<StoreLiveListEntity>() {
            @Override
            public void onRequestSuccess(StoreLiveListEntity entity) {
                // A null listener is allowed; the response is then parsed and discarded.
                if (null != listener) {
                    listener.onRequestSuccess(160, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (null != listener) {
                    listener.onRequestFailed(160, error);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlStoreLiveList(), null, null, new TypeToken<StoreLiveListEntity>() {
        });
        // The tag and the callback code are both 160, so one number names this request in both
        // places.
        request.setTag(160);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestStoreLiveAdd(String storeid, String deviceId, String deviceAutoId, String channelId, String openTime, final OnRequestListener<BaseEntity> listener) {

        // The add response is parsed as StoreLiveListEntity, while the caller's listener is typed
        // for BaseEntity. The entity is forwarded to that listener under code 161.
        HttpRequest<StoreLiveListEntity> httpRequest = new HttpRequest<StoreLiveListEntity>(new HttpRequest.RequestListener<StoreLiveListEntity>() {
            @Override
            public void onRequestSuccess(StoreLiveListEntity entity) {
                if (null != listener) {
                    listener.onRequestSuccess(161, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (null != listener) {
                    listener.onRequestFailed(161, error);
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put(ComParams.KEY.STORE_ID, storeid);
        params.put(ComParams.KEY.DEVICE_ID, deviceId);
        params.put(ComParams.KEY.DEVICE_AUTO_ID, deviceAutoId);
        params.put(ComParams.KEY.CHANNEL_ID, channelId);
        // A null open time is sent as an empty string; the other four values go in as given.
        params.put(ComParams.KEY.OPEN_TIME, openTime == null ? "" : openTime);
        // A POST: params form the request body, while the URL holds only the common params from
        // builderUrlStoreLiveAdd.
        Request<StoreLiveListEntity> request = httpRequest.createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlStoreLiveAdd(),
                params, null, new TypeToken<StoreLiveListEntity>() {
                });
        request.setTag(161);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestStoreLiveEdit(String storeid, String deviceId, String deviceAutoId, String channelId, String openTime, String plan_id, final OnRequestListener<BaseEntity> listener) {

        HttpRequest<StoreLiveListEntity> httpRequest = new HttpRequest<StoreLiveListEntity>(new HttpRequest.RequestListener<StoreLiveListEntity>() {
            @Override
            public void onRequestSuccess(StoreLiveListEntity entity) {
                if (null != listener) {
                    listener.onRequestSuccess(162, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (null != listener) {
                    listener.onRequestFailed(162, error);
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put(ComParams.KEY.STORE_ID, storeid);
        params.put(ComParams.KEY.DEVICE_ID, deviceId);
        params.put(ComParams.KEY.DEVICE_AUTO_ID, deviceAutoId);
        params.put(ComParams.KEY.CHANNEL_ID, channelId);
        params.put(ComParams.KEY.OPEN_TIME, openTime == null ? "" : openTime);
        // Edit sends the same fields as add plus plan_id, which selects the plan to change.
        params.put(ComParams.KEY.PLAN_ID, plan_id);
        Request<StoreLiveListEntity> request = httpRequest.createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlStoreLiveEdit(),
                params, null, new TypeToken<StoreLiveListEntity>() {
                });
        request.setTag(162);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestStoreLiveDel(String plan_id, final OnRequestListener<BaseEntity> listener) {

        HttpRequest<StoreLiveListEntity> httpRequest = new HttpRequest<StoreLiveListEntity>(new HttpRequest.RequestListener<StoreLiveListEntity>() {
            @Override
            public void onRequestSuccess(StoreLiveListEntity entity) {
                if (null != listener) {
                    listener.onRequestSuccess(163, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (null != listener) {
                    listener.onRequestFailed(163, error);
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        // Delete needs only the plan id in the body.
        params.put(ComParams.KEY.PLAN_ID, plan_id);
        Request<StoreLiveListEntity> request = httpRequest.createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlStoreLiveDel(),
                params, null, new TypeToken<StoreLiveListEntity>() {
                });
        request.setTag(163);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestStoreLiveShare(String plan_id, final OnRequestListener<ShareStoreLiveEntity> listener) {
        // A GET whose plan id travels in the URL query, added by builderUrlStoreLiveShare, rather
        // than in a body. The response is parsed as ShareStoreLiveEntity.
        Request<ShareStoreLiveEntity> request = new HttpRequest<ShareStoreLiveEntity>(new HttpRequest.RequestListener<ShareStoreLiveEntity>() {
            @Override
            public void onRequestSuccess(ShareStoreLiveEntity entity) {
                if (null != listener) {
                    listener.onRequestSuccess(164, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (null != listener) {
                    listener.onRequestFailed(164, error);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlStoreLiveShare(plan_id), null, null, new TypeToken<ShareStoreLiveEntity>() {
        });
        request.setTag(164);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestStoreLiveStatus(String plan_id, String plan_status, final OnRequestListener<BaseEntity> listener) {

        // Unlike add, edit and delete, status parses its response directly into BaseEntity.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (null != listener) {
                    // Reports under 163, the same number requestStoreLiveDel uses for its
                    // callbacks and its tag.
                    listener.onRequestSuccess(163, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (null != listener) {
                    listener.onRequestFailed(163, error);
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put(ComParams.KEY.PLAN_ID, plan_id);
        // plan_id and plan_status are sent as given, with no substitution for null.
        params.put(ComParams.KEY.PLAN_STATUS, plan_status);
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlStoreLiveStatus(),
                params, null, new TypeToken<BaseEntity>() {
                });
        request.setTag(163);
        HttpManager.getInstance().getRequestQueue().add(request);
    }
}
