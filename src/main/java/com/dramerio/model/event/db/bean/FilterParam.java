/*
 * Plain holder of public string filter fields, all null until assigned; nothing here checks or
 * combines them.
 */
package com.dramerio.model.event.db.bean;

public class FilterParam {
    public String eventType;
    public String eventTypeId;
    public String propertyId;
    public String startTime;
    public String endTime;
    public String storeIds;
    public String handleStatus;
    public String expiration_status;
    public String storeName;
}
