/*
 * Holds one scored item set split into four lists, score, judge, red and taboo, that all use the
 * ScoreItem type.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class kpTemplateSumaryItemEntity extends BaseEntity {
    public TemplateSumaryItemData data;

    public static class TemplateSumaryItemData {
        public List<ScoreItem> score;
        public List<ScoreItem> judge;
        public List<ScoreItem> red;
        public List<ScoreItem> taboo;
    }

    /**
     * All four lists share this type, so a change here affects each of them. Every field is a
     * String that may be null.
     */
    public static class ScoreItem {
        public String item_id;
        public String item_title;
        public String item_type;
        public String score;
        public String total_score;
        public String judge_score;
        public String judge_total_score;
        public String miss_score;
        public String taboo_score;
        public String type;
        public String red_count;
        public String miss_count;

    }
}
