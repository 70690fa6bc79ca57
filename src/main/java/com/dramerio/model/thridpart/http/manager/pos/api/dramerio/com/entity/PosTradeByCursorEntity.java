/*
 * Holds one page of trades read by cursor: current_cursor and next_cursor strings alongside the
 * PosTrade items.
 */
package com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PosTradeByCursorEntity extends BaseEntity {
    public Data data;
    public class Data{
        public String current_cursor;
        public String next_cursor;
        public List<PosTrade> items;
    }

}
