/*
 * One row of counts for each age bracket from age18 to age60plus, including age20, tagged with a
 * date, a group name, a store id and firstplus.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceCustomerRanalysHtkAgeBean {
    public String age25;
    public String age18;
    public String age20;
    public String age30;
    public String date;
    public String age45;
    public String age60;
    public String age50;
    public String age40;
    public String group_name;
    public String age60plus;
    public String store_id;
    public String firstplus;
    public String age55;
    public String age35;
}
