/*
 * Paged guider list: data holds GuiderBean rows plus total and has_more, both as strings.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class GuideListEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        /**
         * total : 5
         * has_more : 0
         */

        public List<GuiderBean> list;
        public String total;
        /**
         * GuiderBean.hasNextPage reads each row's own has_more, not this one.
         */
        public String has_more;
    }
}
