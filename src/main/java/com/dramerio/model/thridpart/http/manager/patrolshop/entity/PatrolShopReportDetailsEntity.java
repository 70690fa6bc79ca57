/*
 * Holds one report's details as a three-level tree: ReportDetailsData carries the header and
 * totals, content holds ReportDetailsContent sections, and each section's items holds
 * ReportDetailsItem rows with scores, notes and picture URLs.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class PatrolShopReportDetailsEntity extends BaseEntity {


    public ReportDetailsData data;

    public class ReportDetailsData{
        public String b_auto_id;
        public String plan_type;
        public String title;
        public List<ReportDetailsContent> content;
        public String real_name;
        public String create_time;
        public String store_id;
        public String store_name;
        public String has_ai;
        public String parent_group_name;
        public String total_scoring;
        /**
         * total, pass_num and unpass_num are ints here, while ReportDetailsContent keeps total,
         * pass and unpass as strings.
         */
        public int total;
        public int pass_num;
        public int unpass_num;
        public String value_type;
        public String total_score;
        public String user_name;
    }

    public class ReportDetailsContent{
        public String templates_id;
        public String plan_items_id;
        public String title;
        /**
         * value_type is an int in this class but a string in ReportDetailsData and
         * ReportDetailsItem, so comparing values across levels needs a conversion.
         */
        public int value_type;
        public List<ReportDetailsItem> items;
        public String score;
        public String total;
        public String pass;
        public String unpass;
        public String date_time;
        public String model_id;
        public String model_name;
        public String real_score;
        public String plan_id;
        public String server_time;
    }

    public class ReportDetailsItem{
        public String model_id;
        public String items_id;
        public String title;
        public String check_type;
        public String value_type;
        public String real_score;
        public String score;
        /**
         * pic starts as an empty list when an item is constructed in code.
         */
        public List<String> pic = new ArrayList<>();
        public String note;
        public String serious_type;
        public String pic_id;

    }
}
