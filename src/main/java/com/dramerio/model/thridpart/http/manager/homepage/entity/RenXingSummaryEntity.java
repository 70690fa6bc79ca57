package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * Summary response whose data carries one latest record beside its counts.
 */
public class RenXingSummaryEntity extends BaseEntity {

    /**
     : {
     "data": {
     "deal_no_online_count": 0,
     "device_count": 0,
     "human_store": 0,
     "deal_count": 0,
     "alarm_count": 0,
     "last_record": {
     "device_auto_id": 0,
     "alias": 0,
     "channel_id": 0,
     "pic": 0,
     "time": 0,
     "store_id": 0,
     "store_name": 0
     },
     "human_sdr": 0,
     "all_store": 0,
     "human_dor": 0,
     "deal_event_count": 0
     },
     "request_id": "787833638827",
     "flag_code": 0,
     "message": "success"
     }
     */

    public DataBean data;

    /**
     * Counts are Strings; last_record is null when the response omits it.
     */
    public static class DataBean {
        /**
         * deal_no_online_count : 0
         * device_count : 0
         * human_store : 0
         * deal_count : 0
         * alarm_count : 0
         * last_record : {"device_auto_id":0,"alias":0,"channel_id":0,"pic":0,"time":0,"store_id":0,"store_name":0}
         * human_sdr : 0
         * all_store : 0
         * human_dor : 0
         * deal_event_count : 0
         */

        public String deal_no_online_count;
        public String device_count;
        public String human_store;
        public String deal_count;
        public String alarm_count;
        public LastRecordBean last_record;
        public String human_sdr;
        public String all_store;
        public String human_dor;
        public String deal_event_count;
    }

    /**
     * Top-level nested class here, unlike the nested last-record class in the car-flow entity.
     */
    public static class LastRecordBean {
        /**
         * device_auto_id : 0
         * alias : 0
         * channel_id : 0
         * pic : 0
         * time : 0
         * store_id : 0
         * store_name : 0
         */

        public String device_auto_id;
        public String alias;
        public String channel_id;
        public String pic;
        public String time;
        public String store_id;
        public String store_name;
    }
}
