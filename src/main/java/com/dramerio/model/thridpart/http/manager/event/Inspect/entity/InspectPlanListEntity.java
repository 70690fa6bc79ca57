/*
 * Holds one page of inspection plans. data carries paging fields and items, with one
 * InspectPlanListItem per plan; each item has its counters, week days and check items.
 */
package com.dramerio.model.thridpart.http.manager.event.Inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class InspectPlanListEntity extends BaseEntity{
    public InspectPlanListBean data;

    /**
     * Paging numbers are strings, so current_page and page_count must be parsed before they are
     * compared as numbers.
     */
    public class InspectPlanListBean{
        public String current_count;
        public String current_page;
        public String next_page;
        public String page_count;
        public String prev_page;
        public String total_count;
        /**
         * Starts as an empty list when built through the constructor, as does each plan's items
         * list.
         */
        public ArrayList<InspectPlanListItem> items = new ArrayList<InspectPlanListItem>();
    }

    public class InspectPlanListItem{
        public String close_status;
        public String create_time;
        public String cycle;
        public String exceed_count;
        public String exceed_handle_count;
        public String exceed_ok_count;
        public String handle_count;
        public String last_screenshot_time;
        public String last_update_time;
        public String ok_count;
        public String pic_id;
        public String plan_id;
        public String smart_count;
        public String title;
        public String total_count;
        public String url;
        public ArrayList<InspectContent> items = new ArrayList<InspectContent>();
        public String[] week;
    }
    public class InspectContent{
        public String items_id;
        public String title;
    }
}
