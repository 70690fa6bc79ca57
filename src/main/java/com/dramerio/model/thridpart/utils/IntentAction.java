/*
 * Holds the shared constants that screens use to start each other and pass data: action strings,
 * type codes, key names, int codes and flag values, grouped into five nested interfaces. Every
 * field in an interface is implicitly public, static and final, and these are compile-time
 * constants, so the compiler copies each value into every class that reads it. After changing a
 * value, every user must be recompiled or it keeps the old one. Two names holding the same value
 * cannot be told apart by whatever reads them.
 */
package com.dramerio.model.thridpart.utils;

public interface IntentAction {

    /**
     * Each value is matched as an exact string wherever it is read, so it does not follow a class
     * rename. Several point outside view.activity.action, for example KEY_PERSON,
     * EXAMINE_DETAIL_H5 and EVENT_DETAIL.
     */
    interface ACTION {
        String LOGIN_PAGE = "com.dramerio.view.activity.action.LoginActivity";
        String LOGIN_ACTIVITE = "com.dramerio.view.activity.action.ReloginActivity";
        String REGISTER_PAGE = "com.dramerio.view.activity.action.RegisterActivity";
        String REGISTER_PROTOCOL = "com.dramerio.view.activity.action.RegisterProtocolActivity";
        String HOME_TABLE = "com.dramerio.view.activity.action.HomeTabActivity";
        String HOME_NEW_TABLE = "com.dramerio.view.activity.action.HomeActivity";
        String STORE_PLAYER = "com.dramerio.view.activity.action.StorePlayerActivity";
        String GUARD_PICS = "com.dramerio.view.activity.action.GuardPicsActivity";
        String LEAVEPOST_PICS = "com.dramerio.view.activity.action.LeavePostPicsActivity";
        String MESSAGE_LIST = "com.dramerio.view.activity.action.MessageListActivity";
        String MESSAGE_ITEM_SYSTEM = "com.dramerio.view.activity.action.MessageListSystemActivity";
        String KEY_PERSON = "com.dramerio.model.message.activity.MessageKeyPersonActivity";
        String USER_INFO = "com.dramerio.view.activity.action.UserInfoModifyActivity";
        String DATA_WARN = "com.dramerio.view.activity.action.DataWarnMainActivity";
        String SHARE_QRCODE = "com.dramerio.view.activity.action.ShareQrCodeActivity";
        String CHOOSE_TIME = "com.dramerio.view.activity.action.ChooseTimeActivity";
        String BUSINESS_NOTOPEN = "com.dramerio.view.activity.action.BusinessNotOpenActivity";
        String BUSINESS_NOTOPEN_NEW = "com.dramerio.view.activity.action.BusinessNotOpenActivityNew";
        String EXAMINE_DETAIL_H5 = "com.dramerio.evaluation.activity.EvaluationDetailInfoActivity";
        String EXAMINE_YUAN_CHENG_KAO_PING = "com.dramerio.evaluation.activity.KpRemoteChooseCameraActivity";

        String EVENT_DETAIL = "com.dramerio.model.event.activity.EventCenterDetailNewActivity";

        String ACTION_STORE_DETAIL = "com.dramerio.view.activity.action.StoreDetailNewActivity";
        /**
         * Unlike its neighbours, this value has no class-name suffix.
         */
        String ACTION_FIGURE_ALARM = "com.dramerio.action.figure.alarm";
        String ACTION_DeviceCardActivity = "com.dramerio.view.activity.DeviceCardActivity";
        String ACTION_SELECT_WEEK = "com.dramerio.model.thridpart.activity.CommSelectWeekActivity";
        String PICTURE_EDIT = "com.dramerio.view.activity.EditPictureActivity";
    }

    /**
     * Type codes as plain strings; only the quoted values are matched, and several differ from
     * their field names, for example TYPE_KEY_PERSON holds "import_user" and TYPE_tuogang holds
     * "detachment_detection".
     */
    interface VALUE {
        String TYPE_SYSTEM = "system";
        String TYPE_EVENT = "event";
        String TYPE_SHARE = "share";
        String TYPE_youzhanggui = "pos_trade";
        String TYPE_xundian = "shop_inspection";
        String TYPE_zwjw = "take_place";
        String TYPE_dianjian = "spot_inspection";
        String TYPE_fangdao = "alarm";
        String TYPE_youxun_picai = "youxun_picai";
        String TYPE_youxun_moveai = "youxun_moveai";
        String TYPE_tuogang = "detachment_detection";
        String TYPE_youqin = "youqin";
        String TYPE_EXAMINE = "examine";
        String TYPE_FACE = "face";
        String TYPE_HUMAN_ALARM = "human_alarm";
        String TYPE_KEY_PERSON = "import_user";
        String TYPE_data_warn = "data_warning";
        String TYPE_black_list = "black_list";
        String TYPE_face_mask = "face_mask";

    }

    /**
     * Key names are case-sensitive, and it is the quoted text, not the field name, that must match
     * between writer and reader; for example KEY_ROLE_NAME is "roelName".
     */
    interface KEY {
        String JPUSH_ALARM_PUSH_MSG_TYPE = "JPUSH_ALARM_PUSH_MSG_TYPE";
        /**
         * The five int values run 1 to 5 with no gaps or repeats, so each stays distinct when
         * stored under a single key.
         */
        int JPUSH_ALARM_PUSH_MSG_TYPE_FIGURE = 1;
        int JPUSH_ALARM_PUSH_MSG_TYPE_BLACKLIST = 2;
        int JPUSH_ALARM_PUSH_MSG_TYPE_FACE_MASK = 3;
        int JPUSH_ALARM_PUSH_MSG_TYPE_DATA_WARN = 4;
        int JPUSH_ALARM_PUSH_MSG_TYPE_KEY_PERSON = 5;
        String FIGURE_ALARM_PUSH_MSG = "figure_alarm_push_msg";
        String KEY_MESSAGE_TYPE = "key_message_type";
        String KEY_MESSAGE_DETAIL = "key_message_detail";
        String KEY_MESSAGE_TITLE = "key_message_title";
        String PLAN_NAME = "plan_name";
        String USERNAMES = "USERNAMES";
        String USERIDS = "USERIDS";
        String SHOW_QUICK_MONTH_PICKER = "show_quick_month_picker";
        String PEOPLE_NAME = "people_name";
        String PEOPLE_ROLE = "people_role";
        String TITLE_NAME = "title_name";
        String PEOPLE_IDS = "people_ids";
        String STORE_NAME = "store_name";
        String PLAN_ID = "plan_id";
        String STORE_NAMES = "store_names";
        String STORE_IDS = "store_ids";
        String STORE_ID = "store_id";
        String IS_SUPPORT_MUTIL_STORE = "isSupportMutilStore";
        String IS_SUPPORT_MUTIL_TASK = "isSupportMutilTask";
        String IS_SUPPORT_PERMISSION = "isSupportPermission";
        String KEY_PLAY_PRESET_LIST = "play_preset_list";
        String KEY_PLAY_FRAGMENT_TYPE = "play_fragment_type";
        String KEY_PLAY_TYPE = "play_type";
        /**
         * STORE_ID and KEY_STORE_ID both hold "store_id", and STORE_NAME and KEY_STORE_NAME both
         * hold "store_name", so either name reads or writes the same entry; the _V2 keys use
         * different strings.
         */
        String KEY_STORE_ID = "store_id";
        String KEY_STORE_ID_V2 = "choose_store_id";
        String TASK_STORE_LIST = "taskstorelist";
        String STORE_LIST = "store_list";
        String START_END_TIME_LIST = "start_end_time_list";
        String KEY_STORE_NAME = "store_name";
        String KEY_STORE_NAME_V2 = "choose_store_name";
        String KEY_ROLE_ID = "roleId";
        String KEY_ROLE_NAME = "roelName";
        String KEY_IS_HAS_MODULE = "key_is_has_module";
        String CURRENT_USER_OBJ = "currentuserobj";
        String KEY_IS_HAS_MODULE_PERMISSION = "key_is_has_permission";
        String END_TIME = "end_time";
        String START_TIME = "start_time";
        String KEY_IS_HAS_MODULE_CODE = "key_is_has_molule_code";
        String KEY_WIDGET_ID = "widget_id";
        String CHOOSEDEVICES = "choosedevices";
        String KEY_DEVICE_SN = "device_sn";
        String KEY_PWD = "userpwd";
        String KEY_PIC_TYPE = "ishot_pic_type";
        String KEY_PIC_EDIT = "ishot_pic_edit";
        String KEY_PIC_POSITION = "ishot_pic_position";
        String KEY_PIC_LIST = "ishot_pic_arraylist";
        String SHARE_TITLE = "share_title";
        String SHARE_URL = "share_url";
        String H5_URL = "h5_url";
        String H5_TITLE = "h5_title";
        String PLAYER_SNAP_FORM_RECORD = "player_snap_form_record";
        String KEY_STORE_ID_filter = "store_id_filter";
        String DEVICE_AUTO_ID = "device_auto_id";
        String ACTIVITY_HOMETAB_FLAG = "hometab_flag";
        String ACTIVITY_PHONELIVE_FLAG = "phonelive_flag";
        String POSITION_NAME = "position_name";
        String POSITION_IDS = "position_ids";
        String POSITION_CHANNEL = "position_channel";
        String POSITION_STOREIDS = "position_storeids";
        String STORE_StoreCreates = "StoreCreates_ids";
        String DEVICE_IDS = "device_ids";
        String CHOOSE_INDEX = "mIndex";
        String CHOOSE_DATE_START = "mDateStrStart";
        String CHOOSE_DATE_END = "mDateStrEnd";

        /**
         * EXAMINE_ID is the bare key "id", so it shares an entry with any other key of that name
         * in the same bundle.
         */
        String EXAMINE_ID = "id";
        String IS_SELECT_ALL_STORE = "select_all_store";
        String FRAGMENT_PARAM_LISTENER_POS = "fragment_param_listener_pos";
        String FRAGMENT_PARAM_LISTENER_POS_OVERLAY = "fragment_param_listener_pos_overlay";
        String IS_ADD = "is_add";

        String KEY_CROP_URI = "crop_uri";
        String KEY_CROP_TYPE = "crop_type";

        String KEY_IS_CHANNEL_LIST = "key_is_channle_list";
        String KEY_IS_EDIT_STORE = "isEditStore";
    }

    /**
     * Several codes share a number: 6 is both REQUESTCODE_GET_ALL_RECICE_PEOPLE and STORE_PLAYER,
     * and 7 is REQUESTCODE_POSITION, USER_MODIFY and INSPECT_REQUEST_TIMEOUT_LIST. Code that
     * dispatches on these values alone cannot tell those names apart.
     */
    interface CODE {
        int REQUESTCODE_RECEIVER = 5;
        int REQUESTCODE_GET_ALL_RECICE_PEOPLE = 6;
        int REQUESTCODE_POSITION = 7;
        int REQUESTCODE_STORE = 257;
        int CHOOSE_DATE = 256;
        int STORE_DETAIL = 4;
        int STORE_PLAYER = 6;

        int USER_MODIFY = 7;
        int USER_CAMERA = 4097;
        int USER_PHOTO = 4098;

        int INSPECT_REQUEST_AI_IMG_LIST = 11;
        int INSPECT_REQUEST_INSPECT_FINISH = 10;
        int INSPECT_REQUEST_UNQUALIFIED = 9;
        int INSPECT_REQUEST_ALL_NOT_INSPECT = 8;
        int INSPECT_REQUEST_TIMEOUT_LIST = 7;
    }

    /**
     * The two values at 16 and 17 sit apart from 1, so they never equal
     * VIEW_ACTIVITY_HOMETAB_STORE.
     */
    interface FLAG {
        int VIEW_ACTIVITY_HOMETAB_STORE = 1;

        int PHONELIVE_ACTIVITY_CREATE_BIND = 16;
        int PHONELIVE_ACTIVITY_CREATE_OPEN = 17;
    }
}
