/*
 * Response body for adding a store, carrying a single success flag.
 */
package com.dramerio.model.thridpart.http.manager.usermanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class AddStoreEntity extends BaseEntity {
    public boolean isSuccess;
}
