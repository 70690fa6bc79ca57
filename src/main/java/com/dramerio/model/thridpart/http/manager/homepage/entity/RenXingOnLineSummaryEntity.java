package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * Online-status summary response; alarm_time_during already includes its unit in the text.
 */
public class RenXingOnLineSummaryEntity extends BaseEntity {

    /**
     : {
     "data": {
     "online_device": 0,
     "open_device": 0,
     "count_store": 0,
     "alarm_device": 0,
     "open_store": 0,
     "alarm_count": 0,
     "alarm_time_during": "0小时"
     },
     "request_id": "787833638827",
     "flag_code": 0,
     "message": "success"
     }
     */

    public DataBean data;

    public static class DataBean {
        /**
         * online_device : 0
         * open_device : 0
         * count_store : 0
         * alarm_device : 0
         * open_store : 0
         * alarm_count : 0
         * alarm_time_during : 0小时
         */

        public String online_device;
        public String open_device;
        public String count_store;
        public String alarm_device;
        public String open_store;
        public String alarm_count;
        /**
         * Text with its unit, for example "0小时", so it cannot be parsed as a plain number.
         */
        public String alarm_time_during;
    }
}
