/*
 * Response model whose data is a single String, the created mission ID.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EvaluationInspectMissionCommitEntity extends BaseEntity {

    public String data;// 任务ID
}
