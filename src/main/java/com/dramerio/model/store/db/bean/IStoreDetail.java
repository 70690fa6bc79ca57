/*
 * Describes a store's detail record, keyed by store ID: province, city, area, address, phone,
 * remarks and a last-update time.
 */
package com.dramerio.model.store.db.bean;

public interface IStoreDetail {
    void setStoreId(String id);
    String getStoreId();
    void setProv(String prov);
    String getProv();
    void setCity(String city);
    String getCity();
    void setArea(String area);
    String getArea();
    void setStoreAddr(String addr);
    String getStoreAddr();
    void setStorePhone(String phone);
    String getStorePhone();
    void setStoreRemarks(String remarks);
    String getStoreRemarks();
    void setLastupTime(String time);
    String getLastUpTime();
}
