/*
 * Holds check-item details for a plan as a list of PlanCheckItemInfoBean, each holding ItemsBean
 * rows whose pic lists hold PatrolPlanImageBean entries. value_type and real_score are compared as
 * strings, and isPanduanType, isHege and isBuHege derive an item's state from them.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class PlanCheckItemInfoEntity extends BaseEntity {

    public static final String ZNXC = "2";
    public static final String ZDJT = "1";
    public static final String XXCX = "0";

    public ArrayList<PlanCheckItemInfoBean> data;

    public static class PlanCheckItemInfoBean {
        public String value_type;
        public String plan_items_id;
        public String templates_id;
        public String title;
        public String plan_id;
        public String server_time;
        /**
         * items starts as an empty list when the bean is constructed, so a new bean can be added
         * to without a null check.
         */
        public ArrayList<ItemsBean> items = new ArrayList<ItemsBean>();

        public boolean ischoose;
        public String auto_num;
        public String screenshot_num;
        public String offline_num;

        /**
         * The literal is on the left, so a null value_type gives false instead of throwing.
         */
        public boolean isPanduanType() {
            return "1".equals(this.value_type);
        }
    }


    public static class ItemsBean {
        public static final String HEGE = "1";
        public static final String BUHEGE = "0";
        public String items_id;
        public String title;
        public String check_type;
        public String value_type;
        public String score;
        public String serious_type;
        public String real_score;
        public ArrayList<PatrolPlanImageBean> pic = new ArrayList<PatrolPlanImageBean>();
        public String note;
        public String model_id;
        public String screenshot_time;
        public String tag_ids;
        public String handle_progress_ids;
        public String pass;     // 合格
        public String unpass;   // 不合格


        public boolean isPanduanType() {
            return "1".equals(this.value_type);
        }


        /**
         * Both checks require isPanduanType first: value_type "1" with real_score "1" gives isHege
         * true and isBuHege false, value_type "0" makes both false whatever real_score holds, and
         * a real_score other than "0" or "1" also makes both false.
         */
        public boolean isHege() {
            return isPanduanType() && HEGE.equals(this.real_score);
        }

        public boolean isBuHege() {
            return isPanduanType() && "0".equals(this.real_score);
        }
    }

    /**
     * Implements Serializable, so instances can be written with Java serialization.
     */
    public static class PatrolPlanImageBean implements Serializable {
        public boolean addButtonFlag;
        public String pic_id;
        public String url;
        public String handle_status;
        public String coordinates;

        public PatrolPlanImageBean() {

        }

        /**
         * Sets only addButtonFlag, leaving pic_id, url, handle_status and coordinates null.
         */
        public PatrolPlanImageBean(boolean addButtonFlag) {
            this.addButtonFlag = addButtonFlag;
        }
    }
}
