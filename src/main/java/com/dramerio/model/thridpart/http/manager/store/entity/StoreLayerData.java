/*
 * Response model for layered figures. data lists layer entries and store entries, each with a
 * group id, a name and a float value, plus a business block with a total value and an average
 * value.
 */
package com.dramerio.model.thridpart.http.manager.store.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class StoreLayerData extends BaseEntity {

    public Data data;

    /**
     * Data carries one int flag, is_percent. That flag governs how the float values in layers and
     * stores are read.
     */
    public static class Data {
        public List<LayersBean> layers;
        public List<StoresBean> stores;
        public BusinessBean business;
        public int is_percent;// value是否是百分比 1 是 0 不是

        public static class LayersBean {

            public float value;
            public String group_id;
            public String group_name;
        }

        public static class StoresBean {
            public float value;
            public String group_id;
            public String group_name;
        }

        /**
         * Holds the overall value and its average; neither one has a group id.
         */
        public static class BusinessBean {
            public float value;
            public float avg_value;
        }
    }
}
