/*
 * Response entity holding, for one store, its id and name, a total event count and a handled
 * count; fields are read through getters only.
 */
package com.dramerio.model.vrp.http.entity;

/**
 * 某事件类型在一个门店的事件数及已处理数
 */
public class VRPStore {
    private String store_id;
    private String store_name;
    private int total_count;
    private int handle_count;

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getHandle_count() {
        return handle_count;
    }
}
