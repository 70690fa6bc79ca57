/*
 * Plain pair of a store ID and a creation time, both kept as strings exactly as set and null until
 * their setters are called; there is no constructor with arguments.
 */
package com.dramerio.model.store.db.bean;

public class CStoreCollect implements IStoreCollect {

    private String store_id;
    private String create_time;

    @Override
    public void setStoreId(String storeId) {
        this.store_id = storeId;
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    @Override
    public void setCreateTime(String time) {
        this.create_time = time;
    }

    @Override
    public String getCreateTime() {
        return create_time;
    }
}
