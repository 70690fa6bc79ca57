/*
 * Implements the store picture interface with no state: both setters discard their argument and
 * both getters always return null.
 */
package com.dramerio.model.store.db.bean;

public class CStorePicture implements IStorePicture {
    @Override
    public void setStoreId(String id) {

    }

    @Override
    public String getStoreId() {
        return null;
    }

    @Override
    public void setStorePicture(String path) {

    }

    @Override
    public String getStorePicture() {
        return null;
    }
}
