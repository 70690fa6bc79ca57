/*
 * Response body for the phone list request, holding a list of strings.
 */
package com.dramerio.model.phonelive.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PhoneListEntity extends BaseEntity {
    public List<String> data;
}
