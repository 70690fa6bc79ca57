/*
 * Wraps a PlatrolPlanTukuList page as the data of a response.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PlatrolPlanTukuListEntity extends BaseEntity {

    public PlatrolPlanTukuList data;
}
