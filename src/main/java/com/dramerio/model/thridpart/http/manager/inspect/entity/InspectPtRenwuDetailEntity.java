/*
 * Holds one detail record under data: plan_id, title, type, close_status and time strings, plus
 * nested people, execution dates, stores, month and week lists, devices and items. DestroyBean and
 * UsersBean carry the same four person fields. UsersByStoresBean adds a user_id and that user's
 * own store list. Devices reach down to ItemsBean, which pairs a yuzhiwei_name with its
 * execute_times list.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class InspectPtRenwuDetailEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public String create_time;
        public String title;
        public String last_update_time;
        public String type;
        public String close_status;
        public String plan_id;
        public DestroyBean destroy;
        public UsersBean users;
        public ExecuteDateBean execute_date;
        /**
         * Groups stores by user, while stores below is a flat list with no user attached.
         */
        public List<UsersByStoresBean> users_by_stores;
        public List<StoresBean> stores;
        public ArrayList<String> month;
        public ArrayList<String> week;
        public List<DevicesBean> devices;
        public ArrayList<ItemsBeanX> items;
    }

    public static class DestroyBean {
        public String real_name;
        public String mobile;
        public String user_name;
        public String avatar;
    }

    public static class UsersBean {
        public String real_name;
        public String mobile;
        public String user_name;
        public String avatar;
    }

    public static class ExecuteDateBean {
        public String start_time;
        public String end_time;
    }

    public static class UsersByStoresBean {
        public String real_name;
        public String mobile;
        public String user_name;
        public String avatar;
        public String user_id;
        public List<StoresBeanX> stores;

        /**
         * StoresBeanX has the same fields as StoresBean but is a separate type, so values must be
         * copied to move from one to the other.
         */
        public static class StoresBeanX {
            public String store_id;
            public String store_name;
        }
    }

    public static class StoresBean {
        public String store_id;
        public String store_name;
    }

    public static class DevicesBean {
        public String alias;
        public String channel_id;
        /**
         * has_yuzhiwei is a string rather than a boolean, so callers compare its text.
         */
        public String has_yuzhiwei;
        public String device_auto_id;
        public String store_id;
        public List<ItemsBean> items;

        public static class ItemsBean {
            public String yuzhiwei_name;
            public List<String> execute_times;
        }
    }

    /**
     * ItemsBeanX ties each item_id and item_name to a category_id and a template_id.
     */
    public static class ItemsBeanX {
        public String category_id;
        public String template_id;
        public String item_id;
        public String item_name;
    }
}
