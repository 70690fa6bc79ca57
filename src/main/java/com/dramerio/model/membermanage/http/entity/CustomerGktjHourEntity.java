/*
 * Holds a list of hour-level statistic rows, using the bean the day variant also uses.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CustomerGktjHourEntity extends BaseEntity {

    public List<CustomerGktjDayOrHourBean> data;

}
