/*
 * A plain data holder for a commit payload. The top level holds template and plan identifiers and
 * a server time. The item list holds entries, each with check type, scores, note, severity,
 * picture id and module id, all stored as strings.
 */
package com.dramerio.patrolshop.adapter.bean;

import java.util.ArrayList;

public class PlatrolCommitJsonBean {

    public String templates_id;
    public String title;
    public String value_type;
    public String plan_id;
    public String plan_items_id;
    public String server_time;

    public ArrayList<PlatrolCommitJsonItemsBean> items = new ArrayList<>();

    public static class PlatrolCommitJsonItemsBean {

        public String items_id;
        public String title;
        public String check_type;
        public String value_type;
        public String note;
        public String real_score;
        public String score;
        public String serious_type;
        public String pic_id;
        public String model_id; //模块id
    }
}
