/*
 * Response entity listing store properties as id, name and last_uptime strings. The same
 * property_id key also appears in StoreCameraChannel and StorePicListItem.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 门店属性
 */
public class StorePropertyEntity extends BaseEntity {
    public List<StoreProperty> data;

    public List<StoreProperty> getData() {
        return data;
    }

    public static class StoreProperty {
        public String property_id;
        public String property_name;
        public String last_uptime;

        public String getProperty_id() {
            return property_id;
        }

        public String getProperty_name() {
            return property_name;
        }

        public String getLast_uptime() {
            return last_uptime;
        }
    }
}
