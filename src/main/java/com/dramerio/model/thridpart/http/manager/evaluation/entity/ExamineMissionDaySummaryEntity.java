/*
 * Holds daily figures for each mission as a list under data. Each entry carries a date with ec,
 * spc and spc_pct, all Strings that need parsing for arithmetic.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class ExamineMissionDaySummaryEntity extends BaseEntity {

    public List<ExamineMissionDaySummaryItem> data;

    public static class ExamineMissionDaySummaryItem {
        public String mission_id;
        public String mission_title;
        public String ec;
        public String spc;
        public String spc_pct;
        public String date;
    }

}
