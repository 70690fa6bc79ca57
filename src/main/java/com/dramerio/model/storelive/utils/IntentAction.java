/*
 * Defines the constants that the store-live screens share when passing data through intents: extra
 * keys, request codes, activity action names and plan status values. The KEY, CODE and ACTION
 * interfaces each extend the interface of the same name in the thridpart IntentAction, so code
 * that names one of them also sees the base constants. PLAN_STATUS stands alone.
 */
package com.dramerio.model.storelive.utils;

public interface IntentAction {

    interface KEY extends com.dramerio.model.thridpart.utils.IntentAction.KEY {
        String GET_ALL_RECEIVE_PEOPLE = "get_all_receive_people";

        String POSITION_ORDER = "position_order"; //岗位实体排序字段值
        String POSITION_IDS = "position_ids";//岗位id字符串，用逗号隔开
        String POSITION_NAME = "position_name";//岗位名称字符串，用逗号隔开

        String PLAN_ID = "plan_id";// 计划id
        String STORE_PLAN_IDS = "store_plan_ids";//  门店+计划id  字符串  逗号隔开
        String STORE_PLAN_NAMES = "store_plan_names";//  门店   字符串  逗号隔开
        String PEOPLE_IDS = "people_ids";//  岗位所选人id   字符串  逗号隔开
        String PEOPLE_NAME = "people_name";//  岗位所选人名字   字符串  逗号隔开
        String PEOPLE_ROLE = "people_role";//  岗位所选人岗位名称   字符串  逗号隔开
        String START_TIME = "start_time";// 开始时间
        String END_TIME = "end_time";//  结束时间
        String KEY_DEVICE_SN = "device_sn";//摄像头sn
        String POSITION_CHANNEL = "position_channel";//摄像头通道名
        String POSITION_STOREIDS = "position_storeids"; // 岗位门店ID字段
        String STORE_ID = "store_id";
        String STORE_NAME = "store_name";
        String PLAN_STATUS = "plan_status"; //计划状态  0:停用 1:启用

    }

    interface CODE extends com.dramerio.model.thridpart.utils.IntentAction.CODE {
        /**
         * Request codes that the store-live screens use to tell results apart in onActivityResult.
         */
        int REQUESTCODE_ADD = 1; //创建
        int REQUESTCODE_EDIT = 2; //修改
        int REQUESTCODE_STORE = 4; //门店
        int REQUESTCODE_DEVICE = 5; //摄像头
    }

    interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {
        /**
         * Screens are started by action string rather than by class, so each value must match the
         * action its target activity registers for. StoreLiveFindView starts STORELIVE_LIST this
         * way.
         */
        String STORELIVE_LIST = "com.dramerio.view.activity.action.StoreLiveListActivity";
        String STORELIVE_DETAIL = "com.dramerio.view.activity.action.StoreLiveDetailActivity";
        String STORELIVE_STORE = "com.dramerio.view.activity.action.StoreLiveSwitchStoreActivity"; //选择门店
        String STORELIVE_DEVICE = "com.dramerio.view.activity.action.StoreLiveSwitchDeviceActivity"; //选择摄像头
    }

    /**
     * Values for the KEY.PLAN_STATUS extra.
     */
    interface PLAN_STATUS {
        int ON = 1;
        int OFF = 0;
    }
}
