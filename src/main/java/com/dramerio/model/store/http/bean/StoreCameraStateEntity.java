/*
 * Wraps one static StoreCamera carrying an int status; data is a public field with no accessors.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class StoreCameraStateEntity extends BaseEntity {



    public StoreCamera data;

    public static class StoreCamera {
        public int status;
    }
}
