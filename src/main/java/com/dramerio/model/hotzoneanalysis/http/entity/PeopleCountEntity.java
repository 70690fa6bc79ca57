/*
 * Holds the parsed per-area count reply; HotZoneView also builds a bare PeopleCountBean holding
 * only area_id to mark the selected zone.
 */
package com.dramerio.model.hotzoneanalysis.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PeopleCountEntity extends BaseEntity {

    public List<PeopleCountBean> data;

    public static class PeopleCountBean {
        public String area_id;
        public String area_name;
        public String stop_time;
        public String stop_count;
        public String keliu_count;
    }
}
