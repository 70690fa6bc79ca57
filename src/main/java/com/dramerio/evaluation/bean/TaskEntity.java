/*
 * Extends BaseEntity with a success flag and a data object holding paging values as strings plus a
 * KPTask list.
 */
package com.dramerio.evaluation.bean;

import com.dramerio.model.thridpart.http.manager.evaluation.entity.KPTask;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskEntity extends BaseEntity implements Serializable {
    public boolean isSuccess;
    public Obj data;

    /**
     * Inner, non-static class, so each Obj needs an enclosing TaskEntity; items starts empty.
     */
    public class Obj implements Serializable {
        public String current_page;
        public String total_count;
        public String current_count;
        public String prev_page;
        public String next_page;
        public String page_count;
        public List<KPTask> items = new ArrayList<>();
    }
}
