/*
 * Holds daily figures for each store as a list under data, keyed by store_id and date, with ec,
 * spc and spc_pct as Strings.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class ExamineStoreDaySummaryEntity extends BaseEntity {

    public List<ExamineStoreDaySummaryItem> data;

    public static class ExamineStoreDaySummaryItem {
        public String store_id;
        public String date;
        public String spc;
        public String spc_pct;
        public String ec;

    }

}
