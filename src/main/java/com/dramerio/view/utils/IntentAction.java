/*
 * Gathers the view layer's intent constants in nested interfaces: request codes, action strings,
 * extra keys and a few state values. CODE, ACTION, KEY and FLAG extend their counterparts in the
 * model layer's IntentAction. A caller naming IntentAction.KEY, for example, therefore sees the
 * constants of both levels through one type. Fields in an interface are implicitly public static
 * final, so every value here is a compile-time constant.
 */
package com.dramerio.view.utils;

public interface IntentAction {
    /**
     * Values run from 1 to 26, with 6 not used here. A field with the same name as one in the
     * parent interface hides the parent's field rather than conflicting with it.
     */
    interface CODE extends com.dramerio.model.thridpart.utils.IntentAction.CODE {
        int STORE_ALLLIST = 1;
        int STORE_FOLLOW = 2;
        int STORE_CITY = 3;
        int STORE_DETAIL = 4;
        int STORE_SEARCH = 5;
        int USER_MODIFY = 7;
        int USER_PHOTO = 8;
        int USER_CAMERA = 9;
        int USER_CROPPER = 10;
        int USER_EMAIL = 11;
        int USER_REALNAME = 12;
        int USER_MOBILE = 13;
        int STORE_DEVICE = 14;
        int DEVICE_EDITNAME = 15;
        int DEVICE_WIFI = 16;
        int DEVICE_SETTINGS = 17;
        int DEVICE_NVRSET = 18;
        int DEVICE_NVRMANAGER = 19;
        int DEVICE_NVRCHANNEL = 20;
        int USER_PASSWORD = 21;
        int DEVICE_NVREDIT = 22;
        int PHONELIVE_BIND = 23;
        int ONLINE_REPAIR = 24;
        int DEVICE_AUDIOSET = 25;
        int DEVICE_BTBEACONSSET = 26;
    }


    interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {
        /**
         * Each value is an action string, and an intent carrying it only resolves if some activity
         * declares a matching intent filter.
         */
        String STATIC_DIALOG = "com.dramerio.view.activity.action.DialogActivity";

        String DEVICE_DETAIL_ANYAN = "com.dramerio.view.activity.action.AnyanDeviceDetailActivity";
        String DEVICE_DETAIL = "com.dramerio.view.activity.action.DeviceDetailActivity";
        String DEVICE_ENTER = "com.dramerio.view.activity.action.DeviceEnterActivity";
        String DEVICE_BTBEACONSET = "com.dramerio.view.activity.action.DeviceBTBeaconSetActivity";
        /**
         * CODE.STORE_FOLLOW is an int and ACTION.STORE_FOLLOW is a String; being in separate
         * interfaces keeps the same-named constants apart.
         */
        String STORE_FOLLOW = "com.dramerio.view.activity.action.StoreFollowActivity";
        String STORE_DETAIL = "com.dramerio.view.activity.action.StoreDetailNewActivity";
        String STORE_SEARCH = "com.dramerio.view.activity.action.StoreSearchActivity";
        String STORE_PLAYER_FOUR = "com.dramerio.view.activity.action.StorePlayerFourActivity";
        String STORE_PLAYER_FOUR_V2 = "com.dramerio.view.activity.action.StorePlayerFourActivity_V2";
        String USER_INFO = "com.dramerio.view.activity.action.UserModifyActivity";
        String USER_INFO_MODIFY = "com.dramerio.view.activity.action.UserInfoModifyActivity";
        String USER_EDIT = "com.dramerio.view.activity.action.UserModifyEditActivity";
        String USER_PASSWORD = "com.dramerio.view.activity.action.UserModifyPassWordActivity";
        String USER_PICTURE = "com.dramerio.view.activity.action.UserPictureActivity";
        String USER_CROPPER = "com.dramerio.view.activity.action.UserCropperActivity";
        String USER_FEEDBACK = "com.dramerio.view.activity.action.UserFeedBackActivity";
        String USER_ABOUT = "com.dramerio.view.activity.action.UserVersionActivity";
        String USER_HISTORY = "com.dramerio.view.activity.action.UserHistoryActivity";
        String USER_HELP = "com.dramerio.view.activity.action.UserHelpActivity";
        String USER_setting = "com.dramerio.view.activity.action.UserSetingActivity";
        String DEVICE_EDITNAME = "com.dramerio.view.activity.action.DeviceEditNameActivity";
        String DEVICE_SETTINGS = "com.dramerio.view.activity.action.DeviceSettingsActivity";
        String DEVICE_NVRSET = "com.dramerio.view.activity.action.DeviceNvrSetActivity";
        String DEVICE_NVRMANAGER = "com.dramerio.view.activity.action.DeviceNvrManagerActivity";
        String DEVICE_NVRCHANNEL = "com.dramerio.view.activity.action.DeviceNvrChannelActivity";
        String DEVICE_AUDIOSET = "com.dramerio.view.activity.action.DeviceAudioSetActivity";
        String AUDIO_DEVICE_EDITNAME = "com.dramerio.view.activity.action.AudioDeviceEditNameActivity";
        String VIEW_SOUND = "com.dramerio.view.activity.action.AnyanViewSoundActivity";
    }


    /**
     * The only nested interface here that extends nothing. Login states 1 to 3 and play types 1
     * and 2 share numbers, so each should be compared only within its own group.
     */
    interface VALUE {
        int LOGIN_STATE_AUTO = 1;//自动登录
        int LOGIN_STATE_LOGOUT = 2; //失效登录
        int LOGIN_STATE_TOKEN = 3;

        int PLAY_TYPE_LIVE = 1;
        int PLAY_TYPE_BACK = 2;
    }

    /**
     * The string value, not the constant's name, is what gets stored in the Bundle. For example,
     * KEY_IS_CHANNEL_LIST writes "key_is_channle_list", so senders and readers should both use the
     * constant.
     */
    interface KEY extends com.dramerio.model.thridpart.utils.IntentAction.KEY {
        String KEY_PLAY_BACKTIME = "play_backtime";
        String KEY_CITY_ID = "city_id";
        String KEY_CITY_NAME = "city_name";

        String KEY_CHANNEL_ID = "channel_id";
        String KEY_STORE_ID = "store_id";
        String KEY_STORE_NAME = "store_name";
        String KEY_DEVICE_TYPE = "device_type";
        String KEY_DEVICE_FLAG = "device_flag";

        String KEY_IS_CHANNEL_LIST = "key_is_channle_list";
        String KEY_IS_SHARE_DEVICE = "key_is_share_device";
        String KEY_OPEN_FLAG = "key_open_flag";
        String KEY_DEVICE_ID = "device_id";
        String KEY_DEVICE_IP = "device_ip";
        String KEY_DEVICE_VERSION = "device_version";
        String KEY_DEVICE_MAC = "device_mac";
        String KEY_DEVICE_WIFI = "device_wifi";
        String KEY_DEVICE_NAME = "device_name";
        String KEY_IS_STORE_LIST = "key_is_store_list";

        String KEY_CROP_PATH = "crop_path";
        String KEY_CROP_URI = "crop_uri";
        String KEY_CROP_TYPE = "crop_type";

        String KEY_EDIT_TYPE = "edit_type";

        String KEY_BIND_DEVICE = "key_bind_device";
        String KEY_BIND_INFO = "key_bind_info";
        String KEY_BIND_FLAG = "key_bind_flag";
        String KEY_CHANGE_DEVICE = "key_change_device";
        String KEY_UPLOAD_RATE = "upload_rate";
        String KEY_questionnaire = "questionnaire";

    }

    /**
     * Declares nothing of its own, so it exposes only the model layer's FLAG constants under this
     * interface's name.
     */
    interface FLAG extends com.dramerio.model.thridpart.utils.IntentAction.FLAG {

    }
}
