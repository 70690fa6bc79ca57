/*
 * Carries one data object of three count values, all Strings that callers must parse.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class InspectionAuditCountEntity extends BaseEntity {
    public InspectionAuditCountItem data;

    /**
     * This inner class is not static, so a new instance needs an enclosing
     * InspectionAuditCountEntity.
     */
    public class InspectionAuditCountItem {
        public String all_count;
        public String audit_pct;
        public String audit_count;
    }
}
