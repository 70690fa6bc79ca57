/*
 * Holds one detail record under data with the same top-level shape as the other detail entity.
 * Here the device items go down to a list of models, each with its own execute_times. DestroyBean
 * adds a user_id and a destroy_time to the person fields. Items at the top level are model_id and
 * model_name pairs.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class InspectZnRenwuDetailEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public String plan_id;
        public String title;
        public String create_time;
        public String last_update_time;
        public String type;
        public String close_status;
        public DestroyBean destroy;
        public UsersBean users;
        public ExecuteDateBean execute_date;
        /**
         * Declared with a wildcard, so its elements can be read only as Object and nothing but
         * null can be added.
         */
        public List<?> users_by_stores;
        public List<StoresBean> stores;
        public List<DevicesBean> devices;
        /**
         * month and week are ArrayList, while the other lists here are declared as List.
         */
        public ArrayList<String> month;
        public ArrayList<String> week;
        public List<ItemsBeanX> items;
    }

    public static class DestroyBean {
        public String user_id;
        public String user_name;
        public String real_name;
        public String mobile;
        public String avatar;
        public String destroy_time;
    }

    public static class UsersBean {
        public String user_id;
        public String user_name;
        public String real_name;
        public String mobile;
        public String avatar;
    }

    public static class ExecuteDateBean {
        public String start_time;
        public String end_time;
    }

    public static class StoresBean {
        public String store_id;
        public String store_name;
    }

    public static class DevicesBean {
        public String alias;
        public String channel_id;
        public String has_yuzhiwei;
        public String device_auto_id;
        public String store_id;
        public List<ItemsBean> items;



        /**
         * For each yuzhiwei_name, the model list gives one or more model_id entries, each with its
         * own execute_times list.
         */
        public static class ItemsBean {
            public String yuzhiwei_name;
            public List<ModelBean> model;

            public static class ModelBean {
                public String model_id;
                public List<String> execute_times;

            }
        }
    }

    /**
     * Shares the model_id field with ModelBean and adds model_name.
     */
    public static class ItemsBeanX {
        public String model_id;
        public String model_name;
    }
}
