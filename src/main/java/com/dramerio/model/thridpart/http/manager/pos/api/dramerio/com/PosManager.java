/*
 * Sends requests to the POS endpoints through a shared Volley request queue and hands each result
 * either to the EventBus or to a listener the caller passes in. Each request method wraps a
 * RequestListener in an HttpRequest and builds a GsonRequest that parses the response into one
 * entity type. GET requests append the query string built from `nvs` to the URL, and POST requests
 * send `nvs.params` as the body. The method then adds the request to HttpManager's queue and
 * returns at once. A response counts as a success only when its code is "0"; any other code is
 * wrapped in a VolleyEntity and sent down the failure path, so receivers get either the typed
 * entity or a VolleyEntity. Overlay bind lists go through filterRepeat before anyone receives
 * them, and requestPosConfigPlay wipes and then rewrites the PosShareUtils store.
 */
package com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosConfigPlayEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosMachineBindEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosMachineEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayCountEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayGraphEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTradeByCursorEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTradeByNumEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTradeByTimeEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.Calendar;

/**
 * Holds no state of its own apart from the shared instance, so any thread can call the request
 * methods; the results arrive later through callbacks.
 */
public class PosManager {

    /**
     * Created lazily by the first getInstance call and never reset after that.
     */
    private static PosManager instance;

    /**
     * The method is synchronized so that two threads calling it for the first time at the same
     * moment cannot each create an instance. The cost is that every call takes the lock.
     */
    public static synchronized PosManager getInstance() {
        if (instance == null)
            instance = new PosManager();
        return instance;
    }


    /**
     * Sends a GET for all machines and posts the outcome to the EventBus rather than to a caller.
     * Subscribers must handle PosMachineEntity for success and VolleyEntity for failure.
     */
    public void requestPosQueryAllMachine(NameValueUtils nvs) {
        HttpRequest<PosMachineEntity> httpRequest = null;
        httpRequest = new HttpRequest<PosMachineEntity>(new HttpRequest.RequestListener<PosMachineEntity>() {
            @Override
            public void onRequestSuccess(PosMachineEntity obj) {
                // The server signals success with code "0". This variant reads obj and its code
                // without a null check, unlike the overloads that take a listener.
                if (obj.getCode().equals("0")) {
                    EventBus.getDefault().post(obj);
                } else {
                    // Turns a non-zero server code into a VolleyEntity and sends it through
                    // onRequestFailed, so server errors and transport errors reach subscribers as
                    // the same type.
                    onRequestFailed(new VolleyEntity(obj.getCode(), obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                // Every EventBus-based method in this class posts a plain VolleyEntity on failure.
                // A subscriber therefore cannot tell from the type alone which request failed.
                EventBus.getDefault().post(obj);
            }
        });
        // The string from `nvs` is appended directly after the base URL, so the URL that PosCommon
        // returns must be ready to take it as a suffix.
        GsonRequest<PosMachineEntity> request = httpRequest.createGsonRequestByGet(PosCommon.urlPosQueryAllMachine()
                + nvs.toString(false), new TypeToken<PosMachineEntity>() {
        });
        // Adding the request to the queue starts it asynchronously. Both callbacks run later,
        // after this method has returned.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same GET-then-post flow as requestPosQueryAllMachine, but for the bound machines; success
     * posts a PosMachineBindEntity.
     */
    public void requestPosQueryBindMachine(NameValueUtils nvs) {
        HttpRequest<PosMachineBindEntity> httpRequest = null;
        httpRequest = new HttpRequest<PosMachineBindEntity>(new HttpRequest.RequestListener<PosMachineBindEntity>() {
            @Override
            public void onRequestSuccess(PosMachineBindEntity obj) {
                if (obj.getCode().equals("0")) {
                    EventBus.getDefault().post(obj);
                } else {
                    onRequestFailed(new VolleyEntity(obj.getCode(), obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                EventBus.getDefault().post(obj);
            }
        });
        // Uses GET, so the parameters travel in the URL rather than in a body.
        GsonRequest<PosMachineBindEntity> request = httpRequest.createGsonRequestByGet(PosCommon.urlPosQueryBindMachine()
                + nvs.toString(false), new TypeToken<PosMachineBindEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends a POST with `nvs.params` as the body and posts a plain BaseEntity on success.
     * requestPosUnBind posts the same type, so a subscriber cannot tell a bind from an unbind by
     * type alone.
     */
    public void requestPosBind(NameValueUtils nvs) {
        HttpRequest<BaseEntity> httpRequest = null;
        httpRequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity obj) {
                if (obj.getCode().equals("0")) {
                    EventBus.getDefault().post(obj);
                } else {
                    onRequestFailed(new VolleyEntity(obj.getCode(), obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                EventBus.getDefault().post(obj);
            }
        });
        // POST variant: the parameters map goes into the request body, and `nvs` is not turned
        // into a string.
        GsonRequest<BaseEntity> request = httpRequest.createGsonRequestByPost(PosCommon.urlPosBind(),
                nvs.params, null, new TypeToken<BaseEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Mirrors requestPosBind against the unbind endpoint. Success also posts a BaseEntity.
     */
    public void requestPosUnBind(NameValueUtils nvs) {
        HttpRequest<BaseEntity> httpRequest = null;
        httpRequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity obj) {
                if (obj.getCode().equals("0")) {
                    EventBus.getDefault().post(obj);
                } else {
                    onRequestFailed(new VolleyEntity(obj.getCode(), obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                EventBus.getDefault().post(obj);
            }
        });
        GsonRequest<BaseEntity> request = httpRequest.createGsonRequestByPost(PosCommon.urlPosUnBind(),
                nvs.params, null, new TypeToken<BaseEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends a GET for trades by cursor and posts a PosTradeByCursorEntity or a VolleyEntity to the
     * EventBus.
     */
    public void requestPosQueryTradeByCursor(NameValueUtils nvs) {
        HttpRequest<PosTradeByCursorEntity> httpRequest = null;
        httpRequest = new HttpRequest<PosTradeByCursorEntity>(new HttpRequest.RequestListener<PosTradeByCursorEntity>() {
            @Override
            public void onRequestSuccess(PosTradeByCursorEntity obj) {
                if (obj.getCode().equals("0")) {
                    EventBus.getDefault().post(obj);
                } else {
                    onRequestFailed(new VolleyEntity(obj.getCode(), obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                EventBus.getDefault().post(obj);
            }
        });
        GsonRequest<PosTradeByCursorEntity> request = httpRequest.createGsonRequestByGet(PosCommon.urlPosQueryTradeByCursor()
                + nvs.toString(false), new TypeToken<PosTradeByCursorEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends a GET for trades in a time range and posts a PosTradeByTimeEntity or a VolleyEntity to
     * the EventBus.
     */
    public void requestPosQueryTradeByTime(NameValueUtils nvs) {
        HttpRequest<PosTradeByTimeEntity> httpRequest = null;
        httpRequest = new HttpRequest<PosTradeByTimeEntity>(new HttpRequest.RequestListener<PosTradeByTimeEntity>() {
            @Override
            public void onRequestSuccess(PosTradeByTimeEntity obj) {
                if (obj.getCode().equals("0")) {
                    EventBus.getDefault().post(obj);
                } else {
                    onRequestFailed(new VolleyEntity(obj.getCode(), obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                EventBus.getDefault().post(obj);
            }
        });
        GsonRequest<PosTradeByTimeEntity> request = httpRequest.createGsonRequestByGet(PosCommon.urlPosQueryTradeByTime()
                + nvs.toString(false), new TypeToken<PosTradeByTimeEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends a POST for trades by number and broadcasts the result on the EventBus. The overload
     * below sends the same request but reports only to its listener.
     */
    public void requestPosQueryTradeByNum(NameValueUtils nvs) {
        HttpRequest<PosTradeByNumEntity> httpRequest = null;
        httpRequest = new HttpRequest<PosTradeByNumEntity>(new HttpRequest.RequestListener<PosTradeByNumEntity>() {
            @Override
            public void onRequestSuccess(PosTradeByNumEntity obj) {
                if (obj.getCode().equals("0")) {
                    EventBus.getDefault().post(obj);
                } else {
                    onRequestFailed(new VolleyEntity(obj.getCode(), obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                EventBus.getDefault().post(obj);
            }
        });
        GsonRequest<PosTradeByNumEntity> request = httpRequest.createGsonRequestByPost(PosCommon.urlPosQueryTradeByNum(),
                nvs.params, null, new TypeToken<PosTradeByNumEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Reports only to `listener` and never to the EventBus. The listener is called without a null
     * check, so callers must pass one, and its onFailed must accept null.
     */
    public void requestPosQueryTradeByNum(NameValueUtils nvs, final BaseIF<PosTradeByNumEntity> listener) {
        HttpRequest<PosTradeByNumEntity> httpRequest = null;
        httpRequest = new HttpRequest<PosTradeByNumEntity>(new HttpRequest.RequestListener<PosTradeByNumEntity>() {
            @Override
            public void onRequestSuccess(PosTradeByNumEntity obj) {
                // A null parsed body takes the failure path instead of throwing when its code is
                // read.
                if (obj != null) {
                    if (obj.getCode().equals("0")) {
                        listener.onSuccess(obj);
                    } else {
                        // A non-zero code goes straight to listener.onFailed. The outcome matches
                        // calling onRequestFailed, since that method only forwards to the
                        // listener.
                        listener.onFailed(new VolleyEntity(obj.getCode(), obj.getMsg()));
                    }
                } else {
                    // Passes null on, so the listener receives onFailed(null) with no code or
                    // message.
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                listener.onFailed(obj);
            }
        });
        GsonRequest<PosTradeByNumEntity> request = httpRequest.createGsonRequestByPost(PosCommon.urlPosQueryTradeByNum(),
                nvs.params, null, new TypeToken<PosTradeByNumEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Each call captures its own calendar and tags its response with it. For example, if two
     * requests for different periods are in flight, each posted entity carries the calendar that
     * was passed with its own request, so subscribers can match the results.
     */
    public void requestPosQueryOverlayCount(NameValueUtils nvs, final Calendar calendar) {
        HttpRequest<PosOverlayCountEntity> httpRequest = null;
        httpRequest = new HttpRequest<PosOverlayCountEntity>(new HttpRequest.RequestListener<PosOverlayCountEntity>() {
            @Override
            public void onRequestSuccess(PosOverlayCountEntity obj) {
                if (obj.getCode().equals("0")) {
                    // Assigns the caller's Calendar object itself, not a copy. Changing it after
                    // the call changes what subscribers see on the posted entity.
                    obj.calendar = calendar;
                    EventBus.getDefault().post(obj);
                } else {
                    onRequestFailed(new VolleyEntity(obj.getCode(), obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                EventBus.getDefault().post(obj);
            }
        });
        GsonRequest<PosOverlayCountEntity> request = httpRequest.createGsonRequestByPost(PosCommon.urlPosQueryOverlayCount(),
                nvs.params, null, new TypeToken<PosOverlayCountEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Listener overload of the overlay count query. Unlike the EventBus version, it does not
     * attach a calendar to the result.
     */
    public void requestPosQueryOverlayCount(NameValueUtils nvs, final BaseIF<PosOverlayCountEntity> listener) {
        HttpRequest<PosOverlayCountEntity> httpRequest = null;
        httpRequest = new HttpRequest<PosOverlayCountEntity>(new HttpRequest.RequestListener<PosOverlayCountEntity>() {
            @Override
            public void onRequestSuccess(PosOverlayCountEntity obj) {
                if (obj != null) {
                    if (obj.getCode().equals("0")) {
                        listener.onSuccess(obj);
                    } else {
                        listener.onFailed(new VolleyEntity(obj.getCode(), obj.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                listener.onFailed(obj);
            }
        });
        GsonRequest<PosOverlayCountEntity> request = httpRequest.createGsonRequestByPost(PosCommon.urlPosQueryOverlayCount(),
                nvs.params, null, new TypeToken<PosOverlayCountEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends a POST for overlay graph data and posts a PosOverlayGraphEntity or a VolleyEntity to
     * the EventBus.
     */
    public void requestPosQueryOverlayGraph(NameValueUtils nvs) {
        HttpRequest<PosOverlayGraphEntity> httpRequest = null;
        httpRequest = new HttpRequest<PosOverlayGraphEntity>(new HttpRequest.RequestListener<PosOverlayGraphEntity>() {
            @Override
            public void onRequestSuccess(PosOverlayGraphEntity obj) {
                if (obj.getCode().equals("0")) {
                    EventBus.getDefault().post(obj);
                } else {
                    onRequestFailed(new VolleyEntity(obj.getCode(), obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                EventBus.getDefault().post(obj);
            }
        });
        GsonRequest<PosOverlayGraphEntity> request = httpRequest.createGsonRequestByPost(PosCommon.urlPosQueryOverlayGraph(),
                nvs.params, null, new TypeToken<PosOverlayGraphEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends a POST for the overlay bind list and posts the de-duplicated result produced by
     * filterRepeat.
     */
    public void requestPosQueryOverlayBindList(NameValueUtils nvs) {
        HttpRequest<PosOverlayBindEntity> httpRequest = null;
        httpRequest = new HttpRequest<PosOverlayBindEntity>(new HttpRequest.RequestListener<PosOverlayBindEntity>() {
            @Override
            public void onRequestSuccess(PosOverlayBindEntity obj) {
                if (obj.getCode().equals("0")) {
                    // Subscribers receive the new entity that filterRepeat builds, not the parsed
                    // one. Only `data` is filled on it, so other fields such as code and msg are
                    // not carried over.
                    EventBus.getDefault().post(filterRepeat(obj));
                } else {
                    onRequestFailed(new VolleyEntity(obj.getCode(), obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                EventBus.getDefault().post(obj);
            }
        });
        GsonRequest<PosOverlayBindEntity> request = httpRequest.createGsonRequestByPost(PosCommon.urlPosQueryOverlayBindList(),
                nvs.params, null, new TypeToken<PosOverlayBindEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Listener overload of the bind list query. It has the same null handling as the other
     * listener overloads and applies the same filterRepeat step.
     */
    public void requestPosQueryOverlayBindList(NameValueUtils nvs, final BaseIF<PosOverlayBindEntity> listener) {
        HttpRequest<PosOverlayBindEntity> httpRequest = null;
        httpRequest = new HttpRequest<PosOverlayBindEntity>(new HttpRequest.RequestListener<PosOverlayBindEntity>() {
            @Override
            public void onRequestSuccess(PosOverlayBindEntity obj) {
                if (obj != null) {
                    if (obj.getCode().equals("0")) {
                        // The listener also gets the filtered copy, which has only `data` filled
                        // in.
                        listener.onSuccess(filterRepeat(obj));
                    } else {
                        listener.onFailed(new VolleyEntity(obj.getCode(), obj.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                listener.onFailed(obj);
            }
        });
        GsonRequest<PosOverlayBindEntity> request = httpRequest.createGsonRequestByPost(PosCommon.urlPosQueryOverlayBindList(),
                nvs.params, null, new TypeToken<PosOverlayBindEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // Keeps only the bindings that belong to the currently logged-in user.
    private PosOverlayBindEntity filterUser(PosOverlayBindEntity tmp) {
        // Builds a new result and fills only `data`. tmp.data and every `bindings` list must be
        // non-null, or the loops throw.
        PosOverlayBindEntity result = new PosOverlayBindEntity();
        PosOverlayBindEntity.Obj o = new PosOverlayBindEntity.Obj();
        for (PosOverlayBindEntity.Obj obj : tmp.data) {
            PosOverlayBindEntity.Obj stmp = new PosOverlayBindEntity.Obj();
            for (PosOverlayBindEntity.Bindings b : obj.bindings) {
                // The current user id is re-read from SharedPreferences for every binding, with an
                // empty string as the default when nothing is stored.
                String userid = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");
                // Compares on b.user_id, so a binding whose user_id is null throws here.
                if (b.user_id.equals(userid)) {
                    stmp.bindings.add(b);
                }
            }
            // Stores that have no binding for this user are left out entirely. store_id is copied
            // only for the stores that are kept.
            if (stmp.bindings.size() > 0) {
                stmp.store_id = obj.store_id;
                result.data.add(stmp);
            }
        }
        return result;
    }

    // Drops bindings that repeat the same camera, channel and POS device within a store.
    private PosOverlayBindEntity filterRepeat(PosOverlayBindEntity tmp) {
        // Builds a new entity that holds only the filtered `data`. The input is not modified.
        PosOverlayBindEntity result = new PosOverlayBindEntity();
        PosOverlayBindEntity.Obj o = new PosOverlayBindEntity.Obj();
        for (PosOverlayBindEntity.Obj obj : tmp.data) {
            // Collects each store's bindings separately, so the same camera/channel/POS triple
            // under two different stores is kept in both.
            PosOverlayBindEntity.Obj stmp = new PosOverlayBindEntity.Obj();
            stmp.store_id = obj.store_id;
            for (PosOverlayBindEntity.Bindings b : obj.bindings) {
                boolean bContain = false;
                // Scans the bindings already kept for this store, which makes the work quadratic
                // per store. The first occurrence wins and order is preserved. For example,
                // A(c1,ch1,p1), B(c1,ch1,p1), C(c1,ch2,p1) keeps A and C.
                for (PosOverlayBindEntity.Bindings sb : stmp.bindings) {
                    // Only the three IDs are compared, so bindings that differ only in other
                    // fields such as user_id collapse into one. A null camera_device_id,
                    // channel_id or pos_device_id on a kept binding throws here.
                    if (sb.camera_device_id.equals(b.camera_device_id) &&
                            sb.channel_id.equals(b.channel_id) &&
                            sb.pos_device_id.equals(b.pos_device_id)) {
                        bContain = true;
                        break;
                    }
                }
                if (!bContain) {
                    stmp.bindings.add(b);
                }
            }
            // Stores that end with no bindings, including stores that arrived with an empty list,
            // are left out of the result.
            if (stmp.bindings.size() > 0) {
                stmp.store_id = obj.store_id;
                result.data.add(stmp);
            }
        }
        return result;
    }

    // Fetches the POS display configuration and stores which fields are shown and their titles.
    public void requestPosConfigPlay(final BaseIF<PosConfigPlayEntity> listener) {
        // Clears the stored config before the request is sent. A failed request therefore leaves
        // no config behind, and readers fall back to their defaults.
        PosShareUtils.clearData(AppMgrUtils.getInstance().getContext());
        HttpRequest<PosConfigPlayEntity> httpRequest = null;
        httpRequest = new HttpRequest<PosConfigPlayEntity>(new HttpRequest.RequestListener<PosConfigPlayEntity>() {
            @Override
            public void onRequestSuccess(PosConfigPlayEntity obj) {
                // A null body or a non-zero code skips all saving and goes to the failure branch.
                if (obj != null && obj.getCode().equals("0")) {
                    // advance_time is saved whenever `data` is present, even when `ignores` is
                    // null.
                    if (obj.data != null)
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_advance_time", obj.data.advance_time);
                    if (obj.data != null && obj.data.ignores != null) {
                        // Each flag is stored as true only when the server sends "0" for that
                        // field. Any other value stores false, and so does null, because the
                        // comparison starts from the literal.
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_device_sn", "0".equals(obj.data.ignores.device_sn));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_trade_no", "0".equals(obj.data.ignores.trade_no));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_trade_time", "0".equals(obj.data.ignores.trade_time));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_cashier_name", "0".equals(obj.data.ignores.cashier_name));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_commodities_commodity_title", "0".equals(obj.data.ignores.commodities_commodity_title));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_commodities_standard_price", "0".equals(obj.data.ignores.commodities_standard_price));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_commodities_commodity_discount", "0".equals(obj.data.ignores.commodities_commodity_discount));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_commodities_discount_payment", "0".equals(obj.data.ignores.commodities_discount_payment));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_commodities_count", "0".equals(obj.data.ignores.commodities_count));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_promotions", "0".equals(obj.data.ignores.promotions));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_vip_code", "0".equals(obj.data.ignores.vip_code));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_vip_balance", "0".equals(obj.data.ignores.vip_balance));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_ip_score", "0".equals(obj.data.ignores.vip_score));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_settlements", "0".equals(obj.data.ignores.settlements));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_total_count", "0".equals(obj.data.ignores.total_count));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_salesman_name", "0".equals(obj.data.ignores.salesman_name));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_coupon", "0".equals(obj.data.ignores.coupon));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_ship_address", "0".equals(obj.data.ignores.ship_address));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_ship_tel", "0".equals(obj.data.ignores.ship_tel));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_original_trade_no1", "0".equals(obj.data.ignores.original_trade_no));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_pay_type", "0".equals(obj.data.ignores.pay_type));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_pay_card", "0".equals(obj.data.ignores.pay_card));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_trade_type", "0".equals(obj.data.ignores.trade_type));
                        PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_trade_places", "0".equals(obj.data.ignores.trade_places));
                        // A title is saved only when it is non-empty. Otherwise the key stays
                        // absent after clearData. Most titles get a full-width colon "：" appended
                        // before they are saved.
                        if (!TextUtils.isEmpty(obj.data.ignores.device_sn_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_device_sn_title", obj.data.ignores.device_sn_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.trade_no_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_trade_no_title", obj.data.ignores.trade_no_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.trade_time_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_trade_time_title", obj.data.ignores.trade_time_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.cashier_name_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_cashier_name_title", obj.data.ignores.cashier_name_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.commodities_commodity_title_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_commodities_commodity_title_title", obj.data.ignores.commodities_commodity_title_title);
                        if (!TextUtils.isEmpty(obj.data.ignores.commodities_standard_price_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_commodities_standard_price_title", obj.data.ignores.commodities_standard_price_title);
                        if (!TextUtils.isEmpty(obj.data.ignores.commodities_commodity_discount_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_commodities_commodity_discount_title", obj.data.ignores.commodities_commodity_discount_title);
                        if (!TextUtils.isEmpty(obj.data.ignores.commodities_discount_payment_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_commodities_discount_payment_title", obj.data.ignores.commodities_discount_payment_title);
                        if (!TextUtils.isEmpty(obj.data.ignores.commodities_count_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_commodities_count_title", obj.data.ignores.commodities_count_title);
                        if (!TextUtils.isEmpty(obj.data.ignores.promotions_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_promotions_title", obj.data.ignores.promotions_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.vip_code_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_vip_code_title", obj.data.ignores.vip_code_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.vip_balance_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_vip_balance_title", obj.data.ignores.vip_balance_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.vip_score_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_ip_score_title", obj.data.ignores.vip_score_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.settlements_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_settlements_title", obj.data.ignores.settlements_title);
                        // total_count_title gets an ASCII ":" appended, not the full-width "："
                        // that most other titles get.
                        if (!TextUtils.isEmpty(obj.data.ignores.total_count_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_total_count_title", obj.data.ignores.total_count_title + ":");
                        if (!TextUtils.isEmpty(obj.data.ignores.salesman_name_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_salesman_name_title", obj.data.ignores.salesman_name_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.coupon_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_coupon_title", obj.data.ignores.coupon_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.ship_address_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_ship_address_title", obj.data.ignores.ship_address_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.ship_tel_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_ship_tel_title", obj.data.ignores.ship_tel_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.original_trade_no_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_original_trade_title", obj.data.ignores.original_trade_no_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.pay_type_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_pay_type_title", obj.data.ignores.pay_type_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.pay_card_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_pay_card_title", obj.data.ignores.pay_card_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.trade_type_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_trade_type_title", obj.data.ignores.trade_type_title + "：");
                        if (!TextUtils.isEmpty(obj.data.ignores.trade_places_title))
                            PosShareUtils.savePosData(AppMgrUtils.getInstance().getContext(), "posconfig_trade_places_title", obj.data.ignores.trade_places_title + "：");
                    }

                    // `listener` is optional here. With null, the config is only persisted and
                    // nobody is notified.
                    if (listener != null) {
                        listener.onSuccess(obj);
                    }
                } else {
                    // A non-zero code becomes a VolleyEntity. A null body is reported as
                    // onFailed(null).
                    onRequestFailed(obj != null ? new VolleyEntity(obj.getCode(), obj.getMsg()) : null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                if (listener != null) {
                    listener.onFailed(obj);
                }
            }
        });
        // Sends a GET with no parameters; the configuration request takes no query values.
        GsonRequest<PosConfigPlayEntity> request = httpRequest.createGsonRequestByGet(PosCommon.urlPosConfigPlay(),
                new TypeToken<PosConfigPlayEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }
}
