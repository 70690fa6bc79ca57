/*
 * Adds an examine_id and a pass flag to BaseEntity.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class KpInspectAuditEntity extends BaseEntity {
    public String examine_id;

    /**
     * Starts as false until it is set.
     */
    public boolean isPassFlag;
}
