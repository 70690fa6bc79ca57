/*
 * Groups the string constants for the VRP request: form field names under KEY, which extends the
 * base key set; a relative path under URL; and an empty CODE extension of the base codes.
 */
package com.dramerio.model.vrp.http;

import com.dramerio.model.thridpart.volley.BaseParams;

public interface ComParams {
    /**
     * Values must match the server's field names exactly, since IVRPHttpImpl uses them as form
     * parameter keys.
     */
    interface KEY extends BaseParams.KEY {
        /**
         * start_time
         */
        String start_time = "start_time";
        /**
         * end_time
         */
        String end_time = "end_time";
        /**
         * property_ids
         */
        String PROPERTY_IDS = "property_ids";
        /**
         * store_ids
         */
        String store_ids = "store_ids";

        /**
         * property_name
         */
        String PROPERTY_NAME = "property_name";


        /**
         * total_count
         */
        String total_count = "total_count";

    }

    /**
     * Ends with a question mark, so parameters appended to it form the query string directly.
     */
    interface URL {
        /**
         * /event/property_list
         */
        String URL_EVENT_PROPERTY = "/event/property_list?";
    }

    interface CODE extends BaseParams.CODE {

    }
}
