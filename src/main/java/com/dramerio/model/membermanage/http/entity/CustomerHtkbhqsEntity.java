/*
 * Holds a list of dated rows with first, firstplus, second and secondplus counts as strings, keyed
 * by date.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class CustomerHtkbhqsEntity extends MemeberBaseEntity {
    public List<HtkbhqsBean> data;
    public class HtkbhqsBean {
        public String date;
        public String first;
        public String firstplus;
        public String second;
        public String secondplus;
    }
}
