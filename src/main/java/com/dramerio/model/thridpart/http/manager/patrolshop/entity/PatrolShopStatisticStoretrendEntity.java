/*
 * Holds a trend series as a list in data, each point pairing a stattime string with an integer
 * offline_total.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PatrolShopStatisticStoretrendEntity extends BaseEntity{
    public List<StoretrendItem> data;

    public class StoretrendItem {
        public String stattime;
        public int offline_total;

    }
}
