/*
 * Describes one home sort option and its sub-options, all held as strings or string lists. The
 * one-argument constructor sets only the tag.
 */
package com.dramerio.model.permission.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class SortJsonEntity extends BaseEntity {

    public String tag;
    public String name;
    public String order;
    public String ableSetting; //没有下级无法设置
    public String dateType;
    public String compareType;
    public String relationWidget;
    public List<SortSubEntity> sub;
    public List<String> algorithmModel;

    public SortJsonEntity() {
    }

    public SortJsonEntity(String tag) {
        this.tag = tag;
    }

    /**
     * Static nested, so Gson can build each entry of sub without an enclosing SortJsonEntity.
     */
    public static class SortSubEntity{
        public List<String> relationWidget;
        public String order;
        public String key;
        public String tag;
        public String name;
        public String unit;
    }
}
