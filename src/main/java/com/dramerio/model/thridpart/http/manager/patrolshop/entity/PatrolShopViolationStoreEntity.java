/*
 * Mirrors PatrolShopViolationItemEntity by store: data gives total, page and page_size, and each
 * ViolationStore pairs store_id and store_name with offline_items and offline_total.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PatrolShopViolationStoreEntity extends BaseEntity {

    public PatrolShopViolationStore  data;

    public class PatrolShopViolationStore {
        public int total;
        public int page;
        public int page_size;
        public List<ViolationStore> list;
    }

    public class ViolationStore {
        public String store_id;
        public String store_name;
        public int offline_items;
        public int offline_total;
    }

}
