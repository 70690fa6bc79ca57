package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * Review summary response; counts arrive as Strings.
 */
public class KaoPingSummaryEntity extends BaseEntity {

    /**
     : {
     "data": {
     "waiting_num": 0,
     "newest": {
     "store_name": "正式门店",
     "desc": "...",
     "cycle_type": 1,
     "examine_id": "5dad9a3ad2354bac8cf29e34480dd1c1",
     "cycle_name": "晚班",
     "store_id": "708db9ed5bda46dd847c6a4d71031678",
     "user_name": "内部码",
     "submit_time": 1517094128
     },
     "submit_num": 0
     },
     "request_id": "787833638827",
     "flag_code": 0,
     "message": "success"
     }
     */

    public DataBean data;

    public static class DataBean {
        /**
         * waiting_num : 0
         * newest : {"store_name":"正式门店","desc":"...","cycle_type":1,"examine_id":"5dad9a3ad2354bac8cf29e34480dd1c1","cycle_name":"晚班","store_id":"708db9ed5bda46dd847c6a4d71031678","user_name":"内部码","submit_time":1517094128}
         * submit_num : 0
         */

        public String waiting_num;
        public NewestBean newest;
        public String submit_num;

        /**
         * Latest entry; create_time has no sample value and is null when the response omits it.
         */
        public static class NewestBean {
            /**
             * store_name : 正式门店
             * desc : ...
             * examine_id : 5dad9a3ad2354bac8cf29e34480dd1c1
             * store_id : 708db9ed5bda46dd847c6a4d71031678
             */

            public String store_name;
            public String desc;
            public String examine_id;
            public String store_id;
            public String create_time;

        }

    }
}
