/*
 * Holds one page of list results: DataBean carries the paging fields as strings and an items list.
 * Each ItemsBean gives a plan_id, title, status, month and week lists, and counts. Totals and
 * today's counts are kept in TotalCountBean and TodayCountBean, and start and end times in
 * ExecuteDateBean.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class InspectPtdjListEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        /**
         * All paging values are strings, so they must be parsed before any arithmetic or
         * comparison.
         */
        public String current_page;
        public String prev_page;
        public String next_page;
        public String current_count;
        public String page_count;
        public String total_count;
        public List<ItemsBean> items;
    }

    public static class ItemsBean {
        public String plan_id;
        public String title;
        public String close_status;
        public String create_time;
        public List<String> month;
        public List<String> week;
        public String execute_count;
        public String store_count;
        /**
         * Here total_count is a TotalCountBean object, unlike DataBean.total_count, which is a
         * string.
         */
        public TotalCountBean total_count;
        public TodayCountBean today_count;
        public ExecuteDateBean execute_date;
    }

    public static class TotalCountBean {
        public String total_unqualified;
        public String total_untreated;
    }

    /**
     * Holds paired should and had counts for screenshots and handling, each kept as a string.
     */
    public static class TodayCountBean {
        public String should_screenshot_count;
        public String had_screenshot_count;
        public String should_handle_count;
        public String had_handle_count;
    }

    public static class ExecuteDateBean {
        public String start_time;
        public String end_time;
    }
}
