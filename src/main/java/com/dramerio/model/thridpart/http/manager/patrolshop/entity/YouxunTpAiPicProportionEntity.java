/*
 * Holds proportions grouped by group_id and group_name; each item pairs a model and a store with a
 * count, a rate and sub, all kept as strings.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class YouxunTpAiPicProportionEntity extends BaseEntity {
    public List<YouxunTpAiPicProportionBean> data;

    public static class YouxunTpAiPicProportionBean {
        public String group_id;
        public String group_name;
        public List<YouxunTpAiPicProportionItemsBean> items;
    }

    public static class YouxunTpAiPicProportionItemsBean {
        public String model_id;
        public String model_name;
        public String count;
        public String store_id;
        public String store_name;
        public String rate;//1-丢失率 2-异常率
        public String sub;
    }
}
