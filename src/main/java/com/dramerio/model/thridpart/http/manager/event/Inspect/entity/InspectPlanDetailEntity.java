/*
 * Holds one inspection plan's details: user fields, cycle, week days, stores, devices, users,
 * check items and yuzhiweis entries. Devices and users each come twice, once as flat lists and
 * once as trees of named nodes.
 */
package com.dramerio.model.thridpart.http.manager.event.Inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class InspectPlanDetailEntity extends BaseEntity {
    public InspectPlanDetailBean data;

    public class InspectPlanDetailBean{
        public String avatar;
        public String close_status;
        public String cycle;
        public ArrayList<DeviceBean> devices;
        public ArrayList<DeviceInfoBean> devices_info;
        public String execute_times;
        public ArrayList<ContentBean> items;

        public String mobile;
        public String plan_id;
        public String real_name;
        public ArrayList<StoreBean> stores;
        public String title;
        public String user_id;

        public ArrayList<UserInfoBean> user_info;
        public ArrayList<UserBean> user_list;

        public String user_name;
        public String[] week;

        public ArrayList<YzwBean> yuzhiweis;

    }

    public class DeviceBean{
        public String alias;
        public String channel_id;
        public String device_auto_id;
    }

    /**
     * Recursive: children holds nodes of the same type, and list holds the strings at this node.
     */
    public class DeviceInfoBean{
        public ArrayList<DeviceInfoBean> children;

        public String[] list;

        public String name;
    }

    /**
     * A separate class from the ContentBean in InspectPicDetailEntity despite the shared name;
     * here each entry gives a category, item id and template as strings.
     */
    public class  ContentBean{
        public String category;
        public String items_id;
        public String template;
        public String title;
    }

    public class StoreBean{
        public String store_id;
        public String store_name;
    }

    public class UserBean{
        public String avatar;
        public String mobile;
        public String real_name;
        public String user_id;
        public String user_name;
    }

    /**
     * Same shape as DeviceInfoBean, used for the user tree.
     */
    public class UserInfoBean{

        public ArrayList<UserInfoBean> children;

        public String[] list;

        public String name;
    }

    /**
     * Pairs a name with its own execute_times, separate from the plan-level execute_times.
     */
    public class YzwBean{
        public String execute_times;
        public String name;
    }
}
