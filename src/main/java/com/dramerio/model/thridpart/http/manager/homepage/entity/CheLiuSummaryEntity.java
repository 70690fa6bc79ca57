package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * Response body for the summary request; every field is held as a String, so numbers in the JSON
 * arrive as text and must be parsed by the caller.
 */
public class CheLiuSummaryEntity extends BaseEntity {


    /**
     : {
     "data": {
     "stay_time": 0,
     "first": 1,
     "firstplus": 1,
     "all": 1,
     "last_record": {
     "device_sn": 0,
     "device_name": 0,
     "coming_time": 0,
     "url": 0,
     "store_id": 0,
     "store_name": 0
     }
     },
     "request_id": "787833638827",
     "flag_code": 0,
     "message": "success"
     }
     */

    public DataBean data;

    /**
     * Payload under "data"; it is null when the response has no "data" object.
     */
    public static class DataBean {
        /**
         * stay_time : 0
         * first : 1
         * firstplus : 1
         * all : 1
         * last_record : {"device_sn":0,"device_name":0,"coming_time":0,"url":0,"store_id":0,"store_name":0}
         */

        public String stay_time;
        public String first;
        public String firstplus;
        public String all;
        public LastRecordBean last_record;

        /**
         * Latest record; the sample shows 0 for every field, so callers should not assume a real
         * device or store is present.
         */
        public static class LastRecordBean {
            /**
             * device_sn : 0
             * device_name : 0
             * coming_time : 0
             * url : 0
             * store_id : 0
             * store_name : 0
             */

            public String device_sn;
            public String device_name;
            public String coming_time;
            public String url;
            public String store_id;
            public String store_name;
        }
    }
}
