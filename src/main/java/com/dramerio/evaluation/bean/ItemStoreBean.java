/*
 * Pairs an EvaluationManagerDetailEntity Content with a Data object in two public fields; the
 * constructor stores both references as given, with no null checks.
 */
package com.dramerio.evaluation.bean;

import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;

public class ItemStoreBean {
    public EvaluationManagerDetailEntity.Content content;
    public EvaluationManagerDetailEntity.Data topbean;

    public ItemStoreBean(EvaluationManagerDetailEntity.Content content, EvaluationManagerDetailEntity.Data topbean) {
        this.content = content;
        this.topbean = topbean;
    }
}
