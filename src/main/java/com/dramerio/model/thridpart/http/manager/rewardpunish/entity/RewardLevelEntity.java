/*
 * Holds one page of reward and penalty levels, each with id, type, title, amount and description;
 * total_count covers all pages.
 */
package com.dramerio.model.thridpart.http.manager.rewardpunish.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 奖惩等级列表（分页）
 */
public class RewardLevelEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public int total_count;
        public List<ItemBean> items;
    }

    public static class ItemBean implements Serializable {
        public String level_id;
        public String type;
        public String title;
        public String amount;
        public String description;
    }
}
