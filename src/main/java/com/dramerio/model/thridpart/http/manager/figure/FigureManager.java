/*
 * Wraps the figure alarm, linkage, weather and store-manager HTTP endpoints behind one shared
 * instance. Each request method builds a Gson-parsed request to a FigureCommon URL, adds it to the
 * HttpManager queue and returns at once, and the result arrives later through the listener it
 * created. A response whose code is "0" counts as success; any other code is rewrapped as a
 * VolleyEntity with the server's code and message and sent into the same failure callback a
 * transport error reaches, so both kinds of failure look alike downstream. Methods without a
 * listener argument publish results on the default EventBus, while overloads taking a BaseIF or
 * IFigureAlarm hand the result straight to that caller. Most GET calls append the encoded
 * parameters to the URL, and POST calls pass params.params to the POST builder.
 */
package com.dramerio.model.thridpart.http.manager.figure;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.store.model.interf.IFigureAlarm;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureAlarmDetailEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureBatchStoreManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureCountEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureDealEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureHadAlarmEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureSetEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureSingleEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreManagerEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureVisibleUsers;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureWeatherEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.LinkageEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.LinkageSettingEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.reportLog.UploadReportLogUtils;

/**
 * Keeps no per-call state in fields; each request method captures its own params and listener in
 * the anonymous callback it creates, so requests in flight do not overwrite one another's data
 * here.
 */
public class FigureManager {


    /**
     * Public deal-type codes for callers to send; this class never reads them, so these values
     * reach the server only through parameters a caller builds.
     */
    public static final int Deal_Disposal = 0;
    public static final int Deal_Event = 1;

    /**
     * Payload strings that del_store_alarm posts on the EventBus: resDel after a "0" response,
     * resDelFail after a failure. They are mutable instance fields, so a subscriber comparing
     * against the literals "11" and "-11" stops matching if they are reassigned.
     */
    public String resDel = "11";
    public String resDelFail = "-11";
    /**
     * Int codes 12 and 13 kept alongside the delete results for callers; no request in this class
     * posts or reads them.
     */
    public int resStatus0 = 12;
    public int resStatus1 = 13;

    /**
     * The one instance, created lazily by getInstance and shared by all callers; the private
     * constructor stops other code from making a second one.
     */
    private static FigureManager instance = null;

    private FigureManager() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock stops two threads that both saw null from each building
     * their own.
     */
    public static FigureManager getInstance() {
        if (instance == null) {
            synchronized (FigureManager.class) {
                if (instance == null) {
                    instance = new FigureManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the store alarm settings by GET, appending params.toString() in its no-argument
     * form, unlike the toString(false) used by alarm_list and the other URL-appending calls, then
     * posts the FigureSetEntity or a VolleyEntity to the EventBus.
     */
    public void list_store_alarm(NameValueUtils params) {
        // HttpRequest wraps the listener and builds the request, which is cast to GsonRequest for
        // the queue; the TypeToken names the entity type Gson parses the response body into.
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<FigureSetEntity>(new HttpRequest.RequestListener<FigureSetEntity>() {
            @Override
            public void onRequestSuccess(FigureSetEntity data) {
                // Code "0" is success. Any other code is rewrapped with the server's code and
                // message and passed to onRequestFailed directly, so subscribers receive a single
                // VolleyEntity shape for both server rejections and network errors.
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post(data);
                } else
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                // Failures are broadcast as VolleyEntity; since many methods here post that same
                // type, a subscriber cannot tell from the type alone which request failed.
                EventBus.getDefault().post(error);
            }
        }).createGsonRequestByGet(FigureCommon.list_store_alarm() + params.toString(), new TypeToken<FigureSetEntity>() {
        });
        // Nothing is sent until the request joins the shared request queue; the method returns
        // immediately and the listener runs when the queue delivers a response or an error.
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Event-bus form of alarm_list: same URL and toString(false) query as the overload that takes
     * a listener, but the FigureEntity or VolleyEntity is broadcast to whichever subscribers
     * listen for those types.
     */
    public void alarm_list(NameValueUtils params) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<FigureEntity>(new HttpRequest.RequestListener<FigureEntity>() {
            @Override
            public void onRequestSuccess(FigureEntity data) {
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post(data);
                } else
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                EventBus.getDefault().post(error);
            }
        }).createGsonRequestByGet(FigureCommon.alarm_list() + params.toString(false), new TypeToken<FigureEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);

    }

    /**
     * Posts params.params to the linkage list endpoint and broadcasts the LinkageEntity on success
     * or a VolleyEntity on failure.
     */
    public void linkage_list(NameValueUtils params) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<LinkageEntity>(new HttpRequest.RequestListener<LinkageEntity>() {
            @Override
            public void onRequestSuccess(LinkageEntity data) {
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post(data);
                } else
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                EventBus.getDefault().post(error);
            }
        }).createGsonRequestByPost(FigureCommon.linkage_list(), params.params, null, new TypeToken<LinkageEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Reads linkage settings for one caller. Unlike the event-bus methods, a null parsed body is
     * tested for and reported, so the listener sees every outcome directly instead of through the
     * bus.
     */
    public void linkageGet(NameValueUtils params, final BaseIF<LinkageSettingEntity> listener) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<LinkageSettingEntity>(new HttpRequest.RequestListener<LinkageSettingEntity>() {
            @Override
            public void onRequestSuccess(LinkageSettingEntity data) {
                if (null != data) {
                    if (data.getCode().equals("0")) {
                        listener.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    // Reached when parsing yields no object; onFailed receives null rather than a
                    // VolleyEntity, so listener code must accept a null error.
                    listener.onFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                listener.onFailed(error);
            }
        }).createGsonRequestByPost(FigureCommon.linkage_setting_get(), params.params, null, new TypeToken<LinkageSettingEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Writes linkage settings; only the BaseEntity code is inspected, and the outcome goes to
     * listener, which is called without a null check and so must be supplied.
     */
    public void linkageSet(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (null != data) {
                    if (data.getCode().equals("0")) {
                        listener.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    listener.onFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                listener.onFailed(error);
            }
        }).createGsonRequestByPost(FigureCommon.linkage_setting_set(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Closes linkage with the same success, null-body and failure routing as linkageSet, against
     * the linkage_close URL.
     */
    public void linkageClose(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (null != data) {
                    if (data.getCode().equals("0")) {
                        listener.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    listener.onFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                listener.onFailed(error);
            }
        }).createGsonRequestByPost(FigureCommon.linkage_close(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Listener form of alarm_list: same GET URL and toString(false) query as the event-bus
     * overload, but the FigureEntity goes straight to listener, and a null body yields
     * onFailed(null).
     */
    public void alarm_list(NameValueUtils params, final BaseIF<FigureEntity> listener) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<FigureEntity>(new HttpRequest.RequestListener<FigureEntity>() {
            @Override
            public void onRequestSuccess(FigureEntity data) {
                if (null != data) {
                    if (data.getCode().equals("0")) {
                        listener.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    listener.onFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                listener.onFailed(error);
            }
        }).createGsonRequestByGet(FigureCommon.alarm_list() + params.toString(false), new TypeToken<FigureEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Deletes a store alarm by POST; subscribers learn the outcome only from the resDel or
     * resDelFail string, not from an entity.
     */
    public void del_store_alarm(NameValueUtils params) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post(resDel);
                } else
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                // error is ignored here: a network failure and a non-"0" server code both produce
                // the same resDelFail string, so the server's code and message never reach the
                // bus.
                EventBus.getDefault().post(resDelFail);
            }
        }).createGsonRequestByPost(FigureCommon.del_store_alarm(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Edits a store alarm by POST. Success posts the plain string "0", the same event
     * set_store_alarm posts, so a subscriber cannot tell the two apart by payload.
     */
    public void edit_store_alarm(NameValueUtils params) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post("0");
                    // Logs a report with the pair "1013", "1005"; set_store_alarm reports "1013",
                    // "1002", so the second code is what separates this call from that one in the
                    // report. It runs only on a "0" response, after the bus event.
                    UploadReportLogUtils.getInstance().reportLog("1013", "1005");
                } else
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                EventBus.getDefault().post(error);
            }
        }).createGsonRequestByPost(FigureCommon.edit_store_alarm(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Saves a store alarm by POST; success posts "0" and a failure posts the VolleyEntity,
     * matching edit_store_alarm except for the reported code.
     */
    public void set_store_alarm(NameValueUtils params) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post("0");
                    UploadReportLogUtils.getInstance().reportLog("1013", "1002");
                } else
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                EventBus.getDefault().post(error);
            }
        }).createGsonRequestByPost(FigureCommon.set_store_alarm(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Uses the GET builder overload that takes params.params and a null argument instead of
     * appending params to the URL, so how the parameters reach the server is left to that builder;
     * posts the FigureCountEntity or a VolleyEntity.
     */
    public void alarm_count(NameValueUtils params) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<FigureCountEntity>(new HttpRequest.RequestListener<FigureCountEntity>() {
            @Override
            public void onRequestSuccess(FigureCountEntity data) {
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post(data);
                } else
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                EventBus.getDefault().post(error);
            }
        }).createGsonRequestByGet(FigureCommon.alarm_count(), params.params, null, new TypeToken<FigureCountEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }
    /**
     * Listener form of alarm_count. A null body is routed through onRequestFailed(null) rather
     * than straight to the listener, which ends at listener.onFailed(null) all the same.
     */
    public void alarm_count(NameValueUtils params,final BaseIF<FigureCountEntity> listener) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<FigureCountEntity>(new HttpRequest.RequestListener<FigureCountEntity>() {
            @Override
            public void onRequestSuccess(FigureCountEntity data) {
                if (null != data) {
                    if (data.getCode().equals("0")) {
                        listener.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                listener.onFailed(error);
            }
        }).createGsonRequestByGet(FigureCommon.alarm_count(), params.params, null, new TypeToken<FigureCountEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Submits an alarm handling action by POST; on success the BaseEntity itself is posted, so
     * BaseEntity subscribers receive it, unlike the store-alarm writes that post strings.
     */
    public void alarm_deal(NameValueUtils params) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity.getCode().equals("0")) {
                    EventBus.getDefault().post(entity);
                } else
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                EventBus.getDefault().post(error);
            }
        }).createGsonRequestByPost(FigureCommon.alarm_deal(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Requests weather data by POST and broadcasts the FigureWeatherEntity or a VolleyEntity.
     */
    public void weather(NameValueUtils params) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<FigureWeatherEntity>(new HttpRequest.RequestListener<FigureWeatherEntity>() {
            @Override
            public void onRequestSuccess(FigureWeatherEntity entity) {
                if (entity.getCode().equals("0")) {
                    EventBus.getDefault().post(entity);
                } else
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                EventBus.getDefault().post(error);
            }
        }).createGsonRequestByPost(FigureCommon.weather(), params.params, null, new TypeToken<FigureWeatherEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * params is final so the anonymous listener can still read it when the response arrives.
     */
    public void status_store_alarm(final NameValueUtils params) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity.getCode().equals("0")) {

                    // On success the bus receives the plan_status value the caller sent, not
                    // anything from the response. Example: a request built with plan_status set to
                    // 1 posts that same stored value once the server answers "0".
                    EventBus.getDefault().post(params.params.get("plan_status"));

                } else
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                EventBus.getDefault().post(error);
            }
        }).createGsonRequestByPost(FigureCommon.status_store_alarm(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Loads a single alarm plan by POST and posts the FigureSingleEntity or a VolleyEntity.
     */
    public void alarm_plan(NameValueUtils params) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<FigureSingleEntity>(new HttpRequest.RequestListener<FigureSingleEntity>() {
            @Override
            public void onRequestSuccess(FigureSingleEntity data) {
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post(data);
                } else
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                EventBus.getDefault().post(error);
            }
        }).createGsonRequestByPost(FigureCommon.alarm_plan(), params.params, null, new TypeToken<FigureSingleEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    // 查询告警详情
    public void queryAlarmDetail(NameValueUtils utils, final IFigureAlarm<FigureAlarmDetailEntity> callback) {
        // Delivers to an IFigureAlarm callback instead of the bus or a BaseIF; code "0" calls
        // onFigureAlarmSuccess, and any other code is rewrapped and sent to onFigureAlarmFailed,
        // the same handler a network error reaches.
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<FigureAlarmDetailEntity>(new HttpRequest.RequestListener<FigureAlarmDetailEntity>() {
            @Override
            public void onRequestSuccess(FigureAlarmDetailEntity data) {
                if (data.getCode().equals("0")) {
                    callback.onFigureAlarmSuccess(data);
                } else {
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                callback.onFigureAlarmFailed(error);
            }
        }).createGsonRequestByGet(FigureCommon.alarmDetailURL() + utils.toString(false), new TypeToken<FigureAlarmDetailEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Fetches the handling content for an alarm by GET with a toString(false) query and posts the
     * FigureDealEntity or a VolleyEntity.
     */
    public void alarm_deal_content(NameValueUtils params) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<FigureDealEntity>(new HttpRequest.RequestListener<FigureDealEntity>() {
            @Override
            public void onRequestSuccess(FigureDealEntity data) {
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post(data);
                } else
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                EventBus.getDefault().post(error);
            }
        }).createGsonRequestByGet(FigureCommon.alarm_deal_content() + params.toString(false), new TypeToken<FigureDealEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);

    }

    /**
     * Takes no parameters: the GET goes to the bare visible_plan_stores URL and posts the
     * FigureStoreEntity or a VolleyEntity.
     */
    public void visible_plan_stores() {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<FigureStoreEntity>(new HttpRequest.RequestListener<FigureStoreEntity>() {
            @Override
            public void onRequestSuccess(FigureStoreEntity data) {
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post(data);
                } else
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                EventBus.getDefault().post(error);
            }
        }).createGsonRequestByGet(FigureCommon.visible_plan_stores(), new TypeToken<FigureStoreEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Checks for existing alarms by GET with a toString(false) query; success posts the parsed
     * FigureHadAlarmEntity.
     */
    public void getHadAlarm(NameValueUtils params) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<FigureHadAlarmEntity>(new HttpRequest.RequestListener<FigureHadAlarmEntity>() {
            @Override
            public void onRequestSuccess(FigureHadAlarmEntity data) {
                if (data.getCode().equals("0")) {
                    EventBus.getDefault().post(data);
                } else
                    onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                // Failure posts a new, empty FigureHadAlarmEntity rather than the error, so
                // subscribers to that type hear back even when the request fails but get no code
                // or message; they must treat a default-constructed entity as the failure case.
                EventBus.getDefault().post(new FigureHadAlarmEntity());
            }
        }).createGsonRequestByGet(FigureCommon.getHadAlarm() + params.toString(false), new TypeToken<FigureHadAlarmEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Fetches store managers by POST. listener may be null and is checked before each call. A null
     * parsed body reaches neither callback, so the caller gets no reply in that case.
     */
    public void get_store_manager(NameValueUtils params, final BaseIF<FigureStoreManagerEntity> listener) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<FigureStoreManagerEntity>(new HttpRequest.RequestListener<FigureStoreManagerEntity>() {
            @Override
            public void onRequestSuccess(FigureStoreManagerEntity data) {
                if (data != null) {
                    // Calling equals on the literal "0" keeps a null code from throwing; a null
                    // code takes the failure branch and yields a VolleyEntity whose code is null.
                    if ("0".equals(data.getCode())) {
                        if (listener != null)
                            listener.onSuccess(data);
                    } else
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null)
                    listener.onFailed(error);
            }
        }).createGsonRequestByPost(FigureCommon.getStoreManager(), params.params, null, new TypeToken<FigureStoreManagerEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Fetches the visible users list by GET with a toString(false) query; null listener and null
     * body are handled as in get_store_manager.
     */
    public void getVisibleUsers(NameValueUtils params, final BaseIF<FigureVisibleUsers> listener) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<FigureVisibleUsers>(new HttpRequest.RequestListener<FigureVisibleUsers>() {
            @Override
            public void onRequestSuccess(FigureVisibleUsers data) {
                if (data != null) {
                    if ("0".equals(data.getCode())) {
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    } else
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        }).createGsonRequestByGet(FigureCommon.Visible_users() + params.toString(false), new TypeToken<FigureVisibleUsers>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Applies a batch store-manager edit by POST, with the same "0" check, null listener test and
     * silent null body as get_store_manager.
     */
    public void batchEditStoreManager(NameValueUtils params, final BaseIF<FigureBatchStoreManager> listener) {
        GsonRequest gsonRequest = (GsonRequest) new HttpRequest<FigureBatchStoreManager>(new HttpRequest.RequestListener<FigureBatchStoreManager>() {
            @Override
            public void onRequestSuccess(FigureBatchStoreManager data) {
                if (data != null) {

                    if ("0".equals(data.getCode())) {
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    } else
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {

                // Without this test a caller passing no listener would get an exception on failure
                // instead of no reply.
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        }).createGsonRequestByPost(FigureCommon.batch_edit_store_manager(), params.params, null, new TypeToken<FigureBatchStoreManager>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }
}
