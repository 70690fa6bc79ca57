/*
 * A response model whose data is a list of per-day rows, each with counts of bound customers and
 * arriving customers held as strings.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class BindDistributeEntity extends BaseEntity {

    public ArrayList<BindDistributeBean> data;

    public static class BindDistributeBean {
        public String day; //日期
        public String bind_customer; //绑定顾客数
        public String arrive_customer; //到店顾客数
    }

}
