/*
 * Holds a response describing message groups: data carries current_count as text plus a list of
 * groups, each with title, timestamps, retention days, an admin-push flag and a list of type
 * strings.
 */
package com.dramerio.model.thridpart.http.manager.message.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class MessageGroupCountEntity extends BaseEntity {
    public DataBean data;

    public static class DataBean {
        public String current_count;
        public List<ItemsBean> items;
    }

    public static class ItemsBean {
        public String id;//组ID
        public String title;//组标题
        public String create_time;//组创建时间
        public String last_update_time;//组更新时间
        public String save_days;//组保存天数
        public String is_push_admin;//是否推送给管理员
        public List<String> types;//组类型
    }


}
