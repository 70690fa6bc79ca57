/*
 * Records a store marked as collected by its store ID and create time.
 */
package com.dramerio.model.store.db.bean;

public interface IStoreCollect {
    void setStoreId(String id);
    String getStoreId();
    void setCreateTime(String time);
    String getCreateTime();
}
