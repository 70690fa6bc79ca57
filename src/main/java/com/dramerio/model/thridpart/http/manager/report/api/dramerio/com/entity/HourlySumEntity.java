/*
 * Gson target: data is a flat list of HourItem counts.
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class HourlySumEntity extends BaseEntity {

    public List<HourItem> data;
    /**
     * Plain int, so it stays 0 unless the reply or a caller sets it.
     */
    public int requestIndex;
}
