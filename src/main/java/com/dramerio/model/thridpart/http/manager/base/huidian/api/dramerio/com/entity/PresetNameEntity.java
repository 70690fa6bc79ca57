/*
 * Holds a list of named point records, each with ids and timestamps as strings. The list stays
 * null until assigned.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PresetNameEntity extends BaseEntity {
    /**
     * Inner class, so new needs an enclosing PresetNameEntity instance.
     */
    public class Obj {
        public String id;
        public String point_name;
        public String b_auto_id;
        public String create_time;
        public String last_update_time;
    }
    public List<Obj> data;
}
