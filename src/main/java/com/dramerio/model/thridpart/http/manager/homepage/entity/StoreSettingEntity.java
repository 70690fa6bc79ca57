/*
 * Holds one setting entry with id, module id, title, type and unit as Strings. It is filled only
 * through its five-argument constructor, which stores each argument as given and performs no
 * checks.
 */
package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class StoreSettingEntity extends BaseEntity {
    public String id;
    public String module_id;
    public String title;
    public String type;
    public String unit;

    public StoreSettingEntity(String id, String module_id,
                              String title, String type, String unit) {
        this.id = id;
        this.module_id = module_id;
        this.title = title;
        this.type = type;
        this.unit = unit;
    }
}
