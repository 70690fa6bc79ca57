/*
 * Carries data as a bare list of strings, with no per-item fields.
 */
package com.dramerio.model.thridpart.http.manager.device.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PhoneDeviceListEntity extends BaseEntity {
    public List<String> data;
}
