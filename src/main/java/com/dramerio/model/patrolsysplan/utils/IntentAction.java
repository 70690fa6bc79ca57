/*
 * Groups intent constants for the plan module: action strings that extend the shared ACTION set,
 * request codes and extra keys.
 */
package com.dramerio.model.patrolsysplan.utils;

public interface IntentAction {

    /**
     * Extends the shared ACTION interface, so its constants are also reachable through this one.
     */
    public interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {

        String PATROLSYS_LIST = "com.dramerio.view.activity.action.PatrolSysPlanListActivity";
        String PATROLSYS_PICSLIST = "com.dramerio.view.activity.action.PatrolSysPicsListActivity";

    }

    public interface CODE {
        /**
         * Distinct values 1–5, so results returned for each request can be told apart.
         */
        public static final int REQUESTCODE_PICLIST = 1;
        public static final int REQUESTCODE_CREATETIME = 2;
        public static final int REQUESTCODE_STORE = 3;
        public static final int REQUESTCODE_POSITION = 4;
        public static final int REQUESTCODE_CREATEPLAN = 5;
    }

    public interface KEY {

        public final static String TIME_NAME = "time_name";
        public final static String TIME_ID = "time_id";
        public final static String STORE_NAME = "store_name";
        public final static String STORE_IDS = "store_ids";

    }
}
