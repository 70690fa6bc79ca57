/*
 * Gson target for the bank-number reply; its data object carries bank number, balance and account,
 * all as strings.
 */
package com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 获取账户银行编号
 */
public class AccountBankNoEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public String bank_no;
        public String balance;
        public String account;
    }

}
