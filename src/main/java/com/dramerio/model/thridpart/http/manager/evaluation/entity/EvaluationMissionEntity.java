/*
 * Builds a mission list either from its own data or, through makeFromFree, from an
 * EvaluationFreeEntity converted item by item.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class EvaluationMissionEntity extends BaseEntity {

    /**
     * 将 Free Entity 转成以 Entity 的 Item 为基础的版本。
     */
    public static EvaluationMissionEntity makeFromFree(EvaluationFreeEntity freeEntity) {
        // freeEntity itself must be non-null. A null data, null items or empty items leaves data
        // null on the result rather than an empty list.
        EvaluationMissionEntity missionEntity = new EvaluationMissionEntity();

        if (freeEntity.data != null && freeEntity.data.items != null && freeEntity.data.items.size() > 0) {
            List<Item> items = new ArrayList<Item>();
            Item item;
            for (EvaluationFreeEntity.Item freeItem : freeEntity.data.items) {
                item = new Item();
                // templates_id becomes mission_id, so template ids appear as mission ids on the
                // result; the order follows the source list.
                item.mission_id = freeItem.templates_id;
                item.title = freeItem.title;
                item.value_type = freeItem.value_type;
                items.add(item);
            }
            Data data = new Data();
            data.items = items;
            missionEntity.data = data;
        }

        return missionEntity;
    }

    public Data data;

    public static class Data {
        public List<Item> items;
    }

    public static class Item {
        public String mission_id;
        public String title;

        /**
         * Defaults to false, and makeFromFree never sets it.
         */
        public boolean isCheck;
        public String value_type;
    }
}
