/*
 * Groups the constants this module uses with intents: request codes for activity results, extra
 * keys, and action strings for opening screens.
 */
package com.dramerio.model.leavepost.utils;

public interface IntentAction {


    /**
     * Request codes are the distinct values 1 to 8. That lets a result handler tell apart which
     * screen is returning, so a new code must not reuse one of them.
     */
    public interface CODE {
        public int REQUESTCODE_SETTINGS = 1;
        public int REQUESTCODE_CREATE = 2;
        public int REQUESTCODE_CREATETIME = 3;
        public int REQUESTCODE_STORE = 4;
        public int REQUESTCODE_RECEIVER = 5;
        public int REQUESTCODE_POSITION = 6;
        public int REQUESTCODE_TIME = 7;
        public int REQUESTCODE_GET_ALL_RECICE_PEOPLE = 8;
    }

    /**
     * Extra names used as keys when passing values between screens, such as store, people,
     * position and time names and ids, and a start and end time.
     */
    public interface KEY {
        String STORE_ID = "store_id";
        String PLAN_ID = "plan_id";
        String POSITION_CHANNEL = "position_channel";

        String STORE_NAME = "store_name";
        String STORE_IDS = "store_ids";
        String PEOPLE_NAME = "people_name";
        String PEOPLE_IDS = "people_ids";
        String POSITION_NAME = "position_name";
        String POSITION_IDS = "position_ids";
        String POSITION_STOREIDS = "position_storeids";
        String TIME_NAME = "time_name";
        String TIME_IDS = "time_ids";

        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String GET_ALL_RECEIVE_PEOPLE = "get_all_receive_people";
        String PEOPLE_ROLE = "people_role";

    }

    /**
     * Extends the ACTION interface from the thridpart IntentAction, so its constants are also
     * reachable through this one. These strings must match the actions the target activities are
     * registered under, or starting them finds no activity.
     */
    public interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {
        String LEAVEPOST_SETTINGS = "com.dramerio.view.activity.action.LeavePostSettingsActivity";
        String LEAVEPOST_CREATE = "com.dramerio.view.activity.action.LeavePostCreateActivity";
        String LEAVEPOST_STORE = "com.dramerio.view.activity.action.LeavePostCreateStoreActivity";
        String LEAVEPOST_PROPLE = "com.dramerio.view.activity.action.LeavePostCreateReceiverActivity";
        String LEAVEPOST_POSITION = "com.dramerio.view.activity.action.LeavePostCreatePostionActivity";
        String LEAVEPOST_TIME = "com.dramerio.view.activity.action.LeavePostCreateTimeActivity";
        String LEAVEPOST_PICS = "com.dramerio.view.activity.action.LeavePostPicsActivity";
        String LEAVEPOST_LIST = "com.dramerio.view.activity.action.LeavePostListActivity";
        /**
         * Unlike the others, this action string sits under the guard package path.
         */
        public String GUARD_GET_ALL_RECIVE_PROPLE = "com.dramerio.model.guard.activity.action.GetAllReceivePeopleActivity";

    }
}
