/*
 * Holds one page of items with violation counts: data gives total, page and page_size, and each
 * ViolationItem gives item_id and item_name with offline_total and offline_store.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PatrolShopViolationItemEntity extends BaseEntity {

    public PatrolShopViolationItem data;

    public class PatrolShopViolationItem {
        public int total;
        public int page;
        public int page_size;
        public List<ViolationItem> list;
    }

    public class ViolationItem {
        public String item_id;
        public String item_name;
        public int offline_total;
        public int offline_store;
    }
}
