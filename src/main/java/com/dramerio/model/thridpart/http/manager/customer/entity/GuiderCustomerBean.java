/*
 * Holds one guide-customer record as strings, plus a currentPage counter and a has_more flag that
 * hasNextPage reads to decide whether another page follows.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

public class GuiderCustomerBean {
    public String user_id;
    public String realname;
    public String sex;
    public String age;
    public String birthday;
    public String mark;
    public String mobile;
    public String viptime;
    public String id;
    public String b_auto_id;
    public String tag_id;
    public String arrive_num;
    public String isvip;
    public String store_id;
    public String store_name;
    public String has_more;
    public int currentPage;
    public String imgurl;

    /**
     * True only for the exact string "1"; null, "0" or "true" all give false.
     */
    public boolean hasNextPage(){
        return "1".equals(has_more);
    }
}
