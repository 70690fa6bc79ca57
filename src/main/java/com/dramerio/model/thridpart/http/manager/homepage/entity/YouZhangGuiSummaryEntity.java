/*
 * Holds one data object of four figures from the response; each is kept as a String even though
 * the sample gives integers.
 */
package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class YouZhangGuiSummaryEntity extends BaseEntity  {

    /**
     : {
     "data": {
     "unusual_max_type": 0,
     "trade_total": 0,
     "ai_num": 0,
     "unusual_num": 0
     },
     "request_id": "787833638827",
     "flag_code": 0,
     "message": "success"
     }
     */

    public DataBean data;

    /**
     * A field that stops matching its key in the sample above is no longer filled, since nothing
     * here maps other names onto it.
     */
    public static class DataBean {
        /**
         * unusual_max_type : 0
         * trade_total : 0
         * ai_num : 0
         * unusual_num : 0
         */

        public String unusual_max_type;
        public String trade_total;
        public String ai_num;
        public String unusual_num;
    }
}
