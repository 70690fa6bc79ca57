/*
 * Holds one page of report rows: ReportData gives total, page and page_size as strings, and list
 * holds ReportDataItem entries, each summarizing a commit with its store, user, plan, template and
 * pass and fail counts.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PatrolShopReportEntity extends BaseEntity {

    public ReportData data;


    public class ReportData {
        public String total;
        public String page;
        public String page_size;
        public List<ReportDataItem> list;
    }

    public class ReportDataItem {
        public String commit_id;
        public String plan_id;
        public String store_name;
        public String user_name;
        public String create_time;
        public String has_ai;
        /**
         * pass_num, unpass_num and total are strings here, unlike the int counts in
         * PatrolShopReportDetailsEntity.ReportDetailsData.
         */
        public String pass_num;
        public String unpass_num;
        public String total;
        public String real_name;
        public String model_name;
        public String title;
        public String plan_type;
        public String templates_title;
        public String template_id;
        public String value_type;
    }
}
