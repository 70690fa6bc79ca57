/*
 * Holds the string constants the plan HTTP layer shares. KEY gives the parameter names sent to the
 * server, URL gives the endpoint paths, and CODE adds nothing to its base interface.
 * HttpUrlBuilder pairs KEY names with values and appends a URL path to a host. IPlanHttpImpl uses
 * both when it queues requests.
 */
package com.dramerio.model.patrolsysplan.http;

import com.dramerio.model.thridpart.volley.BaseParams;

public interface ComParams {

    /**
     * CODE declares no members of its own, so every code reached through it comes from
     * BaseParams.CODE.
     */
    public interface CODE extends BaseParams.CODE {
    }

    /**
     * The values are the exact names sent on the wire, and they don't always echo the constant
     * name: PLAN_IMG_IDS sends "ids", IMG_ID sends "alarm_ids" and STORE sends "store_name". Match
     * server fields by the value, not the constant.
     */
    public interface KEY extends BaseParams.KEY {
        public static final String PLAN_ORDER = "plan_order";
        public static final String MODULE_FLAG = "module_flag";
        public static final String ROLE_ID = "role_id";
        public static final String ROLE_NAME = "role_name";
        public static final String USER_COUNT = "user_count";
        public static final String PROPERTY_NAME = "property_name";
        public static final String PROPERTY_ID = "property_id";
        public static final String ROLE_IDS = "role_ids";
        public static final String PROPERTY_IDS = "property_ids";
        public static final String EVENT_DESCRIPTION = "event_description";
        public static final String COVER_ITEM = "cover_item";
        public static final String EXEC_TIME = "exec_time";
        public static final String COVER = "cover";
        public static final String PLAN = "plan";
        public static final String PLAN_PIC_IDS = "plan_pic_ids";

        /**
         * These are the keys the per-endpoint builders in HttpUrlBuilder add ahead of the common
         * token pairs.
         */
        public static final String PLAN_ID = "plan_id";
        public static final String STATUS = "status";
        public static final String CREATE_TIME = "create_time";
        public static final String PAGE_LIMIT = "page_limit";
        public static final String PAGE_SIZE = "page_size";
        public static final String LIMIT = "limit";
        public static final String ID = "id";
        public static final String ADDR = "addr";
        public static final String CHANNEL_ID = "channel_id";
        public static final String PIC_ID = "pic_id";


        public static final String PIC_URL = "pic_url";
        public static final String SCREENSHOT_TIME = "screenshot_time";
        public static final String SHOPOWNER = "shoppowner";
        /**
         * IPlanHttpImpl.requestDelImg uses this key for the POST parameter that carries the image
         * ids, next to PLAN_ID.
         */
        public static final String PLAN_IMG_IDS = "ids";
        public static final String URL_PIC = "url";
        public static final String IMG_ID = "alarm_ids";


        public static final String STORE_LIST = "store_list";
        public static final String EVENT_TYPE = "event_type";
        public static final String DEVICE_AUTO_ID = "device_auto_id";
        public static final String STORE = "store_name";
        public static final String STORE_ID = "store_id";
    }

    /**
     * HttpUrlBuilder appends each path directly to a host string and then adds the encoded query.
     * That is why most paths end in "?".
     */
    interface URL {
        public static final String URL_getRoleList = "/role/roles?";
        public static final String URL_getAttriList = "/event/property_list?";
        public static final String URL_PLAN_LIST = "/plan/all?";
        public static final String URL_PLAN_ADD = "/plan/add?";

        public static final String URL_PICS_LIST = "/plan/pic_list?";
        public static final String URL_PLAN_START = "/plan/start?";

        public static final String URL_PLAN_CLOSE = "/plan/close?";
        public static final String URL_PLAN_DELETE = "/plan/delete?";

        public static final String URL_AddEvent = "/event/add_event?";
        public static final String URL_PICS_EVENT = "/event/event_list_by_pic_id?";
        public static final String URL_DEL_IMG = "/plan/alarm/destroy";
        public static final String URL_DEL_PLAN_IMG = "/plan/pic_delete?";
        public static final String URL_INTELLIGENT_LIST = "/plan/store_intelligent?";
        public static final String URL_Plan_Cover = "/xundian/plan_cover?";
    }

}
