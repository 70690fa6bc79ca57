/*
 * Holds trade-count chart data. sort_by_time and item both list GraphTime points of num and
 * stats_time, and sort_by_store lists GraphStore points of num and store_id, with every count kept
 * as a string.
 */
package com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PosOverlayGraphEntity extends BaseEntity {
    public Obj data;
    public class Obj{
        public List<GraphTime> sort_by_time;
        public List<GraphStore> sort_by_store;
        public List<GraphTime> item;
    }
    public class GraphTime{
        public String num;
        public String stats_time;
    }
    public class GraphStore{
        public String num;
        public String store_id;
    }
}
