/*
 * Shared constants for the network layer: parameter and field names, fixed parameter values,
 * integer codes for each request type, and the content type flags that HttpRequest's builders pass
 * along. The nested interfaces hold only constants, so any class can use them as BaseParams.KEY.X
 * without an instance.
 */
package com.dramerio.model.thridpart.volley;

public interface BaseParams {

    /**
     * Parameter and field name strings, all lowercase with underscores; the common COM_ keys come
     * first, display fields start at STORE_ID, and module keys start at MODULE_KEY.
     */
    interface KEY {
        String COM_MODEL = "model";
        String COM_CHANNEL = "channel";
        String COM_AV = "av";
        String COM_TIME = "time";
        String COM_PLATFORM = "platform";
        String COM_TOKEN = "token";
        /** 接口返回显示参数*/
        String STORE_ID = "store_id";
        String STORE_NAME = "store_name";
        String EVENT_ID = "event_id";
        String PROPERTY_ID = "property_id";
        String PROPERTY_NAME = "property_name";
        /**
         * URL_PIC is the plain key "url".
         */
        String URL_PIC = "url";
        String CHANNEL_ID = "channel_id";
        String PIC_CLOUD_TYPE = "pic_cloud_type";
        String PIC_NAME = "pic_name";
        String BUCKET = "bucket";
        String OFFLINE_TIME = "offline_time";
        String DEVICE_AUTO_ID = "device_auto_id";
        String CHANNEL_ONLINE = "channel_online";
        String LAST_UPTIME = "last_uptime";
        String ALIAS = "alias";
        /** 获取模块key**/
        String MODULE_KEY = "module_key";
        String MODULE_ID = "module_id";
        String UPLOAD_RATE ="upload_rate";
        String CAPACITY ="capacity";
    }

    /**
     * These are strings rather than numbers, so they can go straight into a String map of request
     * parameters.
     */
    interface VALUE {
        String AV = "1";
        String PLATFORM_ANDROID = "android";
    }

    /**
     * Integer tags for request types. All codes shown are distinct, but they are not in numeric
     * order and have gaps (31, 42–47, 51–63 and others), so check the whole list before adding a
     * code.
     */
    interface CODE {
        /** 登录登出请求*/
        int REQUEST_LOGIN = 1;
        int REQUEST_LOGOUT = 2;

        /** 店铺相关*/
        int REQUEST_STOREALL = 3;
        int REQUEST_STOREDETAIL = 4;
        int REQUEST_STOREGROUP = 5;
        int REQUEST_STOREBRANCH = 6;
        int REQUEST_STORECOLLECT = 7;
        int REQUEST_STORECOLLECT_ADD = 8;
        int REQUEST_STORECOLLECT_DEL = 9;
        int REQUEST_STORECAMERA = 10;
        int REQUEST_STOREDEVICE = 11;
        int REQUEST_STORECHANNEL = 12;
        int REQUEST_STOREPROPERTY = 13;

        /** 播放视频*/
        int REQUEST_DEVICEPLAY = 14;
        int REQUEST_DEVICEPLAYBACK = 15;

        int REQUEST_STOREAREA = 16;
        int REQUEST_USERINFO = 17;
        int REQUEST_APPUPGRADE = 18;
        int REQUEST_FEEDBACK = 19;
        int REQUEST_DEVICETOKEN = 20;
        int REQUEST_STOREPICTURE = 21;

        int REQUEST_STORECHANGES = 22;
        int REQUEST_ACTIVITE = 23;
        int REQUEST_FEEDBACK_LIST = 24;
        int REQUEST_USERLIST = 25;//根据角色id获取角色下的人员信息
        int REQUEST_ROLELIST = 26;//获取角色列表
        int REQUEST_REGISTER_CODE = 27;
        int REQUEST_REGISTER = 28;
        int REQUEST_FORGETPWD_CODE = 29;
        int REQUEST_FORGETPWD = 30;
        int REQUEST_PLAN_ADD = 32;
        int REQUEST_ROLE_LIST = 33;
        int REQUEST_ATTR_LIST = 34;
        int REQUEST_PLAN_LIST = 35;
        int REQUEST_PICS_LIST = 36;
        int REQUEST_PLAN_START = 37;
        int REQUEST_PLAN_CLOSE = 38;
        int REQUEST_PLAN_DELETE = 39;
        int REQUEST_EVENT_ADD = 40;
        int REQUEST_PICS_EVENT = 41;

        int REQUEST_PASSENGER_INTO = 48;
        int REQUEST_PASSENGER_SIDE = 49;
        int REQUEST_PASSENGER_DATA = 50;

        /**
         * These three are declared in descending order: 98, 97, 96.
         */
        int REQUEST_WIDGET_LIST = 98;
        int REQUEST_FUNCTION_LIST = 97;
        int REQUEST_MODULE_LIST = 96;

        int REQUEST_DEVICE_PICTURE = 112;
        int REQUEST_PIC_UPLOAD = 113;
        int REQUEST_PIC_LIST = 114;
        int REQUEST_GUARD_LIST = 115;
        int REQUEST_GUARD_PICS = 116;
        int REQUEST_GUARD_ADD = 117;
        int REQUEST_GUARD_DEL = 118;
        int REQUEST_GUARD_OPEN = 119;
        int REQUEST_GUARD_CLOSE = 120;
        int REQUEST_GUARD_RECEIVER = 121;
        int REQUEST_GUARD_EDIT = 122;
        int REQUEST_INTELLIGENT_SET = 123;
        int REQUEST_INTELLIGENT_LIST = 124;
        //修改个人信息
        int REQUEST_EDIT_SELF = 125;
        int REQUEST_LOGGER_JSON = 126;
        /**
         * 127 is skipped between REQUEST_LOGGER_JSON and REQUEST_TIM_USERSIG.
         */
        int REQUEST_TIM_USERSIG = 128;
        int REQUEST_TIM_USERLIST = 129;
        int REQUEST_TIM_GROUPLIST = 130;
        int REQUEST_DEVICE_ADD = 131;
        int REQUEST_DEVICE_ACTIVATE = 132;
        int REQUEST_DEVICE_EDITIPC=133;
        int REQUEST_DEVICE_VAILD=134;
        int REQUEST_VIRTUAL_DEVICE = 135;
        int REQUEST_VIRTUAL_CHANNEL = 136;
        int REQUEST_DEVICE_NVR=137;
        /**二期项目**/

        int REQUEST_MESSAGE_SYSTEM = 64;
        int REQUEST_MESSAGE_BIND = 65;
        int REQUEST_MESSAGE_UNBIND = 66;
        int REQUEST_MESSAGE_ITEMLIST = 67;
        int REQUEST_MESSAGE_SETTINGS = 68;
        int REQUEST_MESSAGE_SETTING_UPDATE = 69;
        int REQUEST_MESSAGE_STATE = 70; //未读/已读 状态
        int REQUEST_EVENT_LIST = 80;
        int REQUEST_EVENT_DETAIL = 81;
        int REQUEST_EVENT_DEAL = 82;
        int REQUEST_EVENT_STORE = 83;
        int REQUEST_EVENT_COUNT = 84;
        int REQUEST_EVENT_COMMENT = 85; //事件备注
        int REQUEST_EVENT_PROPERTY = 86;
        int REQUEST_EVENT_COMMIT = 87; //事件提交

        /**三期项目**/
        int REQUEST_SHARE_CHECK_DEVICE = 144; // 三期接口  查验设备是否能进行共享。
        int REQUEST_SHARE_DEVICE_ADD  = 145;  //三期接口  新增共享设备
        int REQUEST_VIDEO_SHARE_TOKEN = 146;  //三期接口  分享查看token
        int REQUEST_WIDGET_LIST_ORDER = 147;  //四期接口
        int REQUEST_HOME_SETTING_SORT_GET = 149;  //获取所有已开通模块
        int REQUEST_HOME_SETTING_SORT_SET = 150;  // 保存ｗｉｄｇｅｔ排序
        int REQUEST_HOME_SETTING_SORT_GET_TYPE = 151;  // 类似REQUEST_HOME_SETTING_SORT_GET

        /**七期项目**/
        int  REQUEST_STOREALL_HAS_PERMISSION   =  148; // 查询全部区域下的门店 角色ｘｘｘ的拥有权限,区别与ｌ拥有所有门店权限

        /** 九期项目 直播相关 */
        int  REQUEST_STORELIVE_LIST   = 160;
        int  REQUEST_STORELIVE_ADD   = 161;
        int  REQUEST_STORELIVE_EDIT = 162;
        int  REQUEST_STORELIVE_DEL  = 163;
        int  REQUEST_STORELIVE_SHARE = 164;

        /** 十一期 手机直播 **/
        int REQUEST_PHONELIVE_CREATE_SN = 167; //获取手机直播SN码
        int REQUEST_PHONELIVE_BIND_STATUS = 168; //查询手机是否绑定
        int REQUEST_PHONELIVE_PHONE_INFO = 169; //获取手机主播信息
        int REQUEST_PHONELIVE_PHONE_LIST = 170; //获取手机主播列表
        /**
         * 176 follows 170, leaving 171–175 unused; 177 below is the highest code.
         */
        int REQUEST_REWARD_LEVEL_ADD = 176; //打赏员工
        /**附加，待合并**/
        int REQUEST_REFRESH_LINK_TOKEN = 177;  //直播刷新token


    }

    /**
     * In HttpRequest, the builder with a jsonString argument passes TYPE_JSON, the one with a data
     * flag passes TYPE_DATA when data is true, and all others pass TYPE_DEFAULT.
     */
    interface CONTENTTYPE {
        int TYPE_DEFAULT = 0;//走字符串拼接
        int TYPE_DATA = 1;//只含有data
        int TYPE_JSON = 2;//含有code msg 及 data
    }
}
