/*
 * Holds a list of per-mission summary rows with every value as a nullable String. The inner class
 * is not static, so an instance needs an enclosing entity to be created.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class InspectionMissionSummaryEntity extends BaseEntity {
    public List<InspectionMissionSummaryItem> data;

    public class InspectionMissionSummaryItem {

        public String mission_id;
        public String mission_title;
        public String store_count;
        public String children_examine_count;
        public String children_all_count;

        // 处理后
        /**
         * 巡店次数
         */
        public String ec;
        /**
         * 截图率
         */
        public String spc;
        public String spc_pct;
    }
}
