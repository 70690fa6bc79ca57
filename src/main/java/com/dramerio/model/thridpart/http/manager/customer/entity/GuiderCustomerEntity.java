/*
 * Wraps a paged customer-list response: data carries the total, a has_more flag and the
 * GuiderCustomerBean items.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class GuiderCustomerEntity extends BaseEntity {
    public DataBean data;

    public static class DataBean {
        public String total;
        public String has_more;
        public List<GuiderCustomerBean> list;
    }
}
