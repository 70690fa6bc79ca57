package com.dramerio.model.membermanage.http.entity;

/**
 * Per-store, per-date visitor statistics; every count arrives as a string and must be parsed
 * before arithmetic.
 */
public class FaceGkAndHtkDetailBean {
    public String conversion_rate;
    public String date;
    public String return_rate;
    public String store_id;
    /**
     * In the sample values, first plus firstplus equals all (43 + 40 = 83).
     */
    public String all; // "all": "83", 访客
    public String firstplus; // "firstplus": "40",
    public String first; // "first": "43",
    public String allcount; // "allcount": "102", 总量
    public String trade_count; // "trade_count": "4", 交易人数
    /**
     * In the sample values, male plus female equals allcount (39 + 64 = 102), not all.
     */
    public String male; // "male": "39", 按性别分布 男
    public String female; // "female": "64",   女
    /**
     * The age buckets are five-year bands named by their upper bound, except age18 and age60plus.
     */
    public String age18; // "age18":"1", 年龄18岁以下
    public String age25; // "age25":"17", 年龄18-24
    public String age30; // "age30":"23", 年龄25-29
    public String age35; // "age35":"21", 年龄30-34
    public String age40; // "age40":"14", 年龄35-39
    public String age45; // "age45":"11", 年龄40-44
    public String age50; // "age50":"6", 年龄45-49
    public String age55; // "age55":"2", 年龄50-54
    public String age60; // "age60":"3", 年龄55-59
    public String age60plus; // "age60plus":"2", 年龄60以上


    public String group_name;
    public String current_cursor;
    public String next_cursor;

    public FaceGkAndHtkDetailBean() {
    }

    @Override
    public String toString() {
        return "FaceGkAndHtkDetailBean{" +
                "date='" + date + '\'' +
                '}';
    }
}
