/*
 * Holds template summary rows. Each TemplateSumaryData carries template scores, a child list of
 * kpTemplateSumaryItemEntity score groups, and a list of ExamineList records. ExamineList is also
 * the item type of KpTemplateKpDetailSumaryEntity pages and is Serializable, so it can be
 * serialized on its own.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class kpTemplateSumaryEntity extends BaseEntity {

    public List<TemplateSumaryData> data;

    public static class TemplateSumaryData {
        public String last_examine_time;
        public String template_id;
        public String template_title;
        public String total_score;
        public String judge_total_score;
        public String template_value_type;
        public String link_event;
        public List<kpTemplateSumaryItemEntity.TemplateSumaryItemData> child;

        public String examine_id;
        public List<ExamineList> examine_list;

        /**
         * Starts child as an empty list, so it is non-null unless it is replaced. examine_list
         * gets no such default and stays null.
         */
        public TemplateSumaryData() {
            child = new ArrayList<>();
        }
    }

    public static class ExamineList implements Serializable {
        public String examine_id;
        public String template_id;
        public String score;
        public String judge_score;
        public String total_score;
        public String judge_total_score;
        public String create_time;
    }
}
