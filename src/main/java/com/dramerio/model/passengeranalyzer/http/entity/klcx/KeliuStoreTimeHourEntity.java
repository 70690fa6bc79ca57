/*
 * Holds a per-hour period query response; each bean has only the hour, entry count and average
 * entry count, with no rate fields, all as strings.
 */
package com.dramerio.model.passengeranalyzer.http.entity.klcx;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * 客流查询-同期按小时
 */
public class KeliuStoreTimeHourEntity extends BaseEntity {
    public List<StoreTimeHourBean> data;

    public static class StoreTimeHourBean {
        public String hour;
        public String enter_count;
        public String average_enter_count;
    }
}
