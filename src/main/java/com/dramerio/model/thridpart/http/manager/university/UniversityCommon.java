/*
 * Builds request URLs for the course, collection, comment and device cloud endpoints. Each method
 * without arguments passes a host plus a path from the nested API class to the inherited
 * builderUrl with "1". Each method with arguments instead fills a fresh NameValueUtils with token,
 * platform, its own values and av "1", and all but setDeviceCloudTokenUrl also add source; it then
 * appends toString(false) to host plus path. Every path ends in "?", so the query joins it
 * directly. The two device cloud builders use the base host and the token builder uses a third
 * host; the rest use the standard host.
 */
package com.dramerio.model.thridpart.http.manager.university;

import android.text.TextUtils;

import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;

public class UniversityCommon extends Common {

    public static String getBannerListUrl(){
        return builderUrl("https://standard-service.example" + API.BANNER_LIST_URL, "1");
    }

    public static String getCourseListUrl(){
        return builderUrl("https://standard-service.example" + API.COURSE_LIST_URL, "1");
    }

    public static String getCourseAddUrl(){
        return builderUrl("https://standard-service.example" + API.COURSE_ADD_URL, "1");
    }

    public static String getGetSignedUrl(){
        return builderUrl("https://standard-service.example" + API.GET_SIGNED_URL, "1");
    }


    /**
     * Same host and path as CollegeCollectUrl below, built the same way.
     */
    public static String getCollectUrl(){
        return builderUrl("https://standard-service.example" + API.COLLECT_URL, "1");
    }

    /**
     * Same path as UpdateStatusUrl below, but built through builderUrl, while UpdateStatusUrl puts
     * id, state, sn and device_auto_id into its own query.
     */
    public static String getUpdateStatusUrl(){
        return builderUrl("https://standard-service.example" + API.UPDATE_STATUS_URL, "1");
    }


    /**
     * Same host and path as CollegeDetailsUrl below.
     */
    public static String getDetailUrl(){
        return builderUrl("https://standard-service.example" + API.DETAIL_URL, "1");
    }

    /**
     * Same path as getLiveAttendenceUrl, which builds its own query with course_id instead of
     * using builderUrl.
     */
    public static String getAttendenceUrl(){
        return builderUrl("https://standard-service.example" + API.ATTENDENCE_URL, "1");
    }

    public static String getViewUrl(){
        return builderUrl("https://standard-service.example" + API.VIEW_URL, "1");
    }

    public static String getLivedCourseUrl(){
        return builderUrl("https://standard-service.example" + API.GET_LIVED_COURSE_URL, "1");
    }

    public static String CollegeMyCourseUrl(){
        return builderUrl("https://standard-service.example" + API.course_my_list, "1");
    }

    public static String CollegeDeleteUrl(){
        return builderUrl("https://standard-service.example" + API.course_delete, "1");
    }

    public static String getCourseEditUrl(){
        return builderUrl("https://standard-service.example" + API.course_update, "1");
    }

    /**
     * Values of -1 or less leave page or page_size out, but 0 is kept, so page 0 with page_size -1
     * yields page=0 and no page_size key. CommentListUrl guards with > 0 instead, so the same 0
     * would be dropped there.
     */
    public static String CollegeCollectListUrl(int page,int page_size){
        NameValueUtils params = new NameValueUtils();
        // The token is read each time a URL is built, so a string kept after the token changes
        // still carries the old token.
        params.put("token", AppMgrUtils.getInstance().getToken());
        params.put("platform", "android");
        params.put("source", "android");
        if(page>-1)
            params.put("page", page);
        if(page_size>-1)
            params.put("page_size", page_size);
        params.put("av", "1");
        return "https://standard-service.example" + API.course_collect_list+params.toString(false);
    }

    public static String CollegeCollectUrl(){
        return builderUrl("https://standard-service.example" + API.course_collect, "1");
    }

    public static String CollegeDetailsUrl(){
        return builderUrl("https://standard-service.example" + API.course_details, "1");
    }

    /**
     * Every argument goes into the query as given, with no empty check; the path is the same as
     * getUpdateStatusUrl.
     */
    public static String UpdateStatusUrl(String id,String state,String sn,String device_auto_id){
        NameValueUtils params = new NameValueUtils();
        params.put("token", AppMgrUtils.getInstance().getToken());
        params.put("platform", "android");
        params.put("source", "android");
        params.put("id", id);
        params.put("state", state);
        params.put("sn", sn);
        params.put("device_auto_id", device_auto_id);
        params.put("av", "1");
        return "https://standard-service.example" + API.update_status+params.toString(false);
    }

    public static String GetInvalidstoreUrl(){
        return builderUrl("https://standard-service.example" + API.get_invalidstore, "1");
    }

    /**
     * course_id is the only caller value; the path matches getAttendenceUrl.
     */
    public static String getLiveAttendenceUrl(String course_id){
        NameValueUtils params = new NameValueUtils();
        params.put("token", AppMgrUtils.getInstance().getToken());
        params.put("platform", "android");
        params.put("source", "android");
        params.put("course_id", course_id);
        params.put("av", "1");
        return "https://standard-service.example" + API.live_attendence+params.toString(false);
    }

    /**
     * page and page_size are sent whatever their value, with no guard like the one in the two list
     * builders, so the caller has to pass usable numbers.
     */
    public static String getViewsUrl(String course_id,int is_view,int page,int page_size){
        NameValueUtils params = new NameValueUtils();
        params.put("token", AppMgrUtils.getInstance().getToken());
        params.put("platform", "android");
        params.put("source", "android");
        params.put("course_id", course_id);
        params.put("is_view", is_view);
        params.put("page", page);
        params.put("page_size", page_size);
        params.put("av", "1");
        return "https://standard-service.example" + API.get_views+params.toString(false);
    }

    /**
     * Uses the base host, not the standard one, so it reaches a different service than the course
     * endpoints.
     */
    public static String getDeviceCloudInfoUrl(String device_auto_id){
        NameValueUtils params = new NameValueUtils();
        params.put("token", AppMgrUtils.getInstance().getToken());
        params.put("platform", "android");
        params.put("source", "android");
        params.put("device_auto_id", device_auto_id);
        params.put("av", "1");
        return "https://base-service.example" + API.device_cloud_info+params.toString(false);
    }

    /**
     * sw is sent under the key type. tryValue and force are added only when neither null nor
     * empty, so with cycle 7, sw 1, voice 0 and both empty the query carries cycle=7, type=1,
     * voice=0 and no try or force key. Every other argument is always added.
     */
    public static String setDeviceCloudUrl(String device_auto_id,String start_time,String end_time,int cycle,int sw,int voice,String tryValue,String force){
        NameValueUtils params = new NameValueUtils();
        params.put("token", AppMgrUtils.getInstance().getToken());
        params.put("platform", "android");
        params.put("source", "android");
        params.put("device_auto_id", device_auto_id);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("cycle", cycle);
        params.put("type", sw);
        params.put("voice", voice);
        if(!TextUtils.isEmpty(tryValue)){
            params.put("try", tryValue);
        }
        if(!TextUtils.isEmpty(force)){
            params.put("force", force);
        }
        params.put("av", "1");
        return "https://base-service.example" + API.set_device_cloud+params.toString(false);
    }

    /**
     * Sends no source key and takes its path inline instead of from API; the argument is
     * device_id, not device_auto_id as elsewhere.
     */
    public static String setDeviceCloudTokenUrl(String device_id){
        NameValueUtils params = new NameValueUtils();
        params.put("token", AppMgrUtils.getInstance().getToken());
        params.put("platform", "android");
        params.put("device_id", device_id);
        params.put("av", "1");
        return "https://public-service.example/device/settoken?"+params.toString(false);
    }

    public static String CreateCommentUrl(){
        return builderUrl("https://standard-service.example" + API.course_create_comment, "1");
    }

    /**
     * page and page_size are added only when above 0, so page 0 with page_size 20 gives
     * page_size=20 alone.
     */
    public static String CommentListUrl(String course_id, int page, int page_size){
        NameValueUtils params = new NameValueUtils();
        params.put("token", AppMgrUtils.getInstance().getToken());
        params.put("platform", "android");
        params.put("source", "android");
        params.put("course_id", course_id);
        if(page>0)
            params.put("page", page);
        if(page_size>0)
            params.put("page_size", page_size);
        params.put("av", "1");
        return "https://standard-service.example" + API.course_comment_list+params.toString(false);
    }

    /**
     * cursor and count are added unguarded. cursor is a String, the type of next_cursor in
     * CommentsListCursorEntity, so that value can be passed back to fetch the next batch.
     */
    public static String CommentListCursorUrl(String course_id, String cursor, int count){
        NameValueUtils params = new NameValueUtils();
        params.put("token", AppMgrUtils.getInstance().getToken());
        params.put("platform", "android");
        params.put("source", "android");
        params.put("course_id", course_id);
        params.put("cursor", cursor);
        params.put("count", count);
        params.put("av", "1");
        return "https://standard-service.example" + API.course_comment_cursor+params.toString(false);
    }

    public static String DeleteCommentUrl(){
        return builderUrl("https://standard-service.example" + API.course_comment_delete, "1");
    }

    /**
     * Paths are package-private, readable only inside this package. Four pairs hold the same path:
     * UPDATE_STATUS_URL and update_status, COLLECT_URL and course_collect, DETAIL_URL and
     * course_details, ATTENDENCE_URL and live_attendence. Editing one of a pair leaves the methods
     * that use its twin on the old path.
     */
    public static class API {

        static final String BANNER_LIST_URL = "/college/course/banner_list?";
        static final String COURSE_ADD_URL = "/college/course/add?";
        /**
         * The only path here outside /college and /device.
         */
        static final String GET_SIGNED_URL = "/tencent/cos/get_signed_url?";
        static final String COURSE_LIST_URL = "/college/course/list?";
        static final String COLLECT_URL = "/college/collect?";
        static final String UPDATE_STATUS_URL = "/college/course/update_status?";
        static final String DETAIL_URL = "/college/course/detail?";
        static final String ATTENDENCE_URL = "/college/live/attendence?";
        static final String GET_LIVED_COURSE_URL = "/college/course/get_user_lived_course?";
        static final String VIEW_URL = "/college/course/views?";
        static final String course_collect_list="/college/collect/list?";//我的收藏列表:标准版/college/collect/list
        static final String course_my_list="/college/course/my_list?";//我的课程列表:标准版/college/course/my_list
        static final String course_delete="/college/course/delete?";//删除课程:标准版/college/course/delete
        static final String course_collect="/college/collect?";//取消收藏:标准版/college/collect
        static final String course_details="/college/course/detail?";//课程详情:标准版/college/course/detail
        static final String course_update="/college/course/update?";//课程编辑:标准版/college/course/update
        static final String update_status="/college/course/update_status?";//直播状态:标准版/college/course/update_status
        static final String get_invalidstore="/college/get/invalidstore?";//获取门店状态:标准版/college/get/invalidstore
        static final String live_attendence="/college/live/attendence?";//当前用户签到率:标准版/college/live/attendence
        static final String get_views="/college/get/views?";//获取查看人员：标准版/college/get/views
        /**
         * The two /device paths are joined to the base host by their builders, not to the standard
         * host.
         */
        static final String device_cloud_info="/device/device_cloud_info?";//共享设备云存储配置信息:基础版/device/device_cloud_info
        static final String set_device_cloud="/device/set_device_cloud?";//设置/修改(并设置)设备云存储配置:基础版/device/set_device_cloud

        static final String course_create_comment="/college/comments/add?";//创建评论：标准版/college/comments/add
        static final String course_comment_list="/college/comments/list?";//评论列表：标准版/college/comments/list
        static final String course_comment_cursor="/college/comments/cursor?";//评论列表游标模式：标准版/college/comments/cursor
        static final String course_comment_delete="/college/comments/delete?";//删除评论：标准版/college/comments/delete


    }

}
