/*
 * Response holding a success flag and an array of strings as data.
 */
package com.dramerio.model.thridpart.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class OpenTFCardEntity extends BaseEntity {
    public boolean isSuccess;
    public String[] data;
}
