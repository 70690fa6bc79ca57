/*
 * Holds a list of per-group rows, each with a group name, a store id and first, second and
 * secondplus counts as strings.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class CustomerDdpcDetailEntity extends MemeberBaseEntity {
    public List<DdpcDetailBean> data;
    public class DdpcDetailBean {
        public String group_name;
        public String first;
        public String second;
        public String secondplus;
        public String store_id;
    }
}
