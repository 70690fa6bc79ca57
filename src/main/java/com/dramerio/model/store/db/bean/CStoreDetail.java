/*
 * Holds the contact and location details of one store: phone, address, remarks, province, city and
 * area, plus the store ID and a last-update time. Every field is a string stored as given, with no
 * parsing, trimming or validation, and each stays null until its setter is called, since only the
 * default constructor exists.
 */
package com.dramerio.model.store.db.bean;

public class CStoreDetail implements IStoreDetail {

    private String store_id;
    private String store_phone;
    private String store_addr;
    private String store_remarks;
    private String last_uptime;
    /**
     * Address parts are kept apart from store_addr; nothing here joins them or checks that they
     * agree.
     */
    private String prov;
    private String city;
    private String area;

    @Override
    public void setStoreId(String storeId) {
        this.store_id = storeId;
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    @Override
    public void setStorePhone(String phone) {
        this.store_phone = phone;
    }

    @Override
    public String getStorePhone() {
        return store_phone;
    }

    @Override
    public void setStoreAddr(String addr) {
        this.store_addr = addr;
    }

    @Override
    public String getStoreAddr() {
        return store_addr;
    }

    @Override
    public void setStoreRemarks(String remark) {
        this.store_remarks = remark;
    }

    @Override
    public String getStoreRemarks() {
        return store_remarks;
    }

    /**
     * The setter is spelled setLastupTime, while the matching getter is getLastUpTime.
     */
    @Override
    public void setLastupTime(String last) {
        this.last_uptime = last;
    }

    @Override
    public String getLastUpTime() {
        return last_uptime;
    }

    @Override
    public void setProv(String prov) {
        this.prov = prov;
    }

    @Override
    public String getProv() {
        return prov;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setArea(String area) {
        this.area = area;
    }

    @Override
    public String getArea() {
        return area;
    }
}
