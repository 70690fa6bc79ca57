/*
 * Gson target for the stored home sort setting: data holds two strings, home_app_module and
 * home_store_data.
 */
package com.dramerio.model.permission.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class SortSettingEntity extends BaseEntity {

    public ModuleItem data;

    public static class ModuleItem {
        public String home_app_module;
        public String home_store_data;
    }

}
