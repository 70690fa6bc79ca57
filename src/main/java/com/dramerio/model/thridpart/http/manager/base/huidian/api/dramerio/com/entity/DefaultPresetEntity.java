/*
 * A response model whose data carries a default point value and a time, both as strings.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class DefaultPresetEntity extends BaseEntity {
    public Obj data;
    public class Obj{
        public String default_point;
        public String time;
    }
}
