/*
 * Holds a data object of five settings, each kept as a raw String; any structure inside them is
 * left for callers to parse.
 */
package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class StoreConfigEntity extends BaseEntity {

    public StoreConfigData data;

    /**
     * This is a non-static inner class, so creating one in code requires an enclosing
     * StoreConfigEntity.
     */
    public class StoreConfigData {
        public String home_app_module;
        public String home_store_data;
        public String home_web_area_config;
        public String home_web_data;
        public String home_web_detail_data;
    }
}
