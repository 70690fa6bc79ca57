/*
 * Holds a per-store group summary: each entry in data.items pairs a group_name and store_id with a
 * total, and data also carries current_count.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class MoveAiStoreSummaryEntity extends BaseEntity {

    public MoveAiStoreSummaryBean data;

    public static class MoveAiStoreSummaryBean {
        public String current_count;
        public List<MoveAiStoreSummaryItemsBean> items;
    }

    public static class MoveAiStoreSummaryItemsBean {
        public String group_name;
        public String total;
        public String store_id;
    }
}
