/*
 * One row of counts for each age bracket from age18 to age60plus, tagged with a date, a group name
 * and a store id, plus an all total.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceCustomerRanalysGkAgeBean {
    public String date;
    public String age30;
    public String age60plus;
    public String age40;
    public String age60;
    public String group_name;
    public String store_id;
    public String all;

    public String age18;
    public String age25;
    public String age35;
    public String age45;
    public String age50;
    public String age55;
}
