/*
 * Wraps a set of backend HTTP endpoints as one-call methods on a single shared instance. Each
 * method builds an HttpRequest whose anonymous RequestListener interprets the parsed reply. It
 * turns that into a GsonRequest, either by GET with the parameters appended to a URL from
 * BaseCommon, or by POST with nvu.params as the form data, and adds it to the HttpManager request
 * queue. A reply counts as success only when its code is "0", except mark_upload, which expects
 * "200". Outcomes leave by one of three routes: the caller's BaseIF listener, an EventBus post, or
 * success to the listener with failures posted to EventBus.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.AliasFramEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.BusinessInfoEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.DefaultPresetEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.DeviceSettingEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.DistrictResponse;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceDeviceStoreEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceGetCustmerEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181BitmapQueryEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181LossRateEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181PlayVideoEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181ProtocolGetEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181PtzCommonEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.LocationStoreEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.MarkEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PTZEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PassengerEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PointEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PresetEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PresetNameEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.StoreSafeEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserInfoEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserListByStoreIdEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserListByStoreIdsEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.WidgetControlDeviceEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.YgRoleEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

/**
 * Holds no per-request state; the singleton reference is its only field, so concurrent calls share
 * nothing here except the request queue they all feed.
 */
public class BaseManager {
    /**
     * Set lazily by the first getInstance call and, since no shown code clears it, kept for the
     * life of the class loader.
     */
    private static BaseManager instance;

    /**
     * Synchronized on the class so two threads calling at once cannot both see null and build
     * separate instances; every later call still takes the lock even though the instance already
     * exists.
     */
    public synchronized static BaseManager getInstance() {
        if (instance == null) {
            instance = new BaseManager();
        }
        return instance;
    }

    /**
     * Listener-only POST: nvu.params is sent as the body, and the reply reaches the caller only
     * through listener, which must not be null because every path calls it directly.
     */
    public void device_bind_b_point(NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
        // HttpRequest hands the parsed reply to onRequestSuccess; onRequestFailed is reused below
        // so that server-side errors and transport errors reach the caller through the same
        // callback.
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data != null) {
                    // "0".equals also accepts a null code and sends it to the failure branch; for
                    // example a reply of code "5" with msg "busy" becomes VolleyEntity("5",
                    // "busy") passed to onFailed.
                    if ("0".equals(data.getCode())) {
                        listener.onSuccess(data);
                    } else {
                        // Calling this listener's own onRequestFailed, rather than
                        // listener.onFailed directly, keeps a single exit for failures, so
                        // changing how failures are reported only needs one edit.
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                }else{
                    // An empty parse reaches the caller as onFailed(null), so listeners of this
                    // method must accept a null VolleyEntity.
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(BaseCommon.device_bind_b_point(), nvu.params,null, new TypeToken<BaseEntity>() {
        });
        // Nothing is sent until the request joins the shared queue; the method returns at once and
        // the outcome arrives later through the listener.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * EventBus-only POST with no listener parameter: success posts the BaseEntity itself and
     * failure posts a VolleyEntity, so subscribers tell outcome apart by event type.
     * requestStopPTZ also posts a BaseEntity on success, so a BaseEntity subscriber receives both.
     * The reply and its code are dereferenced without a check, so a present code is expected.
     */
    public void update_device_point(NameValueUtils nvu) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                // A non-"0" code is rewrapped with the server's code and message and posted like a
                // network failure.
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post(data);
                } else {
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Every EventBus-routed method in this class posts failures as VolleyEntity, so
                // one subscriber for that type sees errors from all of them and cannot tell which
                // request failed.
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByPost(BaseCommon.update_device_point(), nvu.params,null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * EventBus-only GET: nvu.toString(false) renders the parameters and is appended straight to
     * the pointList URL; an AliasFramEntity is posted on code "0", otherwise a VolleyEntity.
     */
    public void pointList(NameValueUtils nvu) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<AliasFramEntity>() {
            @Override
            public void onRequestSuccess(AliasFramEntity data) {
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post(data);
                } else {
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.pointList() + nvu.toString(false), new TypeToken<AliasFramEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * EventBus-only GET returning a PointEntity on code "0"; failures, including server codes
     * other than "0", are posted as VolleyEntity.
     */
    public void getPoint(NameValueUtils nvu) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<PointEntity>() {
            @Override
            public void onRequestSuccess(PointEntity data) {
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post(data);
                } else {
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.getPoint() + nvu.toString(false), new TypeToken<PointEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Unlike every other endpoint here, this reply is read through the public fields code and
     * desc, and success is "200", not "0". A reply with code "0" and desc "ok" is therefore posted
     * as the failure VolleyEntity("0", "ok").
     */
    public void mark_upload(NameValueUtils nvu) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<MarkEntity>() {
            @Override
            public void onRequestSuccess(MarkEntity data) {
                // Success is judged only by the exact string "200"; any other value, including
                // "0", takes the failure branch.
                if (data.code.equals("200")) {
                    EventBus.getDefault().post(data);
                } else {
                    onRequestFailed(new VolleyEntity(data.code, data.desc));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByPost(BaseCommon.mark_upload(), nvu.params,null, new TypeToken<MarkEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Mixed routing: success goes to listner.onSuccess, but every failure is posted to EventBus
     * and never given to listner. A caller that needs errors must also subscribe for VolleyEntity.
     */
    public void requestUserListByStoreIds(NameValueUtils nvu, final BaseIF<UserListByStoreIdsEntity> listner) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<UserListByStoreIdsEntity>() {
            @Override
            public void onRequestSuccess(UserListByStoreIdsEntity data) {
                if (data != null) {
                    // Reached only after the null check, so a missing reply never gets here; a
                    // server code other than "0" is rewrapped with its message.
                    if (data.getCode().equals("0")) {
                        listner.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    // A missing reply is posted as a VolleyEntity whose code and message are both
                    // null, not as null itself, so subscribers always receive an object.
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Failures bypass listner entirely; this is the only exit for errors from this
                // method.
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByPost(BaseCommon.urlUserListByStores(), nvu.params,null, new TypeToken<UserListByStoreIdsEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Single-store counterpart of requestUserListByStoreIds, using POST and the same split:
     * success to listner, every failure, including an empty reply, posted to EventBus as
     * VolleyEntity.
     */
    public void requestUserListByStoreId(NameValueUtils nvu, final BaseIF<UserListByStoreIdEntity> listner) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<UserListByStoreIdEntity>() {
            @Override
            public void onRequestSuccess(UserListByStoreIdEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        listner.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByPost(BaseCommon.urlUserListByStore(), nvu.params,null, new TypeToken<UserListByStoreIdEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * EventBus-only GET; a PTZEntity is posted on code "0", otherwise a VolleyEntity built from
     * the server's code and message.
     */
    public void requestStartPTZ(NameValueUtils nvu) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<PTZEntity>() {
            @Override
            public void onRequestSuccess(PTZEntity data) {
                // The reply is dereferenced without a null check, as in the other EventBus-only
                // methods.
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post(data);
                } else {
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.urlStartPTZ() + nvu.toString(false), new TypeToken<PTZEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * EventBus-only GET whose success event is a plain BaseEntity, the same type
     * update_device_point posts, so subscribers receive both through one handler.
     */
    public void requestStopPTZ(NameValueUtils nvu) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post(data);
                } else {
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.urlStopPTZ() + nvu.toString(false), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Listener-only GET. A missing reply and a non-"0" code are merged into one failure,
     * onFailed(VolleyEntity(null, null)), so the server's code and message are not passed on. Only
     * transport failures arrive with their own VolleyEntity.
     */
    public void requestPresetList(NameValueUtils nvu, final BaseIF<PresetEntity> listner) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<PresetEntity>() {
            @Override
            public void onRequestSuccess(PresetEntity data) {
                // The short-circuit && tests data first, so an empty reply goes to the else branch
                // instead of calling getCode on null.
                if (data != null && data.getCode().equals("0")) {
                    listner.onSuccess(data);
                } else {
                    // For example, a reply with code "3" and msg "no preset" reaches the caller as
                    // a VolleyEntity with both fields null, the same as an empty reply.
                    listner.onFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listner.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.urlPresetList() + nvu.toString(false), new TypeToken<PresetEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same pattern as requestPresetList but parsed into PresetNameEntity: success to onSuccess, an
     * empty reply or a non-"0" code to onFailed with an empty VolleyEntity.
     */
    public void requestPresetNameList(NameValueUtils nvu, final BaseIF<PresetNameEntity> listner) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<PresetNameEntity>() {
            @Override
            public void onRequestSuccess(PresetNameEntity data) {
                if (data != null && data.getCode().equals("0")) {
                    listner.onSuccess(data);
                } else {
                    listner.onFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listner.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.urlPresetNameList() + nvu.toString(false), new TypeToken<PresetNameEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Changes state, yet is sent as a GET with the parameters in the URL, like the read-only
     * preset calls. Failures are flattened to VolleyEntity(null, null) unless they come from the
     * transport.
     */
    public void requestSetPreset(NameValueUtils nvu, final BaseIF<BaseEntity> listner) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data != null && data.getCode().equals("0")) {
                    listner.onSuccess(data);
                } else {
                    listner.onFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listner.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.urlSetPreset() + nvu.toString(false), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);

    }

    /**
     * GET with the parameters appended to the delete-preset URL; reports through listner only, and
     * any server rejection arrives without the server's code or message.
     */
    public void requestDelPreset(NameValueUtils nvu, final BaseIF<BaseEntity> listner) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data != null && data.getCode().equals("0")) {
                    listner.onSuccess(data);
                } else {
                    listner.onFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listner.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.urlDelPreset() + nvu.toString(false), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same listener-only GET pattern with a BaseEntity result; onSuccess only on code "0", and
     * every other reply, including an empty one, gives onFailed with an empty VolleyEntity.
     */
    public void requestMoveToPreset(NameValueUtils nvu, final BaseIF<BaseEntity> listner) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data != null && data.getCode().equals("0")) {
                    listner.onSuccess(data);
                } else {
                    listner.onFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listner.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.urlMoveToPreset() + nvu.toString(false), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Reads into DefaultPresetEntity using the flattened-failure pattern of the other preset
     * calls; the listener cannot tell an empty reply from a server error.
     */
    public void requestDefaultPreset(NameValueUtils nvu, final BaseIF<DefaultPresetEntity> listner) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<DefaultPresetEntity>() {
            @Override
            public void onRequestSuccess(DefaultPresetEntity data) {
                if (data != null && data.getCode().equals("0")) {
                    listner.onSuccess(data);
                } else {
                    listner.onFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listner.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.urlDefaultPreset() + nvu.toString(false), new TypeToken<DefaultPresetEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Write counterpart of requestDefaultPreset, also a GET; success carries only the BaseEntity
     * with its code and message.
     */
    public void requestSetDefaultPreset(NameValueUtils nvu, final BaseIF<BaseEntity> listner) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data != null && data.getCode().equals("0")) {
                    listner.onSuccess(data);
                } else {
                    listner.onFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listner.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.urlSetDefaultPreset() + nvu.toString(false), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Mixed routing like requestUserListByStoreIds: only success reaches listener, while server
     * errors and empty replies are posted to EventBus as VolleyEntity.
     */
    public void deviceSet(NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        listener.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    // An empty reply becomes a VolleyEntity with null code and message, so
                    // subscribers never receive null from this method.
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // listener.onFailed is never called from this method, so a caller waiting only on
                // listener gets no signal when the call fails.
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.deviceSet() + nvu.toString(false), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GET that reads device settings into DeviceSettingEntity; success goes to listener, and
     * failures are posted to EventBus exactly as in deviceSet.
     */
    public void deviceGet(NameValueUtils nvu, final BaseIF<DeviceSettingEntity> listener) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<DeviceSettingEntity>() {
            @Override
            public void onRequestSuccess(DeviceSettingEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        listener.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.deviceGet() + nvu.toString(false), new TypeToken<DeviceSettingEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Listener-only GET that keeps the server's code and message on failure, unlike the preset
     * calls; an empty reply arrives as VolleyEntity(null, null).
     */
    public void requestDistrict(NameValueUtils nvu, final BaseIF<DistrictResponse> listner) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<DistrictResponse>() {
            @Override
            public void onRequestSuccess(DistrictResponse data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        listner.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Unlike deviceSet and deviceGet, failures here go back to the caller's listener
                // rather than to EventBus.
                listner.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.urlGetDistrict() + nvu.toString(false), new TypeToken<DistrictResponse>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Takes no parameters: the URL from BaseCommon is used as is. A null listner is allowed; the
     * request is still sent and its outcome is dropped.
     */
    public void requestCustomerStoreAndDevice(final BaseIF<FaceDeviceStoreEntity> listner) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<FaceDeviceStoreEntity>() {
            @Override
            public void onRequestSuccess(FaceDeviceStoreEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        // Guards against a null listner so the call can be made purely for its
                        // side effect on the server.
                        if (listner != null)
                            listner.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listner != null)
                    listner.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.urlFaceStoreDevice(), new TypeToken<FaceDeviceStoreEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Parameterised counterpart of requestCustomerStoreAndDevice: nvu is appended to the URL, the
     * listener may be null, and failures keep the server's code and message.
     */
    public void requestCustomerImageUrl(NameValueUtils nvu, final BaseIF<FaceGetCustmerEntity> listner) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<FaceGetCustmerEntity>() {
            @Override
            public void onRequestSuccess(FaceGetCustmerEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        if (listner != null)
                            listner.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listner != null)
                    listner.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.urlFaceCustomerImageUrl() + nvu.toString(false), new TypeToken<FaceGetCustmerEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Builds its own NameValueUtils from three plain strings instead of taking one from the
     * caller, so callers never handle the parameter names. The values are passed through without
     * any format check.
     */
    public void passengerDetail(String store_ids, String start_date, String end_date, final BaseIF<PassengerEntity> listner) {
        // A fresh NameValueUtils per call means parameters from one call cannot leak into the
        // next.
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("start_date", start_date);
        nvu.put("end_date", end_date);
        nvu.put("store_ids", store_ids);

        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<PassengerEntity>() {
            @Override
            public void onRequestSuccess(PassengerEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        if (listner != null)
                            listner.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listner != null)
                    listner.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.urlPassenger() + nvu.toString(false), new TypeToken<PassengerEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Checks the listener before the reply. With a null listener every path ends in
     * onRequestFailed, which then does nothing, so the reply is discarded.
     */
    public void requestStoresByLocation(NameValueUtils nvu, final BaseIF<LocationStoreEntity> listener) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<LocationStoreEntity>() {
            @Override
            public void onRequestSuccess(LocationStoreEntity data) {
                if (listener != null) {
                    if (data != null) {
                        // With a listener present, code "0" gives onSuccess, another code gives
                        // onFailed with the server's code and message, and an empty reply gives
                        // onFailed(null).
                        if ("0".equals(data.getCode())) {
                            listener.onSuccess(data);
                        } else {
                            onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                } else {
                    // Reached only when listener is null; the failure call that follows is a no-op
                    // because onRequestFailed checks the listener again.
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.url_requestStoresByLocation() + nvu.toString(false), new TypeToken<LocationStoreEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * One combined test decides the path. A missing entity or a missing listener both lead to
     * onRequestFailed(null), so a present listener learns of an empty reply as onFailed(null), not
     * as a VolleyEntity.
     */
    public void requestStoresConfigDetail(final BaseIF<StoreSafeEntity> listener) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<StoreSafeEntity>() {
            @Override
            public void onRequestSuccess(StoreSafeEntity entity) {
                // Both conditions are checked together, so the code is read only when there is an
                // entity and someone to tell.
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.url_requestStoresConfigDetail(), new TypeToken<StoreSafeEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Same combined null test as requestStoresConfigDetail, for a GET with parameters; on code "0"
     * the WidgetControlDeviceEntity goes to listener, otherwise onFailed carries the server's code
     * and message, or null for an empty reply.
     */
    public void requestgetWidgeControlDevice(NameValueUtils nvu, final BaseIF<WidgetControlDeviceEntity> listener) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<WidgetControlDeviceEntity>() {
            @Override
            public void onRequestSuccess(WidgetControlDeviceEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.URL_get_widget_control_device() + nvu.toString(false), new TypeToken<WidgetControlDeviceEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    //视频播放
    public void requestGb28181_play_video(NameValueUtils nvu, final BaseIF<Gb28181PlayVideoEntity> listener) {
        // Listener-only GET using the combined entity-and-listener check shared by all the Gb28181
        // calls: code "0" gives onSuccess, another code gives onFailed with the server's values,
        // an empty reply gives onFailed(null).
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<Gb28181PlayVideoEntity>() {
            @Override
            public void onRequestSuccess(Gb28181PlayVideoEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.url_gb28181_play_video() + nvu.toString(false), new TypeToken<Gb28181PlayVideoEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    //关闭视频流
    public void requestGb28181_close_video(NameValueUtils nvu, final BaseIF<Gb28181PlayVideoEntity> listener) {
        // Parsed into the same Gb28181PlayVideoEntity type as the play request, so one BaseIF
        // implementation can handle both replies.
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<Gb28181PlayVideoEntity>() {
            @Override
            public void onRequestSuccess(Gb28181PlayVideoEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.url_gb28181_close_video() + nvu.toString(false), new TypeToken<Gb28181PlayVideoEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    //回放开启
    public void requestGb28181_play_back(NameValueUtils nvu, final BaseIF<Gb28181PlayVideoEntity> listener) {
        // Same GET pattern and result type as play and close; only the BaseCommon URL differs, and
        // nvu carries whatever the playback request needs.
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<Gb28181PlayVideoEntity>() {
            @Override
            public void onRequestSuccess(Gb28181PlayVideoEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.url_gb28181_play_back() + nvu.toString(false), new TypeToken<Gb28181PlayVideoEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 心跳检测
     *
     */
    public void requestGb28181HeartBeat(String sn, NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
        // The sn argument goes into the URL builder itself, and nvu adds query parameters after
        // it, so the two must not repeat the same value. Reports through listener only, with null
        // on an empty reply.
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.url_gb28181_heartbeat(sn) + nvu.toString(false), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * @Description:抓图上传
     */

    public void requestGb28181_bitmap_query(NameValueUtils nvu, final BaseIF<Gb28181BitmapQueryEntity> listener) {
        // Despite the upload label, this is a GET with parameters in the URL; the result is parsed
        // into Gb28181BitmapQueryEntity and delivered only through listener.
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<Gb28181BitmapQueryEntity>() {
            @Override
            public void onRequestSuccess(Gb28181BitmapQueryEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.url_gb28181_bitmap_query() + nvu.toString(false), new TypeToken<Gb28181BitmapQueryEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 变焦控制
     */
    public void requestGb28181_zoom_ctl(NameValueUtils nvu, final BaseIF<Gb28181PtzCommonEntity> listener) {
        // GET sharing Gb28181PtzCommonEntity with ptz_stop and direction_ctl, so one listener type
        // serves all three camera-motion calls.
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<Gb28181PtzCommonEntity>() {
            @Override
            public void onRequestSuccess(Gb28181PtzCommonEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.url_gb28181_zoom_ctl() + nvu.toString(false), new TypeToken<Gb28181PtzCommonEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 停止转动
     *
     */

    public void requestGb28181_ptz_stop(NameValueUtils nvu, final BaseIF<Gb28181PtzCommonEntity> listener) {
        // Parsed into the same Gb28181PtzCommonEntity as zoom and direction control; onFailed
        // receives null when the reply is empty or when listener is null, and the latter is then
        // ignored.
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<Gb28181PtzCommonEntity>() {
            @Override
            public void onRequestSuccess(Gb28181PtzCommonEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.url_gb28181_ptz_stop() + nvu.toString(false), new TypeToken<Gb28181PtzCommonEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 设备转动
     *
     */
    public void requestGb28181_direction_ctl(NameValueUtils nvu, final BaseIF<Gb28181PtzCommonEntity> listener) {
        // Uses the same camera-motion pattern; success requires code "0" exactly, and anything
        // else is reported with the server's code and message.
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<Gb28181PtzCommonEntity>() {
            @Override
            public void onRequestSuccess(Gb28181PtzCommonEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.url_gb28181_direction_ctl() + nvu.toString(false), new TypeToken<Gb28181PtzCommonEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * GB28181 信息
     */

    public void requestGb28181_protocol_get(NameValueUtils nvu, final BaseIF<Gb28181ProtocolGetEntity> listener) {
        // GET that reads the protocol settings into Gb28181ProtocolGetEntity; failures from a
        // present listener's point of view are a server VolleyEntity, a transport VolleyEntity, or
        // null for an empty reply.
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<Gb28181ProtocolGetEntity>() {
            @Override
            public void onRequestSuccess(Gb28181ProtocolGetEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.url_gb28181_protocol_get() + nvu.toString(false), new TypeToken<Gb28181ProtocolGetEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * GB28181 设置
     */
    public void requestGb28181_protocol_set(NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
        // The only Gb28181 call sent as a POST: nvu.params travels as the body, while every other
        // Gb28181 method appends nvu to the URL.
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(BaseCommon.url_gb28181_protocol_set(), nvu.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * GB28181 丢包率
     */
    public void requestGb28181_loss_rate_get(NameValueUtils nvu, final BaseIF<Gb28181LossRateEntity> listener) {
        // GET that reads loss-rate data into Gb28181LossRateEntity, with the same combined
        // entity-and-listener check and null-on-empty behaviour as the other Gb28181 calls.
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<Gb28181LossRateEntity>() {
            @Override
            public void onRequestSuccess(Gb28181LossRateEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.url_gb28181_loss_rate_get() + nvu.toString(false), new TypeToken<Gb28181LossRateEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 获取云管理角色列表
     */
    public void requestygRoleList(final BaseIF<YgRoleEntity> listener) {
        // Takes no parameters and requests the fixed BaseCommon URL; the result is YgRoleEntity on
        // code "0", and a null listener silently drops the outcome.
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<YgRoleEntity>() {
            @Override
            public void onRequestSuccess(YgRoleEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.URL_get_ygRoleList(), new TypeToken<YgRoleEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取云管理用户信息
     */
    public void requestUserInfo(NameValueUtils nvu, final BaseIF<UserInfoEntity> listener) {
        // GET with nvu appended to the user-info URL; success passes UserInfoEntity to listener,
        // and an empty reply gives onFailed(null).
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<UserInfoEntity>() {
            @Override
            public void onRequestSuccess(UserInfoEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(BaseCommon.url_UserInfo() + nvu.toString(false), new TypeToken<UserInfoEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Parameterless GET whose only result is the status in BaseEntity. The outer test already
     * requires a non-null listener, so the inner null check before onSuccess always passes.
     */
    public void requestDelayChangePwd(final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        if (listener != null)
                            listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null)
                    listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.url_Delay_change_pwd(), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Parameterless GET for BusinessInfoEntity, following the same null-tolerant listener pattern
     * as requestDelayChangePwd.
     */
    public void requestBusinessInfo(final BaseIF<BusinessInfoEntity> listener) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<BusinessInfoEntity>() {
            @Override
            public void onRequestSuccess(BusinessInfoEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        if (listener != null)
                            listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null)
                    listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.url_business_info(), new TypeToken<BusinessInfoEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GET that sends the user-type settings in the URL and returns only a BaseEntity status. Code
     * "0" gives onSuccess, any other code gives onFailed with the server's code and message, and
     * an empty reply gives onFailed(null).
     */
    public void requestUserTypeSet(NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity != null && listener != null) {
                    if ("0".equals(entity.getCode())) {
                        if (listener != null)
                            listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null)
                    listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(BaseCommon.URL_get_user_type_set() + nvu.toString(false), new TypeToken<BaseEntity>() {
        });
        // As with every method here, queueing is the last step, so the listener built above is
        // fully set up before any reply can arrive.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

}
