/*
 * Holds a list of pairs, each linking a role_auto_id to a module_id, both kept as strings.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class YgRoleEntity extends BaseEntity {
    public List<DataBean> data;

    public static class DataBean{
        public String role_auto_id;
        public String module_id;
    }
}
