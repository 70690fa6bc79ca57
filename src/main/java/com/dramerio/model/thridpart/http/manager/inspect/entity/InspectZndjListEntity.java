/*
 * Holds one page of list results: DataBean carries the paging fields as strings and an items list.
 * Each ItemsBean gives a plan_id, title, close_status, month and week lists, a store count, a
 * model list and its start and end times.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class InspectZndjListEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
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
        public String store_count;
        public List<String> week;
        /**
         * Each ModelListBean pairs a model_id and model_name with an img_url.
         */
        public List<ModelListBean> model_list;
        public ExecuteDateBean execute_date;
    }

    public static class ExecuteDateBean {
        public String start_time;
        public String end_time;
    }

    /**
     * Has the same model_id and model_name fields as the other model types, plus an img_url.
     */
    public static class ModelListBean {
        public String model_id;
        public String img_url;
        public String model_name;
    }
}
