/*
 * One dated row of trade, amount, commodity and commodity type counts with all, first, firstplus,
 * second, secondplus and black counts.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceCustomerRanalysGkZhlBean {
    public String all;
    public String total_account;
    public String first;
    public String commodity_count;
    public String commodity_type_count;
    public String second;
    public String black;
    public String trade_count;
    public String date;
    public String firstplus;
    public String secondplus;
}
