/*
 * Holds one page of examine records with its paging counters and a link_event value.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class KpTemplateKpDetailSumaryEntity extends BaseEntity {

    public DataSumaryEntity data;
    public static class DataSumaryEntity{

        public String current_count;
        public String current_page;
        public String next_page;
        public String page_count;
        public String prev_page;
        public String total_count;
        public String link_event;
        /**
         * Reuses kpTemplateSumaryEntity.ExamineList, so any change to that class also changes how
         * these items are read.
         */
        public List<kpTemplateSumaryEntity.ExamineList> items;
    }
}
