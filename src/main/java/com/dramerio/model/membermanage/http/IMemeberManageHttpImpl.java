/*
 * Sends member, label, passenger-flow, returning-customer and trade analytics requests to the
 * backend. Most methods follow one path: get a URL from the HttpUrlBuilder singleton, then build
 * either a query-string GET or a POST whose form fields sit in a LinkedHashMap (once, an OkHttp
 * multipart body). Each then wraps the caller's listener in an HttpRequest.RequestListener, turns
 * that into a GsonRequest parsed through a TypeToken, and adds it to the single request queue held
 * by HttpManager. Four public methods take a type code and pass the same URL and parameters to a
 * private helper chosen by that code, so one endpoint is parsed into different entity types. Those
 * helpers set isSuccess from whether the response code is "0", deliver network failures through
 * the success callback, and post to the default EventBus when no listener was given. The class
 * keeps no fields; the shared queue is its only state, and cancelRequestCode removes requests from
 * it by code.
 */
package com.dramerio.model.membermanage.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.http.entity.CommoditydetailEntity;
import com.dramerio.model.membermanage.http.entity.CustomerBaishengUserDetailEntity;
import com.dramerio.model.membermanage.http.entity.CustomerCashierCvrListEntity;
import com.dramerio.model.membermanage.http.entity.CustomerDDPCEntity;
import com.dramerio.model.membermanage.http.entity.CustomerDdpcDetailEntity;
import com.dramerio.model.membermanage.http.entity.CustomerGktjDayEntity;
import com.dramerio.model.membermanage.http.entity.CustomerGktjHourEntity;
import com.dramerio.model.membermanage.http.entity.CustomerGktjKeliuRankEntity;
import com.dramerio.model.membermanage.http.entity.CustomerHtkbhqsByHourEntity;
import com.dramerio.model.membermanage.http.entity.CustomerHtkbhqsEntity;
import com.dramerio.model.membermanage.http.entity.CustomerHtkgkEntity;
import com.dramerio.model.membermanage.http.entity.CustomerJzklOverviewEntity;
import com.dramerio.model.membermanage.http.entity.CustomerKdfbInfoEntity;
import com.dramerio.model.membermanage.http.entity.CustomerNLFXEntity;
import com.dramerio.model.membermanage.http.entity.CustomerNewAndOldEntity;
import com.dramerio.model.membermanage.http.entity.CustomerNlfbDetailEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerDailyEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerHourlyEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerOverviewEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerStoreRankEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerflowStayEntity;
import com.dramerio.model.membermanage.http.entity.CustomerPhotoEntity;
import com.dramerio.model.membermanage.http.entity.CustomerSexInfoEntity;
import com.dramerio.model.membermanage.http.entity.CustomerUserDetailEntity;
import com.dramerio.model.membermanage.http.entity.CustomerWeatherEntity;
import com.dramerio.model.membermanage.http.entity.CustomerYichangListEntity;
import com.dramerio.model.membermanage.http.entity.CustomerYichangRateEntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysDDGKDAYEntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysDDGKHOUREntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysGkZhlEntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysHtkAgeEntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysHtkCfddEntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysHtkInfoDetailEntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysHtkInfoEntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysHtkKdfbEntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysHtkListDayEntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysHtkListHourEntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerRanalysHtkSexEntity;
import com.dramerio.model.membermanage.http.entity.FaceCustomerTradeanalysXfDetailListListEntity;
import com.dramerio.model.membermanage.http.entity.FaceLikeEntity;
import com.dramerio.model.membermanage.http.entity.FaceTemplateEntity;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.http.entity.GetPlayDeviceEntity;
import com.dramerio.model.membermanage.http.entity.LabelAllEntity;
import com.dramerio.model.membermanage.http.entity.MembeDepositOrderListEntity;
import com.dramerio.model.membermanage.http.entity.MemberConsumeOrderListEntity;
import com.dramerio.model.membermanage.http.entity.MemberGrowthListEntity;
import com.dramerio.model.membermanage.http.entity.MemberLabelAddLabelEntity;
import com.dramerio.model.membermanage.http.entity.MemberListEntity;
import com.dramerio.model.membermanage.http.entity.MemberPointListEntity;
import com.dramerio.model.membermanage.http.entity.MemberRulesGetListEntity;
import com.dramerio.model.membermanage.http.entity.MemberSaleEntity;
import com.dramerio.model.membermanage.http.entity.MemeberBaseEntity;
import com.dramerio.model.membermanage.http.entity.PassengerFlowEntity;
import com.dramerio.model.membermanage.http.entity.PassengerInversionRateEntity;
import com.dramerio.model.membermanage.http.entity.PassengerStayEntity;
import com.dramerio.model.membermanage.http.entity.PassengerStayMoreEntity;
import com.dramerio.model.membermanage.http.entity.RequestSuccessBackEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerAnalyseEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerHtkDetailEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerInfoEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerLloyaltyEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerSexDetailEntity;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerStayTimeEntity;
import com.dramerio.model.membermanage.http.entity.ReturncustomerAgeDetailEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Requests run asynchronously, and results come back later through the listener passed in. Most
 * methods take a MemberCallBackListener, which has onRequestSuccess and onRequestFailed.
 * requestUpdateDaogouer, requestFaceLikeUser, requestMergeUser and requestMemberSales take a
 * BaseIF instead, which has onSuccess and onFailed. Because the class has no fields, any number of
 * instances behave the same and none needs setting up before use.
 */
public class IMemeberManageHttpImpl implements IMemberManageHttpDao {

    /**
     * Passes code straight to cancelAll on HttpManager's shared queue. That queue also holds
     * requests from outside this class, so the call reaches every matching request in it, not only
     * ones started here.
     */
    @Override
    public void cancelRequestCode(int code) {
        HttpManager.getInstance().getRequestQueue().cancelAll(code);
    }

    /**
     * The GET takes no arguments, so every call asks the URL builder for the same address. The
     * callback only forwards the result: a parsed LabelAllEntity goes to onRequestSuccess and a
     * failure to onRequestFailed. When listener is null, both are dropped silently.
     */
    @Override
    public void requestAllLabel(final MemberCallBackListener<LabelAllEntity> listener){
        GsonRequest request = new HttpRequest<LabelAllEntity>(new HttpRequest.RequestListener<LabelAllEntity>() {
            @Override
            public void onRequestSuccess(LabelAllEntity labelAllEntity) {
                if(null != listener)listener.onRequestSuccess(labelAllEntity);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)listener.onRequestFailed(entity);
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlAllLabel(),
                new TypeToken<LabelAllEntity>() {});
        // The request is only sent once it is in HttpManager's shared queue. Building the
        // GsonRequest above does not send anything by itself.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Creates a label through a GET, with name handed to builderUrlAddLabel for placement in the
     * URL. The reply is parsed as MemberLabelAddLabelEntity, the same type requestLabelsAdd uses,
     * so one handler can serve both calls.
     */
    @Override
    public void requestLabelAdd(final MemberCallBackListener<MemberLabelAddLabelEntity> listener, String name){
        GsonRequest request = new HttpRequest<MemberLabelAddLabelEntity>(new HttpRequest.RequestListener<MemberLabelAddLabelEntity>() {
            @Override
            public void onRequestSuccess(MemberLabelAddLabelEntity memberLabelAddLabelEntity) {
                if(null != listener)listener.onRequestSuccess(memberLabelAddLabelEntity);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)listener.onRequestFailed(entity);
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlAddLabel(name),
                new TypeToken<MemberLabelAddLabelEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same flow as requestLabelAdd, but one names string goes to builderUrlAddLabels. How several
     * names are joined inside that string is left to the caller and that builder; this method does
     * not split or check it.
     */
    @Override
    public void requestLabelsAdd(final MemberCallBackListener<MemberLabelAddLabelEntity> listener, String names){
        GsonRequest request = new HttpRequest<MemberLabelAddLabelEntity>(new HttpRequest.RequestListener<MemberLabelAddLabelEntity>() {
            @Override
            public void onRequestSuccess(MemberLabelAddLabelEntity memberLabelAddLabelEntity) {
                if(null != listener)listener.onRequestSuccess(memberLabelAddLabelEntity);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)listener.onRequestFailed(entity);
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlAddLabels(names),
                new TypeToken<MemberLabelAddLabelEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Attaches the tags in tag_ids to the member user_id through a GET. Unlike the label calls,
     * the listener comes last here and the reply is only a BaseEntity. Both ids are passed to the
     * URL builder exactly as given, including when null or empty.
     */
    @Override
    public void requestUserLabelAdd(String user_id, String tag_ids, final MemberCallBackListener<BaseEntity> listener){
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if(null != listener)listener.onRequestSuccess(baseEntity);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)listener.onRequestFailed(entity);
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlAddUserLabel(user_id, tag_ids),
                new TypeToken<BaseEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Passes fourteen String filters to builderUrlMemberList in the same positional order: name,
     * mobile, vip, sex, age, birthday, tag_ids, isvip, is_authed, belongstore_ids, date, storeIds,
     * cursor, limit. Every one is a String, so swapping two of them here or at a call site still
     * compiles but sends values under the wrong names. listener is not declared final, but it is
     * only read, so the anonymous callback may capture it.
     */
    @Override
    public void requestMemeberList(String name, String mobile, String vip, String sex, String age, String birthday, String tag_ids,
                                   String isvip, String is_authed, String belongstore_ids, String date, String storeIds, String cursor, String limit, MemberCallBackListener<MemberListEntity> listener) {
        GsonRequest request = new HttpRequest<MemberListEntity>(new HttpRequest.RequestListener<MemberListEntity>() {
            @Override
            public void onRequestSuccess(MemberListEntity memberListEntity) {
                if(null != listener)listener.onRequestSuccess(memberListEntity);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)listener.onRequestFailed(entity);
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlMemberList(name, mobile, vip, sex, age, birthday, tag_ids, isvip, is_authed, belongstore_ids, date, storeIds, cursor, limit),
                new TypeToken<MemberListEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Posts a MemberBean's fields as form data. For tag_id, realname, birthday, vipcard, mobile
     * and info, the code tells null apart from empty: a null field is left out, while an empty
     * string is sent as an empty value, so a caller can send those six blank by setting them to
     * "". The other seven (id, sex, age, arrive_store_id, imgurl, is_authed, isvip) are sent only
     * when non-empty, so they can never be sent blank.
     */
    @Override
    public void requestModifyMemberInfo(MemberBean bean, final MemberCallBackListener<BaseEntity> listener) {
        // Created first and held as an HttpRequest. The POST request is made from it only after
        // the map below has been filled.
        HttpRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if(null != listener)listener.onRequestSuccess(baseEntity);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)listener.onRequestFailed(entity);
            }
        });
        // This is the same endpoint requestAddMemberInfo posts its multipart body to. That call
        // sends new members as multipart; this one sends edits as a plain form.
        String url = HttpUrlBuilder.getInstance().builderUrlModifyMember();
        // LinkedHashMap keeps the insertion order of the puts below when iterated. A key put twice
        // keeps its first position.
        Map<String, String> params = new LinkedHashMap<String, String>();
        // With a null bean nothing is added, and a POST with an empty field map is still queued.
        if(null != bean) {
            // The bean's id is sent as user_id. When it is null or empty, the request carries no
            // user_id field at all.
            if(!TextUtils.isEmpty(bean.id))params.put("user_id", bean.id);
            // TextUtils.isEmpty is true for both null and "", so the else-if below only matches an
            // empty string. Example: tag_id "" sends tag_id with an empty value, tag_id null sends
            // nothing, and tag_id "7" sends "7".
            if(!TextUtils.isEmpty(bean.tag_id)) {
                params.put("tag_id", bean.tag_id);
            } else if("".equals(bean.tag_id)) {
                params.put("tag_id", bean.tag_id);
            }
            // Same null-versus-empty rule as tag_id. The empty branch writes a literal "" rather
            // than the field, which holds the same value at that point.
            if(!TextUtils.isEmpty(bean.realname)) {
                params.put("realname", bean.realname);
            } else if("".equals(bean.realname)) {
                params.put("realname", "");
            }
            // sex has no empty branch, so it is sent only with content and never as a blank value.
            if(!TextUtils.isEmpty(bean.sex))params.put("sex", bean.sex);
            // birthday, like realname, is sent blank when the bean holds "" and omitted when it
            // holds null.
            if(!TextUtils.isEmpty(bean.birthday)) {
                params.put("birthday", bean.birthday);
            } else if("".equals(bean.birthday)) {
                params.put("birthday", "");
            }
            // vipcard follows the same three-way rule: its content, a blank value, or nothing.
            if(!TextUtils.isEmpty(bean.vipcard)) {
                params.put("vipcard", bean.vipcard);
            } else if("".equals(bean.vipcard)) {
                params.put("vipcard", "");
            }
            // mobile follows the same three-way rule as vipcard.
            if(!TextUtils.isEmpty(bean.mobile)) {
                params.put("mobile", bean.mobile);
            } else if("".equals(bean.mobile)) {
                params.put("mobile", "");
            }
            // age, like sex, is sent only when it has content.
            if(!TextUtils.isEmpty(bean.age))params.put("age", bean.age);
            // The bean's arrive_store_id is posted under the key store_id, not under its own name.
            if(!TextUtils.isEmpty(bean.arrive_store_id))params.put("store_id", bean.arrive_store_id);
            // imgurl, and is_authed and isvip below, follow the content-only rule too.
            if(!TextUtils.isEmpty(bean.imgurl))params.put("imgurl", bean.imgurl);
            if(!TextUtils.isEmpty(bean.is_authed))params.put("is_authed", bean.is_authed);
            if(!TextUtils.isEmpty(bean.isvip))params.put("isvip", bean.isvip);
            // info gets the same null-versus-empty handling as the other five clearable fields.
            if(!TextUtils.isEmpty(bean.info)) {
                params.put("info", bean.info);
            } else if("".equals(bean.info)) {
                params.put("info", "");
            }
        }


        // The filled map becomes the POST form, and the reply is parsed as a plain BaseEntity. The
        // listener gets that entity or the failure unchanged.
        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<BaseEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Builds one shared parameter set and lets type pick the private helper that sends it, so the
     * same URL is parsed into a different entity per type. type must be non-empty. An empty type,
     * or one equal to none of ComParams.CODE.TYPE1 to TYPE10, returns without sending anything,
     * and the listener never hears back in those cases.
     */
    @Override
    public void requestReturnanalys(String storeIds, String start_date, String end_date, String
            type, final MemberCallBackListener<MemeberBaseEntity> listener){
        // Returns before any URL or map is built; no callback of either kind follows.
        if(TextUtils.isEmpty(type)) return;
        String url = HttpUrlBuilder.getInstance().builderUrlReturnanalys();
        Map<String, String> params = new LinkedHashMap<>();
        // type is known to be non-empty here because of the return above, so this check always
        // passes and type is always the first field.
        if(!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if(!TextUtils.isEmpty(start_date)) {
            // Dates arrive as bare days, and the suffixes make them cover the whole of both ends.
            // A start of d1 and an end of d2 become "d1 00:00:00" and "d2 23:59:59", so a one-day
            // range with d1 equal to d2 spans that full day. A missing start or end simply leaves
            // that field out.
            params.put("start_date", start_date + " 00:00:00");
        }
        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date + " 23:59:59");
        }
        // store_ids goes in last and is omitted when empty. Nothing else in the map names the
        // stores.
        if(!TextUtils.isEmpty(storeIds))params.put("store_ids", storeIds);

        // The constants are compared with equals, in order. Each branch gets the same url, params
        // and listener; only the TypeToken inside the helper differs. Example: a type equal to
        // ComParams.CODE.TYPE4 reaches requestSexInfo, and the listener receives a
        // CustomerSexInfoEntity.
        if(type.equals(ComParams.CODE.TYPE1)) {
            requestDdpc(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE2)) {
            requestNlfx(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE3)) {
            requestNewAndOldInfo(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE4)) {
            requestSexInfo(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE5)) {
            requestKdfbInfo(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE6)) {
            requestHtkgkInfo(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE7)) {
            requestHtkbhqsInfo(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE8)) {
            requestHtkbhqsByHourInfo(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE9)) {
            requestYichangListInfo(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE10)) {
            requestYichangRateInfo(url, params, listener);
        }
    }

    /**
     * Fetches face records with a POST. Unlike the label and member-list calls, the response is
     * always normalized: isSuccess comes from whether the code is "0". Both replies and transport
     * failures arrive through onRequestSuccess, or through the default EventBus when listener is
     * null. Receivers must check isSuccess rather than rely on which callback fired.
     */
    @Override
    public void requestFaceGet(String start_arrive_time, String end_arrive_time, String storeIds, String devices, String count, String cursor, String isvip, String belongstore,
                               String user_id, Map<String, String> mParamter, final MemberCallBackListener<FacereturnGetEntity> listener){
        HttpRequest request = new HttpRequest<FacereturnGetEntity>(new HttpRequest.RequestListener<FacereturnGetEntity>() {
            @Override
            public void onRequestSuccess(FacereturnGetEntity entity) {
                // A null parsed body is replaced with a fresh entity, so the receiver never gets
                // null. The code check below still runs on that fresh entity and decides its final
                // isSuccess.
                if(null == entity) {
                    entity = new FacereturnGetEntity();
                    entity.isSuccess = false;
                }
                // Only the exact string "0" counts as success. Any other code, including a missing
                // one, sets isSuccess false, and "0".equals does not throw when the code is null.
                if ("0".equals(entity.getCode())) {
                    entity.isSuccess = true;
                } else {
                    entity.isSuccess = false;
                }
                // Without a listener, the entity is posted on the default EventBus, where
                // subscribers for FacereturnGetEntity receive it. With a listener, the EventBus is
                // not used at all.
                if(null != listener) {
                    listener.onRequestSuccess(entity);
                } else {
                    EventBus.getDefault().post(entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                // A transport failure becomes an entity with isSuccess false that carries the
                // failure's code and message. It goes to onRequestSuccess rather than
                // onRequestFailed, so listeners handle both outcomes in one callback.
                FacereturnGetEntity facereturnGetEntity = new FacereturnGetEntity();
                facereturnGetEntity.isSuccess = false;
                facereturnGetEntity.setCode(entity.getCode());
                facereturnGetEntity.setMsg(entity.getMsg());
                if(null != listener) {
                    listener.onRequestSuccess(facereturnGetEntity);
                } else {
                    EventBus.getDefault().post(facereturnGetEntity);
                }
            }
        });

        // Only non-empty arguments become fields. An empty cursor or count, for instance, leaves
        // that key out rather than sending it blank.
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (!TextUtils.isEmpty(start_arrive_time)) {
            params.put("start_arrive_time", start_arrive_time);
        }

        if (!TextUtils.isEmpty(end_arrive_time)) {
            params.put("end_arrive_time", end_arrive_time);
        }

        if (!TextUtils.isEmpty(count)) {
            params.put("count", count);
        }

        if (!TextUtils.isEmpty(cursor)) {
            params.put("cursor", cursor);
        }

        if (!TextUtils.isEmpty(isvip)) {
            params.put("isvip", isvip);
        }

        if (!TextUtils.isEmpty(belongstore)) {
            params.put("belongstore", belongstore);
        }

        if (!TextUtils.isEmpty(user_id)) {
            params.put("user_id", user_id);
        }

        // Caller extras are copied in after the named arguments, so an extra with an existing key
        // replaces that value in place. With count "20" and mParamter {count: "50"}, the POST
        // carries count=50 at count's original position.
        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        // store_ids and devices are written after the extras. Non-empty arguments here therefore
        // win over the same keys in mParamter, while empty ones leave any mParamter value
        // standing.
        if(!TextUtils.isEmpty(storeIds)) {
            params.put("store_ids", storeIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        // The map is posted to builderUrlFaceGet, the same URL the single-id overload of
        // requestFaceGet uses.
        GsonRequest gsonRequest = request.createGsonRequestByPost(
                HttpUrlBuilder.getInstance().builderUrlFaceGet(),
                params,
                null,
                new TypeToken<FacereturnGetEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Sent for ComParams.CODE.TYPE10. Parses the shared returnanalys POST as
     * CustomerYichangRateEntity and hands it on through a listener typed for MemeberBaseEntity.
     * The receiver tells result types apart by what it asked for or by the runtime class.
     */
    private void requestYichangRateInfo(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<CustomerYichangRateEntity>(new HttpRequest.RequestListener<CustomerYichangRateEntity>() {
            @Override
            public void onRequestSuccess(CustomerYichangRateEntity customerYichangRateEntity) {
                // A null parsed body becomes a fresh entity marked unsuccessful, so the receiver
                // always gets an object.
                if(null == customerYichangRateEntity) {
                    customerYichangRateEntity = new CustomerYichangRateEntity();
                    customerYichangRateEntity.isSuccess = false;
                } else {
                    // isSuccess mirrors the server code: "0" means true, and anything else, null
                    // included, means false.
                    if("0".equals(customerYichangRateEntity.getCode())) {
                        customerYichangRateEntity.isSuccess = true;
                    } else {
                        customerYichangRateEntity.isSuccess = false;
                    }
                }
                // The listener takes priority. The entity goes to the default EventBus only when
                // the listener is null.
                if(null != listener) {
                    listener.onRequestSuccess(customerYichangRateEntity);
                } else {
                    EventBus.getDefault().post(customerYichangRateEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                // A failure becomes a new entity with isSuccess forced false and the
                // VolleyEntity's code and message copied over. It is delivered through
                // onRequestSuccess or the EventBus, never onRequestFailed.
                CustomerYichangRateEntity customerYichangRateEntity = new CustomerYichangRateEntity();
                customerYichangRateEntity.isSuccess = false;
                customerYichangRateEntity.setCode(entity.getCode());
                customerYichangRateEntity.setMsg(entity.getMsg());
                if(null != listener) {
                    listener.onRequestSuccess(customerYichangRateEntity);
                } else {
                    EventBus.getDefault().post(customerYichangRateEntity);
                }
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerYichangRateEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE9. It uses the same null replacement, "0" check and
     * listener-or-EventBus routing as the TYPE10 helper, but parses into
     * CustomerYichangListEntity.
     */
    private void requestYichangListInfo(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<CustomerYichangListEntity>(new HttpRequest.RequestListener<CustomerYichangListEntity>() {
            @Override
            public void onRequestSuccess(CustomerYichangListEntity customerYichangListEntity) {
                if(null == customerYichangListEntity) {
                    customerYichangListEntity = new CustomerYichangListEntity();
                    customerYichangListEntity.isSuccess = false;
                } else {
                    if("0".equals(customerYichangListEntity.getCode())) {
                        customerYichangListEntity.isSuccess = true;
                    } else {
                        customerYichangListEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(customerYichangListEntity);
                } else {
                    EventBus.getDefault().post(customerYichangListEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                // The failure entity copies only code and msg. Any data fields keep whatever the
                // no-argument constructor leaves in them, so receivers should check isSuccess
                // before reading them.
                CustomerYichangListEntity customerYichangListEntity = new CustomerYichangListEntity();
                customerYichangListEntity.isSuccess = false;
                customerYichangListEntity.setCode(entity.getCode());
                customerYichangListEntity.setMsg(entity.getMsg());
                if(null != listener) {
                    listener.onRequestSuccess(customerYichangListEntity);
                } else {
                    EventBus.getDefault().post(customerYichangListEntity);
                }
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerYichangListEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE8 and parsed into CustomerHtkbhqsByHourEntity. The body is
     * identical to the TYPE7 request, so only the expected response shape tells the two apart.
     */
    private void requestHtkbhqsByHourInfo(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<CustomerHtkbhqsByHourEntity>(new HttpRequest.RequestListener<CustomerHtkbhqsByHourEntity>() {
            @Override
            public void onRequestSuccess(CustomerHtkbhqsByHourEntity customerHtkbhqsByHourEntity) {
                if(null == customerHtkbhqsByHourEntity) {
                    customerHtkbhqsByHourEntity = new CustomerHtkbhqsByHourEntity();
                    customerHtkbhqsByHourEntity.isSuccess = false;
                } else {
                    if("0".equals(customerHtkbhqsByHourEntity.getCode())) {
                        customerHtkbhqsByHourEntity.isSuccess = true;
                    } else {
                        customerHtkbhqsByHourEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(customerHtkbhqsByHourEntity);
                } else {
                    EventBus.getDefault().post(customerHtkbhqsByHourEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                CustomerHtkbhqsByHourEntity customerHtkbhqsByHourEntity = new CustomerHtkbhqsByHourEntity();
                customerHtkbhqsByHourEntity.isSuccess = false;
                customerHtkbhqsByHourEntity.setCode(entity.getCode());
                customerHtkbhqsByHourEntity.setMsg(entity.getMsg());
                if(null != listener) {
                    listener.onRequestSuccess(customerHtkbhqsByHourEntity);
                } else {
                    EventBus.getDefault().post(customerHtkbhqsByHourEntity);
                }
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerHtkbhqsByHourEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE7 and parsed into CustomerHtkbhqsEntity. Successes and failures
     * alike reach the listener through onRequestSuccess, with isSuccess marking which happened.
     */
    private void requestHtkbhqsInfo(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<CustomerHtkbhqsEntity>(new HttpRequest.RequestListener<CustomerHtkbhqsEntity>() {
            @Override
            public void onRequestSuccess(CustomerHtkbhqsEntity customerHtkbhqsEntity) {
                if(null == customerHtkbhqsEntity) {
                    customerHtkbhqsEntity = new CustomerHtkbhqsEntity();
                    customerHtkbhqsEntity.isSuccess = false;
                } else {
                    if("0".equals(customerHtkbhqsEntity.getCode())) {
                        customerHtkbhqsEntity.isSuccess = true;
                    } else {
                        customerHtkbhqsEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(customerHtkbhqsEntity);
                } else {
                    EventBus.getDefault().post(customerHtkbhqsEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                CustomerHtkbhqsEntity customerHtkbhqsEntity = new CustomerHtkbhqsEntity();
                customerHtkbhqsEntity.isSuccess = false;
                customerHtkbhqsEntity.setCode(entity.getCode());
                customerHtkbhqsEntity.setMsg(entity.getMsg());
                if(null != listener) {
                    listener.onRequestSuccess(customerHtkbhqsEntity);
                } else {
                    EventBus.getDefault().post(customerHtkbhqsEntity);
                }
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerHtkbhqsEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE6 and parsed into CustomerHtkgkEntity. A null reply or a non-"0"
     * code gives isSuccess false, and a transport failure gives false with the failure's code and
     * message.
     */
    private void requestHtkgkInfo(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<CustomerHtkgkEntity>(new HttpRequest.RequestListener<CustomerHtkgkEntity>() {
            @Override
            public void onRequestSuccess(CustomerHtkgkEntity customerHtkgkEntity) {
                if(null == customerHtkgkEntity) {
                    customerHtkgkEntity = new CustomerHtkgkEntity();
                    customerHtkgkEntity.isSuccess = false;
                } else {
                    if("0".equals(customerHtkgkEntity.getCode())) {
                        customerHtkgkEntity.isSuccess = true;
                    } else {
                        customerHtkgkEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(customerHtkgkEntity);
                } else {
                    EventBus.getDefault().post(customerHtkgkEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                CustomerHtkgkEntity customerHtkgkEntity = new CustomerHtkgkEntity();
                customerHtkgkEntity.isSuccess = false;
                customerHtkgkEntity.setCode(entity.getCode());
                customerHtkgkEntity.setMsg(entity.getMsg());
                if(null != listener) {
                    listener.onRequestSuccess(customerHtkgkEntity);
                } else {
                    EventBus.getDefault().post(customerHtkgkEntity);
                }
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerHtkgkEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE5 and parsed into CustomerKdfbInfoEntity. When the listener is
     * null, both success and failure entities are posted on the default EventBus instead.
     */
    private void requestKdfbInfo(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<CustomerKdfbInfoEntity>(new HttpRequest.RequestListener<CustomerKdfbInfoEntity>() {
            @Override
            public void onRequestSuccess(CustomerKdfbInfoEntity customerKdfbInfoEntity) {
                if(null == customerKdfbInfoEntity) {
                    customerKdfbInfoEntity = new CustomerKdfbInfoEntity();
                    customerKdfbInfoEntity.isSuccess = false;
                } else {
                    if("0".equals(customerKdfbInfoEntity.getCode())) {
                        customerKdfbInfoEntity.isSuccess = true;
                    } else {
                        customerKdfbInfoEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(customerKdfbInfoEntity);
                } else {
                    EventBus.getDefault().post(customerKdfbInfoEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                CustomerKdfbInfoEntity customerKdfbInfoEntity = new CustomerKdfbInfoEntity();
                customerKdfbInfoEntity.isSuccess = false;
                customerKdfbInfoEntity.setCode(entity.getCode());
                customerKdfbInfoEntity.setMsg(entity.getMsg());
                if(null != listener) {
                    listener.onRequestSuccess(customerKdfbInfoEntity);
                } else {
                    EventBus.getDefault().post(customerKdfbInfoEntity);
                }
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerKdfbInfoEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE4 and parsed into CustomerSexInfoEntity. Like its siblings, it
     * never calls the listener's onRequestFailed.
     */
    private void requestSexInfo(String url, Map<String, String> params, final MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<CustomerSexInfoEntity>(new HttpRequest.RequestListener<CustomerSexInfoEntity>() {
            @Override
            public void onRequestSuccess(CustomerSexInfoEntity customerSexInfoEntity) {
                if(null == customerSexInfoEntity) {
                    customerSexInfoEntity = new CustomerSexInfoEntity();
                    customerSexInfoEntity.isSuccess = false;
                } else {
                    if("0".equals(customerSexInfoEntity.getCode())) {
                        customerSexInfoEntity.isSuccess = true;
                    } else {
                        customerSexInfoEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(customerSexInfoEntity);
                } else {
                    EventBus.getDefault().post(customerSexInfoEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                CustomerSexInfoEntity customerSexInfoEntity = new CustomerSexInfoEntity();
                customerSexInfoEntity.isSuccess = false;
                customerSexInfoEntity.setCode(entity.getCode());
                customerSexInfoEntity.setMsg(entity.getMsg());
                if(null != listener) {
                    listener.onRequestSuccess(customerSexInfoEntity);
                } else {
                    EventBus.getDefault().post(customerSexInfoEntity);
                }
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerSexInfoEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE3 and parsed into CustomerNewAndOldEntity. The incoming params
     * map is the one requestReturnanalys built, so it holds type, the stamped dates and store_ids.
     */
    private void requestNewAndOldInfo(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<CustomerNewAndOldEntity>(new HttpRequest.RequestListener<CustomerNewAndOldEntity>() {
            @Override
            public void onRequestSuccess(CustomerNewAndOldEntity customerNewAndOldEntity) {
                if(null == customerNewAndOldEntity) {
                    customerNewAndOldEntity = new CustomerNewAndOldEntity();
                    customerNewAndOldEntity.isSuccess = false;
                } else {
                    if("0".equals(customerNewAndOldEntity.getCode())) {
                        customerNewAndOldEntity.isSuccess = true;
                    } else {
                        customerNewAndOldEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(customerNewAndOldEntity);
                } else {
                    EventBus.getDefault().post(customerNewAndOldEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                CustomerNewAndOldEntity customerNewAndOldEntity = new CustomerNewAndOldEntity();
                customerNewAndOldEntity.isSuccess = false;
                customerNewAndOldEntity.setCode(entity.getCode());
                customerNewAndOldEntity.setMsg(entity.getMsg());
                if(null != listener) {
                    listener.onRequestSuccess(customerNewAndOldEntity);
                } else {
                    EventBus.getDefault().post(customerNewAndOldEntity);
                }
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerNewAndOldEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE1 and parsed into CustomerDDPCEntity. It follows the same three
     * outcomes as the other helpers: a reply with code "0", a reply with any other code or a null
     * body, or a transport failure carrying the failure's code.
     */
    private void requestDdpc(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<CustomerDDPCEntity>(new HttpRequest.RequestListener<CustomerDDPCEntity>() {
            @Override
            public void onRequestSuccess(CustomerDDPCEntity ddpcEntity) {
                if(null == ddpcEntity) {
                    ddpcEntity = new CustomerDDPCEntity();
                    ddpcEntity.isSuccess = false;
                } else {
                    if("0".equals(ddpcEntity.getCode())) {
                        ddpcEntity.isSuccess = true;
                    } else {
                        ddpcEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(ddpcEntity);
                } else {
                    EventBus.getDefault().post(ddpcEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                CustomerDDPCEntity ddpcEntity = new CustomerDDPCEntity();
                ddpcEntity.isSuccess = false;
                ddpcEntity.setCode(entity.getCode());
                ddpcEntity.setMsg(entity.getMsg());
                if(null != listener) {
                    listener.onRequestSuccess(ddpcEntity);
                } else {
                    EventBus.getDefault().post(ddpcEntity);
                }
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerDDPCEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE2 and parsed into CustomerNLFXEntity. It is the last of the ten
     * result-type helpers that requestReturnanalys chooses between.
     */
    private void requestNlfx(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<CustomerNLFXEntity>(new HttpRequest.RequestListener<CustomerNLFXEntity>() {
            @Override
            public void onRequestSuccess(CustomerNLFXEntity customerNLFXEntity) {
                if(null == customerNLFXEntity) {
                    customerNLFXEntity = new CustomerNLFXEntity();
                    customerNLFXEntity.isSuccess = false;
                } else {
                    if("0".equals(customerNLFXEntity.getCode())) {
                        customerNLFXEntity.isSuccess = true;
                    } else {
                        customerNLFXEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(customerNLFXEntity);
                } else {
                    EventBus.getDefault().post(customerNLFXEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                CustomerNLFXEntity customerNLFXEntity = new CustomerNLFXEntity();
                customerNLFXEntity.isSuccess = false;
                customerNLFXEntity.setCode(entity.getCode());
                customerNLFXEntity.setMsg(entity.getMsg());
                if(null != listener) {
                    listener.onRequestSuccess(customerNLFXEntity);
                } else {
                    EventBus.getDefault().post(customerNLFXEntity);
                }
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerNLFXEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Detail counterpart of requestReturnanalys, posting to its own URL with the same whole-day
     * date stamping. It adds belongstore, limit and a translated order. Only ComParams.CODE.TYPE1
     * and TYPE2 are handled, so an empty or any other type sends nothing and never calls the
     * listener.
     */
    @Override
    public void requestReturnanalysDetail(String storeIds, String start_date, String end_date,
                                          String type, String belongstore, String limit, String order, final MemberCallBackListener<MemeberBaseEntity> listener){
        if(TextUtils.isEmpty(type)) return;
        String url = HttpUrlBuilder.getInstance().builderUrlReturnanalysDetail();
        Map<String, String> params = new LinkedHashMap<>();
        // Always true after the early return, so type is always the first field.
        if(!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date + " 00:00:00");
        }
        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date + " 23:59:59");
        }
        // belongstore and limit are passed through unchanged when non-empty.
        if(!TextUtils.isEmpty(belongstore))params.put("belongstore", belongstore);
        if(!TextUtils.isEmpty(limit))params.put("limit", limit);
        // order is a flag, not a direction: "1" becomes asc, and any other non-empty value becomes
        // desc. Example: "2" gives desc, and an empty or null order leaves the key out.
        if(!TextUtils.isEmpty(order)){
            if(order.equals("1")){
                params.put("order", "asc");
            }else{
                params.put("order", "desc");
            }
        }

        // store_ids is added last, after the paging and order fields.
        if(!TextUtils.isEmpty(storeIds))params.put("store_ids", storeIds);

        // TYPE1 is parsed as CustomerDdpcDetailEntity and TYPE2 as CustomerNlfbDetailEntity. Both
        // helpers get the same url and params.
        if(type.equals(ComParams.CODE.TYPE1)) {
            requestDdpcDetailInfo(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE2)) {
            requestNlfxDetailInfo(url, params, listener);
        }
    }

    /**
     * Sent for ComParams.CODE.TYPE1 from requestReturnanalysDetail and parsed into
     * CustomerDdpcDetailEntity. It has the same isSuccess rules and listener-or-EventBus routing
     * as the summary helpers.
     */
    private void requestDdpcDetailInfo(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<CustomerDdpcDetailEntity>(new HttpRequest.RequestListener<CustomerDdpcDetailEntity>() {
            @Override
            public void onRequestSuccess(CustomerDdpcDetailEntity customerDdpcDetailEntity) {
                if(null == customerDdpcDetailEntity) {
                    customerDdpcDetailEntity = new CustomerDdpcDetailEntity();
                    customerDdpcDetailEntity.isSuccess = false;
                } else {
                    if("0".equals(customerDdpcDetailEntity.getCode())) {
                        customerDdpcDetailEntity.isSuccess = true;
                    } else {
                        customerDdpcDetailEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(customerDdpcDetailEntity);
                } else {
                    EventBus.getDefault().post(customerDdpcDetailEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                CustomerDdpcDetailEntity customerDdpcDetailEntity = new CustomerDdpcDetailEntity();
                customerDdpcDetailEntity.isSuccess = false;
                customerDdpcDetailEntity.setCode(entity.getCode());
                customerDdpcDetailEntity.setMsg(entity.getMsg());
                if(null != listener) {
                    listener.onRequestSuccess(customerDdpcDetailEntity);
                } else {
                    EventBus.getDefault().post(customerDdpcDetailEntity);
                }
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerDdpcDetailEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE2 from requestReturnanalysDetail and parsed into
     * CustomerNlfbDetailEntity. A failure arrives as that type with isSuccess false.
     */
    private void requestNlfxDetailInfo(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<CustomerNlfbDetailEntity>(new HttpRequest.RequestListener<CustomerNlfbDetailEntity>() {
            @Override
            public void onRequestSuccess(CustomerNlfbDetailEntity customerSexDetailEntity) {
                if(null == customerSexDetailEntity) {
                    customerSexDetailEntity = new CustomerNlfbDetailEntity();
                    customerSexDetailEntity.isSuccess = false;
                } else {
                    if("0".equals(customerSexDetailEntity.getCode())) {
                        customerSexDetailEntity.isSuccess = true;
                    } else {
                        customerSexDetailEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(customerSexDetailEntity);
                } else {
                    EventBus.getDefault().post(customerSexDetailEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                CustomerNlfbDetailEntity commoditydetailEntity = new CustomerNlfbDetailEntity();
                commoditydetailEntity.isSuccess = false;
                commoditydetailEntity.setCode(entity.getCode());
                commoditydetailEntity.setMsg(entity.getMsg());
                if(null != listener) {
                    listener.onRequestSuccess(commoditydetailEntity);
                } else {
                    EventBus.getDefault().post(commoditydetailEntity);
                }
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerNlfbDetailEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * A GET whose five arguments all go to builderUrlCommoditydetail. It normalizes replies like
     * the analytics helpers but handles failure differently. onRequestFailed builds an entity with
     * the failure's code and message and runs it back through onRequestSuccess, so isSuccess there
     * comes from the same "0" check as a real reply.
     */
    @Override
    public void requestShopDetail(String sigfee, String belongstore, String buyer, String reverse, String limit,
                                  final MemberCallBackListener<MemeberBaseEntity> listener){
        GsonRequest request = new HttpRequest<CommoditydetailEntity>(new HttpRequest.RequestListener<CommoditydetailEntity>() {
            @Override
            public void onRequestSuccess(CommoditydetailEntity commoditydetailEntity) {
                if(null == commoditydetailEntity) {
                    commoditydetailEntity = new CommoditydetailEntity();
                    commoditydetailEntity.isSuccess = false;
                } else {
                    if("0".equals(commoditydetailEntity.getCode())) {
                        commoditydetailEntity.isSuccess = true;
                    } else {
                        commoditydetailEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(commoditydetailEntity);
                } else {
                    EventBus.getDefault().post(commoditydetailEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                // No isSuccess is set here; the call below sets it from the copied code. That call
                // also applies the listener-or-EventBus choice.
                CommoditydetailEntity commoditydetailEntity = new CommoditydetailEntity();
                commoditydetailEntity.setCode(entity.getCode());
                commoditydetailEntity.setMsg(entity.getMsg());
                onRequestSuccess(commoditydetailEntity);
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlCommoditydetail(sigfee, belongstore, buyer, reverse, limit),
                new TypeToken<CommoditydetailEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Builds a multipart form for the modify-member URL. Each addInfos entry with a non-empty key
     * and value becomes a text part, followed by either a JPEG file part or an imgurl field.
     * Entries with a null or empty key or value are dropped, so this call cannot send blank fields
     * the way requestModifyMemberInfo can.
     */
    @Override
    public void requestAddMemberInfo(Map<String, String> addInfos, String filepath, String imgurl, MemberCallBackListener<MemeberBaseEntity> listener) {
        // This is the same URL requestModifyMemberInfo posts to.
        String url = HttpUrlBuilder.getInstance().builderUrlModifyMember();
        MultipartBody.Builder bodyParams = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null or empty map simply yields no text parts.
        if (addInfos != null && !addInfos.isEmpty()) {
            for (Map.Entry<String, String> entry : addInfos.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Example: {"realname": "", "mobile": "123"} produces only a mobile part, because
                // the empty realname fails the check below.
                if (key != null && value != null) {
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        bodyParams.addFormDataPart(key, value);
                    }
                }
            }
        }
        // The file takes precedence over imgurl. A non-empty path to an existing file is uploaded,
        // and imgurl is then not sent. A non-empty path whose file is missing, or an empty path,
        // falls back to sending imgurl.
        if(!TextUtils.isEmpty(filepath)){
            File file = new File(filepath);
            if(file.exists()){
                // The part is named "file" and carries the file's own name, not the full path,
                // with media type image/jpeg whatever the file's real format.
                bodyParams.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            }else{
                bodyParams.addFormDataPart("imgurl", imgurl);
            }
        }else{
            // No path at all means the image is referenced by imgurl alone.
            bodyParams.addFormDataPart("imgurl", imgurl);
        }
        // Fixes the collected parts into one body for the request below.
        MultipartBody params = bodyParams.build();

        // The callback only forwards to the listener, with no isSuccess handling.
        HttpRequest request = new HttpRequest<MemeberBaseEntity>(new HttpRequest.RequestListener<MemeberBaseEntity>() {

            @Override
            public void onRequestSuccess(MemeberBaseEntity controlEntity) {
                if(null != listener)listener.onRequestSuccess(controlEntity);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)listener.onRequestFailed(entity);
            }
        });

        // Both map arguments are null, so the form travels only in the multipart body, and the
        // reply is parsed as MemeberBaseEntity.
        request.createGsonRequestByPost(url, null, null, params, new TypeToken<MemeberBaseEntity>() {});
    }

    /**
     * A GET that looks up a play device, with store_id and device_id passed to
     * builderUrlGetplaydevice as given. Results and failures pass straight through to the
     * listener, and are dropped when it is null.
     */
    @Override
    public void requestGetPlayDevice(String store_id, String device_id, final MemberCallBackListener<GetPlayDeviceEntity> listener) {
        GsonRequest request = new HttpRequest<GetPlayDeviceEntity>(new HttpRequest.RequestListener<GetPlayDeviceEntity>() {
            @Override
            public void onRequestSuccess(GetPlayDeviceEntity getPlayDeviceEntity) {
                if(null != listener)listener.onRequestSuccess(getPlayDeviceEntity);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)listener.onRequestFailed(entity);
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlGetplaydevice(store_id, device_id),
                new TypeToken<GetPlayDeviceEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * POST whose dates are sent exactly as given, with no time suffix, unlike the returnanalys
     * family. The callbacks pass results straight through, with no isSuccess handling.
     */
    @Override
    public void requestFaceCustomeranalysV3(String mStoreIds, String devices, String start_date, String end_date, String type, Map<String, String> mParamter, final MemberCallBackListener<CustomerPhotoEntity> listener) {
        HttpRequest request = new HttpRequest<CustomerPhotoEntity>(new HttpRequest.RequestListener<CustomerPhotoEntity>() {
            @Override
            public void onRequestSuccess(CustomerPhotoEntity customerPhotoEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerPhotoEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderUrlFaceCustomeranalysV3();

        Map<String, String> params = new LinkedHashMap<String, String>();

        // Fields go in this order: start_date, end_date, type, the extras, then store_ids and
        // devices.
        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        // Extras can replace the dates and type, because they are merged after them.
        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        // store_ids and devices come after the extras, so non-empty arguments here override any
        // extras with those keys.
        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerPhotoEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Face-based dispatcher: like requestReturnanalys, it stamps whole-day times onto the dates
     * and picks a helper by type, covering ComParams.CODE.TYPE1 to TYPE8. An empty type, or any
     * value outside that set, sends nothing and gives no callback. It also carries sort, order,
     * cursor and count for paging, plus devices alongside store_ids.
     */
    @Override
    public void requestFaceReturnanalys(String mStoreIds, String devices, String start_date, String end_date,
                                        String type, String sort, String order, String cursor, String count, final MemberCallBackListener<MemeberBaseEntity> listener){
        // Returns with no request and no callback when type is empty.
        if(TextUtils.isEmpty(type)) return;
        String url = HttpUrlBuilder.getInstance().builderUrlFaceReturnanalys();
        Map<String, String> params = new LinkedHashMap<>();
        if(!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if(!TextUtils.isEmpty(start_date)) {
            // Same suffixes as the other dispatchers, so day d1 to d2 becomes "d1 00:00:00" to "d2
            // 23:59:59".
            params.put("start_date", start_date + " 00:00:00");
        }
        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date + " 23:59:59");
        }

        // sort and order are sent as given, with no asc/desc translation as in
        // requestReturnanalysDetail. cursor and count are sent only when non-empty.
        if(!TextUtils.isEmpty(sort))params.put("sort", sort);
        if(!TextUtils.isEmpty(order))params.put("order", order);
        if(!TextUtils.isEmpty(cursor))params.put("cursor", cursor);
        if(!TextUtils.isEmpty(count))params.put("count", count);

        // store_ids then devices close the map. No extras map exists here, so nothing can override
        // them.
        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        // TYPE1 to TYPE8 map to the info, age, sex, kdfb, cfdd, day list, hour list and info
        // detail helpers, in that order.
        if(type.equals(ComParams.CODE.TYPE1)) {
            requestFaceReturnanalysHtkInfo(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE2)) {
            requestFaceReturnanalysHtkAge(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE3)) {
            requestFaceReturnanalysHtkSex(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE4)) {
            requestFaceReturnanalysHtkKdfb(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE5)) {
            requestFaceReturnanalysHtkCfdd(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE6)) {
            requestFaceReturnanalysHtkListDay(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE7)) {
            requestFaceReturnanalysHtkListHour(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE8)) {
            requestFaceReturnanalysHtkInfoDetail(url, params, listener);
        }
    }

    /**
     * Sent for ComParams.CODE.TYPE8. Its failure path, like each helper of requestFaceReturnanalys
     * and requestFaceTradeanalys, goes through onRequestSuccess. A failure's isSuccess therefore
     * comes from the copied code's "0" check rather than being forced false.
     */
    private void requestFaceReturnanalysHtkInfoDetail(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<FaceCustomerRanalysHtkInfoDetailEntity>(new HttpRequest.RequestListener<FaceCustomerRanalysHtkInfoDetailEntity>() {
            @Override
            public void onRequestSuccess(FaceCustomerRanalysHtkInfoDetailEntity faceCustomerRanalysHtkInfoDetailEntity) {
                if(null == faceCustomerRanalysHtkInfoDetailEntity) {
                    faceCustomerRanalysHtkInfoDetailEntity = new FaceCustomerRanalysHtkInfoDetailEntity();
                    faceCustomerRanalysHtkInfoDetailEntity.isSuccess = false;
                } else {
                    if("0".equals(faceCustomerRanalysHtkInfoDetailEntity.getCode())) {
                        faceCustomerRanalysHtkInfoDetailEntity.isSuccess = true;
                    } else {
                        faceCustomerRanalysHtkInfoDetailEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(faceCustomerRanalysHtkInfoDetailEntity);
                } else {
                    EventBus.getDefault().post(faceCustomerRanalysHtkInfoDetailEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                // Calling onRequestSuccess on this same anonymous listener reuses its null check,
                // code check and listener-or-EventBus routing.
                FaceCustomerRanalysHtkInfoDetailEntity commoditydetailEntity = new FaceCustomerRanalysHtkInfoDetailEntity();
                commoditydetailEntity.setCode(entity.getCode());
                commoditydetailEntity.setMsg(entity.getMsg());
                onRequestSuccess(commoditydetailEntity);
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<FaceCustomerRanalysHtkInfoDetailEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE7 and parsed into FaceCustomerRanalysHtkListHourEntity. Its
     * failures re-enter onRequestSuccess with the VolleyEntity's code and message.
     */
    private void requestFaceReturnanalysHtkListHour(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<FaceCustomerRanalysHtkListHourEntity>(new HttpRequest.RequestListener<FaceCustomerRanalysHtkListHourEntity>() {
            @Override
            public void onRequestSuccess(FaceCustomerRanalysHtkListHourEntity faceCustomerRanalysHtkListHourEntity) {
                if(null == faceCustomerRanalysHtkListHourEntity) {
                    faceCustomerRanalysHtkListHourEntity = new FaceCustomerRanalysHtkListHourEntity();
                    faceCustomerRanalysHtkListHourEntity.isSuccess = false;
                } else {
                    if("0".equals(faceCustomerRanalysHtkListHourEntity.getCode())) {
                        faceCustomerRanalysHtkListHourEntity.isSuccess = true;
                    } else {
                        faceCustomerRanalysHtkListHourEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(faceCustomerRanalysHtkListHourEntity);
                } else {
                    EventBus.getDefault().post(faceCustomerRanalysHtkListHourEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                FaceCustomerRanalysHtkListHourEntity commoditydetailEntity = new FaceCustomerRanalysHtkListHourEntity();
                commoditydetailEntity.setCode(entity.getCode());
                commoditydetailEntity.setMsg(entity.getMsg());
                onRequestSuccess(commoditydetailEntity);
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<FaceCustomerRanalysHtkListHourEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE6 and parsed into FaceCustomerRanalysHtkListDayEntity. Its
     * routing matches the TYPE7 helper, which shares the same params.
     */
    private void requestFaceReturnanalysHtkListDay(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<FaceCustomerRanalysHtkListDayEntity>(new HttpRequest.RequestListener<FaceCustomerRanalysHtkListDayEntity>() {
            @Override
            public void onRequestSuccess(FaceCustomerRanalysHtkListDayEntity faceCustomerRanalysHtkListDayEntity) {
                if(null == faceCustomerRanalysHtkListDayEntity) {
                    faceCustomerRanalysHtkListDayEntity = new FaceCustomerRanalysHtkListDayEntity();
                    faceCustomerRanalysHtkListDayEntity.isSuccess = false;
                } else {
                    if("0".equals(faceCustomerRanalysHtkListDayEntity.getCode())) {
                        faceCustomerRanalysHtkListDayEntity.isSuccess = true;
                    } else {
                        faceCustomerRanalysHtkListDayEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(faceCustomerRanalysHtkListDayEntity);
                } else {
                    EventBus.getDefault().post(faceCustomerRanalysHtkListDayEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                FaceCustomerRanalysHtkListDayEntity commoditydetailEntity = new FaceCustomerRanalysHtkListDayEntity();
                commoditydetailEntity.setCode(entity.getCode());
                commoditydetailEntity.setMsg(entity.getMsg());
                onRequestSuccess(commoditydetailEntity);
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<FaceCustomerRanalysHtkListDayEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE5 and parsed into FaceCustomerRanalysHtkCfddEntity. When there
     * is no listener, both outcomes go to the default EventBus.
     */
    private void requestFaceReturnanalysHtkCfdd(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<FaceCustomerRanalysHtkCfddEntity>(new HttpRequest.RequestListener<FaceCustomerRanalysHtkCfddEntity>() {
            @Override
            public void onRequestSuccess(FaceCustomerRanalysHtkCfddEntity faceCustomerRanalysHtkCfddEntity) {
                if(null == faceCustomerRanalysHtkCfddEntity) {
                    faceCustomerRanalysHtkCfddEntity = new FaceCustomerRanalysHtkCfddEntity();
                    faceCustomerRanalysHtkCfddEntity.isSuccess = false;
                } else {
                    if("0".equals(faceCustomerRanalysHtkCfddEntity.getCode())) {
                        faceCustomerRanalysHtkCfddEntity.isSuccess = true;
                    } else {
                        faceCustomerRanalysHtkCfddEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(faceCustomerRanalysHtkCfddEntity);
                } else {
                    EventBus.getDefault().post(faceCustomerRanalysHtkCfddEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                FaceCustomerRanalysHtkCfddEntity commoditydetailEntity = new FaceCustomerRanalysHtkCfddEntity();
                commoditydetailEntity.setCode(entity.getCode());
                commoditydetailEntity.setMsg(entity.getMsg());
                onRequestSuccess(commoditydetailEntity);
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<FaceCustomerRanalysHtkCfddEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE4 and parsed into FaceCustomerRanalysHtkKdfbEntity. Success is
     * only ever an exact code of "0".
     */
    private void requestFaceReturnanalysHtkKdfb(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<FaceCustomerRanalysHtkKdfbEntity>(new HttpRequest.RequestListener<FaceCustomerRanalysHtkKdfbEntity>() {
            @Override
            public void onRequestSuccess(FaceCustomerRanalysHtkKdfbEntity faceCustomerRanalysHtkKdfbEntity) {
                if(null == faceCustomerRanalysHtkKdfbEntity) {
                    faceCustomerRanalysHtkKdfbEntity = new FaceCustomerRanalysHtkKdfbEntity();
                    faceCustomerRanalysHtkKdfbEntity.isSuccess = false;
                } else {
                    if("0".equals(faceCustomerRanalysHtkKdfbEntity.getCode())) {
                        faceCustomerRanalysHtkKdfbEntity.isSuccess = true;
                    } else {
                        faceCustomerRanalysHtkKdfbEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(faceCustomerRanalysHtkKdfbEntity);
                } else {
                    EventBus.getDefault().post(faceCustomerRanalysHtkKdfbEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                FaceCustomerRanalysHtkKdfbEntity commoditydetailEntity = new FaceCustomerRanalysHtkKdfbEntity();
                commoditydetailEntity.setCode(entity.getCode());
                commoditydetailEntity.setMsg(entity.getMsg());
                onRequestSuccess(commoditydetailEntity);
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<FaceCustomerRanalysHtkKdfbEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE3 and parsed into FaceCustomerRanalysHtkSexEntity. It uses the
     * same url as all eight face helpers, so only the TypeToken differs.
     */
    private void requestFaceReturnanalysHtkSex(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<FaceCustomerRanalysHtkSexEntity>(new HttpRequest.RequestListener<FaceCustomerRanalysHtkSexEntity>() {
            @Override
            public void onRequestSuccess(FaceCustomerRanalysHtkSexEntity faceCustomerRanalysHtkSexEntity) {
                if(null == faceCustomerRanalysHtkSexEntity) {
                    faceCustomerRanalysHtkSexEntity = new FaceCustomerRanalysHtkSexEntity();
                    faceCustomerRanalysHtkSexEntity.isSuccess = false;
                } else {
                    if("0".equals(faceCustomerRanalysHtkSexEntity.getCode())) {
                        faceCustomerRanalysHtkSexEntity.isSuccess = true;
                    } else {
                        faceCustomerRanalysHtkSexEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(faceCustomerRanalysHtkSexEntity);
                } else {
                    EventBus.getDefault().post(faceCustomerRanalysHtkSexEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                FaceCustomerRanalysHtkSexEntity commoditydetailEntity = new FaceCustomerRanalysHtkSexEntity();
                commoditydetailEntity.setCode(entity.getCode());
                commoditydetailEntity.setMsg(entity.getMsg());
                onRequestSuccess(commoditydetailEntity);
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<FaceCustomerRanalysHtkSexEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE2 and parsed into FaceCustomerRanalysHtkAgeEntity. A null reply
     * becomes an empty entity with isSuccess false.
     */
    private void requestFaceReturnanalysHtkAge(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<FaceCustomerRanalysHtkAgeEntity>(new HttpRequest.RequestListener<FaceCustomerRanalysHtkAgeEntity>() {
            @Override
            public void onRequestSuccess(FaceCustomerRanalysHtkAgeEntity faceCustomerRanalysHtkAgeEntity) {
                if(null == faceCustomerRanalysHtkAgeEntity) {
                    faceCustomerRanalysHtkAgeEntity = new FaceCustomerRanalysHtkAgeEntity();
                    faceCustomerRanalysHtkAgeEntity.isSuccess = false;
                } else {
                    if("0".equals(faceCustomerRanalysHtkAgeEntity.getCode())) {
                        faceCustomerRanalysHtkAgeEntity.isSuccess = true;
                    } else {
                        faceCustomerRanalysHtkAgeEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(faceCustomerRanalysHtkAgeEntity);
                } else {
                    EventBus.getDefault().post(faceCustomerRanalysHtkAgeEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                FaceCustomerRanalysHtkAgeEntity commoditydetailEntity = new FaceCustomerRanalysHtkAgeEntity();
                commoditydetailEntity.setCode(entity.getCode());
                commoditydetailEntity.setMsg(entity.getMsg());
                onRequestSuccess(commoditydetailEntity);
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<FaceCustomerRanalysHtkAgeEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE1 and parsed into FaceCustomerRanalysHtkInfoEntity. It is the
     * default helper for the first type code of requestFaceReturnanalys.
     */
    private void requestFaceReturnanalysHtkInfo(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<FaceCustomerRanalysHtkInfoEntity>(new HttpRequest.RequestListener<FaceCustomerRanalysHtkInfoEntity>() {
            @Override
            public void onRequestSuccess(FaceCustomerRanalysHtkInfoEntity faceCustomerRanalysHtkInfoEntity) {
                if(null == faceCustomerRanalysHtkInfoEntity) {
                    faceCustomerRanalysHtkInfoEntity = new FaceCustomerRanalysHtkInfoEntity();
                    faceCustomerRanalysHtkInfoEntity.isSuccess = false;
                } else {
                    if("0".equals(faceCustomerRanalysHtkInfoEntity.getCode())) {
                        faceCustomerRanalysHtkInfoEntity.isSuccess = true;
                    } else {
                        faceCustomerRanalysHtkInfoEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(faceCustomerRanalysHtkInfoEntity);
                } else {
                    EventBus.getDefault().post(faceCustomerRanalysHtkInfoEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                FaceCustomerRanalysHtkInfoEntity commoditydetailEntity = new FaceCustomerRanalysHtkInfoEntity();
                commoditydetailEntity.setCode(entity.getCode());
                commoditydetailEntity.setMsg(entity.getMsg());
                onRequestSuccess(commoditydetailEntity);
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<FaceCustomerRanalysHtkInfoEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * POSTs to the accurate-passenger URL and parses a day-level result. Unlike requestFaceGet and
     * the passenger-flow overview calls, the caller's extras are merged after store_ids and
     * devices. mParamter can therefore override every named field here, store_ids and devices
     * included. Results pass straight to the listener with no isSuccess handling, and are dropped
     * when it is null.
     */
    @Override
    public void requestCustomerGktjDay(String mStoreIds, String devices, String start_date, String end_date, String type, Map<String, String> mParamter, final MemberCallBackListener<CustomerGktjDayEntity> listener) {
        HttpRequest request = new HttpRequest<CustomerGktjDayEntity>(new HttpRequest.RequestListener<CustomerGktjDayEntity>() {
            @Override
            public void onRequestSuccess(CustomerGktjDayEntity customerGktjDayEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerGktjDayEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderUrlFaceAccurate_passenger();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }

        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        // Example: devices "a" with mParamter {devices: "b"} posts devices=b, because this merge
        // comes last.
        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerGktjDayEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Builds the same body as requestCustomerGktjDay against the same URL. Only the TypeToken
     * differs, parsing the reply into CustomerGktjHourEntity.
     */
    @Override
    public void requestCustomerGktjHour(String mStoreIds, String devices, String start_date, String end_date, String type, Map<String, String> mParamter, final MemberCallBackListener<CustomerGktjHourEntity> listener) {
        HttpRequest request = new HttpRequest<CustomerGktjHourEntity>(new HttpRequest.RequestListener<CustomerGktjHourEntity>() {
            @Override
            public void onRequestSuccess(CustomerGktjHourEntity customerGktjHourEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerGktjHourEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderUrlFaceAccurate_passenger();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }

        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerGktjHourEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * The third method on builderUrlFaceAccurate_passenger, with the same field order and
     * merge-last extras. It is parsed as CustomerPhotoEntity, the same type
     * requestFaceCustomeranalysV3 returns from its own URL.
     */
    @Override
    public void requestFaceAccurate_passenger(String mStoreIds, String devices, String start_date, String end_date, String type, Map<String, String> mParamter, final MemberCallBackListener<CustomerPhotoEntity> listener) {
        HttpRequest request = new HttpRequest<CustomerPhotoEntity>(new HttpRequest.RequestListener<CustomerPhotoEntity>() {
            @Override
            public void onRequestSuccess(CustomerPhotoEntity customerPhotoEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerPhotoEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderUrlFaceAccurate_passenger();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }

        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerPhotoEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Rank query on the accurate-passenger URL. It uses the same dates, type, store_ids and
     * devices as the Gktj calls, plus order when non-empty. Results and failures pass straight
     * through to the listener.
     */
    @Override
    public void requestCustomerKeliuRank(String mStoreIds, String devices, String start_date, String end_date, String type, String order, String sort, int timeType, Map<String, String> mParamter, final MemberCallBackListener<CustomerGktjKeliuRankEntity> listener) {
        HttpRequest request = new HttpRequest<CustomerGktjKeliuRankEntity>(new HttpRequest.RequestListener<CustomerGktjKeliuRankEntity>() {
            @Override
            public void onRequestSuccess(CustomerGktjKeliuRankEntity customerGktjKeliuRankEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerGktjKeliuRankEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderUrlFaceAccurate_passenger();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        if (!TextUtils.isEmpty(order)) {
            params.put("order", order);
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }

        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        // The sort field is always "all" at this point. An mParamter entry keyed sort replaces it,
        // because the extras are merged afterwards.
        params.put("sort", "all");

        // Merged last, so any extra can override order, store_ids, devices or the fixed sort.
        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerGktjKeliuRankEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * A GET of weather for the given store ids over the date range. The dates go to
     * builderUrlStoreWeather exactly as passed, with no time suffix.
     */
    @Override
    public void requestCustomerStoreWeather(String mStoreIds, String start_date, String end_date, final MemberCallBackListener<CustomerWeatherEntity> listener) {
        GsonRequest request = new HttpRequest<CustomerWeatherEntity>(new HttpRequest.RequestListener<CustomerWeatherEntity>() {
            @Override
            public void onRequestSuccess(CustomerWeatherEntity customerWeatherEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerWeatherEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlStoreWeather(mStoreIds, start_date, end_date),
                new TypeToken<CustomerWeatherEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Trade analytics dispatcher with the same whole-day date stamping and paging fields as
     * requestFaceReturnanalys, but without devices. It handles ComParams.CODE.TYPE1, TYPE3, TYPE4
     * and TYPE5. TYPE2, any other value, or an empty type sends nothing and leaves the listener
     * uncalled.
     */
    @Override
    public void requestFaceTradeanalys(String storeIds, String start_date, String end_date, String type, String sort,
                                       String order, String cursor, String count, final MemberCallBackListener<MemeberBaseEntity> listener) {
        // Empty type ends the call before any URL or map is built.
        if(TextUtils.isEmpty(type)) return;
        String url = HttpUrlBuilder.getInstance().builderUrlFaceTradeanalys();
        Map<String, String> params = new LinkedHashMap<>();
        if(!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date + " 00:00:00");
        }
        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date + " 23:59:59");
        }

        // sort, order, cursor and count are each sent as given when non-empty, and left out
        // otherwise.
        if(!TextUtils.isEmpty(sort))params.put("sort", sort);
        if(!TextUtils.isEmpty(order))params.put("order", order);
        if(!TextUtils.isEmpty(cursor))params.put("cursor", cursor);
        if(!TextUtils.isEmpty(count))params.put("count", count);

        if(!TextUtils.isEmpty(storeIds)) {
            params.put("store_ids", storeIds);
        }

        // Example: ComParams.CODE.TYPE3 goes to requestFaceCustomeranalysGKGK, which parses into
        // FaceCustomerRanalysGkZhlEntity.
        if(type.equals(ComParams.CODE.TYPE1)) {
            requestFaceTradeanalysXfDetailList(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE3)) {
            requestFaceCustomeranalysGKGK(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE4)) {
            requestFaceCustomeranalysDDGKDAY(url, params, listener);
        } else if(type.equals(ComParams.CODE.TYPE5)) {
            requestFaceCustomeranalysDDGKHOUR(url, params, listener);
        }
    }

    /**
     * Sent for ComParams.CODE.TYPE1 and parsed into FaceCustomerTradeanalysXfDetailListListEntity.
     * Failures re-enter onRequestSuccess, as in the face returning-customer helpers.
     */
    private void requestFaceTradeanalysXfDetailList(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<FaceCustomerTradeanalysXfDetailListListEntity>(new HttpRequest.RequestListener<FaceCustomerTradeanalysXfDetailListListEntity>() {
            @Override
            public void onRequestSuccess(FaceCustomerTradeanalysXfDetailListListEntity faceCustomerRanalysHtkInfoDetailEntity) {
                if(null == faceCustomerRanalysHtkInfoDetailEntity) {
                    faceCustomerRanalysHtkInfoDetailEntity = new FaceCustomerTradeanalysXfDetailListListEntity();
                    faceCustomerRanalysHtkInfoDetailEntity.isSuccess = false;
                } else {
                    if("0".equals(faceCustomerRanalysHtkInfoDetailEntity.getCode())) {
                        faceCustomerRanalysHtkInfoDetailEntity.isSuccess = true;
                    } else {
                        faceCustomerRanalysHtkInfoDetailEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(faceCustomerRanalysHtkInfoDetailEntity);
                } else {
                    EventBus.getDefault().post(faceCustomerRanalysHtkInfoDetailEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                FaceCustomerTradeanalysXfDetailListListEntity commoditydetailEntity = new FaceCustomerTradeanalysXfDetailListListEntity();
                commoditydetailEntity.setCode(entity.getCode());
                commoditydetailEntity.setMsg(entity.getMsg());
                onRequestSuccess(commoditydetailEntity);
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<FaceCustomerTradeanalysXfDetailListListEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE3 and parsed into FaceCustomerRanalysGkZhlEntity. Its outcome
     * routing matches the TYPE1 helper.
     */
    private void requestFaceCustomeranalysGKGK(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<FaceCustomerRanalysGkZhlEntity>(new HttpRequest.RequestListener<FaceCustomerRanalysGkZhlEntity>() {
            @Override
            public void onRequestSuccess(FaceCustomerRanalysGkZhlEntity faceCustomerRanalysGkZhlEntity) {
                if(null == faceCustomerRanalysGkZhlEntity) {
                    faceCustomerRanalysGkZhlEntity = new FaceCustomerRanalysGkZhlEntity();
                    faceCustomerRanalysGkZhlEntity.isSuccess = false;
                } else {
                    if("0".equals(faceCustomerRanalysGkZhlEntity.getCode())) {
                        faceCustomerRanalysGkZhlEntity.isSuccess = true;
                    } else {
                        faceCustomerRanalysGkZhlEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(faceCustomerRanalysGkZhlEntity);
                } else {
                    EventBus.getDefault().post(faceCustomerRanalysGkZhlEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                FaceCustomerRanalysGkZhlEntity commoditydetailEntity = new FaceCustomerRanalysGkZhlEntity();
                commoditydetailEntity.setCode(entity.getCode());
                commoditydetailEntity.setMsg(entity.getMsg());
                onRequestSuccess(commoditydetailEntity);
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<FaceCustomerRanalysGkZhlEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE4 and parsed into FaceCustomerRanalysDDGKDAYEntity. The body is
     * identical to the TYPE5 request.
     */
    private void requestFaceCustomeranalysDDGKDAY(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<FaceCustomerRanalysDDGKDAYEntity>(new HttpRequest.RequestListener<FaceCustomerRanalysDDGKDAYEntity>() {
            @Override
            public void onRequestSuccess(FaceCustomerRanalysDDGKDAYEntity faceCustomerRanalysDDGKDAYEntity) {
                if(null == faceCustomerRanalysDDGKDAYEntity) {
                    faceCustomerRanalysDDGKDAYEntity = new FaceCustomerRanalysDDGKDAYEntity();
                    faceCustomerRanalysDDGKDAYEntity.isSuccess = false;
                } else {
                    if("0".equals(faceCustomerRanalysDDGKDAYEntity.getCode())) {
                        faceCustomerRanalysDDGKDAYEntity.isSuccess = true;
                    } else {
                        faceCustomerRanalysDDGKDAYEntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(faceCustomerRanalysDDGKDAYEntity);
                } else {
                    EventBus.getDefault().post(faceCustomerRanalysDDGKDAYEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                FaceCustomerRanalysDDGKDAYEntity commoditydetailEntity = new FaceCustomerRanalysDDGKDAYEntity();
                commoditydetailEntity.setCode(entity.getCode());
                commoditydetailEntity.setMsg(entity.getMsg());
                onRequestSuccess(commoditydetailEntity);
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<FaceCustomerRanalysDDGKDAYEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent for ComParams.CODE.TYPE5 and parsed into FaceCustomerRanalysDDGKHOUREntity. It is the
     * last helper requestFaceTradeanalys can reach.
     */
    private void requestFaceCustomeranalysDDGKHOUR(String url, Map<String, String> params, final
    MemberCallBackListener<MemeberBaseEntity> listener) {
        GsonRequest request = new HttpRequest<FaceCustomerRanalysDDGKHOUREntity>(new HttpRequest.RequestListener<FaceCustomerRanalysDDGKHOUREntity>() {
            @Override
            public void onRequestSuccess(FaceCustomerRanalysDDGKHOUREntity faceCustomerRanalysDDGKHOUREntity) {
                if(null == faceCustomerRanalysDDGKHOUREntity) {
                    faceCustomerRanalysDDGKHOUREntity = new FaceCustomerRanalysDDGKHOUREntity();
                    faceCustomerRanalysDDGKHOUREntity.isSuccess = false;
                } else {
                    if("0".equals(faceCustomerRanalysDDGKHOUREntity.getCode())) {
                        faceCustomerRanalysDDGKHOUREntity.isSuccess = true;
                    } else {
                        faceCustomerRanalysDDGKHOUREntity.isSuccess = false;
                    }
                }
                if(null != listener) {
                    listener.onRequestSuccess(faceCustomerRanalysDDGKHOUREntity);
                } else {
                    EventBus.getDefault().post(faceCustomerRanalysDDGKHOUREntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                FaceCustomerRanalysDDGKHOUREntity commoditydetailEntity = new FaceCustomerRanalysDDGKHOUREntity();
                commoditydetailEntity.setCode(entity.getCode());
                commoditydetailEntity.setMsg(entity.getMsg());
                onRequestSuccess(commoditydetailEntity);
            }
        }).createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<FaceCustomerRanalysDDGKHOUREntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * A GET for one member's detail, with id, groupby and dimension passed to
     * builderUrlMemeberUserDetail. Callbacks are forwarded unchanged.
     */
    @Override
    public void requestMemeberUserDetail(String id, String groupby, String dimension, final MemberCallBackListener<CustomerUserDetailEntity> listener){
        GsonRequest request = new HttpRequest<CustomerUserDetailEntity>(new HttpRequest.RequestListener<CustomerUserDetailEntity>() {
            @Override
            public void onRequestSuccess(CustomerUserDetailEntity customerUserDetailEntity) {
                if(null != listener)listener.onRequestSuccess(customerUserDetailEntity);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)listener.onRequestFailed(entity);
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlMemeberUserDetail(id, groupby, dimension),
                new TypeToken<CustomerUserDetailEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * A GET of a member's growth records; id, vip_level, vip_points and branch_id go into the URL
     * builder in that order.
     */
    @Override
    public void requestMemeberGrowthList(String id, String vip_level, String vip_points, String branch_id, final MemberCallBackListener<MemberGrowthListEntity> listener) {
        GsonRequest request = new HttpRequest<MemberGrowthListEntity>(new HttpRequest.RequestListener<MemberGrowthListEntity>() {
            @Override
            public void onRequestSuccess(MemberGrowthListEntity memberGrowthListEntity) {
                if (null != listener) {
                    listener.onRequestSuccess(memberGrowthListEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlMemeberGrowthList(id, vip_level, vip_points, branch_id),
                new TypeToken<MemberGrowthListEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * A write operation carried by a GET: user_id, vip_id, operate_user and description are all
     * passed to the URL builder. The reply is a plain BaseEntity.
     */
    @Override
    public void requestMemberLevelUpdate(String user_id, String vip_id, String operate_user, String description, final MemberCallBackListener<BaseEntity> listener) {
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    listener.onRequestSuccess(baseEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlMemberLevelUpdate(user_id, vip_id, operate_user, description),
                new TypeToken<BaseEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * A GET of a member's points records. user_id, category, vip_points and branch_id are passed
     * through unchanged.
     */
    @Override
    public void requestMember_points_get_list(String user_id, String category, String vip_points, String branch_id, final MemberCallBackListener<MemberPointListEntity> listener) {
        GsonRequest request = new HttpRequest<MemberPointListEntity>(new HttpRequest.RequestListener<MemberPointListEntity>() {
            @Override
            public void onRequestSuccess(MemberPointListEntity memberPointListEntity) {
                if (null != listener) {
                    listener.onRequestSuccess(memberPointListEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlMember_points_get_list(user_id, category, vip_points, branch_id),
                new TypeToken<MemberPointListEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Creates a points change through a GET. change_points is passed as text, and nothing here
     * checks its sign or format before it reaches the URL builder.
     */
    @Override
    public void request_FACE_member_points_create(String user_id, String change_points, String category, String description, String branch_id, final MemberCallBackListener<BaseEntity> listener) {
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    listener.onRequestSuccess(baseEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderURL_FACE_member_points_create(user_id, change_points, category, description, branch_id),
                new TypeToken<BaseEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * A GET of consume orders for one member. page selects the page, and the other arguments are
     * passed through to the URL builder.
     */
    @Override
    public void request_FACE_member_consume_order_list(String userId, String page, String vip_points, String branch_id, final MemberCallBackListener<MemberConsumeOrderListEntity> listener) {
        GsonRequest request = new HttpRequest<MemberConsumeOrderListEntity>(new HttpRequest.RequestListener<MemberConsumeOrderListEntity>() {
            @Override
            public void onRequestSuccess(MemberConsumeOrderListEntity memberGrowthListEntity) {
                if (null != listener) {
                    listener.onRequestSuccess(memberGrowthListEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderURL_FACE_member_consume_order_list(userId, page, vip_points, branch_id),
                new TypeToken<MemberConsumeOrderListEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Creates a consume order through a GET, with seven positional Strings. Note the order amount,
     * source, payment here, against amount, payment, source in the deposit call below. Swapping
     * them at a call site still compiles.
     */
    @Override
    public void requestURL_FACE_member_consume_order_create(String user_id, String no, String amount, String source, String payment, String sku, String description, final MemberCallBackListener<RequestSuccessBackEntity> listener) {
        GsonRequest request = new HttpRequest<RequestSuccessBackEntity>(new HttpRequest.RequestListener<RequestSuccessBackEntity>() {
            @Override
            public void onRequestSuccess(RequestSuccessBackEntity requestSuccessBackEntity) {
                if (null != listener) {
                    listener.onRequestSuccess(requestSuccessBackEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderURL_FACE_member_consume_order_create(user_id, no, amount, source, payment, sku, description),
                new TypeToken<RequestSuccessBackEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Creates a deposit order through a GET. Its arguments go to the URL builder in the order
     * amount, payment, source, which differs from the consume-order call above.
     */
    @Override
    public void requestURL_FACEmember_deposit_order_create(String user_id, String amount, String payment, String source, String description, final MemberCallBackListener<RequestSuccessBackEntity> listener) {
        GsonRequest request = new HttpRequest<RequestSuccessBackEntity>(new HttpRequest.RequestListener<RequestSuccessBackEntity>() {
            @Override
            public void onRequestSuccess(RequestSuccessBackEntity requestSuccessBackEntity) {
                if (null != listener) {
                    listener.onRequestSuccess(requestSuccessBackEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderURL_FACE_member_deposit_order_create(user_id, amount, payment, source, description),
                new TypeToken<RequestSuccessBackEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * A GET of deposit orders for one member, with the same paging arguments as the consume-order
     * list.
     */
    @Override
    public void requestURL_FACE_member_deposit_order_list(String userId, String page, String vip_points, String branch_id, final MemberCallBackListener<MembeDepositOrderListEntity> listener) {
        GsonRequest request = new HttpRequest<MembeDepositOrderListEntity>(new HttpRequest.RequestListener<MembeDepositOrderListEntity>() {
            @Override
            public void onRequestSuccess(MembeDepositOrderListEntity membeDepositOrderListEntity) {
                if (null != listener) {
                    listener.onRequestSuccess(membeDepositOrderListEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderURL_FACE_member_deposit_order_list(userId, page, vip_points, branch_id),
                new TypeToken<MembeDepositOrderListEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * A GET of the member rules for a store. order is passed to the URL builder as given.
     */
    @Override
    public void requestURL_FACE_member_rules_get_list(String storeId, String order, final MemberCallBackListener<MemberRulesGetListEntity> listener) {
        GsonRequest request = new HttpRequest<MemberRulesGetListEntity>(new HttpRequest.RequestListener<MemberRulesGetListEntity>() {
            @Override
            public void onRequestSuccess(MemberRulesGetListEntity memberRulesGetListEntity) {
                if (null != listener) {
                    listener.onRequestSuccess(memberRulesGetListEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderURL_FACE_member_rules_get_list(storeId, order),
                new TypeToken<MemberRulesGetListEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * POST passenger-flow overview. Dates are sent as given; then come group_id, the extras, and
     * finally store_ids and devices. Because those two come last, explicit non-empty store and
     * device arguments override extras with the same keys. Callbacks pass through unchanged.
     */
    @Override
    public void requestFacePassengerflowOverview(String mStoreIds, String devices, String start_date, String end_date, Map<String, String> mParamter, String groupId, final MemberCallBackListener<CustomerPassengerOverviewEntity> listener) {
        HttpRequest request = new HttpRequest<CustomerPassengerOverviewEntity>(new HttpRequest.RequestListener<CustomerPassengerOverviewEntity>() {
            @Override
            public void onRequestSuccess(CustomerPassengerOverviewEntity customerPassengerOverviewEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerPassengerOverviewEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderFacePassengerflowOverview();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        // Extras can override the dates and group_id, but not non-empty store_ids or devices,
        // which are written after this loop.
        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        // An empty mStoreIds leaves any store_ids from mParamter in place.
        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerPassengerOverviewEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Same field layout as requestFacePassengerflowOverview, posted to its own URL and parsed into
     * CustomerJzklOverviewEntity.
     */
    @Override
    public void requestFacePassengerflowOverviewJzkl(String mStoreIds, String devices, String start_date, String end_date, Map<String, String> mParamter, String groupId, final MemberCallBackListener<CustomerJzklOverviewEntity> listener) {
        HttpRequest request = new HttpRequest<CustomerJzklOverviewEntity>(new HttpRequest.RequestListener<CustomerJzklOverviewEntity>() {
            @Override
            public void onRequestSuccess(CustomerJzklOverviewEntity customerJzklOverviewEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerJzklOverviewEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderFacePassengerflowOverviewJzkl();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerJzklOverviewEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Daily distribution with the overview's field order and override rules, parsed into
     * CustomerPassengerDailyEntity.
     */
    @Override
    public void requestfacePassengerflowDailyDistribute(String mStoreIds, String devices, String start_date, String end_date, Map<String, String> mParamter, String groupId, final MemberCallBackListener<CustomerPassengerDailyEntity> listener) {
        HttpRequest request = new HttpRequest<CustomerPassengerDailyEntity>(new HttpRequest.RequestListener<CustomerPassengerDailyEntity>() {
            @Override
            public void onRequestSuccess(CustomerPassengerDailyEntity customerPassengerDailyEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerPassengerDailyEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderUrlFacePassengerflowDailyDistribute();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerPassengerDailyEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Hourly counterpart of the daily call. The body is built the same way, and only the URL and
     * result type differ.
     */
    @Override
    public void requestfacePassengerflowHourlyDistribute(String mStoreIds, String devices, String start_date, String end_date, Map<String, String> mParamter, String groupId, final MemberCallBackListener<CustomerPassengerHourlyEntity> listener) {
        HttpRequest request = new HttpRequest<CustomerPassengerHourlyEntity>(new HttpRequest.RequestListener<CustomerPassengerHourlyEntity>() {
            @Override
            public void onRequestSuccess(CustomerPassengerHourlyEntity customerPassengerHourlyEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerPassengerHourlyEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderUrlFacePassengerflowHourlyDistribute();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerPassengerHourlyEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Stay-time query with the same field order and override rules as the other passenger-flow
     * POSTs, parsed into CustomerPassengerflowStayEntity.
     */
    @Override
    public void requestfacePassengerflowstay(String mStoreIds, String devices, String start_date, String end_date, Map<String, String> mParamter, String groupId, final MemberCallBackListener<CustomerPassengerflowStayEntity> listener) {
        HttpRequest request = new HttpRequest<CustomerPassengerflowStayEntity>(new HttpRequest.RequestListener<CustomerPassengerflowStayEntity>() {
            @Override
            public void onRequestSuccess(CustomerPassengerflowStayEntity customerPassengerflowStayEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerPassengerflowStayEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderUrlfacePassengerflowstay();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerPassengerflowStayEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Cashier list query. Alongside the usual dates, group, extras, store_ids and devices, it
     * sends two paging fields taken from the sort and order arguments.
     */
    @Override
    public void requestfacePassengerflowcashiercvrlist(String mStoreIds, String devices, String start_date, String end_date, Map<String, String> mParamter, String groupId,
                                                       String sort, String order, final MemberCallBackListener<CustomerCashierCvrListEntity> listener) {
        HttpRequest request = new HttpRequest<CustomerCashierCvrListEntity>(new HttpRequest.RequestListener<CustomerCashierCvrListEntity>() {
            @Override
            public void onRequestSuccess(CustomerCashierCvrListEntity customerCashierCvrListEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerCashierCvrListEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderflowcashiercvrlist();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        // The sort argument is sent under the key page.
        if(!TextUtils.isEmpty(sort)) {
            params.put("page", sort);
        }

        // The order argument is sent under the key page_size. Example: sort "2" and order "20"
        // post page=2 and page_size=20.
        if(!TextUtils.isEmpty(order)) {
            params.put("page_size", order);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerCashierCvrListEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Store ranking with order, page and page_size under their own names, in that order, before
     * group_id. Extras can override all of them, but not non-empty store_ids or devices.
     */
    @Override
    public void requestCustomerfacepassengerflowstorerank(String mStoreIds, String devices, String start_date, String end_date, String order, String pageSize, String page,
                                                          Map<String, String> mParamter, String groupId, final MemberCallBackListener<CustomerPassengerStoreRankEntity> listener) {
        HttpRequest request = new HttpRequest<CustomerPassengerStoreRankEntity>(new HttpRequest.RequestListener<CustomerPassengerStoreRankEntity>() {
            @Override
            public void onRequestSuccess(CustomerPassengerStoreRankEntity customerPassengerStoreRankEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerPassengerStoreRankEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderfacepassengerflowstorerank();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(order)) {
            params.put("order", order);
        }

        if(!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }

        if(!TextUtils.isEmpty(pageSize)) {
            params.put("page_size", pageSize);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerPassengerStoreRankEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Returning-customer overview. It has no extras map, so only the five named fields can be
     * sent, each only when non-empty.
     */
    @Override
    public void requestFaceReturncustomerOverview(String mStoreIds, String devices, String start_date, String end_date, String groupId, final MemberCallBackListener<ReturnCustomerInfoEntity> listener) {
        HttpRequest request = new HttpRequest<ReturnCustomerInfoEntity>(new HttpRequest.RequestListener<ReturnCustomerInfoEntity>() {
            @Override
            public void onRequestSuccess(ReturnCustomerInfoEntity returnCustomerInfoEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(returnCustomerInfoEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderFaceReturncustomerOverview();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<ReturnCustomerInfoEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Loyalty query with the same five fields as the overview call, parsed into
     * ReturnCustomerLloyaltyEntity.
     */
    @Override
    public void requestFaceReturncustomerLoyalty(String mStoreIds, String devices, String start_date, String end_date, String groupId, final MemberCallBackListener<ReturnCustomerLloyaltyEntity> listener) {
        HttpRequest request = new HttpRequest<ReturnCustomerLloyaltyEntity>(new HttpRequest.RequestListener<ReturnCustomerLloyaltyEntity>() {
            @Override
            public void onRequestSuccess(ReturnCustomerLloyaltyEntity returnCustomerLloyaltyEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(returnCustomerLloyaltyEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderFaceReturncustomerLoyalty();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<ReturnCustomerLloyaltyEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Analysis query with the five usual fields plus a fixed flag. Results are forwarded without
     * change.
     */
    @Override
    public void requestFaceReturncustomerAnalyse(String mStoreIds, String devices, String start_date, String end_date, String groupId, final MemberCallBackListener<ReturnCustomerAnalyseEntity> listener) {
        HttpRequest request = new HttpRequest<ReturnCustomerAnalyseEntity>(new HttpRequest.RequestListener<ReturnCustomerAnalyseEntity>() {
            @Override
            public void onRequestSuccess(ReturnCustomerAnalyseEntity returnCustomerAnalyseEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(returnCustomerAnalyseEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderFaceReturncustomerAnalyse();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }
        // is_new_age is sent as "1" on every call, and no argument can change it.
        params.put("is_new_age", "1");
        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<ReturnCustomerAnalyseEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * 顾客驻留时长返回
     */
    @Override
    public void requestFaceReturncustomerStay(String mStoreIds, String devices, String start_date, String end_date, String groupId, final MemberCallBackListener<ReturnCustomerStayTimeEntity> listener) {
        // Same five fields as the other returning-customer calls, with no extras map and no fixed
        // flags, posted to builderFaceReturncustomerStay.
        HttpRequest request = new HttpRequest<ReturnCustomerStayTimeEntity>(new HttpRequest.RequestListener<ReturnCustomerStayTimeEntity>() {
            @Override
            public void onRequestSuccess(ReturnCustomerStayTimeEntity returnCustomerStayTimeEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(returnCustomerStayTimeEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderFaceReturncustomerStay();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }
        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<ReturnCustomerStayTimeEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Age detail with the same five fields, parsed into ReturncustomerAgeDetailEntity. All empty
     * arguments are left out.
     */
    @Override
    public void requestFaceReturncustomerAgeDetail(String mStoreIds, String devices, String start_date, String end_date, String groupId, final MemberCallBackListener<ReturncustomerAgeDetailEntity> listener) {
        HttpRequest request = new HttpRequest<ReturncustomerAgeDetailEntity>(new HttpRequest.RequestListener<ReturncustomerAgeDetailEntity>() {
            @Override
            public void onRequestSuccess(ReturncustomerAgeDetailEntity returncustomerAgeDetailEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(returncustomerAgeDetailEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderFaceReturncustomerAgeDetail();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<ReturncustomerAgeDetailEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Detail list that adds page, page_size, sort and order to the five usual fields. sort and
     * order are sent as given, and all four are left out when empty.
     */
    @Override
    public void requestFaceReturncustomerHtkDetail(String mStoreIds, String devices, String start_date, String end_date, String groupId, String page, String pageSize, String sort,
                                                   String order, final MemberCallBackListener<ReturnCustomerHtkDetailEntity> listener) {
        HttpRequest request = new HttpRequest<ReturnCustomerHtkDetailEntity>(new HttpRequest.RequestListener<ReturnCustomerHtkDetailEntity>() {
            @Override
            public void onRequestSuccess(ReturnCustomerHtkDetailEntity returnCustomerHtkDetailEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(returnCustomerHtkDetailEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderFaceReturncustomerHtkDetail();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }

        if(!TextUtils.isEmpty(pageSize)) {
            params.put("page_size", pageSize);
        }

        if(!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }

        if(!TextUtils.isEmpty(order)) {
            params.put("order", order);
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }
        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<ReturnCustomerHtkDetailEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Sex detail with the same nine fields and order as requestFaceReturncustomerHtkDetail, parsed
     * into ReturnCustomerSexDetailEntity.
     */
    @Override
    public void requestFaceReturncustomerSexDetail(String mStoreIds, String devices, String start_date, String end_date, String groupId, String page, String pageSize, String sort,
                                                   String order, final MemberCallBackListener<ReturnCustomerSexDetailEntity> listener) {
        HttpRequest request = new HttpRequest<ReturnCustomerSexDetailEntity>(new HttpRequest.RequestListener<ReturnCustomerSexDetailEntity>() {
            @Override
            public void onRequestSuccess(ReturnCustomerSexDetailEntity returnCustomerSexDetailEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(returnCustomerSexDetailEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderFaceReturncustomerSexDetail();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }

        if(!TextUtils.isEmpty(pageSize)) {
            params.put("page_size", pageSize);
        }

        if(!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }

        if(!TextUtils.isEmpty(order)) {
            params.put("order", order);
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }
        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<ReturnCustomerSexDetailEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Looks up one user; the id travels under the key vpdm.
     */
    @Override
    public void requestFaceCustomerBaishengUserDetail(String userId, final MemberCallBackListener<CustomerBaishengUserDetailEntity> listener) {
        HttpRequest request = new HttpRequest<CustomerBaishengUserDetailEntity>(new HttpRequest.RequestListener<CustomerBaishengUserDetailEntity>() {
            @Override
            public void onRequestSuccess(CustomerBaishengUserDetailEntity customerBaishengUserDetailEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerBaishengUserDetailEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderFaceCustomerBaishengUserDetail();

        Map<String, String> params = new LinkedHashMap<String, String>();

        // An empty userId posts an empty form rather than skipping the request.
        if(!TextUtils.isEmpty(userId)) {
            params.put("vpdm", userId);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<CustomerBaishengUserDetailEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Reassigns a member's salesperson, reporting through BaseIF's onSuccess and onFailed.
     */
    @Override
    public void requestUpdateDaogouer(String userId, String storeId, String daogouerId, final BaseIF<BaseEntity> listener) {
        HttpRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if(null != listener) {
                    listener.onSuccess(baseEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderFaceUpdateDaogouer();

        Map<String, String> params = new LinkedHashMap<String, String>();

        // userId, storeId and daogouerId are sent as member_id, store_id and sales_id
        // respectively, each only when non-empty.
        if(!TextUtils.isEmpty(userId)) {
            params.put("member_id", userId);
        }

        if(!TextUtils.isEmpty(storeId)) {
            params.put("store_id", storeId);
        }

        if(!TextUtils.isEmpty(daogouerId)) {
            params.put("sales_id", daogouerId);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<BaseEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Face-likeness query reporting through BaseIF. Both arguments are handed to
     * builderFaceLikeUser and also put into the form.
     */
    @Override
    public void requestFaceLikeUser(String groupNames, String content, final BaseIF<FaceLikeEntity> listener) {
        HttpRequest request = new HttpRequest<FaceLikeEntity>(new HttpRequest.RequestListener<FaceLikeEntity>() {
            @Override
            public void onRequestSuccess(FaceLikeEntity faceLikeEntity) {
                if(null != listener) {
                    listener.onSuccess(faceLikeEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderFaceLikeUser(groupNames, content);

        Map<String, String> params = new LinkedHashMap<String, String>();

        // groupNames is sent under the key user_id, and content under the key url.
        if(!TextUtils.isEmpty(groupNames)) {
            params.put("user_id", groupNames);
        }

        if(!TextUtils.isEmpty(url)) {
            params.put("url", content);
        }
        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<FaceLikeEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Merges members through a GET, with memberIds, storeId and chiefId passed to the URL builder.
     * It reports through BaseIF.
     */
    @Override
    public void requestMergeUser(String memberIds, String storeId, String chiefId, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if(null != listener)listener.onSuccess(baseEntity);
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener)listener.onFailed(entity);
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlMergeUser(memberIds, storeId, chiefId),
                new TypeToken<BaseEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);

    }

    /**
     * A GET of sales data for a store and salesman, reporting through BaseIF's onSuccess and
     * onFailed.
     */
    @Override
    public void requestMemberSales(String storeId, String salesmanId, final BaseIF<MemberSaleEntity> listener) {
        GsonRequest request = new HttpRequest<MemberSaleEntity>(new HttpRequest.RequestListener<MemberSaleEntity>() {
            @Override
            public void onRequestSuccess(MemberSaleEntity entity) {
                if(null != listener){
                    listener.onSuccess(entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener){
                    listener.onFailed(entity);
                }
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlMemberSales(storeId, salesmanId),
                new TypeToken<MemberSaleEntity>(){});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Single-record overload: posts only id to the same URL as the filter overload. Unlike that
     * overload, it passes results straight through, uses onRequestFailed for failures and has no
     * EventBus fallback.
     */
    @Override
    public void requestFaceGet(String id, final MemberCallBackListener<FacereturnGetEntity> listener) {
        HttpRequest request = new HttpRequest<FacereturnGetEntity>(new HttpRequest.RequestListener<FacereturnGetEntity>() {
            @Override
            public void onRequestSuccess(FacereturnGetEntity getgetEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(getgetEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        Map<String, String> params = new LinkedHashMap<String, String>();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                HttpUrlBuilder.getInstance().builderUrlFaceGet(),
                params,
                null,
                new TypeToken<FacereturnGetEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Aggregated passenger flow. mToken is sent as model_id and aggsTimeType as aggs_time_type,
     * alongside the usual dates and group_id. Then come the extras, with store_ids and devices
     * written last.
     */
    @Override
    public void request_aggs_passengerflowaggs_passenger_flow(String mToken, String aggsTimeType, String mStoreIds, String devices, String start_date, String end_date, Map<String, String> mParamter, String groupId, final MemberCallBackListener<PassengerFlowEntity> listener) {
        HttpRequest request = new HttpRequest<PassengerFlowEntity>(new HttpRequest.RequestListener<PassengerFlowEntity>() {
            @Override
            public void onRequestSuccess(PassengerFlowEntity customerPhotoEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerPhotoEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderUrl_aggs_passengerflowaggs_passenger_flow();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        // aggs_time_type and model_id come before the extras, so an mParamter entry with either
        // key replaces it.
        if(!TextUtils.isEmpty(aggsTimeType)) {
            params.put("aggs_time_type", aggsTimeType);
        }
        if(!TextUtils.isEmpty(mToken)) {
            params.put("model_id", mToken);
        }

        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<PassengerFlowEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Inversion-rate aggregate with the same fields as the passenger-flow aggregate except
     * aggs_time_type. It is parsed into PassengerInversionRateEntity.
     */
    @Override
    public void request_aggs_passengerflowaggs_inversion_rate(String mToken, String mStoreIds, String devices, String start_date, String end_date, Map<String, String> mParamter, String groupId, final MemberCallBackListener<PassengerInversionRateEntity> listener) {
        HttpRequest request = new HttpRequest<PassengerInversionRateEntity>(new HttpRequest.RequestListener<PassengerInversionRateEntity>() {
            @Override
            public void onRequestSuccess(PassengerInversionRateEntity customerPhotoEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerPhotoEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderUrl_aggs_passengerflowaggs_inversion_rate();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(!TextUtils.isEmpty(mToken)) {
            params.put("model_id", mToken);
        }

        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<PassengerInversionRateEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Stay aggregate with the same fields and override order as the passenger-flow aggregate,
     * parsed into PassengerStayEntity.
     */
    @Override
    public void request_aggs_passengerflowaggs_passenger_stay(String mToken, String aggsTimeType, String mStoreIds, String devices, String start_date, String end_date, Map<String, String> mParamter, String groupId, final MemberCallBackListener<PassengerStayEntity> listener) {
        HttpRequest request = new HttpRequest<PassengerStayEntity>(new HttpRequest.RequestListener<PassengerStayEntity>() {
            @Override
            public void onRequestSuccess(PassengerStayEntity customerPhotoEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerPhotoEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderUrl_aggs_passengerflowaggs_passenger_stay();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(!TextUtils.isEmpty(aggsTimeType)) {
            params.put("aggs_time_type", aggsTimeType);
        }
        if(!TextUtils.isEmpty(mToken)) {
            params.put("model_id", mToken);
        }

        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<PassengerStayEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * Extended stay aggregate with a body identical to the stay aggregate, posted to its own URL
     * and parsed into PassengerStayMoreEntity.
     */
    @Override
    public void request_aggs_passengerflowaggs_passenger_stay_more_aggs(String mToken, String aggsTimeType, String mStoreIds, String devices, String start_date, String end_date, Map<String, String> mParamter, String groupId, final MemberCallBackListener<PassengerStayMoreEntity> listener) {
        HttpRequest request = new HttpRequest<PassengerStayMoreEntity>(new HttpRequest.RequestListener<PassengerStayMoreEntity>() {
            @Override
            public void onRequestSuccess(PassengerStayMoreEntity customerPhotoEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(customerPhotoEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        });

        String url = HttpUrlBuilder.getInstance().builderUrl_aggs_passengerflowaggs_passenger_stay_more_aggs();

        Map<String, String> params = new LinkedHashMap<String, String>();

        if(!TextUtils.isEmpty(start_date)) {
            params.put("start_date", start_date);
        }

        if(!TextUtils.isEmpty(end_date)) {
            params.put("end_date", end_date);
        }

        if(!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }

        if(!TextUtils.isEmpty(aggsTimeType)) {
            params.put("aggs_time_type", aggsTimeType);
        }
        if(!TextUtils.isEmpty(mToken)) {
            params.put("model_id", mToken);
        }

        if(null != mParamter){
            Iterator iter = mParamter.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        if(!TextUtils.isEmpty(mStoreIds)) {
            params.put("store_ids", mStoreIds);
        }
        if(!TextUtils.isEmpty(devices)) {
            params.put("devices", devices);
        }

        GsonRequest gsonRequest = request.createGsonRequestByPost(
                url,
                params,
                null,
                new TypeToken<PassengerStayMoreEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * A GET with no arguments for the face template list. Results and failures go straight to the
     * listener, and are dropped when it is null.
     */
    @Override
    public void request_aggs_face_template_list(final MemberCallBackListener<FaceTemplateEntity> listener) {
        GsonRequest request = new HttpRequest<FaceTemplateEntity>(new HttpRequest.RequestListener<FaceTemplateEntity>() {
            @Override
            public void onRequestSuccess(FaceTemplateEntity templateEntity) {
                if(null != listener) {
                    listener.onRequestSuccess(templateEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if(null != listener) {
                    listener.onRequestFailed(entity);
                }
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrl_aggs_face_template_list(),
                new TypeToken<FaceTemplateEntity>() {});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

}
