/*
 * Holds a list of per-store summary rows keyed by store_id. The inner class is not static, so an
 * instance needs an enclosing entity, and each value is a nullable String.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class InspectionStoreSummaryEntity extends BaseEntity {
    public List<InspectionStoreSummaryItem> data;

    public class InspectionStoreSummaryItem {
        public String store_id;

        // 处理后
        /** 巡店次数 */
        public String ec;
        /** 截图率 */
        public String spc;
        public String spc_pct;
    }
}
