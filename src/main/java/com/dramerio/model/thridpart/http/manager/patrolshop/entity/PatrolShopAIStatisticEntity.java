/*
 * Holds four integer totals in data for stores, items, screenshots and judgments; an int left
 * unset reads as 0.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PatrolShopAIStatisticEntity extends BaseEntity{
    public PatrolShopAIStatistic data;

    public class PatrolShopAIStatistic {
        public int store_total;
        public int items_total;
        public int screenshot_total;
        public int judge_total;
    }

}
