/*
 * Response whose data reports a present amount, present points and present growth, each as a
 * string that stays null if absent.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class RequestSuccessBackEntity extends BaseEntity {

    public RequestSuccessBackBean data;


    public static class RequestSuccessBackBean {
        public String present_amount; //赠送余额
        public String present_points;//赠送积分
        public String present_growth; //赠送成长值


    }

}
