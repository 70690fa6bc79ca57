/*
 * Groups the constants the store live requests share: form field names under KEY and endpoint
 * addresses under URL. CODE adds nothing to what BaseParams.CODE already holds.
 */
package com.dramerio.model.storelive.http;

import com.dramerio.model.thridpart.volley.BaseParams;

public interface ComParams {

    public interface CODE extends BaseParams.CODE {

    }

    /**
     * Field names that CStoreLiveHttpImpl writes into POST bodies; HttpUrlBuilder also uses
     * PLAN_ID in the share query. Changing one of these strings changes the name sent with the
     * request.
     */
    public interface KEY extends BaseParams.KEY {
        public static final String STORE_ID = "store_id";
        public static final String DEVICE_ID = "device_id";
        public static final String DEVICE_AUTO_ID = "device_auto_id";
        public final static String CHANNEL_ID = "channel_id";
        public static final String OPEN_TIME = "open_time";
        public static final String PLAN_ID = "plan_id";
        public static final String PLAN_STATUS = "plan_status";
    }

    public interface URL {
        /**
         * Every endpoint below is this base with one path segment appended, so changing the base
         * moves all six together.
         */
        public static final String HOSTURL_STORELIVE = "https://base-service.shopcam.example/shop_app/";
        public static final String URL_StoreLive_List = HOSTURL_STORELIVE + "list_plan";
        public static final String URL_StoreLive_Add = HOSTURL_STORELIVE + "add_plan";
        public static final String URL_StoreLive_Edit = HOSTURL_STORELIVE + "edit_plan";
        public static final String URL_StoreLive_Del = HOSTURL_STORELIVE + "del_plan";
        public static final String URL_StoreLive_Share = HOSTURL_STORELIVE + "plan_info";
        public static final String URL_StoreLive_Status = HOSTURL_STORELIVE + "plan_status";
    }
}
