/*
 * Sends the analyzer screens' network calls. Each public method wraps a listener in an
 * HttpRequest, asks HttpUrlBuilder for the URL, builds a GET or form POST that Gson parses into a
 * response entity, and adds it to the single queue held by HttpManager. Results go back in one of
 * two ways: methods that take a BaseIF call it directly, and the others post an entity to the
 * default EventBus, so a subscriber receives them rather than the caller. Most handlers count a
 * response as good only when its code is "0" and send anything else down the same failure path as
 * a network error. The class keeps no state of its own, so calls may be made in any order.
 */
package com.dramerio.model.passengeranalyzer.http;

import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerDeviceEntity;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerEntity;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerHourEntity;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerHourPKEntity;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerPKEntity;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerRankListEntity;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerReq;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerStatisticsEntity;
import com.dramerio.model.passengeranalyzer.http.entity.PosCommitEntity;
import com.dramerio.model.passengeranalyzer.http.entity.PosListEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreCompareEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreTimeDayEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreTimeHourEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreTimeMonthEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreTimeWeekEntity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances hold no fields, so creating a new instance for each call does not affect requests
 * already queued by another instance.
 */
public class IAnalyzerHttp {

    /**
     * Passed as the last argument of builderUrlKeliuQuery: STORE by the store comparison query and
     * TIME by the four period queries.
     */
    public static final String KELIU_TYPE_STORE = "store";//门店
    public static final String KELIU_TYPE_TIME = "time";//同期

    /**
     * These are strings because they go straight into the URL builder, and each period query
     * passes exactly one of them.
     */
    public static final String KELIU_DIMENSION_HOUR = "1";//小时
    public static final String KELIU_DIMENSION_DAY = "2";//天
    public static final String KELIU_DIMENSION_WEEK = "3";//周
    public static final String KELIU_DIMENSION_MONTH = "4";//月

    /**
     * Cancels every queued or running request whose tag equals the boxed int. The EventBus
     * analyzer methods below tag their requests with 48, so cancelRequestCode(48) drops them all.
     * The BaseIF and POS methods set no tag in this class.
     */
    public void cancelRequestCode(int requestCode) {
        HttpManager.getInstance().getRequestQueue().cancelAll(requestCode);
    }

    /**
     * 应用客流计数设备
     */
    public void analyzer_device(final BaseIF<AnalyzerDeviceEntity> lisnter) {
        // In the callback form, the listener gets the entity only when it is non-null and its code
        // is "0". Unlike the no-argument overload, this request gets no tag.
        GsonRequest<AnalyzerDeviceEntity> request = new HttpRequest<AnalyzerDeviceEntity>(new HttpRequest.RequestListener<AnalyzerDeviceEntity>() {
            @Override
            public void onRequestSuccess(AnalyzerDeviceEntity entity) {
                // A null body or any other code goes to onRequestFailed(null), so the listener's
                // onFailed receives null and cannot see the server's code or message.
                if (null != entity && "0".equals(entity.getCode())) {
                    // When the listener is null, the response is dropped on both paths.
                    if (null != lisnter) {
                        lisnter.onSuccess(entity);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != lisnter) {
                    lisnter.onFailed(entity);
                }
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlAnalyzerDevice(),
                new TypeToken<AnalyzerDeviceEntity>() {
                }
        );
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * EventBus form of the same device request. Subscribers receive an AnalyzerDeviceEntity
     * whether the request succeeds or fails.
     */
    public void analyzer_device() {
        Request<?> request = new HttpRequest<AnalyzerDeviceEntity>(new HttpRequest.RequestListener<AnalyzerDeviceEntity>() {
            @Override
            public void onRequestSuccess(AnalyzerDeviceEntity analyzerDeviceEntity) {
                if (analyzerDeviceEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(analyzerDeviceEntity);
                } else {
                    // A non-zero code is wrapped in a VolleyEntity only to reuse the failure path,
                    // which ignores its contents.
                    onRequestFailed(new VolleyEntity(analyzerDeviceEntity.getCode(), analyzerDeviceEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Failure is reported as a fresh AnalyzerDeviceEntity with code "-1", so
                // subscribers tell success from failure by code alone. The server's own code and
                // message are lost.
                AnalyzerDeviceEntity entity = new AnalyzerDeviceEntity();
                entity.setCode("-1");
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlAnalyzerDevice(),
                new TypeToken<AnalyzerDeviceEntity>() {
                }
        );
        // Tag 48 makes this request cancellable through cancelRequestCode(48).
        request.setTag(48);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Posts an AnalyzerEntity when the code is "0". Any other code, or a network error, posts a
     * VolleyEntity instead, so subscribers need a handler for both types.
     */
    public void analyzer(AnalyzerReq req) {
        Request<?> request = new HttpRequest<AnalyzerEntity>(new HttpRequest.RequestListener<AnalyzerEntity>() {
            @Override
            public void onRequestSuccess(AnalyzerEntity analyzerEntity) {
                if (analyzerEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(analyzerEntity);
                } else {
                    // For example, a response with code "5" and message "x" reaches subscribers as
                    // a VolleyEntity holding "5" and "x".
                    onRequestFailed(new VolleyEntity(analyzerEntity.getCode(), analyzerEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // analyzer, analyzerStatistics, analyzerHour, analyzerPK and analyzerHourPK all
                // post this same VolleyEntity type, so a subscriber cannot tell from the event
                // alone which of them failed.
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlAnalyzer(req),
                new TypeToken<AnalyzerEntity>() {
                }
        );
        request.setTag(48);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /*POST*/
    public void analyzerStatistics(AnalyzerReq req) {
        // The HttpRequest is kept in a variable, not chained, because the form map has to be
        // filled before createGsonRequestByPost is called on it.
        HttpRequest<AnalyzerStatisticsEntity> request = new HttpRequest<AnalyzerStatisticsEntity>(new HttpRequest.RequestListener<AnalyzerStatisticsEntity>() {
            @Override
            public void onRequestSuccess(AnalyzerStatisticsEntity analyzerEntity) {
                if (analyzerEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(analyzerEntity);
                } else {
                    onRequestFailed(new VolleyEntity(analyzerEntity.getCode(), analyzerEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        });
        // The date range is always put into the form map. The store and entry-device filters are
        // added only when TextUtils.isEmpty is false, so null and "" both leave the key out. For
        // example, store_ids "3,5" with entry_device_ids "" sends start_date, end_date and
        // store_ids only.
        Map<String, String> map = new HashMap<>();
        map.put("start_date", req.getStart_time());
        map.put("end_date", req.getEnd_time());
        if (!TextUtils.isEmpty(req.getStore_ids())) {
            map.put("store_ids", req.getStore_ids());
        }
        if (!TextUtils.isEmpty(req.getEntry_device_ids())) {
            map.put("entry_device_ids", req.getEntry_device_ids());
        }
        Request<?> request1  = request.createGsonRequestByPost(
                HttpUrlBuilder.getInstance().builderUrlAnalyzerNew(),
                map,null,
                new TypeToken<AnalyzerStatisticsEntity>() {
                }
        );
        // Tagged 48 like the GET analyzer calls, so cancelRequestCode(48) cancels this POST too.
        request1.setTag(48);
        HttpManager.getInstance().getRequestQueue().add(request1);
    }

    /*POST*/
    public void analyzerHour(AnalyzerReq req) {
        // Requests an hourly breakdown, using the same success and failure routing as
        // analyzerStatistics but with AnalyzerHourEntity.
        HttpRequest<AnalyzerHourEntity> request = new HttpRequest<AnalyzerHourEntity>(new HttpRequest.RequestListener<AnalyzerHourEntity>() {
            @Override
            public void onRequestSuccess(AnalyzerHourEntity analyzerEntity) {
                if (analyzerEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(analyzerEntity);
                } else {
                    onRequestFailed(new VolleyEntity(analyzerEntity.getCode(), analyzerEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        });
        Map<String, String> map = new HashMap<>();
        // Only the request's start time is sent, under "date". Its end time is not used here.
        map.put("date", req.getStart_time());
        if (!TextUtils.isEmpty(req.getStore_ids())) {
            // The store filter goes out under the singular key "store_id", unlike "store_ids" in
            // analyzerStatistics, although both read the same getter.
            map.put("store_id", req.getStore_ids());
        }
        if (!TextUtils.isEmpty(req.getEntry_device_ids())) {
            map.put("entry_device_ids", req.getEntry_device_ids());
        }
        // Pass devices are an extra optional filter that analyzerStatistics does not send, and
        // they follow the same non-empty rule.
        if (!TextUtils.isEmpty(req.getPass_device_ids())) {
            map.put("pass_device_ids", req.getPass_device_ids());
        }
        Request<?> request1  = request.createGsonRequestByPost(
                HttpUrlBuilder.getInstance().builderUrlAnalyzerHour(),
                map,null,
                new TypeToken<AnalyzerHourEntity>() {
                }
        );
        request1.setTag(48);
        HttpManager.getInstance().getRequestQueue().add(request1);
    }

    /**
     * All five values are sent as strings exactly as given. None of them is checked or converted
     * here.
     */
    public void posDataAdd(String store_id,String date,String total_account,String total_commodity_count,String total_invoice_count) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity posEntity) {
                // Here success means only that a response was received and parsed. isSuccess is
                // true whatever the server code is, so subscribers must still inspect code to
                // detect a rejection.
                PosCommitEntity entity=new PosCommitEntity();
                entity.isSuccess=true;
                entity.code=posEntity.getCode();
                entity.msg=posEntity.getMsg();
                EventBus.getDefault().post(entity);
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Network or parse failures post the same PosCommitEntity type with isSuccess
                // false, so one subscriber method handles both outcomes.
                PosCommitEntity entity=new PosCommitEntity();
                entity.isSuccess=false;
                entity.code=volleyEntity.getCode();
                entity.msg=volleyEntity.getMsg();
                EventBus.getDefault().post(entity);
            }
        });
        Map<String, String> param = new HashMap<>();
        param.put("store_id",store_id);
        param.put("date",date);
        param.put("total_account",total_account);
        param.put("total_commodity_count",total_commodity_count);
        param.put("total_invoice_count",total_invoice_count);
        GsonRequest<BaseEntity> gsonRequest=request.createGsonRequestByPost(
                HttpUrlBuilder.getInstance().builderUrlPosDataAdd(),param,null, new TypeToken<BaseEntity>() {
        });
        // No tag is set, so cancelRequestCode(48) does not cancel this commit.
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Fetches one page of POS records. page_index is handed to the URL builder unchanged.
     */
    public void requestPosItemList(String store_id, int page_index, String start_date, String end_date) {
        GsonRequest<PosListEntity> request = new HttpRequest<PosListEntity>(new HttpRequest.RequestListener<PosListEntity>() {
            @Override
            public void onRequestSuccess(PosListEntity posEntity) {
                // The parsed response is posted as is, with no code check.
                EventBus.getDefault().post(posEntity);
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // A failure is posted as an otherwise empty PosListEntity carrying the network
                // code and message, so subscribers get the same type either way. This event leaves
                // isDelPos unset, which is how it differs from a delete result.
                PosListEntity posListEntity=new PosListEntity();
                posListEntity.setCode(volleyEntity.getCode());
                posListEntity.setMsg(volleyEntity.getMsg());
                EventBus.getDefault().post(posListEntity);
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlPosList(store_id,page_index,start_date,end_date),
                new TypeToken<PosListEntity>() {
                }
        );
        HttpManager.getInstance().getRequestQueue().add(request);
    }
    /**
     * The rank list comes back through the callback only. callback must not be null, because both
     * paths call it without a check.
     */
    public void requestKeLiuRankList(String store_ids,String start_date, String end_date, final BaseIF<AnalyzerRankListEntity> callback) {
        GsonRequest<AnalyzerRankListEntity> request = new HttpRequest<AnalyzerRankListEntity>(new HttpRequest.RequestListener<AnalyzerRankListEntity>() {
            @Override
            public void onRequestSuccess(AnalyzerRankListEntity obj) {
                // Unlike the analyzer handlers, this one does not check the server code, so a
                // non-zero code still arrives in onSuccess.
                callback.onSuccess(obj);
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                callback.onFailed(obj);

            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlKeLiuRankList(store_ids,start_date,end_date),
                new TypeToken<AnalyzerRankListEntity>() {
                }
        );
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * index is never sent to the server. The listener captures it and hands it back with the
     * result.
     */
    public void requestDeletePosById(String pos_id,final int index) {
        HttpRequest<PosListEntity> request = new HttpRequest<PosListEntity>(new HttpRequest.RequestListener<PosListEntity>() {
            @Override
            public void onRequestSuccess(PosListEntity posEntity) {
                // isDelPos and deletePosPosition mark this PosListEntity as a delete result for
                // the same subscribers that receive list pages. For example, deleting the row at
                // index 2 posts an entity with deletePosPosition 2.
                posEntity.isDelPos=true;
                posEntity.deletePosPosition=index;
                EventBus.getDefault().post(posEntity);
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // The failure event sets isDelPos but not deletePosPosition, so a subscriber
                // learns that a delete failed but not which row it was.
                PosListEntity posListEntity=new PosListEntity();
                posListEntity.isDelPos=true;
                posListEntity.setCode(volleyEntity.getCode());
                posListEntity.setMsg(volleyEntity.getMsg());
                EventBus.getDefault().post(posListEntity);
            }
        });
        Map<String, String> map = new HashMap<>();
        // The id is sent twice: once to the URL builder and once as the "id" form field.
        map.put("id", pos_id);
        GsonRequest<PosListEntity> gsonRequest=request.createGsonRequestByPost(
                HttpUrlBuilder.getInstance().builderUrlDeletePos(pos_id),
                map,null, new TypeToken<PosListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /*PK对比定义*/
    public void analyzerPK(AnalyzerReq req) {
        // PK comparison uses the same success and failure routing as analyzer. The URL is built
        // from req by builderUrlAnalyzerPK.
        Request<?> request = new HttpRequest<AnalyzerPKEntity>(new HttpRequest.RequestListener<AnalyzerPKEntity>() {
            @Override
            public void onRequestSuccess(AnalyzerPKEntity analyzerEntity) {
                if (analyzerEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(analyzerEntity);
                } else {
                    onRequestFailed(new VolleyEntity(analyzerEntity.getCode(), analyzerEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlAnalyzerPK(req),
                new TypeToken<AnalyzerPKEntity>() {
                }
        );
        request.setTag(48);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /*PK对比定义(小时)*/
    public void analyzerHourPK(AnalyzerReq req) {
        // Hourly PK variant with the same flow. AnalyzerHourPKEntity is the success event and
        // VolleyEntity the failure event.
        Request<?> request = new HttpRequest<AnalyzerHourPKEntity>(new HttpRequest.RequestListener<AnalyzerHourPKEntity>() {
            @Override
            public void onRequestSuccess(AnalyzerHourPKEntity analyzerEntity) {
                if (analyzerEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(analyzerEntity);
                } else {
                    onRequestFailed(new VolleyEntity(analyzerEntity.getCode(), analyzerEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlAnalyzerHourPK(req),
                new TypeToken<AnalyzerHourPKEntity>() {
                }
        );
        // Tag 48 again, so this request joins the group that cancelRequestCode(48) removes.
        request.setTag(48);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 客流查询-门店
     */
    public void requestKeliuStoreQuery(String st, String et, String store_ids, String entry_device_ids, String pass_device_ids, String compare_st, String compare_et, final BaseIF<KeliuStoreCompareEntity> listener) {
        // Store comparison: the builder gets both compare_st and compare_et plus KELIU_TYPE_STORE,
        // and no dimension value.
        GsonRequest<KeliuStoreCompareEntity> request = new HttpRequest<KeliuStoreCompareEntity>(new HttpRequest.RequestListener<KeliuStoreCompareEntity>() {
            @Override
            public void onRequestSuccess(KeliuStoreCompareEntity obj) {
                // A null body or a non-zero code becomes onFailed(null), which looks the same to
                // the listener as a transport failure without details. A null listener silently
                // drops the result.
                if (null != obj && obj.getCode().equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(obj);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                if (null != listener) {
                    listener.onFailed(obj);
                }
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlKeliuQuery(st, et, store_ids, entry_device_ids, pass_device_ids, compare_st, compare_et, KELIU_TYPE_STORE),
                new TypeToken<KeliuStoreCompareEntity>() {
                }
        );
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    public void requestKeliuTimeDayQuery(String st, String et, String store_ids, String entry_device_ids, String pass_device_ids, String compare_st, final BaseIF<KeliuStoreTimeDayEntity> listener) {
        // Day-level period query. The seventh builder argument carries KELIU_DIMENSION_DAY where
        // the store query passes compare_et, and only compare_st marks the comparison period.
        GsonRequest<KeliuStoreTimeDayEntity> request = new HttpRequest<KeliuStoreTimeDayEntity>(new HttpRequest.RequestListener<KeliuStoreTimeDayEntity>() {
            @Override
            public void onRequestSuccess(KeliuStoreTimeDayEntity obj) {
                if (null != obj && obj.getCode().equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(obj);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                if (null != listener) {
                    listener.onFailed(obj);
                }
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlKeliuQuery(st, et, store_ids, entry_device_ids, pass_device_ids, compare_st, KELIU_DIMENSION_DAY, KELIU_TYPE_TIME),
                new TypeToken<KeliuStoreTimeDayEntity>() {
                }
        );
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    public void requestKeliuTimeMonthQuery(String st, String et, String store_ids, String entry_device_ids, String pass_device_ids, String compare_st, final BaseIF<KeliuStoreTimeMonthEntity> listener) {
        // Month variant. It differs from the day query only in KELIU_DIMENSION_MONTH and the
        // entity it parses.
        GsonRequest<KeliuStoreTimeMonthEntity> request = new HttpRequest<KeliuStoreTimeMonthEntity>(new HttpRequest.RequestListener<KeliuStoreTimeMonthEntity>() {
            @Override
            public void onRequestSuccess(KeliuStoreTimeMonthEntity obj) {
                if (null != obj && obj.getCode().equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(obj);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                if (null != listener) {
                    listener.onFailed(obj);
                }
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlKeliuQuery(st, et, store_ids, entry_device_ids, pass_device_ids, compare_st, KELIU_DIMENSION_MONTH, KELIU_TYPE_TIME),
                new TypeToken<KeliuStoreTimeMonthEntity>() {
                }
        );
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    public void requestKeliuTimeHourQuery(String st, String et, String store_ids, String entry_device_ids, String pass_device_ids, String compare_st, final BaseIF<KeliuStoreTimeHourEntity> listener) {
        // Hour variant, passing KELIU_DIMENSION_HOUR, with the same null and code checks as the
        // day query.
        GsonRequest<KeliuStoreTimeHourEntity> request = new HttpRequest<KeliuStoreTimeHourEntity>(new HttpRequest.RequestListener<KeliuStoreTimeHourEntity>() {
            @Override
            public void onRequestSuccess(KeliuStoreTimeHourEntity obj) {
                if (null != obj && obj.getCode().equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(obj);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                if (null != listener) {
                    listener.onFailed(obj);
                }
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlKeliuQuery(st, et, store_ids, entry_device_ids, pass_device_ids, compare_st, KELIU_DIMENSION_HOUR, KELIU_TYPE_TIME),
                new TypeToken<KeliuStoreTimeHourEntity>() {
                }
        );
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    public void requestKeliuTimeWeekQuery(String st, String et, String store_ids, String entry_device_ids, String pass_device_ids, String compare_st, final BaseIF<KeliuStoreTimeWeekEntity> listener) {
        // Week variant with KELIU_DIMENSION_WEEK. Like the other period queries and the store
        // query, it sets no tag, so cancelRequestCode(48) does not reach it.
        GsonRequest<KeliuStoreTimeWeekEntity> request = new HttpRequest<KeliuStoreTimeWeekEntity>(new HttpRequest.RequestListener<KeliuStoreTimeWeekEntity>() {
            @Override
            public void onRequestSuccess(KeliuStoreTimeWeekEntity obj) {
                if (null != obj && obj.getCode().equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(obj);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity obj) {
                if (null != listener) {
                    listener.onFailed(obj);
                }
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlKeliuQuery(st, et, store_ids, entry_device_ids, pass_device_ids, compare_st, KELIU_DIMENSION_WEEK, KELIU_TYPE_TIME),
                new TypeToken<KeliuStoreTimeWeekEntity>() {
                }
        );
        HttpManager.getInstance().getRequestQueue().add(request);
    }

}
