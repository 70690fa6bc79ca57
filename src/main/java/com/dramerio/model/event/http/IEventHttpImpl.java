/*
 * Sends event-related HTTP calls through the shared Volley request queue and returns Gson-parsed
 * results to callers. Each method wraps an anonymous RequestListener in an HttpRequest and builds
 * a GET or POST GsonRequest. The URL comes from the HttpUrlBuilder singleton, and the request goes
 * into HttpManager's queue. Most methods tag the request with a fixed integer and pass that same
 * integer to the caller's OnRequestListener, so one listener can tell responses apart.
 * cancelRequestCode cancels requests by that tag. requestSeriousEventProperty and requestDelEvent
 * report through EventBus instead of a listener.
 */
package com.dramerio.model.event.http;

import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.event.db.bean.QueryEventListParameterBean;
import com.dramerio.model.event.http.entity.DelEventBean;
import com.dramerio.model.event.http.entity.EventCountEntity;
import com.dramerio.model.event.http.entity.EventDetailEntity;
import com.dramerio.model.event.http.entity.EventListEntity;
import com.dramerio.model.event.http.entity.EventPropertyEntity;
import com.dramerio.model.event.http.entity.EventStoreEntity;
import com.dramerio.model.event.http.entity.SeriousEventPropertyEntity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.event.Inspect.entity.EventCreateEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.HashMap;
import java.util.Map;

public class IEventHttpImpl  implements IEventHttpDao{

    @Override
    public void cancelRequestCode(int requestCode) {
        // Volley's cancelAll(Object) cancels queued requests whose tag equals the argument. The
        // int is boxed to an Integer, so it matches the values given to setTag below. Code 80
        // cancels both list requests and 86 cancels both property requests. The delete request has
        // no tag and cannot be cancelled this way.
        HttpManager.getInstance().getRequestQueue().cancelAll(requestCode);
    }

    @Override
    public void getEventList(int type, final OnRequestListener<EventListEntity> listener) {
        Request request = new HttpRequest<EventListEntity>(new HttpRequest.RequestListener<EventListEntity>() {
            @Override
            public void onRequestSuccess(EventListEntity result) {
                if (listener != null)
                    listener.onRequestSuccess(80, result);
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null)
                    listener.onRequestFailed(80,error);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlEventList(type), null, null,new TypeToken<EventListEntity>() {});
        // Tag 80 is shared with getEventListV2, so cancelling 80 stops whichever of the two is
        // pending.
        request.setTag(80);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getEventListV2(QueryEventListParameterBean bean, final OnRequestListener<EventListEntity> listener) {
        HttpRequest<EventListEntity> httpRequest = new HttpRequest<EventListEntity>(new HttpRequest.RequestListener<EventListEntity>() {
            @Override
            public void onRequestSuccess(EventListEntity result) {
                if (listener != null)
                    listener.onRequestSuccess(80, result);
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null)
                    listener.onRequestFailed(80,error);
            }
        });

        // type and count are always sent, turned into strings by concatenation (type 2 becomes
        // "2"). Every other filter is added only when TextUtils.isEmpty is false, that is, when it
        // is neither null nor empty. An unset filter is therefore left out of the request instead
        // of being sent as an empty value.
        NameValueUtils nv = new NameValueUtils();
        nv.params.put("type",bean.type+"");
        nv.params.put("count",bean.count+"");
        if (!TextUtils.isEmpty(bean.cursor))
            nv.params.put("cursor",bean.cursor);
        if (!TextUtils.isEmpty(bean.start_time))
            nv.params.put("start_time",bean.start_time);
        if (!TextUtils.isEmpty(bean.end_time))
            nv.params.put("end_time",bean.end_time);
        // The bean field handleStatus goes out under the snake_case key handle_status; the other
        // keys match their field names.
        if (!TextUtils.isEmpty(bean.handleStatus))
            nv.params.put("handle_status",bean.handleStatus);

        if (!TextUtils.isEmpty(bean.expiration_status))
            nv.params.put("expiration_status",bean.expiration_status);
        if (!TextUtils.isEmpty(bean.store_ids))
            nv.params.put("store_ids",bean.store_ids);
        if (!TextUtils.isEmpty(bean.event_type_ids))
            nv.params.put("event_type_ids",bean.event_type_ids);
        if (!TextUtils.isEmpty(bean.handler_name))
            nv.params.put("handler_name",bean.handler_name);

        if (!TextUtils.isEmpty(bean.property_ids))
            nv.params.put("property_ids",bean.property_ids);

        if (!TextUtils.isEmpty(bean.pic_id))
            nv.params.put("pic_id",bean.pic_id);



        // The POST carries nv.params, and the response is parsed as EventListEntity, the same type
        // as the GET variant, so one listener can serve both.
        Request request = httpRequest.createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlEventListV2_1()
                , nv.params
                , null
                ,new TypeToken<EventListEntity>() {});
        request.setTag(80);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void reuqestEventStore(String serial, final OnRequestListener<EventStoreEntity> listener) {
        Request request = new HttpRequest<EventStoreEntity>(new HttpRequest.RequestListener<EventStoreEntity>() {
            @Override
            public void onRequestSuccess(EventStoreEntity result) {
                if (listener != null)
                    listener.onRequestSuccess(83, result);
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null)
                    listener.onRequestFailed(83,error);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlEventStore(serial), null, null, new TypeToken<EventStoreEntity>() {});
        request.setTag(83);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestEventCount(QueryEventListParameterBean bean, final OnRequestListener<EventCountEntity> listener) {
        HttpRequest<EventCountEntity> httpRequest = new HttpRequest<EventCountEntity>(new HttpRequest.RequestListener<EventCountEntity>() {
            @Override
            public void onRequestSuccess(EventCountEntity result) {
                if (listener != null)
                    listener.onRequestSuccess(84, result);
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null)
                    listener.onRequestFailed(84,error);
            }
        });
        NameValueUtils nv = new NameValueUtils();
        // A null bean fails here with a NullPointerException before any request is built.
        nv.params.put("type",""+bean.type);
        if (!TextUtils.isEmpty(bean.cursor))
            nv.params.put("cursor",bean.cursor);
        if (!TextUtils.isEmpty(bean.start_time))
            nv.params.put("start_time",bean.start_time);
        if (!TextUtils.isEmpty(bean.end_time))
            nv.params.put("end_time",bean.end_time);
        if (!TextUtils.isEmpty(bean.handleStatus))
            nv.params.put("handle_status",bean.handleStatus);

        if (!TextUtils.isEmpty(bean.expiration_status))
            nv.params.put("expiration_status",bean.expiration_status);
        if (!TextUtils.isEmpty(bean.store_ids))
            nv.params.put("store_ids",bean.store_ids);
        if (!TextUtils.isEmpty(bean.event_type_ids))
            nv.params.put("event_type_ids",bean.event_type_ids);
        if (!TextUtils.isEmpty(bean.handler_name))
            nv.params.put("handler_name",bean.handler_name);

        if (!TextUtils.isEmpty(bean.property_ids))
            nv.params.put("property_ids",bean.property_ids);

        if (!TextUtils.isEmpty(bean.pic_id))
            nv.params.put("pic_id",bean.pic_id);

        // Posts to the V2_1 count URL and tags the request 84, matching the code given to the
        // listener.
        Request request = httpRequest.createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlEventCountV2_1()
                , nv.params
                , null
                ,new TypeToken<EventCountEntity>() {});
        request.setTag(84);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestEventDeal(String event_id, String handle_result, String handle_conclusion, final OnRequestListener<BaseEntity> listener) {

        HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity result) {
                if (listener != null)
                    listener.onRequestSuccess(82, result);
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null)
                    listener.onRequestFailed(82,error);
            }
        });

        // Unlike the list queries, these three values are put in unconditionally, so a null
        // argument is passed on to the request as a null value rather than left out.
        Map<String,String> params = new HashMap<>();
        params.put("event_id",event_id);
        params.put("handle_result",handle_result);
        params.put("handle_conclusion",handle_conclusion);
        Request request = httpRequest.createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlEventDeal(), params, null, new TypeToken<BaseEntity>() {} );
        request.setTag(82);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestEventComment(String event_id, String content, final OnRequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity result) {
                if (listener != null)
                    listener.onRequestSuccess(85, result);
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null)
                    listener.onRequestFailed(85,error);
            }
        });

        Map<String,String> params = new HashMap<>();
        params.put("event_id",event_id);
        params.put("content",content);
        Request request = httpRequest.createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlEventComment(), params, null, new TypeToken<BaseEntity>() {} );
        request.setTag(85);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fetches one event's detail by GET, with the id encoded in the URL, and reports under code
     * 81.
     */
    @Override
    public void requestEventDetail(String eventID, final OnRequestListener<EventDetailEntity> listener) {

        Request request = new HttpRequest<EventDetailEntity>(new HttpRequest.RequestListener<EventDetailEntity>() {
            @Override
            public void onRequestSuccess(EventDetailEntity result) {
                if (listener != null)
                    listener.onRequestSuccess(81, result);
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null)
                    listener.onRequestFailed(81,error);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlEventDetail(eventID), null, null,new TypeToken<EventDetailEntity>() {});
        request.setTag(81);
        HttpManager.getInstance().getRequestQueue().add(request);

    }

    @Override
    public void requestEventProperty(String event_id, final OnRequestListener<EventPropertyEntity> listener) {
        Request request = new HttpRequest<EventPropertyEntity>(new HttpRequest.RequestListener<EventPropertyEntity>() {
            @Override
            public void onRequestSuccess(EventPropertyEntity result) {
                if (listener != null)
                    listener.onRequestSuccess(86, result);

            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null)
                    listener.onRequestFailed(86,error);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlEventProperty(event_id), null, null,new TypeToken<EventPropertyEntity>() {});
        request.setTag(86);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestSeriousEventProperty(String event_id, final OnRequestListener<SeriousEventPropertyEntity> listener) {
        // Results are delivered through EventBus; the listener is not called.
        Request request = new HttpRequest<SeriousEventPropertyEntity>(new HttpRequest.RequestListener<SeriousEventPropertyEntity>() {

            // A non-null parsed result is marked isSuccess = true and posted. If the parsed result
            // is null, nothing is posted at all, so subscribers get no event for that response.
            @Override
            public void onRequestSuccess(SeriousEventPropertyEntity result) {
                if(result != null){
                    result.isSuccess = true;
                    EventBus.getDefault().post(result);
                }
            }

            // A new, empty entity carries the failure, so subscribers handle one type and branch
            // on isSuccess. Its errorCode and errorMsg are copied from the Volley error.
            @Override
            public void onRequestFailed(VolleyEntity error) {
                SeriousEventPropertyEntity result = new SeriousEventPropertyEntity();
                result.isSuccess = false;
                result.errorCode = error.getCode();
                result.errorMsg = error.getMsg();
                EventBus.getDefault().post(result);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlSeriousEventProperty(event_id), null, null,new TypeToken<SeriousEventPropertyEntity>() {});
        request.setTag(86);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestEventCreate(Map<String, String> params, final OnRequestListener<EventCreateEntity> listener) {
        Request request = new HttpRequest<EventCreateEntity>(new HttpRequest.RequestListener<EventCreateEntity>() {

            @Override
            public void onRequestSuccess(EventCreateEntity result) {
                if(listener != null){
                    listener.onRequestSuccess(40,result);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if(listener != null)
                    listener.onRequestFailed(40,error);
            }
        }).createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlEventCreate(), params, null,new TypeToken<EventCreateEntity>() {});

        // Code 40 is outside the 80–87 range used by the other listener-based calls here.
        // Cancelling 40 affects only this request among the ones in this class.
        request.setTag(40);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestDelEvent(String event_id) {
        // One bean per call is captured by both callbacks, so exactly one of them fills it in and
        // posts it.
        final DelEventBean bean = new DelEventBean();
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity result) {
                // "0".equals(...) treats a null code as failure without throwing. For example,
                // code "1" with message "x" gives isSuccess false, code "1", msg "x". A null
                // result gives isSuccess false and leaves code and msg at the bean's defaults.
                if (result != null && "0".equals(result.getCode())) {
                    bean.isSuccess = true;
                } else {
                    bean.isSuccess = false;
                }
                if (result != null) {
                    bean.code = result.getCode();
                    bean.msg = result.getMsg();
                }

                // The bean is posted whether the server accepted or rejected the delete, so
                // subscribers must check isSuccess.
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                bean.isSuccess = false;
                bean.code = error.getCode();
                bean.msg = error.getMsg();
                EventBus.getDefault().post(bean);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("event_id", event_id);

        // No tag is set on this request, so cancelRequestCode cannot cancel a delete once it is
        // queued.
        GsonRequest request =
                httpRequest.createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlEventDel(), params, null
                        , new TypeToken<BaseEntity>() {
                        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestEventCommit(String eventId, final OnRequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity result) {
                // A transport success whose body code is not "0" is rerouted to onRequestFailed.
                // The response's code and message are wrapped in a new VolleyEntity, so callers
                // handle business errors and network errors in one place. For example, a body with
                // code "2" arrives as a failure with code "2".
                if (!"0".equals(result.getCode())) {
                    if (listener != null)
                        listener.onRequestFailed(87, new VolleyEntity(result.getCode(), result.getMsg()));
                } else {
                    if (listener != null)
                        listener.onRequestSuccess(87, result);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null)
                    listener.onRequestFailed(87, error);
            }
        });

        // The event id is encoded into the URL; there is no body. The response is parsed as
        // BaseEntity so only code and msg are read.
        Request request = httpRequest.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlEventCommit(eventId), null, null, new TypeToken<BaseEntity>() {});
        request.setTag(87);
        HttpManager.getInstance().getRequestQueue().add(request);
    }
}
