/*
 * Response holding only a success flag on top of the BaseEntity fields.
 */
package com.dramerio.model.thridpart.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class CreateEventCommentEntity extends BaseEntity {
    public boolean isSuccess;
}
