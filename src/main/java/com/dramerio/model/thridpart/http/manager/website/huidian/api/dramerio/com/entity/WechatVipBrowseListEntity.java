/*
 * A BaseEntity whose data nests a cursor-paged list of WechatVipInfo users, with current and next
 * cursors and a user count, all counts kept as strings.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class WechatVipBrowseListEntity extends BaseEntity {

    public class Obj {
        public String current_cursor;
        public String user_count;
        public List<WechatVipInfo> user_list;
        public String next_cursor;
    }

    public Obj data;


}
