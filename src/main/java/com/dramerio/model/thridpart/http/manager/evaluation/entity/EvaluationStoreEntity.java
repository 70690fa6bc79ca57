/*
 * Wraps a list of stores under data.items, each reduced to store_id and store_name as Strings.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EvaluationStoreEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public List<Item> items;
    }

    public static class Item {
        public String store_id;
        public String store_name;
    }


}
