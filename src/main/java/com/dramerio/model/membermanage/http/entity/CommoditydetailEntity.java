/*
 * Holds a list of commodity rows, each with a title and a count, plus paging cursors and a total
 * count kept as strings at the top level.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class CommoditydetailEntity extends MemeberBaseEntity {
    public List<CommoditydetailBean> data;
    public String next_cursor;
    public String allcount;
    public String current_cursor;
    /**
     * Each row repeats the cursor and allcount fields of the outer entity.
     */
    public class CommoditydetailBean {
        public String commodity_title;
        public String count;
        public String next_cursor;
        public String allcount;
        public String current_cursor;
    }
}
