/*
 * Wraps the backend's device endpoints as asynchronous calls: each request method pairs an
 * HttpRequest listener with a Gson TypeToken for its entity, builds a GsonRequest by GET or POST,
 * and, in most methods, adds it to the request queue shared through HttpManager. Results come back
 * only through the caller's BaseIF, as onSuccess with the parsed entity or onFailed with a
 * VolleyEntity. Some methods accept a response only when its code is "0", while others hand on any
 * non-null entity and leave the code to the caller. changeMirrorState chains a mirror read into a
 * mirror write, and uploadImage sends a multipart file form and reports just the returned URL.
 */
package com.dramerio.model.thridpart.http.manager.device;

import android.text.TextUtils;

import com.frame.lib.log.L;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.entity.DeviceChannelBatchCheckEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.DeviceChannelCheckEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.DeviceInfoEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.HotDeviceEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.JsurlEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.PhoneDeviceListEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.RecordEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.StoreVideoLimitEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.ThirdDeviceInfoEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.UploadImageEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.VideoMirrorEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 设备管理模块api
 */

public class DeviceManager {

    /**
     * Lazily created shared instance; getInstance is synchronized so threads racing on the first
     * call cannot each create one, and later calls return the same object.
     */
    private static DeviceManager instance;

    public static synchronized DeviceManager getInstance() {
        if (null == instance) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /**
     * Sends a GET to Common.deviceUserAuth() with the query string appended and passes whatever
     * entity arrives straight to onSuccess, without checking its code or null, unlike the channel
     * and mirror calls below.
     */
    public void deviceUserAuth(NameValueUtils nameValueUtils, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                listener.onSuccess(entity);
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(Common.deviceUserAuth() + nameValueUtils.toString(false), new TypeToken<BaseEntity>() {
        });
        // The request runs only after it is added to the shared queue; its outcome reaches the
        // listener above asynchronously, so this method returns before any callback fires.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Accepts the response only when its code is "0"; any other code, for example "5" with a
     * message, is turned into VolleyEntity("5", message) and reported through onFailed.
     */
    public void deviceChnnalList(NameValueUtils nameValueUtils, final BaseIF<DeviceInfoEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<DeviceInfoEntity>() {
            @Override
            public void onRequestSuccess(DeviceInfoEntity entity) {
                if (null != entity) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        // Calls this listener's own onRequestFailed, so server-side errors and
                        // transport failures reach listener.onFailed through the same path.
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    // A null parsed body counts as failure with both code and message null.
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(Common.urlDeviceChannelList() + nameValueUtils.toString(false), new TypeToken<DeviceInfoEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Reads the current video mirror setting; same code "0" rule as the channel list, plus a
     * normalisation of the mirror field before delivery.
     */
    public void getVideoMirrorReq(NameValueUtils nameValueUtils, final BaseIF<VideoMirrorEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<VideoMirrorEntity>() {
            @Override
            public void onRequestSuccess(VideoMirrorEntity entity) {
                if (null != entity) {
                    if ("0".equals(entity.getCode())) {
                        // When the server leaves mirror empty but fills coding, coding is copied
                        // into mirror so callers can read one field; for example mirror "" and
                        // coding "center" becomes mirror "center". A null data block is left alone
                        // and still delivered as success.
                        if (entity.data != null && TextUtils.isEmpty(entity.data.mirror) && !TextUtils.isEmpty(entity.data.coding)) {
                            entity.data.mirror = entity.data.coding;
                        }
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(Common.urlGetVideoMirrorReq() + nameValueUtils.toString(false), new TypeToken<VideoMirrorEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Writes the mirror setting with a GET whose parameters, including the new mirror value,
     * travel in the query string; changeMirrorState calls this with its own parameter object after
     * adding mirror to it.
     */
    public void setVideoMirrorReq(final NameValueUtils nameValueUtils, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (null != entity) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(Common.urlsetVideoMirrorReq() + nameValueUtils.toString(false), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Toggles the mirror between "closed" and "center": it first reads the setting from the same
     * URL as getVideoMirrorReq, then, if the opposite value appears in support_list, issues
     * setVideoMirrorReq, whose result is what the listener finally receives. For example mirror
     * "closed" with support_list {"closed", "center"} leads to a write with mirror=center.
     */
    public void changeMirrorState(final NameValueUtils nameValueUtils, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<VideoMirrorEntity>() {
            @Override
            public void onRequestSuccess(VideoMirrorEntity entity) {
                if (null != entity) {
                    if ("0".equals(entity.getCode()) && entity.data != null) {
                        // Same normalisation as getVideoMirrorReq, done before the comparisons so
                        // a state reported only through coding still toggles.
                        if (TextUtils.isEmpty(entity.data.mirror) && !TextUtils.isEmpty(entity.data.coding)) {
                            entity.data.mirror = entity.data.coding;
                        }
                        if ("closed".equals(entity.data.mirror) && isSupport(entity.data, "center")) {
                            // put changes the caller's own NameValueUtils, so the write carries
                            // the same parameters as the read plus mirror, and the caller's object
                            // still holds that entry afterwards.
                            nameValueUtils.put("mirror", "center");
                            setVideoMirrorReq(nameValueUtils, listener);
                            // Returning here keeps the failure path below from also reporting,
                            // since the write request now delivers to the listener.
                            return;
                        }
                        if ("center".equals(entity.data.mirror) && isSupport(entity.data, "closed")) {
                            nameValueUtils.put("mirror", "closed");
                            setVideoMirrorReq(nameValueUtils, listener);
                            return;
                        }
                    }

                    // Reached when the code is not "0", data is null, the mirror is neither value,
                    // or the target is not in support_list; in the last two cases a read with code
                    // "0" is still reported as a failure carrying code "0".
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(Common.urlGetVideoMirrorReq() + nameValueUtils.toString(false), new TypeToken<VideoMirrorEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Scans support_list for an exact, case-sensitive match with type and returns true on the
     * first hit; a null bean, a null or empty list, an empty type or only empty entries all give
     * false. Example: {"closed", "center"} with "center" gives true, with "Center" false.
     */
    public boolean isSupport(VideoMirrorEntity.VideoMirrorBean videoMirrorBean, String type) {
        boolean isSupport = false;
        if (videoMirrorBean != null && videoMirrorBean.support_list != null && videoMirrorBean.support_list.length > 0) {
            for (String str : videoMirrorBean.support_list) {
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(type) && str.equals(type)) {
                    return true;
                }
            }
        }
        return isSupport;
    }


    //只支持U份额设备列表
    public void urlGetThirdDevice(NameValueUtils nameValueUtils, final BaseIF<ThirdDeviceInfoEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<ThirdDeviceInfoEntity>() {
            @Override
            public void onRequestSuccess(ThirdDeviceInfoEntity entity) {
                if (null != entity) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByPost(Common.urlGetThirdDevice(), nameValueUtils.params, null, new TypeToken<ThirdDeviceInfoEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Builds its own query from storeId and a fixed type_id of "1", and accepts only code "0".
     * Both callbacks check listener for null, so a null listener is allowed: the request still
     * runs and its result is dropped.
     */
    public void reqeustGetAllHotDevice(String storeId, final BaseIF<HotDeviceEntity> listener) {

        HttpRequest<HotDeviceEntity> httpRequest = new HttpRequest<HotDeviceEntity>(new HttpRequest.RequestListener<HotDeviceEntity>() {
            @Override
            public void onRequestSuccess(HotDeviceEntity entity) {
                if (null != listener) {
                    if (null != entity) {
                        if ("0".equals(entity.getCode())) {
                            listener.onSuccess(entity);
                        } else {
                            onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                        }
                    } else {
                        // A null body is reported as onFailed(null) here, not as a VolleyEntity
                        // with null fields as in the mirror calls.
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                if (null != listener) {
                    listener.onFailed(result);
                }
            }
        });
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", storeId);
        nameValueUtils.put("type_id", "1");
        GsonRequest gsonRequest = httpRequest.createGsonRequestByGet(Common.urlAllHotDevices() + nameValueUtils.toString(false), new TypeToken<HotDeviceEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    //电话设备推流列表
    public void requestPhoneList(final BaseIF<PhoneDeviceListEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<PhoneDeviceListEntity>() {
            @Override
            public void onRequestSuccess(PhoneDeviceListEntity entity) {
                if (null != entity) {
                    if (listener != null) {
                        listener.onSuccess(entity);
                    } else {
                        listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(Common.urlAllPhoneLiveDevicesList(), null, null, new TypeToken<PhoneDeviceListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Accepts only code "0"; other codes call listener.onFailed directly rather than going through
     * onRequestFailed, with the same effect, and a null body becomes onFailed(null).
     */
    public void requestRecorded(NameValueUtils nameValueUtils, final BaseIF<RecordEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<RecordEntity>() {
            @Override
            public void onRequestSuccess(RecordEntity entity) {
                if (null != entity) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(Common.urlRecorded() + nameValueUtils.toString(false), new TypeToken<RecordEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same code "0" rule and null handling as requestRecorded, against the Common.urlJsurl()
     * endpoint.
     */
    public void requestjsurl(NameValueUtils nameValueUtils, final BaseIF<JsurlEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<JsurlEntity>() {
            @Override
            public void onRequestSuccess(JsurlEntity entity) {
                if (null != entity) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(Common.urlJsurl() + nameValueUtils.toString(false), new TypeToken<JsurlEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Convenience overload that uploads the file as an image, with isVideo false.
     */
    public void uploadImage(final String filePath, final BaseIF<String> bif) {
        uploadImage(false, filePath, bif);
    }

    /**
     * @param isVideo true is video
     * @param filePath local file to upload
     * @param bif
     */
    public void uploadImage(boolean isVideo, final String filePath, final BaseIF<String> bif) {
        String url = Common.uploadImage();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (!TextUtils.isEmpty(filePath)) {
            File f = new File(filePath);
            if (f.exists()) {
                if (!isVideo) {
                    builder.addFormDataPart("file", f.getName(),
                            RequestBody.create(MediaType.parse("image/png"), f));
                } else {
                    builder.addFormDataPart("file", f.getName(),
                            RequestBody.create(MediaType.parse("video/mp4"), f));
                }
            }
        }
        MultipartBody requestBody = builder.build();

        // Success means a non-empty data.url, which alone is passed to bif as a String. Every
        // failure, whether a missing URL or a transport error, collapses to VolleyEntity(""), so
        // the server's code and message do not reach the caller; a null bif is tolerated.
        HttpRequest<UploadImageEntity> request = new HttpRequest<UploadImageEntity>(new HttpRequest.RequestListener<UploadImageEntity>() {
            @Override
            public void onRequestSuccess(UploadImageEntity entity) {
                if (null != bif) {
                    if (null != entity && null != entity.data && !TextUtils.isEmpty(entity.data.url)) {
                        // Logs the returned URL under the "volley" tag before handing it on.
                        L.i("volley", entity.data.url);
                        bif.onSuccess(entity.data.url);
                    } else {
                        bif.onFailed(new VolleyEntity(""));
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                if (null != bif) {
                    bif.onFailed(new VolleyEntity(""));
                }
            }
        });
        request.createGsonRequestByPost(url, null, null, requestBody, new TypeToken<UploadImageEntity>() {
        });
    }

    /**
     * Queries the store's camera quota through the DeviceCommon URL rather than Common; any
     * non-null entity is delivered without a code check, and a null body becomes onFailed(null).
     */
    public void QueryStoreDeviceLimit(NameValueUtils utils, final BaseIF<StoreVideoLimitEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<StoreVideoLimitEntity>() {
            @Override
            public void onRequestSuccess(StoreVideoLimitEntity entity) {
                if (null != entity) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(DeviceCommon.urlQueryStoreLimit() + utils.toString(false), new TypeToken<StoreVideoLimitEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Single-device quota check with the same delivery rules as QueryStoreDeviceLimit; only the
     * URL and entity type differ.
     */
    public void StoreDeviceCheck(NameValueUtils utils, final BaseIF<DeviceChannelCheckEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<DeviceChannelCheckEntity>() {
            @Override
            public void onRequestSuccess(DeviceChannelCheckEntity entity) {
                if (null != entity) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(DeviceCommon.urlStoreDeviceCheck() + utils.toString(false), new TypeToken<DeviceChannelCheckEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Batch form of StoreDeviceCheck, sent as a POST with the parameters in the body, so nothing
     * is appended after the URL's trailing "?". Delivery rules match the single check.
     */
    public void StoreDeviceBatchCheck(NameValueUtils utils, final BaseIF<DeviceChannelBatchCheckEntity> listener) {

        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<DeviceChannelBatchCheckEntity>() {
            @Override
            public void onRequestSuccess(DeviceChannelBatchCheckEntity entity) {
                if (null != entity) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByPost(DeviceCommon.urlStoreDeviceBatchCheck(), utils.params, null, new TypeToken<DeviceChannelBatchCheckEntity>() {
        });

        HttpManager.getInstance().getRequestQueue().add(request);
    }

}
