package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * Summary response with one item per model type.
 */
public class YouXunSummaryEntity extends BaseEntity {

    /**
     : {
     "data": {
     "items": [
     {
     "model_id": "1,2",
     "model_name": "门店安全CHECK",
     "device_count": 0,
     "alarm_count": 0,
     "type": "2",
     "most_store": {
     "store_id": 0,
     "store_name": 0
     }
     }
     ],
     "current_count": 0
     },
     "request_id": "787833638827",
     "flag_code": 0,
     "message": "success"
     }
     */

    public DataBean data;

    public static class DataBean {
        /**
         * items : [{"model_id":"1,2","model_name":"门店安全CHECK","device_count":0,"alarm_count":0,"type":"2","most_store":{"store_id":0,"store_name":0}}]
         * current_count : 0
         */

        public String current_count;
        public List<ItemsBean> items;
    }

    /**
     * model_id can hold several ids separated by commas, such as "1,2".
     */
    public static class ItemsBean {
        /**
         * model_id : 1,2
         * model_name : 门店安全CHECK
         * device_count : 0
         * alarm_count : 0
         * type : 2
         * most_store : {"store_id":0,"store_name":0}
         */

        public String model_id;
        public String model_name;
        public String device_count;
        public String alarm_count;
        public String type;
        public MostStoreBean most_store;
    }

    /**
     * The store with the most entries for this item; the sample shows 0 for both fields.
     */
    public static class MostStoreBean {
        /**
         * store_id : 0
         * store_name : 0
         */

        public String store_id;
        public String store_name;
    }
}
