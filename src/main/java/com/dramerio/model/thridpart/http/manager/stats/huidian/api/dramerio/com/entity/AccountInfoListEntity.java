/*
 * Gson target for the account list reply. data holds a total count and a list of per-account
 * entries, each with own account, balance, date and account id, all kept as strings.
 */
package com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

/**
 * 获得账户所有信息列表信息
 */
public class AccountInfoListEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public String total;
        public ArrayList<AccountInfoBean> list;
    }

    public static class AccountInfoBean {
        public String own_account;
        public String balance;
        public String date;
        public String account_id;
    }

}
