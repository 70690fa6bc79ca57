/*
 * Response entity listing serious-event properties: data holds a count string and items, each
 * naming a property, its category and a serious_status string.
 */
package com.dramerio.model.event.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class SeriousEventPropertyEntity extends BaseEntity {

    public boolean isSuccess;
    public String errorCode;
    public String errorMsg;
    public SeriousEventObj data;

    /**
     * Inner classes, so both need an enclosing SeriousEventPropertyEntity instance.
     */
    public class SeriousEventObj {
        public String current_count;
        public List<SeriousEventProperty> items;
    }

    public class SeriousEventProperty {
        public String serious_status;
        public String category_name;
        public String category_id;
        public String property_name;
        public String property_id;
    }
}
