/*
 * Holds the string constants for the event HTTP layer in nested interfaces. KEY gives request
 * parameter names, URL gives the path fragments that HttpUrlBuilder appends to the service host,
 * and CODE only inherits from BaseParams.CODE.
 */
package com.dramerio.model.event.http;

import com.dramerio.model.thridpart.volley.BaseParams;

public interface ComParams {

    /**
     * Adds no codes of its own, so every code comes from BaseParams.CODE.
     */
    public interface CODE extends BaseParams.CODE{

    }

    public interface KEY extends BaseParams.KEY {
        String EVENT_KEY = "event_key";
        String EVENT_FLAG = "event_flag";
        String EVENT_STATE = "event_state";
        /**
         * HttpUrlBuilder sends "mine" or "wait" with the value "1" to narrow the event list; at
         * most one of the two is added per URL.
         */
        String EVENT_MINE = "mine";
        String EVENT_WAIT = "wait";

        String EVENT_TYPE = "event_type";
        String EVENT_TYPE_IDS = "event_type_ids";

        /**
         * Some keys share a value: EVENT_STORE_NAME and STORE_NAME, EVENT_PROPERTY_IDS and
         * PROPERTY_IDS, EVENT_PIC_ID and PIC_ID. Either name in a pair produces the same
         * parameter.
         */
        String EVENT_STORE_NAME = "store_name";
        String EVENT_STORE_IDS = "store_ids";
        String EVENT_PROPERTY_IDS = "property_ids";
        String EVENT_PIC_ID = "pic_id";
        String CHANNEL_ID = "channel_id";
        String PIC_ID = "pic_id";
        String PIC_NAME = "pic_name";
        String PIC_URL = "pic_url";
        String PIC_CLOUD_TYPE = "pic_cloud_type";
        String PIC_CAPACITY = "pic_capacity";
        String PIC_BUCKET = "pic_bucket";

        String PIC_INFO = "pic_info";
        String USER_ID = "user_id";
        String USER_IDS = "user_ids";
        String STORE_ID = "store_id";
        String PROPERTY_ID = "property_id";
        String TYPE = "type";

        String CREATE_TIME = "create_time";
        String EVENT_DESCRIPTION = "event_description";
        String EVENT_CARBON_COPY = "carbon_copy";
        String EVENT_PRIORITY = "priority";
        String EVENT_SCORE = "score";

        String EVENT_HANDLE = "event_handle";

        String HANDLE_CONCLUSION = "handle_conclusion";

        String ENENT_CONTENT = "content";
        String EVENT_COUNT = "count";
        String EVENT_CURSOR = "cursor";

        String EVENT_START_TIME = "start_time";
        String EVENT_END_TIME = "end_time";

        String PROPERTY_IDS = "property_ids";
        String PROPERTY_NAME = "property_name";
        String HANDLE_RESULT = "handle_result";
        String CONCERN_IDS = "concern_ids";
        String DEVICE_AUTO_ID = "device_auto_id";
        String EVENT_HANDLE_STATUS = "handle_status";
        String STORE_NAME="store_name";
        String EVENT_HANDLER_NAME="handler_name";
        String EVENT_expiration_status="expiration_status";
    }

    /**
     * Each path ends with "?" and is concatenated directly after the host string in HttpUrlBuilder
     * before the encoded parameters are added.
     */
    public interface URL {
        String URL_EVENT_LIST = "/event/all?";
        String URL_EVENT_STORE = "/store/event/count?";
        String URL_EVENT_DEAL = "/event/handle?";
        String URL_EVENT_COMMENT = "/comment/add?";
        String URL_EVENT_DETAIL = "/event/detail?";
        String URL_EVENT_PROPERTY = "/property/all?";
        String URL_SERIOUS_EVENT_PROPERTY = "/property/serious/all?";
        String URL_EVENT_CREATE = "/event/add?";
        String URL_DEL_EVENT= "/event/destroy?";
        String URL_EVENT_COMMIT= "/event/audit/commit?";
    }
}
