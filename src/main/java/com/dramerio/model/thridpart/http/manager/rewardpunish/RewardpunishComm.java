/*
 * Holds the reward and punishment module's shared constants and URL builders. It defines integer
 * request codes and string keys for callers elsewhere. The static methods join the standard
 * service host to a path from the nested API class and pass it with "1" through Common.builderUrl,
 * giving the URLs that RewardPunishManager requests. The two share URLs, on a separate page host,
 * are returned as they stand, without builderUrl.
 */
package com.dramerio.model.thridpart.http.manager.rewardpunish;

import com.dramerio.model.thridpart.http.Common;

public class RewardpunishComm {
    public static final int REQUEST_CODE_SELECT_STORE = 10001;
    public static final int REQUEST_CODE_SELECT_DATE = 10002;
    public static final int REQUEST_CODE_SELECT_TYPE = 10003;
    public static final int REQUEST_CODE_SELECT_LEVEL = 10003;
    public static final int REQUEST_CODE_SELECT_KP = 10004;
    public static final int REQUEST_CODE_SELECT_SORT = 10005;
    public static final int REQUEST_CODE_REWARD_MODE_ADD = 10006;
    public static final int REQUEST_CODE_REWARD__MODE_VIEW = 10007;


    /*详情进入时要查看的数据 单条*/
    public static String DETAIL_ITEM_BEAN_KEY = "detail_item_bean_key";
    /*编辑 默认奖惩等级 RewardDetailEditor*/
    public static String DETAIL_REWARD_ITEM_DEFAULTEDITOR = "detail_reward_item_defaulteditor";
    /*编辑 详情 一页都在一起管理 RewardEditroEntity*/
    public static String DETAIL_REWARD_ITEM_BEAN_KEY = "detail_reward_item_bean_key";

    /*详情进入来源 查看/编辑/添加*/
    public static String DETAIL_COME_FROM_KEY = "detail_come_from_key";
    /*详情进入模式 组件*/
    public static String DETAIL_MODE_KEY = "detail_mode_key";
    /*等级id*/
    public static String LEVEL_ID = "level_id";
    /*等级名称*/
    public static String LEVEL_NAME = "level_name";
    /*等级金额*/
    public static String LEVEL_AMOUNT = "level_amount";

    /*数据来自哪个模块  测评 稽查 */
    public static String COME_FROM_KP = "come_from_kp";
    /**
     * Unlike COME_FROM_KP, these two hold upper-case text equal to their own names, so any match
     * on the stored string must use that exact case.
     */
    public static String COME_FROM_SJ = "COME_FROM_SJ";
    public static String COME_FROM_LIST_ITEM = "COME_FROM_LIST_ITEM";

    /**
     * Each builder concatenates the standard service host with a path that ends in "?", so a
     * caller's query string can be appended directly, as the manager's GET methods do.
     */
    public static String postRewardPushLevelCreate() {
        return Common.builderUrl("https://standard-service.platform.example" + RewardpunishComm.API.reward_push_level_add, "1");
    }

    public static String postRewardPushLevelModify() {
        return Common.builderUrl("https://standard-service.platform.example" + RewardpunishComm.API.reward_push_level_modify, "1");
    }

    public static String postRewardPushLevelDelete() {
        return Common.builderUrl("https://standard-service.platform.example" + RewardpunishComm.API.reward_push_level_delete, "1");
    }

    public static String pullRewardPushLevelList() {
        return Common.builderUrl("https://standard-service.platform.example" + RewardpunishComm.API.reward_push_level_list, "1");
    }

    public static String postRewardPushInfoCreate() {
        return Common.builderUrl("https://standard-service.platform.example" + RewardpunishComm.API.reward_push_info_add, "1");
    }

    public static String postRewardPushInfoModify() {
        return Common.builderUrl("https://standard-service.platform.example" + RewardpunishComm.API.reward_push_info_modify, "1");
    }

    public static String postRewardPushInfoDelete() {
        return Common.builderUrl("https://standard-service.platform.example" + RewardpunishComm.API.reward_push_info_delete, "1");
    }

    /**
     * Despite the post prefix, RewardPunishManager sends this URL with GET for the record list.
     */
    public static String postRewardPushInfoList() {
        return Common.builderUrl("https://standard-service.platform.example" + RewardpunishComm.API.reward_push_info_list, "1");
    }

    public static String postRewardPushInfoItem() {
        return Common.builderUrl("https://standard-service.platform.example" + RewardpunishComm.API.reward_push_info_item, "1");
    }

    /*reward push share*/
    public static String getShareRewardListUrl() {
        // Returned without passing through builderUrl; callers append their parameters after the
        // trailing "?".
        return API.reward_push_share_list_url;
    }

    public static String getShareRewardSingleUrl() {
        return API.reward_push_share_single_url;
    }

    /**
     * The paths are package-private, so only this package can read them directly; outside code
     * gets full URLs through the methods above.
     */
    public static class API {
        static final String reward_push_level_add = "/rp/level/add?";
        static final String reward_push_level_modify = "/rp/level/edit?";
        static final String reward_push_level_delete = "/rp/level/destroy?";
        static final String reward_push_level_list = "/rp/level/page?";
        static final String reward_push_info_add = "/rp/record/add?";
        static final String reward_push_info_modify = "/rp/record/edit?";
        static final String reward_push_info_delete = "/rp/record/destroy?";
        static final String reward_push_info_list = "/rp/record/page?";
        static final String reward_push_info_item = "/rp/record/detail?";
        /*reward push share*/
        static final String reward_push_share_list_url = "https://ms.platform.example/pages/rewards-and-punishments/?";
        /**
         * The single-record share page differs from the list page only by its detail.html suffix.
         */
        static final String reward_push_share_single_url = "https://ms.platform.example/pages/rewards-and-punishments/detail.html?";

    }
}
