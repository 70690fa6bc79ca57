/*
 * Response model whose data is a single String, the created inspection ID.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EvaluationFreeCommitEntity extends BaseEntity {
    public String data;// 巡检ID
}
