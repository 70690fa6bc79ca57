/*
 * Wraps one page of templates: data holds the items and the cursor string for the next page, and a
 * separate success flag is set by callers.
 */
package com.dramerio.evaluation.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 考评模板列表（游标分页）：data.items 为本页模板，data.next_cursor 为下一页的游标。
 */
public class TemplateEntity extends BaseEntity implements Serializable {
    private boolean isSuccess;
    private TemplateObj data;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public TemplateObj getData() {
        return data;
    }

    /**
     * Payload of one page; the getters return next_cursor and the items list exactly as stored.
     */
    public static class TemplateObj implements Serializable {
        private String next_cursor;
        private List<TemplateItem> items;

        public String getNext_cursor() {
            return next_cursor;
        }

        public List<TemplateItem> getItems() {
            return items;
        }
    }
}
