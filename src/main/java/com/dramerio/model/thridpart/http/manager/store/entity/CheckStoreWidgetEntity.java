/*
 * Response model for a store widget check: data carries a current count and a list of items, and
 * each item pairs a store id with an expiry flag held as text.
 */
package com.dramerio.model.thridpart.http.manager.store.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * The payload sits under data, so it is null until a response has filled it.
 */
public class CheckStoreWidgetEntity extends BaseEntity {
    public DataBean data;

    public static class DataBean {
        public String current_count;
        public List<ItemsBean> items;
    }

    public static class ItemsBean {
        public String is_widget_expired;
        public String store_id;
    }
}
