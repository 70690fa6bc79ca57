/*
 * Wraps a list of missions under data.items, each reduced to mission_id and title.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EvaluationMissonListEntity extends BaseEntity {

    public AllData data;

    public static class AllData {
        public List<MissionItem> items;
    }
    public static class MissionItem {
        public String mission_id;
        public String title;
    }
}
