/*
 * Wraps one point record, with its ids, name and timestamps as strings, under the public data
 * field of a BaseEntity response.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PointEntity extends BaseEntity {

    /**
     * Non-static inner class, so creating one with new needs an enclosing PointEntity instance.
     */
    public class Data {
        public String point_id;
        public String b_auto_id;
        public String point_name;
        public String create_time;
        public String last_update_time;
        public String store_id;
    }

    public Data data;
}
