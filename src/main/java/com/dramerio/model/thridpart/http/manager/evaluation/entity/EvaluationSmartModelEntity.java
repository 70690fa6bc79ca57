/*
 * Lists items by title and id under data, each with a checked flag that starts as false.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EvaluationSmartModelEntity extends BaseEntity {

    public List<SmartModelItem> data;

    public static class SmartModelItem {
        public String title;
        public String id;

        public boolean checked;
    }

}
