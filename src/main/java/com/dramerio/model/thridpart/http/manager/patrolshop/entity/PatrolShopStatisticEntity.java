/*
 * Holds five integer totals in data for stores, commits, users and offline counts; an int left
 * unset reads as 0.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PatrolShopStatisticEntity extends BaseEntity{
    public PatrolShopStatistic  data;

    public class PatrolShopStatistic {
        public int store_total;
        public int commit_total;
        public int user_total;
        public int offline_total;
        public int offline_item_total;
    }
}
