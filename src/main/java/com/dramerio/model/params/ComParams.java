/*
 * Gathers the string constants that network and data code share: server host addresses, relative
 * endpoint paths, field names, fixed values, and coded customer and sex types. Every constant sits
 * in a nested interface, so each field is implicitly public, static and final and is reached
 * without an instance, for example ComParams.KEY.STORE_ID. The KEY and CODE groups extend the
 * matching groups of BaseParams, so callers see the base names and the names added here through
 * one type. No method or mutable state is involved; the file is only data.
 */
package com.dramerio.model.params;

import com.dramerio.model.thridpart.volley.BaseParams;

public interface ComParams {

    /**
     * Host roots and relative paths are kept as separate constants. Each host ends in a slash and
     * the paths carry no host, so which host a path is used with is decided where the two are
     * joined, not here.
     */
    interface URL {
        String HOSTURL_AUTH = "https://auth.backend.example/";
        /**
         * Holds the same value as HOSTURL_WEBSITE, so changing one address without the other makes
         * the two names point at different servers.
         */
        String HOSTURL_FACE = "https://web.backend.example/";
        String HOSTURL_STORE = "https://client.store-api.example/";
        String HOSTURL_WEBSITE = "https://web.backend.example/";
        String HOSTURL_UPGRADE = "https://update.backend.example/";
        String HOSTURL_VideoShareUrl= "https://admin.backend.example/";
        String HOSTURL_PATROLSYS = "https://inspect.backend.example/";
        String HOSTURL_BASE = "https://base.backend.example/";

        /**
         * Most paths end in a question mark, ready for a query string to follow. A few do not,
         * such as URL_EDIT_PWD, URL_EDIT_SELF and URL_USER_REGISTER, so appending parameters to
         * those needs its own separator.
         */
        String STORE_ONLINE_RATE = "store/online_rate?";
        String URL_DEVICE_ADD = "device/add?";
        String URL_DEVICE_BIND = "device/force_bind_channel?";
        String URL_USER_LOGIN = "access/login?";
        String URL_USER_ACTIVITE = "access/login_active?";
        String URL_USER_LOGOUT = "access/logout?";
        String URL_EDIT_PWD = "user/change_pwd";
        String URL_USER_REFRESH_LINK = "access/refresh_link?";
        String URL_EDIT_SELF = "user/edit_self";
        String URL_APP_FEEDBACK = "other/add_feedback?";
        String URL_APP_FEEDBACK_LIST = "other/feedback_list?";
        String URL_APP_FEEDBACK_NEW = "form/add?";
        String URL_DEVICE_ACTIVITE = "device/device_sn_infor?";
        String URL_APP_UPGRADE = "app/upgrade?";
        String URL_INTELLIGENT_SET = "plan/store_intelligent_set?";
        String URL_INTELLIGENT_STATUS = "plan/store_intelligent_set_status";
        String URL_VIEW_LISTPIC = "picture/printscreen_list?";
        String URL_VIEW_UPLOADPIC = "picture/printscreen_upload?";
        String URL_DEVICE_NVR_LIST = "device/device_channel_list?";
        String URL_DEVICE_LIST_STATUS = "device/store_device_list_with_status?";
        String URL_DEVICE_PICTURE = "device/get_device_pic?";
        String URL_DEVICE_TOKEN = "play/play_token?";
        String URL_DEVICE_PLAY = "play/device_token?";
        String URL_DEVICE_PLAYBACK = "play/playback_token?";
        String URL_DEVICE_STATUS = "device/device_status?";
        String URL_STORE_CAMERA = "modules/store/all_m_count?";
        String URL_STORE_BRANCH = "modules/group/all_branch?";
        String URL_STORE_PROPERTY = "common/all_property?";
        String URL_STORE_AREA = "common/area_list?";
        String URL_STORE_GROUP = "store/all_group?";
        String URL_STORE_PICTURE = "plan/store_plan_pic?";
        String URL_STORE_COLLECT = "collect/all?";
        String URL_USER_REGISTER = "user/register";
        String URL_DEVICE_VAILD = "device/sn_vaild?";
        String URL_STORE_COLLECT_ADD = "collect/collect_store?";
        String URL_STORE_COLLECT_DEL = "collect/uncollect_store?";
        String URL_STORE_LIST = "store/visible_stores?";
        String URL_STORE_CHANGES = "store/changes_store?";
        String URL_STORE_DETAIL = "store/store_detail?";
        String URL_STORE_DEVICE_LIST = "device/store_device_list?";
        String URL_STORE_DEVICE = "device/device_list?";
        String URL_STORE_CHANNEL = "device/channel_list?";
        String URL_PUBLISH_SET = "device/channel_add?";
        String URL_UNPUBLISH = "device/unpublish?";
        String URL_EDIT_CHANNEL = "device/channel_edit?";
        String URL_DEVICE_UNBIND = "device/unbind_device_channel?";
        String URL_USER_PICTURE_DEL = "picture/printscreen_del_many?";
        String URL_MODULE_LIST = "common/all_module?";
        String URL_MODULE_LIST_ORDER = "widget/b_widget_list?";
        String URL_ROLE_LIST = "role/roles?";
        String URL_STORE_USER = "store/user_list?";
        /**
         * Differs from URL_USER_LIST only by the trailing 2 in its path, so the two names reach
         * separate endpoints.
         */
        String USERLIST = "user/user_list2?";
        String URL_USER_LIST = "user/user_list?";
        String URL_DEVICE_UNUSED = "device/unbind_device_store?";
        String URL_USER_INFO = "user/userinfor?";
        String URL_USER_FORGETPWD = "retrieve/modify_ps";
        String URL_USER_REGISTER_CODE = "sms/getvailno";
        String URL_USER_GROUP = "store/user_groups?";
        String URL_DEVICE_EDITIPC = "device/edit_ipc?";
        String URL_FUNCTION_LIST = "role/user_permissions_functional_list?";    //模块下功能权限查询
        String URL_VIEW_UPYUN = "other/upai_config";
        String URL_CONFIG_SORT_GET = "/home/config/get?";
        String URL_CONFIG_SORT_GET_TYPE = "/home/config/type?";
        String URL_CONFIG_SORT_SET = "/home/config/set?";
        String URL_DeviceFunction = "device/device_model_list?";
        String URL_FACE_STORE = "face/managestore?";
        String URL_WIDGET_LIST = "role/user_widget_list?";
        String URL_video_share_token = "video/video_share?";
    }

    /**
     * A constant's name and its text do not always match, so search by the string value when
     * tracing which field a request or response uses.
     */
    interface KEY extends BaseParams.KEY {
        String time = "time";
        String widget_e_name = "widget_e_name";
        String storeID = "storeID";
        String deviceAutoID = "deviceAutoID";
        String channel = "channel";
        String picPath = "picPath";
        /**
         * The name order maps to the text number, not to order.
         */
        String order = "number";
        String realPlay = "realPlay";
        String widget = "widget";
        String deadline = "deadline";
        String status = "status";
        String rate = "rate";
        /**
         * DEVICE_ID below holds the same text. So do the pairs status and STATUS, widget_id and
         * WIDGET_ID, and GROUP_ID and FACE_DEVICE_GROUP_ID. Each pair is interchangeable at run
         * time, and editing only one value splits the pair apart.
         */
        String device_id = "device_id";
        String AREA_NAME = "area_name";
        String PROPERTY_NAME = "property_name";
        String SORT_LETTER = "sort_letter";
        String AREA_ID = "area_id";
        String PARENT_AREA_ID = "parent_area_id";
        String LEVEL = "level";
        String CHANNEL_ONLINE = "channel_online";
        String DEVICE_PIC = "device_pic";
        String DEVICE_ID = "device_id";
        String CHANNEL_ID = "channel_id";
        String BRANCH_CODE = "branch_code";
        String B_AUTO_ID = "b_auto_id";
        String CREATE_TIME = "create_time";
        String GROUP_NAME = "group_name";
        String GROUP_ID = "group_id";
        String REAL_NAME = "real_name";
        String PROPERTY_ID = "property_id";
        String ONLINE_COUNT = "online_count";
        String OFFLINE_COUNT = "offline_count";
        String UNBIND_DEVICE_STORE = "unbind_device_store";
        String STORE_PICTURE = "store_picture";
        String STORE_STATUS = "store_status";
        String DEVICE_AUTO_ID = "device_auto_id";
        String DEVICE_FLAG = "device_flag";
        String STORE_IDS = "store_ids";
        String AREA = "area";
        String SHAREDEVICE_FLAG = "sharedevice_flag";
        String ALIAS = "alias";
        String STORE_SEARCH = "store_search";
        String USER_STATE = "login_state";
        String PLAN_ID = "plan_id";
        String CITY = "city";
        String PROV = "prov";
        String MSG_FLAG = "message_flag";
        String APP_VERSION = "version";
        String APP_STRATEGY = "strategy";
        String APP_BUILD = "build";
        String STORE_KEY = "store_key";
        String LAST_UPTIME = "last_uptime";
        String LAST_SAVETIME = "last_savetime";
        String NVR_ID = "nvr_id";
        String WIDGET_ID = "widget_id";
        String PLAY_TYPE = "play_type";
        String STORE_NAME = "store_name";
        String STORE_COLLECT = "store_collect";
        String STORE_ID = "store_id";
        String REALNAME = "realname";
        String USER_ACCOUNT = "account";
        String USER_PWD = "pwd";
        String CODE = "code";
        String DATA = "data";
        String ROLE_NAME = "role_name";
        String STORE_PHONE = "store_phone";
        String PHONE = "phone";
        String PARENT_CODE = "parent_code";
        String PARENT_ID = "parent_id";
        String UPLOAD_RATE = "upload_rate";
        String DEVICE_ORDER = "device_order";
        String TYPE = "type";
        String TYPE_ID = "type_id";
        String STATUS = "status";
        String NAME = "name";
        String NO_STORE = "no_store";
        String AVATAR = "avatar";
        String ROLE_ID = "role_id";
        String STORE_CODE = "store_code";
        String SN = "sn";
        String MOBILE = "mobile";
        String EMAIL = "email";
        String IS_STORE = "is_store";
        String STORE_REMARKS = "store_remarks";
        String PIC_PAGE = "page";
        String PIC_IDS = "pic_ids";
        String PIC_ID = "pic_id";
        String USER_NAME = "username";
        String MEASURE = "measure";
        String USER_TIME = "lasttime";
        String USER_ID = "user_id";
        String OFFLINE_TIME = "offline_time";
        String PACKAGE_NAME = "package_name";
        String CONTENT = "content";
        /**
         * Unlike the other keys, this value is upper case, so it matches only a field spelled
         * exactly PLAY_TIME.
         */
        String PLAY_TIME = "PLAY_TIME";
        String DEPTH = "depth";
        String STORE_ADDR = "store_detailed_addr";
        String MORE_PHONE = "more_phone";
        String SHOPOWNER = "shopowner";
        String SHOPOWNERPHONE = "shopowner_phone";
        String PIC_LIMIT = "limit";

        String FACE_DEVICE_GROUP_ID = "group_id";
        String FACE_DEVICE_GROUP_TYPE = "group_type";
        //首页排序
        String widget_id = "widget_id";
        String widget_type_id = "widget_type_id";
        String widget_type_name = "widget_type_name";

        String widget_hide = "hide";
        String widget_open = "open";
        String widget_recommend = "recommend";
        String widget_reg_status = "reg_status";
        String widget_sort = "sort";
        /**
         * Shares the text status with both status and STATUS above, so all three name the same
         * field.
         */
        String widget_status = "status";
    }

    /**
     * Declares nothing of its own; it exposes the inherited codes of BaseParams.CODE under the
     * name ComParams.CODE as well.
     */
    interface CODE extends BaseParams.CODE {

    }

    interface VALUE {
        String STORE_KEY_CHANGES = "store_changes";
        /**
         * Held as a one-character String rather than a char, so it is compared with equals against
         * other String values.
         */
        String STORETYPE_LAST = "★";
    }

    /**
     * The codes are strings "0" through "5", not ints, so a check must call equals against these
     * constants; an int or char of the same digit will not match.
     */
    interface CUSTOMER_TYPE {
        String PTGK = "0";//普通顾客
        String HY = "1";//会员
        String DY = "2";
        String YG = "3";//员工
        String HMD = "4";//黑名单
        String FGK = "5";
    }

    /**
     * These are strings as well, so an int 0 or 1 read from elsewhere must be turned into text
     * before it can match.
     */
    interface SEX_TYPE {
        String GIRL = "0";//女
        String BOY = "1";//男
    }
}
