/*
 * Response body for deleting a user, carrying a single success flag.
 */
package com.dramerio.model.thridpart.http.manager.usermanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class DelUserEntity extends BaseEntity {
    public boolean isSuccess;
}
