/*
 * Lists models in data.items, each with the same summary counts and float unqualified_rate as
 * ModelDetailEntity.Data but without dates or store rankings.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class ModelListEntity extends BaseEntity {

    public Data data;


    public static class Data {
        public ArrayList<ItemsBean> items;

    }

    public static class ItemsBean {
        public String model_id;
        public String model_name;
        public String store_count;
        public String date_count;
        public String total_count;
        public String unqualified_count;
        public float unqualified_rate;
    }


}
