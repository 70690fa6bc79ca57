/*
 * Sends phone-camera HTTP requests through the shared Volley queue and turns each reply into a
 * success or failure callback. Each method builds a URL with PhoneLiveCommon, wraps an HttpRequest
 * listener into a GsonRequest that parses into the given entity type, and adds it to HttpManager's
 * queue, so results arrive asynchronously. A reply counts as success only when its code is "0".
 * Any other code is routed through the same onRequestFailed path as a transport failure.
 * getBindCamera reports through EventBus, while the other methods use a caller-supplied BaseIF.
 */
package com.dramerio.model.thridpart.http.manager.phonelive;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.phonelive.entity.PhoneBindStatus;
import com.dramerio.model.thridpart.http.manager.phonelive.entity.PhoneCameraList;
import com.dramerio.model.thridpart.http.manager.phonelive.entity.PhoneInfoEntity;
import com.dramerio.model.thridpart.http.manager.phonelive.entity.PhoneLiveBindCameraEntity;
import com.dramerio.model.thridpart.http.manager.phonelive.entity.PhoneLiveCreateEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class PhoneLiveManager {
    /**
     * Created lazily in getInstance; the private constructor stops other classes from making more.
     */
    private static PhoneLiveManager instance = null;

    private PhoneLiveManager() {
    }

    /**
     * Null is checked both outside and inside the lock, so the lock is taken only while the
     * instance is still unset.
     */
    public static PhoneLiveManager getInstance() {
        if (instance == null) {
            synchronized (PhoneLiveManager.class) {
                if (instance == null) {
                    instance = new PhoneLiveManager();
                }
            }
        }
        return instance;
    }

    /**
     * A PhoneLiveBindCameraEntity is posted to EventBus on both outcomes, and subscribers tell
     * them apart by isSuccess. The caller's params are handed to the request together with the URL
     * from getBindCameraURL().
     */
    public void getBindCamera(final NameValueUtils nameValueUtils) {
        GsonRequest<PhoneLiveBindCameraEntity> volleyRequest = new HttpRequest<>(new HttpRequest.RequestListener<PhoneLiveBindCameraEntity>() {
            @Override
            public void onRequestSuccess(PhoneLiveBindCameraEntity response) {
                if (response.getCode().equals("0")) {
                    response.isSuccess = true;
                    EventBus.getDefault().post(response);
                } else {
                    // Routes a non-zero server code into the failure branch, so it is posted the
                    // same way as a network failure.
                    onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                // On failure a fresh entity is posted with only isSuccess and code set. Its data
                // stays the empty list, and the message is not copied.
                PhoneLiveBindCameraEntity entity = new PhoneLiveBindCameraEntity();
                entity.isSuccess = false;
                entity.setCode(failedEntity.getCode());
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByGet(PhoneLiveCommon.getBindCameraURL(), nameValueUtils.params, null, new TypeToken<PhoneLiveBindCameraEntity>() {
        });
        // Adding to the queue is what sends the request; a request built but never added would
        // never run.
        HttpManager.getInstance().getRequestQueue().add(volleyRequest);
    }

    // 获取openPhone的SN
    public void requestPhoneLiveCameraSn(final BaseIF<PhoneLiveCreateEntity> listener) {
        GsonRequest<PhoneLiveCreateEntity> volleyRequest = new HttpRequest<>(new HttpRequest.RequestListener<PhoneLiveCreateEntity>() {
            @Override
            public void onRequestSuccess(PhoneLiveCreateEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0")) {
                        listener.onSuccess(response);
                    } else {
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                    }
                } else {
                    // When the reply is null, the failure carries a null code and message, so
                    // onFailed handlers must allow for nulls.
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                listener.onFailed(failedEntity);

            }
        }).createGsonRequestByGet(PhoneLiveCommon.phoneLiveCreateSN(), new TypeToken<PhoneLiveCreateEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(volleyRequest);
    }

    // 检查用户是否绑定手机
    public void requestPhoneBindStatus(String deviceAutoId, final BaseIF<PhoneBindStatus> listener) {
        GsonRequest<PhoneBindStatus> volleyRequest = new HttpRequest<>(new HttpRequest.RequestListener<PhoneBindStatus>() {
            @Override
            public void onRequestSuccess(PhoneBindStatus response) {
                if (response != null) {
                    if (response.getCode().equals("0")) {
                        listener.onSuccess(response);
                    } else {
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                listener.onFailed(failedEntity);

            }
        }).createGsonRequestByGet(PhoneLiveCommon.is_phone_bind(deviceAutoId), new TypeToken<PhoneBindStatus>() {
        });
        HttpManager.getInstance().getRequestQueue().add(volleyRequest);
    }

    // 获取绑定手机摄像头列表
    public void requestPhoneCameraList(String deviceAutoId, final BaseIF<PhoneCameraList> listener) {
        GsonRequest<PhoneCameraList> volleyRequest = new HttpRequest<>(new HttpRequest.RequestListener<PhoneCameraList>() {
            @Override
            public void onRequestSuccess(PhoneCameraList response) {
                if (response != null) {
                    if (response.getCode().equals("0")) {
                        listener.onSuccess(response);
                    } else {
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                listener.onFailed(failedEntity);

            }
        }).createGsonRequestByGet(PhoneLiveCommon.getBindCameraURL(deviceAutoId), new TypeToken<PhoneCameraList>() {
        });
        HttpManager.getInstance().getRequestQueue().add(volleyRequest);
    }

    // 获取单个摄像头信息
    public void requestPhoneCameraInfo(String deviceAutoId, final BaseIF<PhoneInfoEntity> listener) {
        GsonRequest<PhoneInfoEntity> volleyRequest = new HttpRequest<>(new HttpRequest.RequestListener<PhoneInfoEntity>() {
            @Override
            public void onRequestSuccess(PhoneInfoEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0")) {
                        listener.onSuccess(response);
                    } else {
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                listener.onFailed(failedEntity);

            }
        }).createGsonRequestByGet(PhoneLiveCommon.openPhoneUrl(deviceAutoId), new TypeToken<PhoneInfoEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(volleyRequest);
    }
}
