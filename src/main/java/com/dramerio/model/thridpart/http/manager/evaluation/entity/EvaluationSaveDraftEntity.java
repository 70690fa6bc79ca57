/*
 * Wraps a save-draft response whose data, a number in the sample, is held as a String.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EvaluationSaveDraftEntity extends BaseEntity {
    /*
    {
        "data": 2443744396,
        "status": {
            "msg": "操作成功",
            "code": 0
        }
    }
    */
    public String data;
}
