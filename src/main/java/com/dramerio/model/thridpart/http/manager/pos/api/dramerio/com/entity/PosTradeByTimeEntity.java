/*
 * Holds trades for a time range: start_time and end_time strings with the PosTrade items returned
 * for that range.
 */
package com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PosTradeByTimeEntity extends BaseEntity {
    public Data data;
    public class Data{
        public String start_time;
        public String end_time;
        public List<PosTrade> items;
    }

}
