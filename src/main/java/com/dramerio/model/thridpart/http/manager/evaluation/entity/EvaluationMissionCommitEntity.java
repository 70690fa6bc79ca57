/*
 * Wraps a commit response whose data payload is kept as a single String.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EvaluationMissionCommitEntity extends BaseEntity {
    public String data;
}
