/*
 * Response with a success flag whose data wraps a list of items, each giving seconds, title and
 * priority as strings.
 */
package com.dramerio.model.thridpart.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class PriorityEntity extends BaseEntity {
    public boolean isSuccess;
    public obj data;

    public class obj {
        public List<PriorityBean> items;
    }

    public class PriorityBean implements Serializable {
        public String seconds;
        public String title;
        public String priority;
    }
}
