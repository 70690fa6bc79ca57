/*
 * Holds a response listing unread counts per titled item; unread_count is text, so it must be
 * parsed before any arithmetic.
 */
package com.dramerio.model.thridpart.http.manager.message.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class MessageUnreadCountEntity extends BaseEntity {
    public DataBean data;

    public static class DataBean {
        public List<ItemsBean> items;

    }

    public static class ItemsBean {
        public String title;
        public String unread_count;
    }
}
