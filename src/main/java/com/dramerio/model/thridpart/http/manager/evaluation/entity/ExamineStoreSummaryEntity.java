/*
 * Holds a summary for each store as a list under data: store_id with ec, spc, spc_pct and event_c,
 * all kept as Strings.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class ExamineStoreSummaryEntity extends BaseEntity {

    public List<ExamineStoreSummaryItem> data;

    public static class ExamineStoreSummaryItem {
        public String store_id;
        public String ec;
        public String spc;
        public String spc_pct;
        public String event_c;

    }

}
