/*
 * A minimal IStoreList that carries only a store id and a store name, both set by the constructor
 * and replaceable through their setters. Every other setter in the interface ignores its argument.
 * Every other getter returns a fixed value: null for strings and the property list, false for the
 * collect flag, and an empty array for the extra phone numbers. Code that reads the other fields
 * from this object must handle null, since nothing written to them is kept.
 */
package com.dramerio.model.vrp.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;

import java.util.List;

public class CStoreList implements IStoreList {
    /**
     * Not checked for null or emptiness; whatever the constructor or setStoreId receives is
     * returned as is.
     */
    private String store_id;
    private String store_name;


    /**
     * Besides the two setters, this is the only way to give the object state; the other fields of
     * the interface have no storage.
     */
    public CStoreList(String store_id, String store_name) {
        this.store_id = store_id;
        this.store_name = store_name;
    }

    @Override
    public void setStoreId(String id) {
        store_id = id;
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    /**
     * The flag is not stored, so getIsCollect stays false after any call.
     */
    @Override
    public void setIsCollect(boolean isCollect) {

    }

    @Override
    public boolean getIsCollect() {
        return false;
    }

    @Override
    public void setStoreName(String name) {
        store_name = name;
    }

    @Override
    public String getStoreName() {
        return store_name;
    }

    @Override
    public void setProv(String prov) {

    }

    @Override
    public String getProv() {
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
    public void setArea(String area) {

    }

    @Override
    public String getArea() {
        return null;
    }

    @Override
    public void setShopowner(String shopowner) {

    }

    @Override
    public String getShoppowner() {
        return null;
    }

    @Override
    public void setShopownerPhone(String shopownerPhone) {

    }

    @Override
    public String getShoppownerPhone() {
        return null;
    }

    @Override
    public void setStoreCode(String storeCode) {

    }

    @Override
    public String getStoreCode() {
        return null;
    }

    @Override
    public void setFlag(String flag) {

    }

    @Override
    public String getFlag() {
        return null;
    }

    @Override
    public void setUserName(String userName) {

    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public void setUserID(String userID) {

    }

    @Override
    public String getUserID() {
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
    public void setStorePhone(String storePhone) {

    }

    @Override
    public void setMorePhone(String[] morePhone) {

    }

    @Override
    public String getStorePhone() {
        return null;
    }

    /**
     * Returns a new empty array on each call, unlike the other getters that return null, so
     * callers can loop over it without a null check.
     */
    @Override
    public String[] getMorePhone() {
        return new String[0];
    }

    /**
     * The property is dropped; getPropertyList still returns null afterwards, not a list.
     */
    @Override
    public void addPropertyList(IStoreProperty storeProperty) {

    }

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
    public void setCreateTime(String createTime) {

    }

    @Override
    public String getCreateTime() {
        return null;
    }

    @Override
    public void setStoreStatus(String storeStatus) {

    }

    @Override
    public void setStoreRemarks(String storeRemarks) {

    }

    @Override
    public String getStoreRemarks() {
        return null;
    }

    @Override
    public String getStorePicture() {
        return null;
    }

    @Override
    public void setStorePicture(String storePicture) {

    }

    @Override
    public String getStoreStatus() {
        return null;
    }

    /**
     * The argument is discarded like those of the other unsupported fields.
     */
    @Override
    public void setBranchCode(String rfid) {

    }

    @Override
    public String getBranchCode() {
        return null;
    }

    @Override
    public void setSortLetter(String sortLetter) {

    }

    @Override
    public String getSortLetter() {
        return null;
    }

    /**
     * Returns null whatever the store name is.
     */
    @Override
    public String paserSortLetter() {
        return null;
    }

    @Override
    public String getLastUpTime() {
        return null;
    }

    @Override
    public void setLastupTime(String lastupTime) {

    }
}
