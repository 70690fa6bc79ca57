/*
 * Sends TF-card, update and device-plan requests through the shared Volley request queue and
 * delivers each result later, either as an EventBus post or through a caller-supplied BaseIF
 * listener. Each method builds a typed GsonRequest through HttpRequest. GET calls append
 * nameValueUtils.toString(false) to a Common URL, and POST calls send nameValueUtils.params as the
 * body. The request is then added to HttpManager's queue, and the method returns at once. The card
 * methods post an entity flagged with isSuccess, while the update and storage methods signal
 * outcomes with plain Strings or an empty VolleyEntity, so subscribers must tell events apart by
 * type and value. The device-plan methods skip EventBus and only call the given listener.
 */
package com.dramerio.model.thridpart.http.manager.device;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.CloseTFCardEntity;
import com.dramerio.model.thridpart.http.entity.DevicePlanGetEntity;
import com.dramerio.model.thridpart.http.entity.DeviceSupportTFCardEntity;
import com.dramerio.model.thridpart.http.entity.FormatTFCardEntity;
import com.dramerio.model.thridpart.http.entity.GetDeviceTFCardInfoEntity;
import com.dramerio.model.thridpart.http.entity.OpenTFCardEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.CheckUpEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.CheckUpStatusEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

/**
 * Keeps no per-request state, so one shared instance serves every caller, and each call is
 * independent of the calls before it.
 */
public class TFCardManager {

    /**
     * Created lazily by the first getInstance call and never reset afterwards.
     */
    private static TFCardManager instance;

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and create
     * separate instances.
     */
    public static synchronized TFCardManager getInstance() {
        if (instance == null) {
            instance = new TFCardManager();
        }
        return instance;
    }

    /**
     * Subscribers receive a CloseTFCardEntity on both success and failure and must read isSuccess
     * to tell which happened.
     */
    public void closeTFCard(NameValueUtils nameValueUtils) {
        GsonRequest<CloseTFCardEntity> request = new HttpRequest<CloseTFCardEntity>(new HttpRequest.RequestListener<CloseTFCardEntity>() {
            @Override
            public void onRequestSuccess(CloseTFCardEntity entity) {
                // Only the exact code string "0" sets isSuccess to true; a code such as "1", or a
                // null code, leaves it false. The parsed entity is posted in both cases, so
                // subscribers can still read whatever else the server returned.
                if (entity != null && "0".equals(entity.getCode())) {
                    entity.isSuccess = true;
                } else {
                    entity.isSuccess = false;
                }
                EventBus.getDefault().post(entity);
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // A failed request has no parsed body, so a fresh entity is built instead. Apart
                // from isSuccess, all of its fields keep their default values.
                CloseTFCardEntity closeTFCardEntity;
                closeTFCardEntity = new CloseTFCardEntity();
                closeTFCardEntity.isSuccess = false;
                EventBus.getDefault().post(closeTFCardEntity);
            }
        }).createGsonRequestByGet(Common.urlGetCloseTF() + nameValueUtils.toString(false),
                new TypeToken<CloseTFCardEntity>() {
                });
        // Adding the request to the queue starts it asynchronously, so neither listener callback
        // has run by the time this method returns.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Follows the same pattern as closeTFCard against the open endpoint. Every outcome is posted
     * as an OpenTFCardEntity, and isSuccess is true only for code "0".
     */
    public void openTFCard(NameValueUtils nameValueUtils) {
        GsonRequest<OpenTFCardEntity> request = new HttpRequest<OpenTFCardEntity>(new HttpRequest.RequestListener<OpenTFCardEntity>() {
            @Override
            public void onRequestSuccess(OpenTFCardEntity entity) {
                if (entity != null && "0".equals(entity.getCode())) {
                    entity.isSuccess = true;
                } else {
                    entity.isSuccess = false;
                }
                EventBus.getDefault().post(entity);
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                OpenTFCardEntity openTFCardEntity;
                openTFCardEntity = new OpenTFCardEntity();
                openTFCardEntity.isSuccess = false;
                EventBus.getDefault().post(openTFCardEntity);
            }
        }).createGsonRequestByGet(Common.urlGetOpenTF() + nameValueUtils.toString(false),
                new TypeToken<OpenTFCardEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Follows the same pattern against the format endpoint. On failure it also fills in a duration
     * estimate, so subscribers can always read data.estimated_cost_secs.
     */
    public void formatTFCard(NameValueUtils nameValueUtils) {
        GsonRequest<FormatTFCardEntity> request = new HttpRequest<FormatTFCardEntity>(new HttpRequest.RequestListener<FormatTFCardEntity>() {
            @Override
            public void onRequestSuccess(FormatTFCardEntity entity) {
                if (entity != null && "0".equals(entity.getCode())) {
                    entity.isSuccess = true;
                } else {
                    entity.isSuccess = false;
                }
                EventBus.getDefault().post(entity);
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                FormatTFCardEntity formatTFCardEntity;
                formatTFCardEntity = new FormatTFCardEntity();
                formatTFCardEntity.isSuccess = false;
                // Obj is created through the outer entity, which is the syntax an inner class
                // needs. Without this step, data would be null on the failure path and the next
                // assignment would have no object to write to.
                formatTFCardEntity.data = formatTFCardEntity.new Obj();
                if(formatTFCardEntity != null && formatTFCardEntity.data != null){
                    // Gives failure events a fixed estimate of 20 instead of leaving data empty,
                    // so a subscriber that reads the estimate gets a number either way.
                    formatTFCardEntity.data.estimated_cost_secs = 20;
                }
                EventBus.getDefault().post(formatTFCardEntity);
            }
        }).createGsonRequestByGet(Common.urlGetFormatTF() + nameValueUtils.toString(false),
                new TypeToken<FormatTFCardEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Posts a GetDeviceTFCardInfoEntity on every outcome. isSuccess is true only for server
     * code "0".
     */
    public void getDeviceTFInfo(NameValueUtils nameValueUtils) {
        GsonRequest<GetDeviceTFCardInfoEntity> request = new HttpRequest<GetDeviceTFCardInfoEntity>(new HttpRequest.RequestListener<GetDeviceTFCardInfoEntity>() {
            @Override
            public void onRequestSuccess(GetDeviceTFCardInfoEntity entity) {
                if (entity != null && "0".equals(entity.getCode())) {
                    entity.isSuccess = true;
                } else {
                    entity.isSuccess = false;
                }
                EventBus.getDefault().post(entity);
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                GetDeviceTFCardInfoEntity getDeviceTFCardInfoEntity;
                getDeviceTFCardInfoEntity = new GetDeviceTFCardInfoEntity();
                getDeviceTFCardInfoEntity.isSuccess = false;
                EventBus.getDefault().post(getDeviceTFCardInfoEntity);
            }
        }).createGsonRequestByGet(Common.getDeviceTFInfo() + nameValueUtils.toString(false),
                new TypeToken<GetDeviceTFCardInfoEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Queries whether the device supports a TF card. Every outcome is posted as a
     * DeviceSupportTFCardEntity, and isSuccess is true only for code "0".
     */
    public void isSupportTFCard(NameValueUtils nameValueUtils) {
        GsonRequest<DeviceSupportTFCardEntity> request = new HttpRequest<DeviceSupportTFCardEntity>(new HttpRequest.RequestListener<DeviceSupportTFCardEntity>() {
            @Override
            public void onRequestSuccess(DeviceSupportTFCardEntity entity) {
                if (entity != null && "0".equals(entity.getCode())) {
                    entity.isSuccess = true;
                } else {
                    entity.isSuccess = false;
                }
                EventBus.getDefault().post(entity);
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                DeviceSupportTFCardEntity deviceSupportTFCardEntity;
                deviceSupportTFCardEntity = new DeviceSupportTFCardEntity();
                deviceSupportTFCardEntity.isSuccess = false;
                EventBus.getDefault().post(deviceSupportTFCardEntity);
            }
        }).createGsonRequestByGet(Common.urlIsSupportTFCard() + nameValueUtils.toString(false),
                new TypeToken<DeviceSupportTFCardEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Unlike the card methods, this one does not check the code on success.
     */
    public void check_xd_update(NameValueUtils nameValueUtils) {
        GsonRequest<CheckUpEntity> request = new HttpRequest<CheckUpEntity>(new HttpRequest.RequestListener<CheckUpEntity>() {
            @Override
            public void onRequestSuccess(CheckUpEntity entity) {
                // The parsed CheckUpEntity is posted unchanged, so a subscriber must check its
                // code itself to tell an accepted response from a rejected one.
                EventBus.getDefault().post(entity);
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // A failure posts a String holding the method's own name instead of an entity, so
                // subscribers to String events can match on "check_xd_update" to see which request
                // failed.
                EventBus.getDefault().post("check_xd_update");
            }
        }).createGsonRequestByGet(Common.check_xd_update() + nameValueUtils.toString(false),
                new TypeToken<CheckUpEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends its parameters as a POST body rather than a query string. It can produce three
     * different events: "0", an empty VolleyEntity, or "xd_update".
     */
    public void xd_update(NameValueUtils nameValueUtils) {
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity != null && "0".equals(entity.getCode())) {
                    // When code is "0", the String "0" is posted with no entity attached.
                    // modify_storage posts the same value, so a subscriber cannot tell from this
                    // event alone which of the two requests succeeded.
                    EventBus.getDefault().post("0");
                } else {
                    // A response with any code other than "0" is reported as a VolleyEntity with
                    // an empty message. This keeps it apart from the "xd_update" String posted
                    // when the request itself fails.
                    EventBus.getDefault().post(new VolleyEntity(""));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Posted when the transport or parsing fails, as opposed to the server answering
                // with a non-"0" code.
                EventBus.getDefault().post("xd_update");
            }
        }).createGsonRequestByPost(Common.xd_update(), nameValueUtils.params, null,
                new TypeToken<BaseEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * A GET to the update-status endpoint. The entity is posted only for code "0"; otherwise an
     * empty VolleyEntity or the String "check_xd_update_status" is posted.
     */
    public void check_xd_update_status(NameValueUtils nameValueUtils) {
        GsonRequest<CheckUpStatusEntity> request = new HttpRequest<CheckUpStatusEntity>(new HttpRequest.RequestListener<CheckUpStatusEntity>() {
            @Override
            public void onRequestSuccess(CheckUpStatusEntity entity) {
                if (entity != null && "0".equals(entity.getCode())) {
                    // Unlike check_xd_update, this posts the entity only when code is "0". Any
                    // other code becomes an empty VolleyEntity, so subscribers to
                    // CheckUpStatusEntity see only accepted responses.
                    EventBus.getDefault().post(entity);
                } else {
                    EventBus.getDefault().post(new VolleyEntity(""));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Posted on transport or parse failure. It lets subscribers separate this case
                // from a non-"0" response, which arrives as a VolleyEntity.
                EventBus.getDefault().post("check_xd_update_status");
            }
        }).createGsonRequestByGet(Common.check_xd_update_status() + nameValueUtils.toString(false),
                new TypeToken<CheckUpStatusEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * POSTs the storage change and posts only Strings: "0" on success, "modify_storage" otherwise.
     */
    public void modify_storage(NameValueUtils nameValueUtils) {
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity != null && "0".equals(entity.getCode())) {
                    EventBus.getDefault().post("0");
                } else {
                    // A rejected response posts the same "modify_storage" String as a failed
                    // request, so subscribers cannot tell a server refusal from a network or parse
                    // error.
                    EventBus.getDefault().post("modify_storage");
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post("modify_storage");
            }
        }).createGsonRequestByPost(Common.modify_storage(), nameValueUtils.params, null,
                new TypeToken<BaseEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Delivers the result only to the given listener and posts nothing to EventBus. The entity is
     * passed on without any code check, so the listener must inspect the code itself.
     */
    public void devicePlanGet(NameValueUtils nameValueUtils, BaseIF<DevicePlanGetEntity> listener) {
        GsonRequest<DevicePlanGetEntity> request = new HttpRequest<DevicePlanGetEntity>(new HttpRequest.RequestListener<DevicePlanGetEntity>() {
            @Override
            public void onRequestSuccess(DevicePlanGetEntity entity) {
                // The null check lets callers pass no listener; the request is still sent, but its
                // result is then dropped.
                if (listener != null) {
                    listener.onSuccess(entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    // The VolleyEntity from the request layer is forwarded as is, so the listener
                    // sees the same failure details HttpRequest produced.
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(Common.urlDevicePlanGet(), nameValueUtils.params, null,
                new TypeToken<DevicePlanGetEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Uses the same listener-only pattern as devicePlanGet, POSTing to the plan record-set
     * endpoint and parsing the reply as a plain BaseEntity.
     */
    public void devicePlanRecodSet(NameValueUtils nameValueUtils, BaseIF<BaseEntity> listener) {
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (listener != null) {
                    listener.onSuccess(entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(Common.urlDevicePlanRecordSet(), nameValueUtils.params, null,
                new TypeToken<BaseEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Uses the same listener-only pattern, POSTing the given parameters to the plan mode-set
     * endpoint. Success and failure reach only the listener.
     */
    public void devicePlanModeSet(NameValueUtils nameValueUtils, BaseIF<BaseEntity> listener) {
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (listener != null) {
                    listener.onSuccess(entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(Common.urlDevicePlanModeSet(), nameValueUtils.params, null,
                new TypeToken<BaseEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Uses the same listener-only pattern for the plan period-set endpoint. As with the other plan
     * setters, a null listener means the call is made but its outcome is ignored.
     */
    public void devicePlanPeriodSet(NameValueUtils nameValueUtils, BaseIF<BaseEntity> listener) {
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (listener != null) {
                    listener.onSuccess(entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(Common.urlDevicePlanPeriodSet(), nameValueUtils.params, null,
                new TypeToken<BaseEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }
}
