/*
 * Holds pictures grouped under group_id and group_name, each group with a total_count string and
 * its YouxunPicGroupItemsBean entries.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class YouxunPicGroupEntity extends BaseEntity {

    public List<YouxunPicGroupBean> data;


    public static class YouxunPicGroupBean {
        public String group_id;
        public String group_name;
        public String total_count;
        public List<YouxunPicGroupItemsBean> items;
    }

}
