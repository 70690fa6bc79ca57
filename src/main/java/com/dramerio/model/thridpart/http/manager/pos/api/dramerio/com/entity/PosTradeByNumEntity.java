/*
 * Holds a page of trades with total count, current page and current count as strings. The static
 * Data class starts items as an empty list.
 */
package com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class PosTradeByNumEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public String total_count;
        public String current_page;
        public String current_count;
        public List<PosTrade> items = new ArrayList<>();
    }

}
