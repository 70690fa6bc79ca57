/*
 * Paged response: data wraps a list of DataBean rows, with page, count and limit kept as strings.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * 客流 - 顾客动态列表 - 响应实体
 */
public class CustomerDyEntity extends BaseEntity {

    public DataBeanX data;


    public static class DataBeanX {

        public List<DataBean> data;
        public String page;
        public String count;
        public String limit;
    }

    public static class DataBean {

        public String count;
        public String id;
        public String imgurl;
        public String limit;
        public String page;
        public String realname;

        /**
         * A boolean next to the string fields, false on each new row until something sets it.
         */
        public boolean isSelect;
    }
}
