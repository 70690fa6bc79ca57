/*
 * Groups the module's constants: plan status values, Intent action strings for the member list and
 * main screens, Intent extra keys, and request codes for startActivityForResult. Each nested
 * interface extends its shared counterpart, so shared constants can be reached through the same
 * name.
 */
package com.dramerio.model.wechatvip.utils;

public interface IntentAction {

    /**
     * OFF and ON are the two values stored as a plan status, 0 and 1.
     */
    public interface PLAN_STATUS {
        int OFF = 0;
        int ON = 1;
    }

    interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {

        /**
         * Used as Intent actions; WechatVipFindView starts WECHARVIP_MAIN with such an Intent.
         */
        String WECHARVIP_LIST = "com.dramerio.view.activity.action.WechatVipListActivity";
        String WECHARVIP_MAIN = "com.dramerio.view.activity.action.VIPMainActivity";
    }

    interface KEY extends com.dramerio.model.thridpart.utils.IntentAction.KEY {

        String KEY_WECHAT_VIP_ACCOUNT = "wechat_vip_account";
        String KEY_WECHAT_VIP_SELECT_LIST = "vip_select_list";  //选择的标签和会员
        String KEY_WECHAT_VIP_SELECT_VIPS = "vip_select_vips";  //选择的会员
        String VIP_TAGS = "vip_tags";   //会员标签列表
        String VIP_TAG = "vip_tag";     //会员标签
        String VIP_DETAIL = "vip_detail";   //会员详情
        String KEY_PROMOTION_DETAIL = "promotion_info";
        String DEFAULT_SWITCH_STORE = "default_switch_store";
        String KEY_PROMOTION_STORE_SELECT = "promotion_store_select";
        String KEY_BOOLEAN_VALUE = "boolean_value";

    }

    interface CODE extends com.dramerio.model.thridpart.utils.IntentAction.CODE {
        /**
         * Request codes 1001 to 1013 are unique within this interface, so onActivityResult can
         * tell which screen returned. Any new code should take a value not already used here.
         */
        int REQUEST_SWITCH_STORE = 1002;
        int REQUEST_SWITCH_STORE_Default = 1001;

        int REQUEST_WECHARVIP_VERIFICATION = 1003;
        int REQUEST_WECHATVIP_EDIT = 1004;
        int REQUEST_WECHATVIP_TAGLIST = 1005;
        int REQUEST_WECHATVIP_TAG_NEW = 1006;
        int REQUEST_WECHATVIP_TAG_DETAIL = 1007;
        int REQUEST_WECHATVIP_ADD_TO_TAG = 1008;
        int REQUEST_WECHATVIP_TRAFFIC = 1009;
        int REQUEST_WECHATVIP_ALBUM_SELECT = 1010;
        int REQUEST_WECHATVIP_STORE_SELECT = 1011;
        int REQUEST_WECHATVIP_PROMOTION_EDIT = 1012;
        int REQUEST_WECHATVIP_CAMERA_SELECT = 1013;
    }
}
