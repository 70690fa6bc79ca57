/*
 * Builds the full request addresses for the face, shopping-guide, passenger-flow aggregation,
 * member and trade endpoints. Relative paths live as constants in the nested API interface. Each
 * static method joins a host with one of those paths and returns what the static builderUrl
 * inherited from Common makes of that string and a short code string. Almost every method uses the
 * BaseUrl host and the Jindian code; builderUrlCustomerDyList passes Lidian, builderUrlFaceGet
 * passes the literal "4", and the two trade methods use their own host. No method takes arguments
 * or keeps state, so calls may come in any order.
 */
package com.dramerio.model.thridpart.http.manager.customer;

import com.dramerio.model.thridpart.http.Common;

public class CustomerComm extends Common {

    /**
     * Relative endpoint paths. All start with '/' so they append straight onto a host with no
     * trailing slash, and all end with '?' so anything added after them is read as a query string.
     * Interface fields are implicitly public static final, so these are compile-time constants.
     */
    public interface API {

        /**
         * Used only by builderUrlFaceGet, the one method that passes the code "4" instead of a
         * named constant.
         */
        String URL_FACE_GET = "/face/get?";

        /**
         * Guider management paths; each is paired with one builderUrl* method below, for example
         * URL_UrlAddGuider with builderUrlAddGuider.
         */
        String URL_UrlAddGuider = "/recognition/face/shopping_guide/guider_add?";
        String URL_UrlDeleteGuider = "/recognition/face/shopping_guide/guider_delete?";
        String URL_UrlGuideDetail = "/recognition/face/shopping_guide/guider_detail?";
        String URL_UrlUpdateGuide = "/recognition/face/shopping_guide/guider_update?";
        String URL_UrlGuiderBind   = "/recognition/face/shopping_guide/guider_bind?";
        String URL_UrlAgentSwitch = "/recognition/face/shopping_guide/agent_switch?";
        String URL_UrlSetAgent = "/recognition/face/shopping_guide/set_agent?";

        String URL_UrlGetFaceDeviceGroupList = "/recognition/face/device/group_list?";
        String URL_UrlGetFaceGuideList = "/recognition/face/shopping_guide/guider_list?";
        String URL_GuideCustomerList = "/recognition/face/shopping_guide/guider_service_list?";
        String URL_IsGuider = "/recognition/face/shopping_guide/is_guider?";
        /**
         * Sits outside the /recognition prefix and is the only path sent with the Lidian code,
         * through builderUrlCustomerDyList.
         */
        String URL_CustomerDyList = "/face/getuser?";

        String URL_CustomerguiderImport = "/recognition/face/shopping_guide/guider_import?";

        String URL_CustomersetPushMessage = "/recognition/face/shopping_guide/set_push_message?";

        String URL_CustomerPushMessageList = "/recognition/face/shopping_guide/get_push_message_list?";

        /**
         * Four aggregation paths under /aggs plus newoverview under /recognition; all five are
         * built with BaseUrl and Jindian by the builderUrl_get_* methods.
         */
        String URL_get_age_type_maps = "/aggs/passengerflowaggs/get_age_type_maps?";
        String URL_get_newoverview = "/recognition/face/passengerflow/newoverview?";
        String URL_get_customer_overview = "/aggs/passengerflowaggs/customer_overview?";
        String URL_get_customer_overview_more_aggs = "/aggs/passengerflowaggs/customer_overview_more_aggs?";
        String URL_get_store_area_rank = "/aggs/passengerflowaggs/store_area_rank?";

        /**
         * Trade paths are the only ones joined to a host other than BaseUrl, in
         * builderUrl_trade_lists and builderUrl_trade_enter.
         */
        String URL_trade_lists = "/trade/lists?";
        String URL_trade_enter = "/trade/enter?";

        /**
         * Member paths sit under /member but are still built against BaseUrl with Jindian.
         */
        String URL_member_UserThreeMember_detail = "/member/UserThreeMember/detail?";

        String URL_add_member_info = "/member/user/add_member_info?";


        /**
         * Shopping-guide task and schedule paths; each has a same-named URL_* method that prefixes
         * BaseUrl and passes Jindian.
         */
        String URL_faceShoppingGuideStoreTask = "/recognition/face/shopping_guide/store_task?";
        String URL_faceShoppingGuideSyncSchedule = "/recognition/face/shopping_guide/sync_schedule?";
        String URL_faceShoppingGuideSetSchedule = "/recognition/face/shopping_guide/set_schedule?";
        String URL_faceShoppingGuideMySchedule = "/recognition/face/shopping_guide/my_schedule?";
        String URL_faceShoppingGuideMyTask = "/recognition/face/shopping_guide/my_task?";
        String URL_faceShoppingGuideMyTaskStatistics = "/recognition/face/shopping_guide/my_task_statistics?";
        String URL_faceShoppingGuideGuidersTaskOverview = "/recognition/face/shopping_guide/task_overview?";
        String URL_faceShoppingGuideGuidersRank = "/recognition/face/shopping_guide/guiders_rank?";
        String URL_faceShoppingGuideStoreRank = "/recognition/face/shopping_guide/store_rank?";
        String URL_faceShoppingGuideStoreBindDistribute = "/recognition/face/shopping_guide/store_bind_distribute?";
        String URL_faceShoppingGuideBindDistribute = "/recognition/face/shopping_guide/bind_distribute?";
        String URL_faceShoppingGuideAddTask = "/recognition/face/shopping_guide/add_task?";
        String URL_faceShoppingGuideUpdateTask = "/recognition/face/shopping_guide/update_task?";
        String URL_faceShoppingGuideDeleteTask = "/recognition/face/shopping_guide/delete_task?";
        String URL_faceShoppingGuideListTask = "/recognition/face/shopping_guide/task_list?";
        String URL_faceShoppingGuideTaskDetail = "/recognition/face/shopping_guide/task_detail?";
        String URL_faceShoppingGuideOverview = "/recognition/face/shopping_guide/overview?";

    }

    /**
     * Code strings handed to builderUrl as its second argument; nothing in this class compares
     * them, so their effect is decided inside builderUrl.
     */
    public static final String Jindian = "1";
    public static final String  Lidian = "2";
    public static final String  Shouyin = "3";

    /**
     * Host prefix for every path except the trade ones; it has no trailing slash because each path
     * already begins with '/'.
     */
    public static final String BaseUrl = "https://website-service.shop-cloud.example";

    /**
     * Like every builder here, it concatenates host and path first and passes that single string
     * to builderUrl, so changing BaseUrl redirects all of these calls at once.
     */
    public static String URL_member_UserThreeMember_detail() {
        return builderUrl(BaseUrl + API.URL_member_UserThreeMember_detail, Jindian);
    }

    public static String URL_add_member_info() {
        return builderUrl(BaseUrl + API.URL_add_member_info, Jindian);
    }

    public static String URL_faceShoppingGuideStoreTask() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideStoreTask, Jindian);
    }

    public static String URL_faceShoppingGuideSyncSchedule() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideSyncSchedule, Jindian);
    }

    public static String URL_faceShoppingGuideSetSchedule() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideSetSchedule, Jindian);
    }

    public static String URL_faceShoppingGuideMySchedule() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideMySchedule, Jindian);
    }

    public static String URL_faceShoppingGuideMyTaskStatistics() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideMyTaskStatistics, Jindian);
    }

    public static String URL_faceShoppingGuideMyTask() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideMyTask, Jindian);
    }

    public static String URL_faceShoppingGuideGuidersTaskOverview() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideGuidersTaskOverview, Jindian);
    }

    public static String URL_faceShoppingGuideGuidersRank() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideGuidersRank, Jindian);
    }
    public static String URL_faceShoppingGuideStoreRank() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideStoreRank, Jindian);
    }
    public static String URL_faceShoppingGuideBindDistribute() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideBindDistribute, Jindian);
    }

    public static String URL_faceShoppingGuideAddTask() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideAddTask, Jindian);
    }
    public static String URL_faceShoppingGuideUpdateTask() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideUpdateTask, Jindian);
    }
    public static String URL_faceShoppingGuideDeleteTask() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideDeleteTask, Jindian);
    }
    public static String URL_faceShoppingGuideListTask() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideListTask, Jindian);
    }
    public static String URL_faceShoppingGuideTaskDetail() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideTaskDetail, Jindian);
    }
    public static String URL_faceShoppingGuideOverview() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideOverview, Jindian);
    }
    public static String URL_faceShoppingGuideStoreBindDistribute() {
        return builderUrl(BaseUrl + API.URL_faceShoppingGuideStoreBindDistribute, Jindian);
    }

    /**
     * Nothing is cached: the address is concatenated and passed to builderUrl again on every call.
     */
    public static String builderUrlGetFaceDeviceGroupList() {
        return builderUrl(BaseUrl + API.URL_UrlGetFaceDeviceGroupList, Jindian);
    }

    public static String builderUrlFaceGuideList() {
        return builderUrl(BaseUrl + API.URL_UrlGetFaceGuideList, Jindian);
    }

    public static String builderUrlAddGuider() {
        return builderUrl(BaseUrl + API.URL_UrlAddGuider, Jindian);
    }

    public static String builderUrlDeleteGuider() {
        return builderUrl(BaseUrl + API.URL_UrlDeleteGuider, Jindian);
    }

    public static String builderUrlGuiderDetail() {
        return builderUrl(BaseUrl + API.URL_UrlGuideDetail, Jindian);
    }

    public static String builderUrlUpdateGuider() {
        return builderUrl(BaseUrl + API.URL_UrlUpdateGuide, Jindian);
    }

    public static String builderUrlGuiderBind() {
        return builderUrl(BaseUrl + API.URL_UrlGuiderBind, Jindian);
    }

    public static String builderUrlAgentSwitch() {
        return builderUrl(BaseUrl + API.URL_UrlAgentSwitch, Jindian);
    }


    public static String builderUrlSetAgent() {
        return builderUrl(BaseUrl + API.URL_UrlSetAgent, Jindian);
    }

    public static String builderUrlFaceGuideCustomerList() {
        return builderUrl(BaseUrl + API.URL_GuideCustomerList, Jindian);
    }

    public static String builderUrlFaceIsGuider() {
        return builderUrl(BaseUrl + API.URL_IsGuider, Jindian);
    }

    /**
     * Differs from its neighbours only in passing Lidian instead of Jindian as the code.
     */
    public static String builderUrlCustomerDyList() {
        return builderUrl(BaseUrl + API.URL_CustomerDyList, Lidian);
    }

    public static String builderUrlguiderImport() {
        return builderUrl(BaseUrl + API.URL_CustomerguiderImport, Jindian);
    }

    public static String builderPushMessageList() {
        return builderUrl(BaseUrl + API.URL_CustomerPushMessageList, Jindian);
    }

    public static String builderUrlsetPushMessage() {
        return builderUrl(BaseUrl + API.URL_CustomersetPushMessage, Jindian);
    }

    public static String builderUrl_get_age_type_maps() {
        return builderUrl(BaseUrl + API.URL_get_age_type_maps, Jindian);
    }

    /**
     * The newoverview path lives under /recognition/face/passengerflow, unlike its /aggs
     * neighbours, yet shares the same host and code.
     */
    public static String builderUrl_get_newoverview() {
        return builderUrl(BaseUrl + API.URL_get_newoverview, Jindian);
    }

    public static String builderUrl_get_customer_overview() {
        return builderUrl(BaseUrl + API.URL_get_customer_overview, Jindian);
    }

    public static String builderUrl_get_customer_overview_more_aggs() {
        return builderUrl(BaseUrl + API.URL_get_customer_overview_more_aggs, Jindian);
    }


    public static String builderUrl_get_store_area_rank() {
        return builderUrl(BaseUrl + API.URL_get_store_area_rank, Jindian);
    }



    /**
     * Passes the literal "4" rather than one of the named code constants.
     */
    public static String builderUrlFaceGet() {
        return builderUrl(BaseUrl + API.URL_FACE_GET, "4");
    }

    // Trade endpoints are served from a different host than BaseUrl
    public static String builderUrl_trade_enter() {
        // The host literal here is written again in builderUrl_trade_lists, so a host change must
        // be made in both methods.
        return builderUrl("https://standard-service.shop-cloud.example" + API.URL_trade_enter, Jindian);
    }

    public static String builderUrl_trade_lists() {
        return builderUrl("https://standard-service.shop-cloud.example" + API.URL_trade_lists, Jindian);
    }

}
