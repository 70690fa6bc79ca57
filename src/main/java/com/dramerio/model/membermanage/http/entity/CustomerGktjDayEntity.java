/*
 * Holds a list of day-level statistic rows, using the bean the hour variant also uses.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CustomerGktjDayEntity extends BaseEntity {

    public List<CustomerGktjDayOrHourBean> data;
}
