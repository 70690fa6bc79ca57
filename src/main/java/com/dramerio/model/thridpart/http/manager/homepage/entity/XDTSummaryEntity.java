package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * Summary response with several counters and the newest entry under examine_newest.
 */
public class XDTSummaryEntity extends BaseEntity {

    /**
     "data": {
     "dianjian_expired_num": 0,
     "dianjian_handle_num": 0,
     "inspection_waiting_num": 0,
     "examine_submit_num": 0,
     "examine_waiting_num": 0,
     "examine_newest": {
     "store_name": "正式门店",
     "desc": "...",
     "examine_id": "5dad9a3ad2354bac8cf29e34480dd1c1",
     "store_id": "708db9ed5bda46dd847c6a4d71031678",
     "create_time": 1517457760
     },
     "inspection_today_num": 0,
     "inspection_submit_num": 0,
     "examine_today_num": 0,
     "dianjian_waiting_num": 0
     },
     "request_id": "787833638827",
     "flag_code": 0,
     "message": "success"
     }
     */

    public DataBean data;

    /**
     * All counters are Strings; examine_newest is null when the response omits it.
     */
    public static class DataBean {
        /**
         * dianjian_expired_num : 0
         * dianjian_handle_num : 0
         * inspection_waiting_num : 0
         * examine_submit_num : 0
         * examine_waiting_num : 0
         * examine_newest : {"store_name":"正式门店","desc":"...","examine_id":"5dad9a3ad2354bac8cf29e34480dd1c1","store_id":"708db9ed5bda46dd847c6a4d71031678","create_time":1517457760}
         * inspection_today_num : 0
         * inspection_submit_num : 0
         * examine_today_num : 0
         * dianjian_waiting_num : 0
         */

        public String dianjian_expired_num;
        public String dianjian_handle_num;
        public String inspection_waiting_num;
        public String examine_submit_num;
        public String examine_waiting_num;
        public NewestBean examine_newest;
        public String inspection_today_num;
        public String inspection_submit_num;
        public String examine_today_num;
        public String dianjian_waiting_num;

        /**
         * create_time is a Unix timestamp in seconds, such as 1517457760, stored as text.
         */
        public static class NewestBean {
            /**
             * store_name : 正式门店
             * desc : ...
             * examine_id : 5dad9a3ad2354bac8cf29e34480dd1c1
             * store_id : 708db9ed5bda46dd847c6a4d71031678
             * create_time : 1517457760
             */

            public String store_name;
            public String desc;
            public String examine_id;
            public String store_id;
            public String create_time;
        }
    }
}
