/*
 * One statistics row shared by the day and hour list entities, holding counts by age bracket, sex
 * and visit order, trade totals and store counts, all as strings.
 */
package com.dramerio.model.membermanage.http.entity;

public class CustomerGktjDayOrHourBean {
    public String all;
    public String age18;
    public String male;
    public String age30;
    public String total_account;
    public String age55;
    public String age40;
    public String second;
    public String firstplus;
    public String trade_count;
    /**
     * Both hour and date exist, so the same type serves the hourly list and the daily list.
     */
    public String hour;
    public String age35;
    public String date;
    public String age50;
    public String store_count;
    public String commodity_count;
    public String customer;
    public String age60plus;
    public String female;
    public String age45;
    public String rxvalue;
    public String age25;
    public String member;
    public String age60;
    public String first;
    public String day_count;
    public String secondplus;
}
