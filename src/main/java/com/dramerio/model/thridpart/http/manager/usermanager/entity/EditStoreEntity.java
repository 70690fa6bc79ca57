/*
 * Response body for editing a store, carrying a single success flag.
 */
package com.dramerio.model.thridpart.http.manager.usermanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EditStoreEntity extends BaseEntity {
    public boolean isSuccess;
}
