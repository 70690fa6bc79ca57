/*
 * Wraps a set of HTTP endpoints so that each one is a single method that builds a Gson-parsed
 * request, attaches a listener adapter and adds the request to the queue held by HttpManager.
 * Every method except updateUserType reports its outcome only through the caller's BaseIF.
 * onSuccess fires only when the parsed response carries code "0". onFailed gets either the
 * server's code and message or the failure passed up by HttpRequest. URLs come from
 * UniversityCommon, and parameters travel as a POST map from NameValueUtils or inside a GET URL. A
 * few success paths also send a report through UploadReportLogUtils, while updateUserType sends a
 * JSON payload through a shared CLoggerNetwork.
 */
package com.dramerio.model.thridpart.http.manager.university;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.university.entity.AttendenceResponse;
import com.dramerio.model.thridpart.http.manager.university.entity.CloudInfoEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CommentsListCursorEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CommentsListEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseAddResponse;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseCollectEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseDetailResponse;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseDetailsEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseInvalidstoreEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseLiveAttendenceEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseResponse;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseViewsEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CreateCommentEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.LiveResponse;
import com.dramerio.model.thridpart.http.manager.university.entity.SignedUrlResponse;
import com.dramerio.model.thridpart.logger.CLoggerNetwork;
import com.dramerio.model.thridpart.logger.ILoggerCallback;
import com.dramerio.model.thridpart.logger.bean.CLoggerInfo;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.reportLog.UploadReportLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance, reached through getInstance. Its only state is the CLoggerNetwork field
 * below, so every caller of updateUserType uses that same logger client.
 */
public class UniversityManager {

    /**
     * Private, so the holder class below is the only place an instance is ever created.
     */
    private UniversityManager() {
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates mgr, on the first call
     * to getInstance. Class initialisation guarantees this happens once, even when callers on
     * several threads arrive together.
     */
    private static class UniversityManagerHolder {
        private static final UniversityManager mgr = new UniversityManager();
    }

    /**
     * Returns the same instance on every call; no locking is needed because the holder's static
     * initialisation already serialises creation.
     */
    public static UniversityManager getInstance() {
        return UniversityManagerHolder.mgr;
    }

    /**
     * POSTs the map held in nameValueUtils.params to the URL from getBannerListUrl and parses the
     * body as CourseResponse. The listener must be non-null, because every callback path in this
     * method calls it without a check.
     */
    public void requestBannerList(NameValueUtils nameValueUtils, final BaseIF<CourseResponse> listener) {
        GsonRequest<CourseResponse> request = new HttpRequest<CourseResponse>(new HttpRequest.RequestListener<CourseResponse>() {

            @Override
            public void onRequestSuccess(CourseResponse entity) {
                // The literal is the receiver, so a null code counts as a failure instead of
                // throwing. For example, code "0" goes to onSuccess, while code "1" with message
                // "x" becomes VolleyEntity("1", "x") passed to onFailed.
                if ("0".equals(entity.getCode())) {
                    listener.onSuccess(entity);
                } else {
                    listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                // Failures raised by HttpRequest itself are forwarded unchanged, so the listener
                // sees the same VolleyEntity type for server-side and request-level errors.
                listener.onFailed(entity);
            }
        }).createGsonRequestByPost(UniversityCommon.getBannerListUrl(), nameValueUtils.params, null, new TypeToken<CourseResponse>() {
        });
        // Nothing is sent until the request joins the shared queue; the adapter above is only
        // invoked once that queue delivers a result.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same flow as requestBannerList against the URL from getCourseListUrl: nameValueUtils.params
     * is the POST body, and only a "0" code reaches onSuccess.
     */
    public void requestCourseList(NameValueUtils nameValueUtils, final BaseIF<CourseResponse> listener) {
        GsonRequest<CourseResponse> request = new HttpRequest<CourseResponse>(new HttpRequest.RequestListener<CourseResponse>() {

            @Override
            public void onRequestSuccess(CourseResponse entity) {
                if ("0".equals(entity.getCode())) {
                    listener.onSuccess(entity);
                } else {
                    listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        }).createGsonRequestByPost(UniversityCommon.getCourseListUrl(), nameValueUtils.params, null, new TypeToken<CourseResponse>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * POSTs nameValueUtils.params and parses a CourseAddResponse. On a "0" code it also sends a
     * report through UploadReportLogUtils.
     */
    public void requestCourseAdd(NameValueUtils nameValueUtils, final BaseIF<CourseAddResponse> listener) {
        GsonRequest<CourseAddResponse> request = new HttpRequest<CourseAddResponse>(new HttpRequest.RequestListener<CourseAddResponse>() {

            @Override
            public void onRequestSuccess(CourseAddResponse entity) {
                if ("0".equals(entity.getCode())) {
                    listener.onSuccess(entity);
                    // The report is sent only after listener.onSuccess returns, so an exception
                    // thrown inside the listener skips it. It is never sent for a non-"0" code or
                    // a request failure.
                    UploadReportLogUtils.getInstance().reportLog("1008", "1005");
                } else {
                    listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        }).createGsonRequestByPost(UniversityCommon.getCourseAddUrl(), nameValueUtils.params, null, new TypeToken<CourseAddResponse>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Uses GET: nameValueUtils.toString(false) serialises the parameters and the string is
     * appended to the base URL. That is why the parameter-map and header arguments of
     * createGsonRequestByGet are both null here.
     */
    public void requestSignedUrl(NameValueUtils nameValueUtils, final BaseIF<SignedUrlResponse> listener) {
        GsonRequest<SignedUrlResponse> request = new HttpRequest<SignedUrlResponse>(new HttpRequest.RequestListener<SignedUrlResponse>() {

            @Override
            public void onRequestSuccess(SignedUrlResponse entity) {
                // The GET transport does not change classification: the same "0" comparison
                // decides between onSuccess and onFailed.
                if ("0".equals(entity.getCode())) {
                    listener.onSuccess(entity);
                } else {
                    listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        }).createGsonRequestByGet(UniversityCommon.getGetSignedUrl() + nameValueUtils.toString(false), null, null, new TypeToken<SignedUrlResponse>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * POSTs nameValueUtils.params and parses into the plain BaseEntity. Its getCode and getMsg are
     * the only values this adapter reads before handing the entity on.
     */
    public void requestCollect(NameValueUtils nameValueUtils, final BaseIF<BaseEntity> listener) {
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if ("0".equals(entity.getCode())) {
                    listener.onSuccess(entity);
                } else {
                    listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        }).createGsonRequestByPost(UniversityCommon.getCollectUrl(), nameValueUtils.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same POST pattern as requestBannerList, with CourseDetailResponse as the parsed type and the
     * URL from getDetailUrl; the listener must be non-null.
     */
    public void requestCourseDetail(NameValueUtils nameValueUtils, final BaseIF<CourseDetailResponse> listener) {
        GsonRequest<CourseDetailResponse> request = new HttpRequest<CourseDetailResponse>(new HttpRequest.RequestListener<CourseDetailResponse>() {

            @Override
            public void onRequestSuccess(CourseDetailResponse entity) {
                if ("0".equals(entity.getCode())) {
                    listener.onSuccess(entity);
                } else {
                    listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        }).createGsonRequestByPost(UniversityCommon.getDetailUrl(), nameValueUtils.params, null, new TypeToken<CourseDetailResponse>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GET with the serialised parameters appended to the URL from getViewUrl. Unlike the methods
     * above, every callback here checks listener for null, so a caller may pass null to send the
     * request without handling its result.
     */
    public void requestView(NameValueUtils nameValueUtils, final BaseIF<BaseEntity> listener) {
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if ("0".equals(entity.getCode())) {
                    // With a null listener the response is still parsed and classified, but the
                    // outcome is simply dropped.
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    if (null != listener) {
                        listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                // The check is repeated here because request-level failures come through this path
                // and never pass through onRequestSuccess.
                if (null != listener) {
                    listener.onFailed(entity);
                }
            }
        }).createGsonRequestByGet(UniversityCommon.getViewUrl() + nameValueUtils.toString(false), null, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same null-tolerant GET as requestView, built on the URL from getUpdateStatusUrl plus
     * nameValueUtils.toString(false); a null listener is allowed.
     */
    public void requestUpdateStatus(NameValueUtils nameValueUtils, final BaseIF<BaseEntity> listener) {
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if ("0".equals(entity.getCode())) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    if (null != listener) {
                        listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onFailed(entity);
                }
            }
        }).createGsonRequestByGet(UniversityCommon.getUpdateStatusUrl() + nameValueUtils.toString(false), null, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GET parsed as AttendenceResponse, with the same null-tolerant listener handling as
     * requestView.
     */
    public void requestAttendence(NameValueUtils nameValueUtils, final BaseIF<AttendenceResponse> listener) {
        GsonRequest<AttendenceResponse> request = new HttpRequest<AttendenceResponse>(new HttpRequest.RequestListener<AttendenceResponse>() {

            @Override
            public void onRequestSuccess(AttendenceResponse entity) {
                if ("0".equals(entity.getCode())) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    if (null != listener) {
                        listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onFailed(entity);
                }
            }
        }).createGsonRequestByGet(UniversityCommon.getAttendenceUrl() + nameValueUtils.toString(false), null, null, new TypeToken<AttendenceResponse>() {
        });
        // The request is queued whether or not a listener was supplied.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Takes no parameters: the URL from getLivedCourseUrl is requested as it stands and parsed as
     * LiveResponse. A null listener is tolerated.
     */
    public void requestLives(final BaseIF<LiveResponse> listener) {
        GsonRequest<LiveResponse> request = new HttpRequest<LiveResponse>(new HttpRequest.RequestListener<LiveResponse>() {

            @Override
            public void onRequestSuccess(LiveResponse entity) {
                if ("0".equals(entity.getCode())) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    if (null != listener) {
                        listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onFailed(entity);
                }
            }
        }).createGsonRequestByGet(UniversityCommon.getLivedCourseUrl(), null, null, new TypeToken<LiveResponse>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     *   获取我的课程列表
     * @param page
     * @param page_size
     * @param listener
     */
    public void requestMyCourse(String page, int page_size, final BaseIF<CourseEntity> listener) {
        // The HttpRequest adapter is built first, and the GsonRequest is created from it only
        // after the parameters are assembled below. This ordering has no visible effect, because
        // nothing is sent before the queue add at the end.
        HttpRequest<CourseEntity> request = new HttpRequest<CourseEntity>(new HttpRequest.RequestListener<CourseEntity>() {
            @Override
            public void onRequestSuccess(CourseEntity data) {
                // A null parsed body becomes a failure instead of being passed on, so onSuccess
                // only ever receives a non-null entity. For example, code "0" reaches onSuccess,
                // code "2" becomes VolleyEntity("2", msg), and a null body becomes
                // VolleyEntity(null, null).
                if(data!=null){
                    if(data.getCode().equals("0")){
                        listener.onSuccess(data);
                    }else{
                        // The failure goes through this adapter's own onRequestFailed, so
                        // server-side, empty-body and request-level failures all reach the
                        // listener by one route.
                        onRequestFailed(new VolleyEntity(data.getCode(),data.getMsg()));
                    }
                }else{
                    // Both fields are null here, so listeners reading this VolleyEntity must be
                    // ready for a null code and a null message.
                    onRequestFailed(new VolleyEntity(null,null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        });
        // A fresh parameter map is built for each call. page is put as the given string and
        // page_size as an int, and the map becomes the POST body.
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", page);
        nameValueUtils.put("page_size", page_size);
        GsonRequest gsonRequest = request.createGsonRequestByPost(UniversityCommon.CollegeMyCourseUrl(),nameValueUtils.params,null,new TypeToken<CourseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }
    /**
     *   删除我的课程
     * @param course_id
     * @param listener
     */
    public void requestDeleteCourse(String course_id, final BaseIF<BaseEntity> listener) {
        // Same null-guarded pattern as requestMyCourse, POSTing course_id under the key "id"; on a
        // "0" code it also sends a report through UploadReportLogUtils.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if(data!=null){
                    if(data.getCode().equals("0")){
                        listener.onSuccess(data);
                       // Runs only after listener.onSuccess has returned, and only for a "0" code.
                       UploadReportLogUtils.getInstance().reportLog("1008", "1002");
                    }else{
                        onRequestFailed(new VolleyEntity(data.getCode(),data.getMsg()));
                    }
                }else{
                    onRequestFailed(new VolleyEntity(null,null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        });
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("id", course_id);
        GsonRequest gsonRequest = request.createGsonRequestByPost(UniversityCommon.CollegeDeleteUrl(),nameValueUtils.params,null,new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     *   幕校获取收藏列表
     * @param pageIndex
     * @param pageSize
     * @param listener
     */
    public void requestCollegeCollectList(int pageIndex, int pageSize, final BaseIF<CourseCollectEntity> listener) {
        // CollegeCollectListUrl builds the whole URL from pageIndex and pageSize, so this GET uses
        // the two-argument createGsonRequestByGet with no separate parameter map. No paging
        // arithmetic happens here, so a pageIndex of 0 or a negative pageSize reaches the URL
        // builder unchanged.
        GsonRequest request = new HttpRequest<CourseCollectEntity>(new HttpRequest.RequestListener<CourseCollectEntity>() {
            @Override
            public void onRequestSuccess(CourseCollectEntity entity) {
                if(entity!=null){
                    if(entity.getCode().equals("0")){
                        listener.onSuccess(entity);
                    }else{
                        onRequestFailed(new VolleyEntity(entity.getCode(),entity.getMsg()));
                    }
                }else{
                    // Same null-body handling as requestMyCourse: the listener gets
                    // VolleyEntity(null, null) rather than a null entity.
                    onRequestFailed(new VolleyEntity(null,null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        }).createGsonRequestByGet(UniversityCommon.CollegeCollectListUrl(pageIndex, pageSize),new TypeToken<CourseCollectEntity>(){});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     *   更新幕校收藏状态
     * @param course_id
     * @param type
     * @param listener
     */
    public void requestUpdateCollegeCollect(String course_id, String type, final BaseIF<BaseEntity> listener) {
        // POSTs course_id and type as form parameters under those exact keys. type is passed
        // through without any check in this method.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if(data!=null){
                    if(data.getCode().equals("0")){
                        listener.onSuccess(data);
                    }else{
                        onRequestFailed(new VolleyEntity(data.getCode(),data.getMsg()));
                    }
                }else{
                    onRequestFailed(new VolleyEntity(null,null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        });
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("course_id", course_id);
        nameValueUtils.put("type", type);
        GsonRequest gsonRequest = request.createGsonRequestByPost(UniversityCommon.CollegeCollectUrl(),nameValueUtils.params,null,new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }
    /**
     *   获取幕校课程详情
     * @param course_id
     * @param listener
     */
    public void requestCollegeDetails(String course_id, final BaseIF<CourseDetailsEntity> listener) {
        // POSTs course_id under the key "id", the same key requestDeleteCourse uses, and parses
        // the reply as CourseDetailsEntity.
        HttpRequest<CourseDetailsEntity> request = new HttpRequest<CourseDetailsEntity>(new HttpRequest.RequestListener<CourseDetailsEntity>() {
            @Override
            public void onRequestSuccess(CourseDetailsEntity data) {
                if(data!=null){
                    if(data.getCode().equals("0")){
                        listener.onSuccess(data);
                    }else{
                        onRequestFailed(new VolleyEntity(data.getCode(),data.getMsg()));
                    }
                }else{
                    onRequestFailed(new VolleyEntity(null,null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        });
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("id", course_id);
        GsonRequest gsonRequest = request.createGsonRequestByPost(UniversityCommon.CollegeDetailsUrl(),nameValueUtils.params,null,new TypeToken<CourseDetailsEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }
    /**
     *   修改课程状态
     * @param course_id
     * @param status
     * @param reason_id
     * @param remark
     * @param listener
     */
    public void requestUpdateCourseStatus(String course_id, String status, String reason_id, String remark, final BaseIF<BaseEntity> listener) {
        // All four arguments go into the URL built by UpdateStatusUrl rather than into a parameter
        // map. reason_id and remark are passed exactly as given.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                if(data!=null){
                    if(data.getCode().equals("0")){
                        listener.onSuccess(data);
                    }else{
                        onRequestFailed(new VolleyEntity(data.getCode(),data.getMsg()));
                    }
                }else{
                    onRequestFailed(new VolleyEntity(null,null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        });
        // The two-argument GET overload is used because the URL already carries every value.
        GsonRequest gsonRequest = request.createGsonRequestByGet(UniversityCommon.UpdateStatusUrl(course_id, status, reason_id, remark), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }
    /**
     *   获取失效原因列表
     * @param listener
     */
    public void requestGetInvalidstore(final BaseIF<CourseInvalidstoreEntity> listener) {
        // Takes only a listener: the URL from GetInvalidstoreUrl is requested and the reply parsed
        // as CourseInvalidstoreEntity. A "0" code is required for onSuccess.
        HttpRequest<CourseInvalidstoreEntity> request = new HttpRequest<CourseInvalidstoreEntity>(new HttpRequest.RequestListener<CourseInvalidstoreEntity>() {
            @Override
            public void onRequestSuccess(CourseInvalidstoreEntity data) {
                if(data!=null){
                    if(data.getCode().equals("0")){
                        listener.onSuccess(data);
                    }else{
                        onRequestFailed(new VolleyEntity(data.getCode(),data.getMsg()));
                    }
                }else{
                    onRequestFailed(new VolleyEntity(null,null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        });
        GsonRequest gsonRequest = request.createGsonRequestByGet(UniversityCommon.GetInvalidstoreUrl(), new TypeToken<CourseInvalidstoreEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * 获取出勤率
     * @param live_id
     * @param listener
     */
    public void requestGetAttendence(String live_id,final BaseIF<CourseLiveAttendenceEntity> listener) {
        // getLiveAttendenceUrl folds live_id into the URL. The parsed type,
        // CourseLiveAttendenceEntity, differs from the AttendenceResponse used by
        // requestAttendence, and this method needs a non-null listener.
        HttpRequest<CourseLiveAttendenceEntity> request = new HttpRequest<CourseLiveAttendenceEntity>(new HttpRequest.RequestListener<CourseLiveAttendenceEntity>() {
            @Override
            public void onRequestSuccess(CourseLiveAttendenceEntity data) {
                if(data!=null){
                    if(data.getCode().equals("0")){
                        listener.onSuccess(data);
                    }else{
                        onRequestFailed(new VolleyEntity(data.getCode(),data.getMsg()));
                    }
                }else{
                    onRequestFailed(new VolleyEntity(null,null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        });
        GsonRequest gsonRequest = request.createGsonRequestByGet(UniversityCommon.getLiveAttendenceUrl(live_id), new TypeToken<CourseLiveAttendenceEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * 获取课程统计数据
     * @param course_id
     * @param page_index
     * @param page_size
     * @param type
     * @param listener
     */
    public void requestGetViews(String course_id, int page_index,int page_size,int type, final BaseIF<CourseViewsEntity> listener) {
        // course_id, page_index, page_size and type go to getViewsUrl in that order. Nothing here
        // bounds the page values, so for example page_index 0 or page_size -1 are passed on as
        // they are.
        HttpRequest<CourseViewsEntity> request = new HttpRequest<CourseViewsEntity>(new HttpRequest.RequestListener<CourseViewsEntity>() {
            @Override
            public void onRequestSuccess(CourseViewsEntity data) {
                if(data!=null){
                    if(data.getCode().equals("0")){
                        listener.onSuccess(data);
                    }else{
                        onRequestFailed(new VolleyEntity(data.getCode(),data.getMsg()));
                    }
                }else{
                    onRequestFailed(new VolleyEntity(null,null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        });
        GsonRequest gsonRequest = request.createGsonRequestByGet(UniversityCommon.getViewsUrl(course_id, page_index, page_size,type), new TypeToken<CourseViewsEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }
    /**
     * 获取设备云信息
     * @param device_id
     * @param listener
     */
    public void requestCloudInfo(String device_id, final BaseIF<CloudInfoEntity> listener) {
        // GET whose URL embeds device_id, parsed as CloudInfoEntity. A null body or any code other
        // than "0" reaches onFailed.
        HttpRequest<CloudInfoEntity> request = new HttpRequest<CloudInfoEntity>(new HttpRequest.RequestListener<CloudInfoEntity>() {
            @Override
            public void onRequestSuccess(CloudInfoEntity entity) {
                if(entity!=null){
                    if(entity.getCode().equals("0")){
                        listener.onSuccess(entity);
                    }else{
                        onRequestFailed(new VolleyEntity(entity.getCode(),entity.getMsg()));
                    }
                }else{
                    onRequestFailed(new VolleyEntity(null,null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        });
        GsonRequest gsonRequest = request.createGsonRequestByGet(UniversityCommon.getDeviceCloudInfoUrl(device_id),new TypeToken<CloudInfoEntity>(){});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }
    /**
     * 设置云开关
     *
     * @param device_id
     * @param device_tk_id
     * @param tk_token
     * @param tk_period
     * @param tk_timeLong
     * @param is_loop
     * @param part_date
     * @param part_week
     * @param listener
     */
    public void setDeviceCloud(String device_id, String device_tk_id,
                               String tk_token, int tk_period, int tk_timeLong, int is_loop, String part_date, String part_week, BaseIF<BaseEntity> listener) {

        // listener is not declared final, but the method never reassigns it, so the anonymous
        // adapter may still capture it.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity != null) {
                    if (entity.getCode().equals("0")) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        });

        // All eight settings are handed to setDeviceCloudUrl in declaration order. The int
        // arguments tk_period, tk_timeLong and is_loop are not range-checked in this method.
        GsonRequest gsonRequest = request.createGsonRequestByGet(UniversityCommon.setDeviceCloudUrl(device_id, device_tk_id, tk_token, tk_period, tk_timeLong, is_loop, part_date, part_week), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     *   修改课程
     * @param nameValueUtils
     * @param listener
     */
    public void requestCourseEdit(NameValueUtils nameValueUtils, final BaseIF<CourseAddResponse> listener) {
        // Same POST pattern and CourseAddResponse type as requestCourseAdd, but the URL comes from
        // getCourseEditUrl and a different report pair is sent on success.
        GsonRequest<CourseAddResponse> request = new HttpRequest<CourseAddResponse>(new HttpRequest.RequestListener<CourseAddResponse>() {

            @Override
            public void onRequestSuccess(CourseAddResponse entity) {
                if ("0".equals(entity.getCode())) {
                    listener.onSuccess(entity);
                    // As in requestCourseAdd, the report follows the listener call and is skipped
                    // on every failure path.
                    UploadReportLogUtils.getInstance().reportLog("1008", "1003");
                } else {
                    listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        }).createGsonRequestByPost(UniversityCommon.getCourseEditUrl(), nameValueUtils.params, null, new TypeToken<CourseAddResponse>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Created once together with the singleton and reused by every updateUserType call.
     */
    private CLoggerNetwork mLoggerNetwork = new CLoggerNetwork();

    /**
     * Unlike the other methods, no GsonRequest is built here. The arguments are packed into one
     * CLoggerInfo, serialised with Gson and handed to CLoggerNetwork, whose ILoggerCallback
     * receives the outcome.
     */
    public void updateUserType(String device_id, String channel_id,int user_type,String start_time,String end_time,ILoggerCallback listener) {
        // user_type goes through the constructor, channel_id and device_id are assigned to public
        // fields, and the two time strings go through setters.
        CLoggerInfo info = new CLoggerInfo(user_type);
        info.channel_id = channel_id;
        info.device_auto_id = device_id;
        info.setStartTime(start_time);
        info.setEndTime(end_time);
        List<CLoggerInfo> list = new ArrayList<>();
        list.add(info);
        // A list is serialised rather than the single object, so the payload is a JSON array
        // holding exactly one element, for example [{...}].
        String para = new Gson().toJson(list);
        mLoggerNetwork.requestLogger(para, listener);
    }

    /**
     *   刷新设备云token
     * @param device_id
     * @param listener
     */
    public void setDeviceCloudToken(String device_id, final BaseIF<BaseEntity> listener) {
        // GET whose URL embeds device_id. The adapter and GsonRequest are built in one expression
        // like requestBannerList, but with the null-body guard used by requestMyCourse.
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity != null) {
                    if (entity.getCode().equals("0")) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        }).createGsonRequestByGet(UniversityCommon.setDeviceCloudTokenUrl(device_id), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     *   创建评论
     * @param text
     * @param course_id
     * @param listener
     */
    public void requestCreateComment(String text, String course_id, final BaseIF<CreateCommentEntity> listener) {
        // POSTs text and course_id as form parameters and parses CreateCommentEntity. text is sent
        // as given, with no length or emptiness check in this method.
        HttpRequest<CreateCommentEntity> request = new HttpRequest<CreateCommentEntity>(new HttpRequest.RequestListener<CreateCommentEntity>() {
            @Override
            public void onRequestSuccess(CreateCommentEntity entity) {
                if (entity != null) {
                    if (entity.getCode().equals("0")) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        });
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("text", text);
        nameValueUtils.put("course_id", course_id);
        GsonRequest gsonRequest = request.createGsonRequestByPost(UniversityCommon.CreateCommentUrl(), nameValueUtils.params, null, new TypeToken<CreateCommentEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }
    /**
     *   获取评论列表
     * @param course_id
     * @param page_index
     * @param page_size
     * @param listener
     */
    public void requestCommentList(String course_id, int page_index, int page_size, final BaseIF<CommentsListEntity> listener) {
        // Numbered paging: CommentListUrl builds page_index and page_size into the URL as ints,
        // and the reply is parsed as CommentsListEntity.
        GsonRequest request = new HttpRequest<CommentsListEntity>(new HttpRequest.RequestListener<CommentsListEntity>() {
            @Override
            public void onRequestSuccess(CommentsListEntity entity) {
                if (entity != null) {
                    if (entity.getCode().equals("0")) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        }).createGsonRequestByGet(UniversityCommon.CommentListUrl(course_id, page_index, page_size), new TypeToken<CommentsListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }
    /**
     *   获取下一页评论列表
     * @param course_id
     * @param page_index
     * @param page_size
     * @param listener
     */
    public void requestCommentListCursor(String course_id, String page_index, int page_size, final BaseIF<CommentsListCursorEntity> listener) {
        // Differs from requestCommentList in two ways: page_index is a String passed unchanged to
        // CommentListCursorUrl, and the reply is parsed as CommentsListCursorEntity.
        GsonRequest request = new HttpRequest<CommentsListCursorEntity>(new HttpRequest.RequestListener<CommentsListCursorEntity>() {
            @Override
            public void onRequestSuccess(CommentsListCursorEntity entity) {
                if (entity != null) {
                    if (entity.getCode().equals("0")) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        }).createGsonRequestByGet(UniversityCommon.CommentListCursorUrl(course_id, page_index, page_size), new TypeToken<CommentsListCursorEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }
    /**
     *   删除评论
     * @param comments_id
     * @param course_id
     * @param listener
     */
    public void requestDeleteComment(String comments_id, String course_id, final BaseIF<BaseEntity> listener) {
        // Same null-guarded POST pattern; no report is sent here, unlike requestDeleteCourse.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (entity != null) {
                    if (entity.getCode().equals("0")) {
                        listener.onSuccess(entity);
                    } else {
                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                listener.onFailed(entity);
            }
        });
        // comments_id and course_id are both sent, under those exact keys, as POST parameters.
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("comments_id", comments_id);
        nameValueUtils.put("course_id", course_id);
        GsonRequest gsonRequest = request.createGsonRequestByPost(UniversityCommon.DeleteCommentUrl(), nameValueUtils.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }
}
