/*
 * Wraps a Data object whose items list holds store_id and store_name pairs, so callers reach the
 * stores through data.items.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class InspectEditorEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public List<ItemEntity> items;
    }

    public static class ItemEntity {
        public String store_id;
        public String store_name;
    }

}
