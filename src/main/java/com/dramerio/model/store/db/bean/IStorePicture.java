/*
 * Pairs a store ID with a picture path. CStorePicture implements it but keeps neither value.
 */
package com.dramerio.model.store.db.bean;

public interface IStorePicture {
    void setStoreId(String id);
    String getStoreId();
    void setStorePicture(String path);
    String getStorePicture();
}
