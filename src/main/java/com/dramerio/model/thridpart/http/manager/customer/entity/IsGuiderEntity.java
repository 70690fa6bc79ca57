package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class IsGuiderEntity extends BaseEntity {

    /**
     * Kept as a string so the code "0" to "3" can be compared directly.
     */
    public String data;// 员工在全民营销中的身份： 0：未知（网络异常或其他原因）  1：员工  2：导购  3：店长

}
