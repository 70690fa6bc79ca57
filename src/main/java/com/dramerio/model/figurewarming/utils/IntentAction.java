/*
 * Gathers the string keys for intent extras and the integer request and sort codes that this
 * module's screens pass between each other. KEY holds extra names, ACTION reuses the shared action
 * constants unchanged, and CODE holds request codes and sort modes.
 */
package com.dramerio.model.figurewarming.utils;

public interface IntentAction {

    public interface KEY {
        public static final String isComple = "isComple";
        public static final String InspectState = "InspectState";

        public static final String DETAIL_OBJ = "key_detail_obj";

        public static final String PLAN_ID = "plan_id";
        public static final String SELECTED_STOREID = "selected_storeid";
        public static final String SELECTED_POINTID = "selected_pointid";
        public static final String SELECTED_USER = "selected_user";

        public static final String START_TIME = "start_time";
        public static final String END_TIME = "end_time";
        public static final String SMART_STATUS = "smart_status";
        public static final String OK_STATUS = "ok_status";
        public static final String EXCEED_STATUS = "exceed_status";
        public static final String HANDLE_STATUS = "handle_status";

        public static final String POINT_LIST = "point_list";
        /**
         * The key is plural ("b_point_ids"), although the constant name is singular.
         */
        public static final String B_POINT_ID = "b_point_ids";
        public static final String POINT_NAME = "point_name";
        public static final String STORE_LIST = "store_list";
        public static final String STORE_IDS = "store_ids";
        public static final String STORE_NAME = "store_name";
        public static final String USER_LIST = "user_list";
        /**
         * The value is "user_ids", so it matches the plural list key and not the singular name.
         */
        public static final String USER_ID = "user_ids";
        public static final String USER_NAME = "user_name";

        public static final String IS_SELECT_ALL_STORE = "select_all_store";

        /**
         * This has the same value as STORE_IDS ("store_ids"), so both constants read and write the
         * same intent extra.
         */
        public static final String STORE_ID = "store_ids";

        public static final String CHOOSE_DATA = "choose_data";
        public static final String CHOOSE_INDEX = "choose_index";

        public static final String PIC_NAME = "pic_name";
        public static final String PIC_BUCKET = "pic_bucket";
        public static final String PIC_CAPACITY = "pic_capacity";
        public static final String PIC_CLOUD_TYPE = "pic_cloud_type";
        public static final String PicDetailBean = "PicDetailBean";
        public static final String TYPE = "type";
        /**
         * The value is "count", which differs from the constant name. It must match what the
         * receiving screen reads.
         */
        public static final String PAGE_COUNT = "count";
        /**
         * The value is "page", which differs from the constant name.
         */
        public static final String PAGE_INDEX = "page";

        public static final String SORT = "sort";

        public static final String plan_status = "plan_status";

    }


    /**
     * Adds no constants of its own and only inherits every action from the shared ACTION
     * interface.
     */
    public interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {

    }


    public interface CODE {
        /**
         * The request codes run from 1 to 5 and are unique among themselves.
         */
        public static final int REQUESTCODE_PICLIST = 0X0001;
        public static final int REQUESTCODE_CREATETIME = 0X0002;
        public static final int REQUESTCODE_STORE = 0X0003;
        public static final int REQUESTCODE_POSITION = 0X0004;
        public static final int REQUESTCODE_CREATEPLAN = 0X0005;
        /**
         * The sort codes run from 0 to 3 and overlap the request codes numerically, for example
         * BY_STORE_SORT equals REQUESTCODE_PICLIST equals 1. They must therefore be read only in a
         * sort context.
         */
        public static final int BY_TIMEOUT_SORT = 0X0000;
        public static final int BY_STORE_SORT = 0X0001;
        public static final int BY_POINT_SORT = 0X0002;
        public static final int BY_USER_SORT = 0X0003;
    }
}
