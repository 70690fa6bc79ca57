/*
 * Response with a success flag and an object stating support and maximum volume, both as strings.
 */
package com.dramerio.model.thridpart.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;

public class DeviceSupportTFCardEntity extends BaseEntity {
    public boolean isSuccess;
    public Obj data;

    public class Obj implements Serializable {
        public String support;
        public String max_vol;
    }
}
