/*
 * Response with a success flag and the estimated cost in seconds, stored as a long.
 */
package com.dramerio.model.thridpart.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;

public class FormatTFCardEntity extends BaseEntity {
    public boolean isSuccess;
    public Obj data;

    public class Obj implements Serializable {
        public long estimated_cost_secs;
    }
}
