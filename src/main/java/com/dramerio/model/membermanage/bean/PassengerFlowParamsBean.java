/*
 * Serializable request parameters for entry statistics: selected store and device ids, the current
 * date range, two comparison date ranges, a filter map and a group id. The constructor takes the
 * hb range before the tb range, the reverse of the field order, so callers must follow the
 * constructor order.
 */
package com.dramerio.model.membermanage.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 入店统计传参对象
 */
public class PassengerFlowParamsBean implements Serializable {
    /**
     * Serialization succeeds only if the Map implementation passed in is itself serializable.
     */
    public Map<String,String> filterparams;
    public String selectStoreIds;
    public String selectdeviceIds;
    public String startDate;
    public String endDate;
    public String tbLastStartDate;
    public String tbLastEndDate;
    public String hbLastStartDate;
    public String hbLastEndDate;
    public String group_id;

    public PassengerFlowParamsBean(String selectStoreIds, String selectdeviceIds, String startDate, String endDate, String hbLastStartDate, String hbLastEndDate, String tbLastStartDate, String tbLastEndDate, Map<String, String> filterparams, String group_id) {

        this.selectStoreIds = selectStoreIds;
        this.selectdeviceIds = selectdeviceIds;
        this.startDate = startDate;
        this.endDate = endDate;
        this.hbLastStartDate = hbLastStartDate;
        this.hbLastEndDate = hbLastEndDate;
        this.tbLastStartDate = tbLastStartDate;
        this.tbLastEndDate = tbLastEndDate;
        this.filterparams = filterparams;
        this.group_id = group_id;
    }
}
