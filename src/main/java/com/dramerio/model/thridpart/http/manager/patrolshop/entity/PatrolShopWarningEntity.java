/*
 * Holds one page of warnings: data gives total, page and page_size, and each WarningItem has a
 * warning_type plus the store, commit, time and addresses it refers to.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PatrolShopWarningEntity extends BaseEntity {

    public PatrolShopWarning  data;

    public class PatrolShopWarning {
        public int total;
        public int page;
        public int page_size;
        public List<WarningItem> list;
    }

    public class WarningItem {

        /**
         * warning_type is an int, so an unset value reads as 0.
         */
        public int warning_type;
        public String store_id;
        public String store_name;
        public String commit_id;
        public String create_time;
        public String addr;
        public String store_addr;
        public String store_detailed_addr;


    }
}
