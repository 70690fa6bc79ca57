/*
 * Sends each plan request through Volley. A method wraps the caller's listener in an
 * HttpRequest.RequestListener, builds the URL with HttpUrlBuilder, and creates a Gson request
 * whose result type comes from an anonymous TypeToken. It then adds the request to the queue
 * obtained from HttpManager. Each callback is forwarded with a fixed integer code, and most
 * requests are tagged with that same integer so cancelRequestCode can find them. Results arrive
 * asynchronously after the method has returned.
 */
package com.dramerio.model.patrolsysplan.http;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.patrolsysplan.http.entity.AttributeEntity;
import com.dramerio.model.patrolsysplan.http.entity.IntelligentEntity;
import com.dramerio.model.patrolsysplan.http.entity.PicsEventEntity;
import com.dramerio.model.patrolsysplan.http.entity.PicsListEntity;
import com.dramerio.model.patrolsysplan.http.entity.PlanAddEntity;
import com.dramerio.model.patrolsysplan.http.entity.PlanListEntity;
import com.dramerio.model.patrolsysplan.http.entity.RoleListEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.HashMap;
import java.util.Map;

public class IPlanHttpImpl implements IPlanHttpDao {


    @Override
    public void cancelRequestCode(int requestCode) {
        // Volley's cancelAll(Object) compares tags with ==. Both this int and the setTag arguments
        // are autoboxed, and Integer.valueOf shares instances only from -128 to 127. The codes
        // used here (32 to 124) therefore match, but a code outside that range would box to
        // distinct objects and cancel nothing.
        HttpManager.getInstance().getRequestQueue().cancelAll(requestCode);
    }



    /**
     *  /plan/add?
     */

    @Override
    public void addPlan(Map<String,String> urlParams , final OnRequestListener<PlanAddEntity> listener) {
        // Each callback checks for a null listener and then passes 32. This lets a listener shared
        // across requests tell the add-plan result apart from the others.
        HttpRequest httpRequest = new HttpRequest(new HttpRequest.RequestListener<PlanAddEntity>() {
            @Override
            public void onRequestSuccess(PlanAddEntity data) {

                if(null != listener)
                    listener.onRequestSuccess(32, data);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)
                    listener.onRequestFailed(32, entity);
            }
        });
        // The null map leaves only the common pairs in the URL, and urlParams goes in as the POST
        // parameters. The anonymous TypeToken subclass keeps the generic type so Gson can parse
        // into PlanAddEntity.
        Request request = httpRequest.createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrl(null, ComParams.URL.URL_PLAN_ADD), urlParams, null, new TypeToken<PlanAddEntity>() {
        });
        // The tag equals the callback code, which is what lets cancelRequestCode(32) remove this
        // request while it is queued.
        request.setTag(32);
        // Adding the request to the queue starts it. The result reaches the listener later, not
        // through this method.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     *  /role/roles?
     */

    @Override
    public void getRoleList(final OnRequestListener<RoleListEntity> listener) {
        HttpRequest httpRequest = new HttpRequest(new HttpRequest.RequestListener<RoleListEntity>() {
            @Override
            public void onRequestSuccess(RoleListEntity data) {

                if(null != listener)
                    listener.onRequestSuccess(33, data);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)
                    listener.onRequestFailed(33, entity);
            }
        });
        // The empty map adds no parameters, so the query carries only the common pairs. The
        // caller-host overload sends this to base-service, not to the inspect host used by the
        // plan endpoints.
        Request request = httpRequest.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrl(new HashMap<String, String>(), "https://base-service.example",ComParams.URL.URL_getRoleList),null, null, new TypeToken<RoleListEntity>() {
        });
        request.setTag(33);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     *  /event/property_list?
     */

    @Override
    public void getAttriList(final OnRequestListener<AttributeEntity> listener) {
        HttpRequest httpRequest = new HttpRequest(new HttpRequest.RequestListener<AttributeEntity>() {
            @Override
            public void onRequestSuccess(AttributeEntity data) {

                if(null != listener)
                    listener.onRequestSuccess(34, data);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)
                    listener.onRequestFailed(34, entity);
            }
        });
        // This follows the same pattern as getRoleList but parses into AttributeEntity, and it
        // uses 34 as both the callback code and the tag.
        Request request = httpRequest.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrl(new HashMap<String, String>(), "https://base-service.example" ,ComParams.URL.URL_getAttriList),null, null, new TypeToken<AttributeEntity>() {
        });
        request.setTag(34);
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     *  /event/add_event?
     */

    @Override
    public void addEvent(Map<String,String> paramsMap , final OnRequestListener<BaseEntity> listener) {
        HttpRequest httpRequest = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {

                if(null != listener)
                    listener.onRequestSuccess(40, data);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)
                    listener.onRequestFailed(40, entity);
            }
        });
        // Unlike addPlan, the event fields go into the query string of a GET. Every entry of
        // paramsMap becomes a URL parameter on the base-service host.
        Request request = httpRequest.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrl(paramsMap,"https://base-service.example",ComParams.URL.URL_AddEvent),null, null, new TypeToken<BaseEntity>() {
        });
        request.setTag(40);
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     *   /plan/all?
     */

    @Override
    public void planList(final OnRequestListener<PlanListEntity> listener) {
        HttpRequest httpRequest = new HttpRequest(new HttpRequest.RequestListener<PlanListEntity>() {
            @Override
            public void onRequestSuccess(PlanListEntity data) {

                if(null != listener)
                    listener.onRequestSuccess(35, data);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)
                    listener.onRequestFailed(35, entity);
            }
        });
        // The URL has no endpoint-specific parameters. The response is parsed into PlanListEntity
        // and reported and tagged with 35.
        Request request = httpRequest.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlPlanList(),null, null, new TypeToken<PlanListEntity>() {
        });
        request.setTag(35);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     *   /plan/pic_list?
     */

    @Override
    public void picsList(String plan_id, String id, String limit, final OnRequestListener<PicsListEntity> listener) {
        HttpRequest picsList = new HttpRequest(new HttpRequest.RequestListener<PicsListEntity>() {
            @Override
            public void onRequestSuccess(PicsListEntity data) {

                if(null != listener)
                    listener.onRequestSuccess(36, data);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)
                    listener.onRequestFailed(36, entity);
            }
        });
        // plan_id, id and limit are passed unchanged to builderUrlPicsList, and 36 serves as both
        // the callback code and the tag.
        Request picsListRequest = picsList.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlPicsList(plan_id, id, limit),null, null, new TypeToken<PicsListEntity>() {
        });
        picsListRequest.setTag(36);
        HttpManager.getInstance().getRequestQueue().add(picsListRequest);
    }

    /**
     *   /plan/start?plan_id=
     */

    @Override
    public void startPlan(String plan_id, final OnRequestListener<BaseEntity> listener) {
        HttpRequest startPlan = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {

                if(null != listener)
                    listener.onRequestSuccess(37, data);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)
                    listener.onRequestFailed(37, entity);
            }
        });
        // The plan id is the only endpoint parameter. The response is read as a plain BaseEntity
        // and reported and tagged with 37.
        Request startPlanRequest = startPlan.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlPlanStart(plan_id),null, null, new TypeToken<BaseEntity>() {
        });
        startPlanRequest.setTag(37);
        HttpManager.getInstance().getRequestQueue().add(startPlanRequest);
    }

    /**
     *   /plan/close?plan_id=
     */

    @Override
    public void closePlan(String plan_id, final OnRequestListener<BaseEntity> listener) {
        HttpRequest closePlan = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {

                if(null != listener)
                    listener.onRequestSuccess(38, data);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)
                    listener.onRequestFailed(38, entity);
            }
        });
        // This mirrors startPlan except for the path and its code, 38.
        Request closePlanRequest = closePlan.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlPlanClose(plan_id),null, null, new TypeToken<BaseEntity>() {
        });
        closePlanRequest.setTag(38);
        HttpManager.getInstance().getRequestQueue().add(closePlanRequest);
    }


    /**
     *  /plan/delete?plan_id=
     */

    @Override
    public void deletePlan(String plan_id, final OnRequestListener<BaseEntity> listener) {
        HttpRequest deletePlan = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {

                if(null != listener)
                    listener.onRequestSuccess(39, data);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)
                    listener.onRequestFailed(39, entity);
            }
        });
        // This mirrors startPlan except for the path and its code, 39.
        Request deletePlanRequest = deletePlan.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlPlanDelete(plan_id),null, null, new TypeToken<BaseEntity>() {
        });
        deletePlanRequest.setTag(39);
        HttpManager.getInstance().getRequestQueue().add(deletePlanRequest);
    }

    /**
     *  /event/event_list_by_pic_id?
     */

    @Override
    public void picsEvent(String pic_id, final OnRequestListener<PicsEventEntity> listener) {
        HttpRequest picsEvent = new HttpRequest(new HttpRequest.RequestListener<PicsEventEntity>() {
            @Override
            public void onRequestSuccess(PicsEventEntity data) {

                if(null != listener)
                    listener.onRequestSuccess(41, data);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)
                    listener.onRequestFailed(41, entity);
            }
        });
        // The URL targets the base-service host, the response is parsed into PicsEventEntity, and
        // 41 is both code and tag.
        Request picsEventRequest = picsEvent.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlPicEvent(pic_id),null, null, new TypeToken<PicsEventEntity>() {
        });
        picsEventRequest.setTag(41);
        HttpManager.getInstance().getRequestQueue().add(picsEventRequest);
    }


    /**
     *  /plan/store_intelligent?
     */

    @Override
    public void picsIntelligent(String plan_id, String id, String pageSize, String pageLimit ,final OnRequestListener<IntelligentEntity> listener) {
        HttpRequest picsEvent = new HttpRequest(new HttpRequest.RequestListener<IntelligentEntity>() {
            @Override
            public void onRequestSuccess(IntelligentEntity data) {

                // This request uses 124 as both callback code and tag. That value still lies
                // inside the range where boxed tags match for cancellation.
                if(null != listener)
                    listener.onRequestSuccess(124, data);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)
                    listener.onRequestFailed(124, entity);
            }
        });
        // Its builder reads the AppMgrUtils token, not the CPlanManager one. The result is parsed
        // into IntelligentEntity.
        Request picsIntelligentRequest = picsEvent.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlIntelligentList(plan_id,id,pageSize,pageLimit),null, null, new TypeToken<IntelligentEntity>() {
        });
        picsIntelligentRequest.setTag(124);
        HttpManager.getInstance().getRequestQueue().add(picsIntelligentRequest);
    }


    /**
     *  /plan/pic_delete?
     */

    @Override
    public void requestDelImg(String plan_id, String ids, final OnRequestListener<BaseEntity> listener) {
        HttpRequest picPlanDel = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if(null != listener)
                    listener.onRequestSuccess(39, data);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)
                    listener.onRequestFailed(39, entity);
            }
        });
        // The plan id and image ids go in the POST parameters under "plan_id" and "ids". The URL
        // itself carries only the common pairs with the AppMgrUtils token.
        Map<String, String> params = new HashMap<>();
        params.put(ComParams.KEY.PLAN_ID, plan_id);
        params.put(ComParams.KEY.PLAN_IMG_IDS, ids);
        GsonRequest customRequest = picPlanDel.createGsonRequestByPost(HttpUrlBuilder.getInstance().builderPlanUrlPictureDel(), params, null, new TypeToken<BaseEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(customRequest);
    }


}
