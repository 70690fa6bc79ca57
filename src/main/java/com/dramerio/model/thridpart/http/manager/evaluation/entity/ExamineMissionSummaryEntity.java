/*
 * Holds a summary for each mission as a list under data, pairing children_all_count and
 * children_examine_count with ec, spc and spc_pct; every value is a String.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class ExamineMissionSummaryEntity extends BaseEntity {

    public List<ExamineMissionSummaryItem> data;

    public static class ExamineMissionSummaryItem {
        public String mission_id;
        public String mission_title;
        public String children_all_count;
        public String children_examine_count;
        public String ec;
        public String spc;
        public String spc_pct;
    }

}
