/*
 * Response model whose data carries store and customer counts kept as strings, a store name and a
 * list of warning items; ItemBean implements Serializable, so single items can go through Java
 * serialization.
 */
package com.dramerio.model.thridpart.http.manager.datawarn.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class WarnMainEntity extends BaseEntity {

    public WarnEntity data;


    public static class WarnEntity {
        public String enabledStoreCount;
        public String customerCount;
        public String yesterdayCount;
        public String storeName;
        public String total;
        public List<ItemBean> list;
    }

    public static class ItemBean implements Serializable{

        public String id;
        public String name; //warn name
        public String create;
        public String store_name;
        public String push_date;
    }
}
