/*
 * Does the same conversion as EvaluationMissionEntity.makeFromFree, but Item keeps only mission_id
 * and title, so value_type from the free items is dropped.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class EvaluationMissionLoactionEntity extends BaseEntity {

    /**
     * 将 Free Entity 转成以 Entity 的 Item 为基础的版本。
     */
    public static EvaluationMissionLoactionEntity makeFromFree(EvaluationFreeEntity freeEntity) {
        // Requires a non-null freeEntity; with no items, data stays null instead of holding an
        // empty list.
        EvaluationMissionLoactionEntity missionEntity = new EvaluationMissionLoactionEntity();

        if (freeEntity.data != null && freeEntity.data.items != null && freeEntity.data.items.size() > 0) {
            List<Item> items = new ArrayList<Item>();
            Item item;
            for (EvaluationFreeEntity.Item freeItem : freeEntity.data.items) {
                item = new Item();
                // Copies templates_id into mission_id in source order. For example, three free
                // items with ids a, b and c yield three Items with those mission_ids.
                item.mission_id = freeItem.templates_id;
                item.title = freeItem.title;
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
    }
}
