/*
 * Builds request addresses for the app's backend services and lets stored preferences swap a
 * service host at run time. The nested URL class holds host addresses and endpoint paths; each
 * builder method joins one host with one path and passes the result to builderUrl, which appends
 * the current token, platform and source "android", and an API version from AV. getNewUrl works
 * separately on a finished URL: it finds the first known host the URL starts with and replaces
 * that prefix with the value stored under a per-service key through getPreferenceHttpUrl. The
 * builders in this class concatenate the built-in constants directly and do not call getNewUrl
 * themselves.
 */
package com.dramerio.model.thridpart.http;

import android.util.Log;

import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;

/**
 * Holds only static members, so nothing here creates or needs an instance; all state read at call
 * time comes from preferences and AppMgrUtils.
 */
public class Common {

    /**
     * Log tag shared by getPreferenceHttpUrl and getNewUrl, so the key being looked up and the URL
     * before and after rewriting can be followed together under one tag.
     */
    public static final String HTTP_URL_LOG = "UrlLog66666666666";
    // 设备相关接口（手机直播、对讲）所在的基础服务
    public static final String HOST = URL.HOST_BASE;

    /**
     * Looks up a stored host override under the given key in the
     * "dramerio_sharedpreference_domain_http_list" preference file, falling back to the given
     * default.
     */
    public static String getPreferenceHttpUrl(String keyString, String deafault) {
        Log.i(HTTP_URL_LOG,"getPreferenceHttpUrl-----------------"+keyString);
        // The returned object is cast to String, so whatever is stored under keyString in that
        // file must be a String. getNewUrl passes the built-in host as the default, so when no
        // entry exists the prefix is replaced by itself and the URL stays as it was.
        return (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(),"dramerio_sharedpreference_domain_http_list",keyString,deafault);
    }

    public static String getNewUrl(String url){
        Log.i(HTTP_URL_LOG,"getNewUrl----before-----------"+url);
        // replaceFirst treats the host constant as a regular expression in which each '.' matches
        // any character. The URL is already known to start with the literal host, and the pattern
        // has no quantifiers, so the match is at index 0 and covers exactly the host. The stored
        // replacement is also parsed by replaceFirst, so '$' or '\' inside it have special
        // meaning.
        if(url.startsWith(Common.URL.HOST_POS)){
            url = url.replaceFirst(Common.URL.HOST_POS,getPreferenceHttpUrl("pos", Common.URL.HOST_POS));
        }
        else if(url.startsWith(Common.URL.HOST_STATS)){
            url = url.replaceFirst(Common.URL.HOST_STATS,getPreferenceHttpUrl("stats", Common.URL.HOST_STATS));
        }
        else if(url.startsWith(Common.URL.HOST_TRAFFIC)){
            // The key here is "cheliu", the host's subdomain word, not the constant's name; a
            // stored override must use the exact key string written in each call, such as
            // "tuogang", "inspect", "pic" or "client_update" below.
            url = url.replaceFirst(Common.URL.HOST_TRAFFIC,getPreferenceHttpUrl("cheliu", Common.URL.HOST_TRAFFIC));
        }
        else if(url.startsWith(Common.URL.HOST_EVENT)){
            url = url.replaceFirst(Common.URL.HOST_EVENT,getPreferenceHttpUrl("event", Common.URL.HOST_EVENT));
        }
        else if(url.startsWith(Common.URL.HOST_BASE)){
            url = url.replaceFirst(Common.URL.HOST_BASE,getPreferenceHttpUrl("base", Common.URL.HOST_BASE));
        }
        else if(url.startsWith(Common.URL.HOST_REPORT)){
            url = url.replaceFirst(Common.URL.HOST_REPORT,getPreferenceHttpUrl("report", Common.URL.HOST_REPORT));
        }
        else if(url.startsWith(Common.URL.HOST_WEBSITE)){
            url = url.replaceFirst(Common.URL.HOST_WEBSITE,getPreferenceHttpUrl("website", Common.URL.HOST_WEBSITE));
        }
        else if(url.startsWith(Common.URL.HOST_STANDARD)){
            url = url.replaceFirst(Common.URL.HOST_STANDARD,getPreferenceHttpUrl("standard", Common.URL.HOST_STANDARD));
        }
        else if(url.startsWith(Common.URL.HOSTURL_AUTH)){
            url = url.replaceFirst(Common.URL.HOSTURL_AUTH,getPreferenceHttpUrl("auth", Common.URL.HOSTURL_AUTH));
        }
        else if(url.startsWith(Common.URL.HOSTURL_admin_Url)){
            url = url.replaceFirst(Common.URL.HOSTURL_admin_Url,getPreferenceHttpUrl("admin", Common.URL.HOSTURL_admin_Url));
        }
        else if(url.startsWith(Common.URL.HOST_examine)){
            url = url.replaceFirst(Common.URL.HOST_examine,getPreferenceHttpUrl("examine", Common.URL.HOST_examine));
        }
        else if(url.startsWith(Common.URL.HOSTURL_LEAVEPOST)){
            url = url.replaceFirst(Common.URL.HOSTURL_LEAVEPOST,getPreferenceHttpUrl("tuogang", Common.URL.HOSTURL_LEAVEPOST));
        }
        else if(url.startsWith(Common.URL.HOSTURL_PATROLSYS)){
            url = url.replaceFirst(Common.URL.HOSTURL_PATROLSYS,getPreferenceHttpUrl("inspect", Common.URL.HOSTURL_PATROLSYS));
        }
        else if(url.startsWith(Common.URL.public_anyan_URL)){
            url = url.replaceFirst(Common.URL.public_anyan_URL,getPreferenceHttpUrl("public", Common.URL.public_anyan_URL));
        }
        else if(url.startsWith(Common.URL.upload_file_URL)){
            url = url.replaceFirst(Common.URL.upload_file_URL,getPreferenceHttpUrl("pic", Common.URL.upload_file_URL));
        }
        else if(url.startsWith(Common.URL.API_Head_cloud_history)){
            // Shares the "m3u8api" key with the LIVE_COURSE_URL branch, so one stored value serves
            // both constants.
            url = url.replaceFirst(Common.URL.API_Head_cloud_history,getPreferenceHttpUrl("m3u8api", Common.URL.API_Head_cloud_history));
        }
        else if(url.startsWith(Common.URL.LIVE_COURSE_URL)){
            url = url.replaceFirst(Common.URL.LIVE_COURSE_URL,getPreferenceHttpUrl("m3u8api", Common.URL.LIVE_COURSE_URL));
        }
        else if(url.startsWith(Common.URL.HOST_MESSAGE)){
            url = url.replaceFirst(Common.URL.HOST_MESSAGE,getPreferenceHttpUrl("message", Common.URL.HOST_MESSAGE));
        }
        else if(url.startsWith(Common.URL.HOST_keliu)){
            url = url.replaceFirst(Common.URL.HOST_keliu,getPreferenceHttpUrl("keliu", Common.URL.HOST_keliu));
        }
        else if(url.startsWith(Common.URL.HOST_op)){
            url = url.replaceFirst(Common.URL.HOST_op,getPreferenceHttpUrl("op", Common.URL.HOST_op));
        }
        else if(url.startsWith(Common.URL.HOST_middleware)){
            url = url.replaceFirst(Common.URL.HOST_middleware,getPreferenceHttpUrl("middleware", Common.URL.HOST_middleware));
        }
        else if(url.startsWith(Common.URL.HOST_exhibition)){
            url = url.replaceFirst(Common.URL.HOST_exhibition,getPreferenceHttpUrl("exhibition", Common.URL.HOST_exhibition));
        }
        else if(url.startsWith(Common.URL.HOST_discovery)){
            url = url.replaceFirst(Common.URL.HOST_discovery,getPreferenceHttpUrl("discovery", Common.URL.HOST_discovery));
        }
        else if(url.startsWith(Common.URL.HOST_faceboxapi)){
            // Branch selection uses startsWith, a literal comparison. HOST_faceboxapi is followed
            // by '.' and HOST_faceboxapi_checkin by '_', so neither is a prefix of the other, and
            // this branch does not take checkin URLs.
            url = url.replaceFirst(Common.URL.HOST_faceboxapi,getPreferenceHttpUrl("faceboxapi", Common.URL.HOST_faceboxapi));
        }
        else if(url.startsWith(Common.URL.HOST_faceboxapi_checkin)){
            url = url.replaceFirst(Common.URL.HOST_faceboxapi_checkin,getPreferenceHttpUrl("faceboxapi_checkin", Common.URL.HOST_faceboxapi_checkin));
        }
        else if(url.startsWith(Common.URL.HOSTURL_UPGRADE)){
            url = url.replaceFirst(Common.URL.HOSTURL_UPGRADE,getPreferenceHttpUrl("client_update", Common.URL.HOSTURL_UPGRADE));
        }
        else if(url.startsWith(Common.URL.HOST_statgin)){
            url = url.replaceFirst(Common.URL.HOST_statgin,getPreferenceHttpUrl("statgin", Common.URL.HOST_statgin));
        }
        Log.i(HTTP_URL_LOG,"getNewUrl----after-----------"+url);
        return url;
    }

    /**
     * host is, for every caller in this class, a host constant plus a path ending in '?', so the
     * NameValueUtils output lands straight after the '?'. The token is read from AppMgrUtils on
     * each call, so a URL string built earlier keeps whichever token was current when it was built
     * and has to be rebuilt to carry a new one. av is passed through as given; AV.V2, for example,
     * sends av "2".
     */
    public static String builderUrl(String host, String av) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("token", AppMgrUtils.getInstance().getToken());
        nameValueUtils.put("platform", PLATFORM.ANDROID);
        nameValueUtils.put("source", PLATFORM.ANDROID);
        nameValueUtils.put("av", av);
        return host + nameValueUtils.toString(false);
    }

    /**
     * Differs from builderUrl only in platform, which carries all four PLATFORM values joined by
     * commas in the order android, ios, web, pc, giving "android,ios,web,pc"; source stays
     * "android".
     */
    public static String builderUrl_V2(String host, String av) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("token", AppMgrUtils.getInstance().getToken());
        nameValueUtils.put("platform", PLATFORM.ANDROID + "," + PLATFORM.IOS + "," + PLATFORM.WEB + "," + PLATFORM.PC);
        nameValueUtils.put("source", PLATFORM.ANDROID);
        nameValueUtils.put("av", av);
        return host + nameValueUtils.toString(false);
    }

    public static String urlPostEventHandleStatus() {
        return builderUrl(URL.HOST_EVENT + URL.EVENT_HANDLE_RESULT, AV.V2);
    }
    /**
     * Each builder below differs only in host, path and av. The host decides which getNewUrl key
     * would apply if the URL were passed to it later, and the token and platform parameters always
     * come from builderUrl.
     */
    public static String urlPostCameraAuditEvent() {
        return builderUrl(URL.HOST_EVENT + URL.EVENT_CAMERA_AUDIT_URL, Common.AV.V2);
    }
    public static String urlPostCreateEventComment() {
        return builderUrl(URL.HOST_EVENT + URL.EVENT_CREATE_COMMENT_URL, Common.AV.V1);
    }
    public static String urlrequestMultiLevelDevice() {
        return builderUrl(URL.HOST_BASE + URL.BASE_MultiLevelDevice, Common.AV.V1);
    }
    public static String urlrequestUserGroup() {
        return builderUrl(URL.HOST_BASE + URL.URL_USER_GROUP, Common.AV.V1);
    }
    /**
     * Uses HOST_STANDARD, while the neighbouring store-group calls use HOST_BASE, so a stored
     * "standard" override, not "base", matches this URL in getNewUrl.
     */
    public static String urlrequestFilterStore() {
        return builderUrl(URL.HOST_STANDARD + URL.URL_FILTER_STORE, Common.AV.V1);
    }

    public static String urlGetPriority() {
        return builderUrl(URL.HOST_EVENT + URL.QUERY_PRIORITY_URL, Common.AV.V1);
    }

    public static String urlGetEventSource() {
        return builderUrl(URL.HOST_EVENT + URL.QUERY_EVENT_SOURCE, Common.AV.V2);
    }

    public static String urlGetSendPushMsg() {
        return builderUrl(URL.HOST_EVENT + URL.EVENT_SEND_AND_PUSH_MSG, Common.AV.V2);
    }

    public static String urlMyHandle() {
        return builderUrl(URL.HOST_EVENT + URL.MY_HANDLE_EVENT, Common.AV.V2);
    }

    public static String getCountStoreEventNumUrl() {
        return builderUrl(URL.HOST_EVENT + URL.COUNT_STORE_EVENT_NUM, Common.AV.V2);
    }

    public static String urlGetEventUserList() {
        return builderUrl(URL.HOST_EVENT + URL.GET_EVENT_SEND_USER_LIST, Common.AV.V2);
    }

    /**
     * The TF card calls here, from stop through format, capacity and support checks, all go to
     * HOST_BASE with av "1".
     */
    public static String urlGetCloseTF() {
        return builderUrl(URL.HOST_BASE + URL.CLOSE_TFCARD_URL, Common.AV.V1);
    }

    public static String urlGetOpenTF() {
        return builderUrl(URL.HOST_BASE + URL.OPEN_TFCARD_URL, Common.AV.V1);
    }

    public static String urlGetFormatTF() {
        return builderUrl(URL.HOST_BASE + URL.FORMAT_TFCARD_URL, Common.AV.V1);
    }

    public static String getDeviceTFInfo() {
        return builderUrl(URL.HOST_BASE + URL.GET_DEVICE_TFCARDINFO_URL, Common.AV.V1);
    }

    public static String urlIsSupportTFCard() {
        return builderUrl(URL.HOST_BASE + URL.DEVICE_IS_SUPPORT_TFCARD_URL, Common.AV.V1);
    }

    /**
     * The four device plan calls target HOST_STANDARD, unlike most /device paths in this class,
     * which go to HOST_BASE.
     */
    public static String urlDevicePlanGet() {
        return builderUrl(URL.HOST_STANDARD + URL.URL_DEVICE_PLAN_GET, Common.AV.V1);
    }

    public static String urlDevicePlanRecordSet() {
        return builderUrl(URL.HOST_STANDARD + URL.URL_DEVICE_PLAN_RECORD_SET, Common.AV.V1);
    }

    public static String urlDevicePlanModeSet() {
        return builderUrl(URL.HOST_STANDARD + URL.URL_DEVICE_PLAN_MODE_SET, Common.AV.V1);
    }

    public static String urlDevicePlanPeriodSet() {
        return builderUrl(URL.HOST_STANDARD + URL.URL_DEVICE_PLAN_PERIOD_SET, Common.AV.V1);
    }

    public static String deviceUserAuth() {
        return builderUrl(URL.HOST_BASE + URL.DEVICE_USER_AUTH, Common.AV.V1);
    }

    public static String urlGetCustomStoreList() {
        return builderUrl(URL.HOST_BASE + URL.GET_MY_CUSTOM_STORE_LIST, Common.AV.V1);
    }

    public static String urlGetStoreDeviceImg() {
        return builderUrl(URL.HOST_BASE + URL.GET_STORE_DEVICE_IMG, Common.AV.V1);
    }

    public static String urlVRP() {
        return builderUrl(URL.HOST_EVENT + URL.URL_VRP, Common.AV.V2);
    }

    /**
     * Sends av "2" for the event list, while eventCount below sends av "1" on the same HOST_EVENT.
     */
    public static String eventList() {
        return builderUrl(URL.HOST_EVENT + URL.URL_EVENT_LIST_V2, Common.AV.V2);
    }

    public static String eventCount() {
        return builderUrl(URL.HOST_EVENT + URL.URL_EVENT_COUNT, Common.AV.V1);
    }

    public static String urlUserListByStores() {
        return builderUrl(URL.HOST_BASE + URL.URL_USER_LIST_BY_STORES, Common.AV.V1);
    }

    public static String urlUserListByStore() {
        return builderUrl(URL.HOST_BASE + URL.URL_USER_LIST_BY_STORE, Common.AV.V1);
    }

    /**
     * The only builder in this class that sends av "1.5", through AV.V1_5.
     */
    public static String urlDeviceChannelList() {
        return builderUrl(URL.HOST_BASE + URL.URL_DEVICE_CHANNEL_LIST, Common.AV.V1_5);
    }

    /**
     * getAllTemplateUrl goes to HOST_examine with GET_ALL_TEMPLATE_URL, while
     * getAllEventTemplateUrl uses GET_EVENT_ALL_TEMPLATE_URL2 on HOST_BASE; both send av "2".
     */
    public static String getAllTemplateUrl() {
        return builderUrl(URL.HOST_examine + URL.GET_ALL_TEMPLATE_URL, Common.AV.V2);
    }

    public static String getAllEventTemplateUrl() {
        return builderUrl(URL.HOST_BASE + URL.GET_EVENT_ALL_TEMPLATE_URL2, Common.AV.V2);
    }

    public static String getWaitHandleUserList() {
        return builderUrl(URL.HOST_EVENT + URL.GET_WAIT_HANDLE_USER, Common.AV.V2);
    }

    public static String getEventCountV3_1() {
        return builderUrl(URL.HOST_EVENT + URL.GET_EVENT_COUNT_V3, Common.AV.V2);
    }

    // cloud mirror
    public static String urlGetVideoMirrorReq() {
        return builderUrl(URL.HOST_BASE + URL.URL_GET_VIDEO_MIRROR, Common.AV.V1);
    }

    public static String urlsetVideoMirrorReq() {
        return builderUrl(URL.HOST_BASE + URL.URL_SET_VIDEO_MIRROR, Common.AV.V1);
    }

    // third device
    public static String urlGetThirdDevice(){
        return builderUrl(URL.HOST_BASE + URL.URL_SET_THIRD_DEVICE, Common.AV.V1);
    }

    // all hot devices
    public static String urlAllHotDevices(){
        // Pairs HOST_WEBSITE with the "/device/capability?" path, so the "website" key, not
        // "base", governs it in getNewUrl.
        return builderUrl(URL.HOST_WEBSITE + URL.URL_SET_HOTZONE_DEVICE, Common.AV.V1);
    }

    // all phone devices
    public static String urlAllPhoneLiveDevicesList(){
        return builderUrl(URL.HOST_BASE + URL.URL_ALL_PHONE_DEVICE_LIST, Common.AV.V1);
    }

    // recorded
    public static String urlRecorded(){
        return builderUrl(URL.HOST_STANDARD + URL.URL_RECORDED, Common.AV.V1);
    }

    // jsurl
    public static String urlJsurl(){
        // The captcha script path lives on HOST_STANDARD and is sent with av "1".
        return builderUrl(URL.HOST_STANDARD + URL.jsurl, Common.AV.V1);
    }

    // district
    public static String urlGetDistrict(){
        return builderUrl(URL.HOST_STANDARD + URL.URL_DISTRICT, Common.AV.V1);
    }

    // face store device
    public static String urlFaceStoreDevice(){
        return builderUrl(URL.HOST_WEBSITE + URL.URL_FACE_STORE_DEVICE, Common.AV.V1);
    }

    // face customer img
    public static String urlFaceCustomerImageUrl(){
        // Sends av "2", while urlFaceStoreDevice above sends av "1", although both go to
        // HOST_WEBSITE.
        return builderUrl(URL.HOST_WEBSITE + URL.URL_FACE_GET_USER, Common.AV.V2);
    }

    /**
     * The firmware check, update, update-status and storage calls all use HOST_BASE with av "1";
     * each method only returns the address string, and sending the request is up to the caller.
     */
    public static String check_xd_update(){
        return builderUrl(URL.HOST_BASE + URL.check_xd_update, Common.AV.V1);
    }

    public static String xd_update(){
        return builderUrl(URL.HOST_BASE + URL.xd_update, Common.AV.V1);
    }

    public static String check_xd_update_status(){
        return builderUrl(URL.HOST_BASE + URL.check_xd_update_status, Common.AV.V1);
    }

    public static String modify_storage(){
        return builderUrl(URL.HOST_BASE + URL.modify_storage, Common.AV.V1);
    }

    public static String uploadImage(){
        // Uploads go to HOST_WEBSITE with "/img/upload?", not to upload_file_URL, so getNewUrl
        // would apply the "website" override here rather than "pic".
        return builderUrl(URL.HOST_WEBSITE + URL.uploadImage, Common.AV.V1);
    }



    //筛选
    public static String urlFilterStoreList(){
        // The path begins with "/FastDevice", in a different case from the other paths, and is
        // sent to HOST_BASE with av "1".
        return builderUrl(URL.HOST_BASE + URL.FILTER_STORE_LIST, Common.AV.V1);
    }

    /**
     * Host constants are full addresses with no trailing slash, and endpoint paths begin with '/'
     * and end with '?', so host plus path forms the prefix builderUrl expects.
     */
    public static class URL {
        /*******************************************************地址域名*********************************************************/
        public static final String msulucu_URL = "https://ms.cloudsvc.example";
        public static final String ms_xd_dramerio_URL = "https://ms.xd.cloudsvc.example";

        /**
         * public_anyan_URL through HOSTURL_LEAVEPOST each have a getNewUrl branch, under the keys
         * "public", "pic", "inspect" and "tuogang".
         */
        public static final String public_anyan_URL = "https://public-service.cloudsvc.example";
        public static final String upload_file_URL = "https://pic-service.cloudsvc.example";
        public static final String HOSTURL_PATROLSYS = "https://inspect-service.cloudsvc.example";// 巡检系统
        public static final String HOSTURL_LEAVEPOST = "https://tuogang-service.cloudsvc.example";// 离岗

        /**
         * Uses plain http and an explicit port, and, like msulucu_URL and ms_xd_dramerio_URL, it
         * is not one of getNewUrl's prefixes, so no stored override applies to it there.
         */
        public static final String uploadUrl = "http://bdc.cloudsvc.example:9089";

        /**
         * Matched by getNewUrl under the key "m3u8api".
         */
        public static final String API_Head_cloud_history = "https://m3u8api.cloudsvc.example"; // 云直播接口

        /**
         * HOSTURL_CLIENT through HOSTURL_KEFU, and HOSTURL_michelin_Url and HOST_mark below, are
         * not tested by getNewUrl, so URLs on them pass through it unchanged.
         */
        public static final String HOSTURL_CLIENT = "http://client.huidian.api.cloudsvc.example";// 客流客户端
        public static final String HOSTURL_GUARD = "http://alarm.api.cloudsvc.example";// 守护
        public static final String HOSTURL_fangdao = "http://fangdao.alarm.api.cloudsvc.example";// 防盗
        public static final String HOSTURL_KEFU = "http://kefu.api.cloudsvc.example";// PC客流
        /**
         * HOSTURL_admin_Url is matched in getNewUrl under "admin", and HOSTURL_UPGRADE under
         * "client_update".
         */
        public static final String HOSTURL_admin_Url = "https://admin-service.cloudsvc.example";// admin地址
        public static final String HOSTURL_UPGRADE = "https://client-update.cloudsvc.example";// 更新
        public static final String HOSTURL_michelin_Url = "https://qr.clientbrand.example";
        public static final String HOST_mark = "http://dms.partnerco.example";
        /*******************************************************服务域名*********************************************************/
        public static final String HOST_POS = "https://pos-service.cloudsvc.example";// pos客流
        public static final String HOST_STATS = "https://stats-service.cloudsvc.example";// 统计分析服务
        public static final String HOST_TRAFFIC = "https://cheliu-service.cloudsvc.example";// 车流
        public static final String HOST_EVENT = "https://event-service.cloudsvc.example";// 事件
        public static final String HOST_BASE = "https://base-service.cloudsvc.example";// 基础服务
        public static final String HOST_REPORT = "https://report-service.cloudsvc.example";// 报表
        public static final String HOST_WEBSITE = "https://website-service.cloudsvc.example";// 舆情
        public static final String HOST_STANDARD = "https://standard-service.cloudsvc.example";// 标准服务
        public static final String HOSTURL_AUTH = "https://auth-service.cloudsvc.example";// 认证服务
        public static final String HOST_examine = "https://examine-service.cloudsvc.example";// 表单服务
        public static final String HOST_MESSAGE= "https://message-service.cloudsvc.example";// 消息服务
        public static final String HOST_DOMAIN= "https://domain-service.cloudsvc.example";//域名服务
        public static final String HOST_keliu= "https://keliu-service.cloudsvc.example";// 客流服务
        public static final String HOST_op= "https://op-service.cloudsvc.example";// 运营后台服务
        public static final String HOST_middleware= "https://middleware-service.cloudsvc.example";// 中间件
        public static final String HOST_exhibition= "https://exhibition-service.cloudsvc.example";// 停车图
        public static final String HOST_discovery= "https://discovery-service.cloudsvc.example";// 小蛋发现
        public static final String HOST_faceboxapi= "https://faceboxapi.cloudsvc.example";// 顾客画像
        public static final String HOST_faceboxapi_checkin= "https://faceboxapi_checkin.cloudsvc.example";// 顾客画像
        public static final String HOST_statgin= "https://statgin-service.cloudsvc.example";// statgin
        /*****************************************************************************************************************/
        public static final String EVENT_HANDLE_RESULT = "/event/handle?";// 手机端进行事件处理
        public static final String EVENT_CREATE_COMMENT_URL = "/comment/add?";// 事件创建新评论（包含岗位上传
        public static final String BASE_MultiLevelDevice = "/store/visible_group?";//获取用户商圈下的设备
        public static final String DEVICE_USER_AUTH = "/device/device_user_auth?";//设备用户授权
        public static final String URL_DEVICE_PLAN_GET = "/device/plan/get?";//获取设备计划接口
        public static final String URL_DEVICE_PLAN_RECORD_SET = "/device/plan/record/set?";//设置设备录像计划
        public static final String URL_DEVICE_PLAN_MODE_SET = "/device/plan/mode/set?";//设置设备计划模式
        public static final String URL_DEVICE_PLAN_PERIOD_SET = "/device/plan/period/set?";//设置设备计划时段
        public static final String URL_USER_GROUP = "/store/user_groups?";//获取用户商圈
        public static final String URL_FILTER_STORE = "/widget/filter/store?";  //筛选数据
        public static final String QUERY_PRIORITY_URL = "/priority/config?"; //查询优先级
        public static final String QUERY_EVENT_SOURCE = "/event/event_source?"; //查询事件类型
        public static final String EVENT_SEND_AND_PUSH_MSG = "/event/assign?";//转TA和抄送
        public static final String MY_HANDLE_EVENT = "/event/click_my_handle?";//点击我的处理
        public static final String COUNT_STORE_EVENT_NUM = "/store/event/count?";//查询商圈下边的事件个数
        public static final String GET_EVENT_SEND_USER_LIST = "/event/peers_and_lower_users?";//获取与本机平级和下级的权限列表
        public static final String OPEN_TFCARD_URL = "/device/start_tf?"; //开启T卡录制
        public static final String CLOSE_TFCARD_URL = "/device/stop_tf?"; //停止T卡录制
        public static final String FORMAT_TFCARD_URL = "/device/format_memory?"; //格式化T卡
        /**
         * Unlike the paths around it, this is a complete address with plain http and no trailing
         * '?'.
         */
        public static final String EVENT_LOG_URL = "http://app.logcollect.c5.cloudsvc.example";// 日志
        public static final String GET_DEVICE_TFCARDINFO_URL = "/device/memory_info?";  //获取T卡容量信息
        public static final String DEVICE_IS_SUPPORT_TFCARD_URL = "/device/is_support_memory?"; //设备是否支持T卡
        public static final String GET_MY_CUSTOM_STORE_LIST = "/device/channel_custom?";//获取我的自定义商圈列表
        public static final String URL_VRP = "/event/vrp?";              //视频关注
        public static final String URL_EVENT_LIST_V2 = "/event/cursor?";              //事件列表接口
        public static final String URL_EVENT_COUNT = "/i/event/count?";              //事件数量接口
        public static final String EVENT_CAMERA_AUDIT_URL = "/event/audit?";//事件中提供POC审核为事件的功能接口

        public static final String URL_USER_LIST_BY_STORES = "/user/user_list_by_group?"; //根据商圈列表查询相应员工列表
        public static final String URL_USER_LIST_BY_STORE = "/store/user_list?";        // 根据商圈Id 获取该商圈下所有员工

        public static final String GET_STORE_DEVICE_IMG = "/device/get_device_pic?";//批量获取最近通道图片
        public static final String URL_DEVICE_CHANNEL_LIST = "/device/channel_list?";//用列表查询设备列表（人员罗列）
        public static final String GET_ALL_TEMPLATE_URL = "/template/all?";//获取当前公司的所有模板列表
        /**
         * GET_EVENT_ALL_TEMPLATE_URL and GET_EVENT_ALL_TEMPLATE_URL2 are different paths;
         * getAllEventTemplateUrl uses the second one.
         */
        public static final String GET_EVENT_ALL_TEMPLATE_URL = "/event/template?";//获取事件模版列表
        public static final String GET_EVENT_ALL_TEMPLATE_URL2 = "/template/list_all?";//获取事件模版列表

        public static final String GET_WAIT_HANDLE_USER = "/event/wait/statis?";//获取待处理事件人员列表
        public static final String GET_EVENT_COUNT_V3 = "/event/statis?";//事件中心统计

        public static final String URL_GET_VIDEO_MIRROR = "/device/common/get_video_mirror_req?";  // 云镜像 获取云镜像
        public static final String URL_SET_VIDEO_MIRROR = "/device/common/set_video_mirror_req?";  // 云镜像 设置云镜像

        public static final String URL_SET_THIRD_DEVICE = "/device/third_device?";  // 第三方设备

        public static final String URL_SET_HOTZONE_DEVICE = "/device/capability?";  // 舆情 hotzone

        /**
         * The help addresses are complete page URLs rather than paths, and their hosts are not
         * among getNewUrl's prefixes.
         */
        public static final String URL_HELP = "https://ms.cloudsvc.example/#/help/zh"; // 帮助中心
        public static final String URL_HELP_EN = "https://ms.cloudsvc.example/#/help/en"; // 帮助中心
        public static final String URL_HELP_ANYAN = "https://ms.xd.cloudsvc.example/#/help"; // 帮助中心
        public static final String URL_HELP_EN_ANYAN = "https://ms.xd.cloudsvc.example/#/help"; // 帮助中心

        public static final String uploadImage = "/img/upload?"; // 上传图片


        // all phone device list
        public static final String URL_ALL_PHONE_DEVICE_LIST = "/device/enterprise_phone?";  // get all phoneDeviceList


        public static final String baseEvaluationWebURL = "https://ms.cloudsvc.example/pages/examine/detail.html"; // 表格

        public static final String URL_RECORDED = "/device/media/recorded?";  // get recorded

        public static final String jsurl = "/common/captcha/jsurl?";  // get jsurl
        public static final String URL_DISTRICT = "/common/district?";  // district

        public static final String URL_FACE_STORE_DEVICE = "/face/getfacedevice?";  // face_store_device
        public static final String URL_FACE_GET_USER = "/face/getuser?";  // face_get_user


        public static final String check_xd_update = "/device/check_xd_update?";  // check_xd_update
        public static final String xd_update = "/device/xd_update?";  // 固件更新
        public static final String check_xd_update_status = "/device/check_xd_update_status?";  // check_xd_update_status
        public static final String modify_storage = "/device/modify_storage?";  // modify_storage


        public static final String register_clause = "https://ms.cloudsvc.example/#/agreement/registration/cloudsvc/zh";
        public static final String register_clause_en = "https://ms.cloudsvc.example/#/agreement/registration/cloudsvc/en";


        /**
         * Same string as API_Head_cloud_history, and both are mapped to the "m3u8api" key in
         * getNewUrl.
         */
        public static final String LIVE_COURSE_URL = "https://m3u8api.cloudsvc.example"; // 直播
        public static final String StoreLiveUrl = "https://ms.xd.cloudsvc.example/xd/wx.html"; // 授权直播回调地址

        public static final String PrivacypolicyUrl = "https://ms.cloudsvc.example/zh/legal/privacy"; // 隐私政策
        public static final String PrivacypolicyUrl_EN = "https://ms.cloudsvc.example/en/legal/privacy"; // 隐私政策
        public static final String PrivacypolicyUrl_butler = "http://www.butlerhome.example/legal/privacy.html"; // 隐私政策
        public static final String FuwuPolicyUrl_butler = "http://www.butlerhome.example/legal/internet-services/terms.html"; // 服务条款

        public static final String FILTER_STORE_LIST = "/FastDevice/filter_store_list?"; // 筛选 多商圈设备

        public static final String mWxShareUrl = "http://mp.weixin.qq.com";  // 分享的地址


    }

    /**
     * Values for the platform and source parameters: builderUrl sends ANDROID for both, and
     * builderUrl_V2 sends all four in its platform list.
     */
    public interface PLATFORM {
        public static final String ANDROID = "android";
        public static final String IOS = "ios";
        public static final String PC = "pc";
        public static final String WEB = "web";
    }

    /**
     * Values for the av parameter, passed to builderUrl as text; V1_5 gives "1.5", the one value
     * that is not a whole number.
     */
    public interface AV {
        public static final String V1 = "1";
        public static final String V2 = "2";
        public static final String V3 = "3";
        public static final String V4 = "4";
        public static final String V1_5 = "1.5";
    }

}
