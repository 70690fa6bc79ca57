/*
 * Collects shared constants: string keys for store, group, area, device, goods and event values;
 * integer codes for event list filters; request codes; and keys for the share app IDs. Key values
 * must match exactly wherever they are written and read, including case, as in
 * "event_handle_NAME".
 */
package com.dramerio.model.thridpart.utils;

public class CommonKey {
    public final static String STORE_EVENT_COUNT = "storeeventcount" ;
    public final static String GROUP_ID = "groupId";
    public final static String GROUP_NAME = "group_name";
    public static final String STORE_NAME = "store_name";
    public static final String STORE_STATUS = "store_status";
    public final static String AREA_NAME = "area_name";
    public static final String AREA_ID = "areaId";
    public static final String EVENT_STORE_ID = "event_store_id";
    public static final String DEVICE_STATUS = "device_status";
    public static final String GOOD_OBJ = "good_obj";

    public static final String EVENT_PROPERTY_ID = "event_property_id";
    public static final String EVENT_ID = "event_id";
    public static final String EVENT_TYPE = "eventType";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String EVENT_CENTER_TYPE = "event_center_type";
    public static final String EVENT_expiration_status = "event_expiration_status";
    public static final String EVENT_HANDLE_STATUS = "event_handle_status";
    public static final String EVENT_HANDLE_NAME = "event_handle_NAME";
    public static final String EVENT_DETAIL_PERSON = "event_detail_person";
    public static final String EVENT_DETAIL_PERSON_NAME = "event_detail_person_name";


    /**
     * "groupstoreid" is a separate key from GROUP_ID and EVENT_STORE_ID, so values stored under
     * one are not found under the others.
     */
    public static final String GOURP_STORE_ID = "groupstoreid";

    /**
     * Event list filter codes 1 to 4. The request codes below reuse the same numbers, so the two
     * sets must be told apart by where they are used.
     */
    public static final int ALL_EVENT = 1;
    public static final int MY_CREATE_EVENT = 2;
    public static final int PENDING_EVENT = 3;
    public static final int DEL_EVENT = 4;

    public static final String IS_COLLECTION = "is_collection";
    public static final String IS_SUPPORT_MORE_STORE = "issupportmorestore";
    public static final String IS_SHOW_ADD_PHOTO_LAYOUT = "isshowaddphotolayout";

    public static final String APP_NAME = "app_name";

    /**
     * These are static but not final, so any code can change them at run time, and they are not
     * compile-time constants, which switch case labels require.
     */
    public static int REQUEST_AREA_GROUP = 1;
    public static int REQUEST_SEARCH = 2;
    public static int REQUEST_FILTER = 3;
    public static int REQUEST_EVENT_TYPE = 4;

    /**
     * 分享的keys
     */
    //weixin
    public static final String APPID_WECHAT = "weixin_appId";
    //qq
    public static final String APPID_QQ = "qq_appid";

    //dingding
    public static final String APPID_DD = "dd_appId";
}
