/*
 * Holds one customer's detail record under data as string fields, plus a list of tag entries;
 * every field stays null until assigned.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CustomerBaishengUserDetailEntity extends BaseEntity{
    public DataBean data;

    public static class DataBean {
        public String gkdm;
        public String vpdm;
        public String gkmc;
        public String xb;
        public String sr;
        public String sj;
        public String age;
        public String GuiderName;
        public String Guider;
        public String lb_id;
        public String lb_name;
        public String xfje;
        public String zjrq;
        /**
         * A missing tag list is null, not empty, so check it before iterating.
         */
        public List<TagBean> tag;

        /**
         * Each tag carries its own vpdm alongside the vpdm of the parent record.
         */
        public static class TagBean {
            public String tipname;
            public String tipid;
            public String vpdm;
            public String weixinid;
        }
    }
}
