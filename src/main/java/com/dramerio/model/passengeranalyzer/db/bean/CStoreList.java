/*
 * Minimal IStoreList that keeps only a store id and name. Every other interface member is a no-op:
 * setters discard their argument, and getters return null, false or an empty array. Callers
 * reading anything beyond id and name must cope with those defaults.
 */
package com.dramerio.model.passengeranalyzer.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;

import java.util.List;

public class CStoreList implements IStoreList {
    private String store_id;
    private String store_name;

    /**
     * Both fields stay null until set; the one-argument form leaves the name null.
     */
    public CStoreList() {}

    public CStoreList(String storeId) {
        this.store_id = storeId;
    }

    public CStoreList(String storeId, String storeName) {
        this.store_id = storeId;
        this.store_name = storeName;
    }

    @Override
    public void setStoreId(String storeId) {
        store_id = storeId;
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    @Override
    public void setStoreName(String storeName) {
        store_name = storeName;
    }

    @Override
    public String getStoreName() {
        return store_name;
    }

    /**
     * No sort letter is stored: this and paserSortLetter return null, and setSortLetter ignores
     * its input.
     */
    @Override
    public String getSortLetter() {
        return null;
    }

    @Override
    public void setSortLetter(String sortLetter) {

    }

    @Override
    public String paserSortLetter() {
        return null;
    }

    /**
     * Returns a fresh zero-length array instead of null, so callers can loop over it directly;
     * setMorePhone stores nothing.
     */
    @Override
    public String[] getMorePhone() {
        return new String[0];
    }

    @Override
    public void setMorePhone(String[] morePhone) {

    }

    /**
     * Returns null rather than an empty list, and addPropertyList drops the property, so
     * properties cannot be attached through this class; callers must null-check before iterating.
     */
    @Override
    public List<IStoreProperty> getPropertyList() {
        return null;
    }

    @Override
    public void addPropertyList(IStoreProperty property) {

    }

    /**
     * Status and last save time are not kept, so their getters return null whatever was passed to
     * the setters earlier.
     */
    @Override
    public String getStoreStatus() {
        return null;
    }

    @Override
    public void setStoreStatus(String StoreStatus) {

    }

    @Override
    public void setLast_savetime(String savetime) {

    }

    @Override
    public String getLast_savetime() {
        return null;
    }

    @Override
    public void setIsCollect(boolean isCollect) {

    }

    /**
     * Returns false regardless of any earlier setIsCollect call, since that setter keeps nothing.
     */
    @Override
    public boolean getIsCollect() {
        return false;
    }

    /**
     * From here on, each getter returns null and each matching setter below ignores its value.
     * This covers the picture, area, owner, measure, phone, user, time, flag, code, province,
     * city, address and remark fields.
     */
    @Override
    public String getStorePicture() {
        return null;
    }

    @Override
    public String getArea() {
        return null;
    }

    @Override
    public String getShoppowner() {
        return null;
    }

    @Override
    public String getMeasure() {
        return null;
    }

    @Override
    public void setArea(String area) {

    }

    @Override
    public void setShopowner(String shopowner) {

    }

    @Override
    public void setMeasure(String measure) {

    }

    @Override
    public void setStorePicture(String storePicture) {

    }

    @Override
    public String getShoppownerPhone() {
        return null;
    }

    @Override
    public String getStorePhone() {
        return null;
    }

    @Override
    public String getLastUpTime() {
        return null;
    }

    @Override
    public String getUserID() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getCreateTime() {
        return null;
    }

    @Override
    public String getFlag() {
        return null;
    }

    @Override
    public String getStoreCode() {
        return null;
    }

    @Override
    public String getBranchCode() {
        return null;
    }

    @Override
    public String getProv() {
        return null;
    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public String getStoreRemarks() {
        return null;
    }

    /**
     * The setters in this run discard their arguments, so the corresponding getters above keep
     * returning null.
     */
    @Override
    public void setShopownerPhone(String shopownerPhone) {

    }

    @Override
    public void setStorePhone(String storePhone) {

    }

    @Override
    public void setLastupTime(String lastUpTime) {

    }

    @Override
    public void setUserID(String id) {

    }

    @Override
    public void setUserName(String userName) {

    }

    @Override
    public void setCreateTime(String createTime) {

    }

    @Override
    public void setFlag(String flag) {

    }

    @Override
    public void setStoreCode(String code) {

    }

    @Override
    public void setBranchCode(String branchCode) {

    }

    @Override
    public void setProv(String prov) {

    }

    @Override
    public void setCity(String city) {

    }

    @Override
    public void setAddress(String address) {

    }

    @Override
    public void setStoreRemarks(String remarks) {

    }
}
