/*
 * Implements the wide IStoreList contract while keeping only a store id and name. Both values are
 * given to the constructor and can be changed later through setStoreId and setStoreName. Every
 * other setter discards its argument, and every other getter returns a fixed value. Objects of
 * this class therefore carry just enough to identify and label a store.
 */
package com.dramerio.model.patrolsysplan.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;

import java.util.List;

public class CStoreList implements IStoreList {

    private String store_id;
    private String store_name;

    /**
     * The only constructor, so both values must be supplied at creation; either one may be null.
     */
    public CStoreList(String store_id, String store_name) {
        this.store_id = store_id;
        this.store_name = store_name;
    }

    @Override
    public void setStoreId(String store_id) {
        this.store_id = store_id;
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    @Override
    public void setStoreName(String store_name) {
        this.store_name = store_name;
    }

    @Override
    public String getStoreName() {
        return store_name;
    }

    /**
     * Ignores its argument, so getProv keeps returning null. The other string getters below behave
     * the same way, because their setters are empty too.
     */
    @Override
    public void setProv(String prov) {

    }

    @Override
    public String getProv() {
        return null;
    }

    @Override
    public void setArea(String area) {

    }

    @Override
    public String getArea() {
        return null;
    }

    @Override
    public void setCity(String city) {

    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public void setAddress(String address) {

    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public void setMeasure(String measure) {

    }

    @Override
    public String getMeasure() {
        return null;
    }

    @Override
    public void setStoreCode(String store_code) {

    }

    @Override
    public String getStoreCode() {
        return null;
    }

    @Override
    public void setCreateTime(String create_time) {

    }

    @Override
    public String getCreateTime() {
        return null;
    }

    @Override
    public void setLastupTime(String last_uptime) {

    }

    @Override
    public String getLastUpTime() {
        return null;
    }

    @Override
    public void setSortLetter(String sort_letter) {

    }

    @Override
    public String getSortLetter() {
        return null;
    }

    /**
     * Returns null rather than deriving a letter from the store name.
     */
    @Override
    public String paserSortLetter() {
        return null;
    }

    @Override
    public void setUserName(String user_name) {

    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public void setFlag(String flag) {

    }

    @Override
    public String getFlag() {
        return null;
    }

    /**
     * The user id is not stored here, so getUserID returns null even after a value is set.
     */
    @Override
    public void setUserID(String user_id) {

    }

    @Override
    public String getUserID() {
        return null;
    }

    @Override
    public void setIsCollect(boolean is_collect) {

    }

    /**
     * Always false, whatever was passed to setIsCollect.
     */
    @Override
    public boolean getIsCollect() {
        return false;
    }

    @Override
    public void setMorePhone(String[] more_phone) {

    }

    /**
     * Returns a new zero-length array on each call instead of null, so callers can loop over it
     * without a null check.
     */
    @Override
    public String[] getMorePhone() {
        return new String[0];
    }

    @Override
    public void setShopowner(String shopowner) {

    }

    @Override
    public String getShoppowner() {
        return null;
    }

    @Override
    public void setStorePhone(String store_phone) {

    }

    @Override
    public String getStorePhone() {
        return null;
    }

    @Override
    public void setShopownerPhone(String shopowner_phone) {

    }

    @Override
    public String getShoppownerPhone() {
        return null;
    }

    @Override
    public void setStorePicture(String store_picture) {

    }

    @Override
    public String getStorePicture() {
        return null;
    }

    @Override
    public void setStoreRemarks(String store_remarks) {

    }

    @Override
    public String getStoreRemarks() {
        return null;
    }

    @Override
    public void setStoreStatus(String store_status) {

    }

    @Override
    public String getStoreStatus() {
        return null;
    }

    /**
     * Drops the given property, so getPropertyList still returns null afterwards.
     */
    @Override
    public void addPropertyList(IStoreProperty property_list) {
    }

    /**
     * Returns null, not an empty list, so iterating the result without a null check throws
     * NullPointerException.
     */
    @Override
    public List<IStoreProperty> getPropertyList() {
        return null;
    }

    @Override
    public void setLast_savetime(String last_savetime) {

    }

    @Override
    public String getLast_savetime() {
        return null;
    }

    @Override
    public void setBranchCode(String branch_code) {

    }

    @Override
    public String getBranchCode() {
        return null;
    }
}
