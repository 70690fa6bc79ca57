/*
 * Keeps only a store's id and name behind the IStoreList interface. The constructor and
 * setStoreId/setStoreName write the only two fields. Every other setter discards its argument, and
 * every other getter returns a fixed value: null for strings and the property list, a new empty
 * array for phones, and false for the collect flag. Callers that read anything but id and name
 * through IStoreList must therefore cope with null.
 */
package com.dramerio.model.storelive.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;

import java.util.List;

public class CStoreList implements IStoreList {

    /**
     * These are the class's only fields. They are set by the constructor or by
     * setStoreId/setStoreName and returned unchanged, null included.
     */
    private String store_id;
    private String store_name;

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
     * The code is not kept, so getStoreCode below returns null whatever was passed here.
     */
    @Override
    public void setStoreCode(String store_code) {

    }

    @Override
    public String getStoreCode() {
        return null;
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
    public void setAddress(String address) {

    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public void setMorePhone(String[] morePhone) {

    }

    /**
     * Returns a new zero-length array on each call rather than null, so callers can loop over it
     * without a null check. Because setMorePhone stores nothing, the result is empty on every
     * call.
     */
    @Override
    public String[] getMorePhone() {
        return new String[0];
    }

    @Override
    public void setShopowner(String shopowner) {

    }

    /**
     * Pairs with setShopowner despite the different spelling. Neither carries data here.
     */
    @Override
    public String getShoppowner() {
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
    public void setStorePicture(String storePicture) {

    }

    @Override
    public String getStorePicture() {
        return null;
    }

    @Override
    public void setStoreStatus(String storeStatus) {

    }

    @Override
    public String getStoreStatus() {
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
    public void setLast_savetime(String last_savetime) {

    }

    @Override
    public String getLast_savetime() {
        return null;
    }

    @Override
    public void setStoreRemarks(String storeRemarks) {

    }

    @Override
    public String getStoreRemarks() {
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
    public void setLastupTime(String lastupTime) {

    }

    @Override
    public String getLastUpTime() {
        return null;
    }

    @Override
    public String getShoppownerPhone() {
        return null;
    }

    @Override
    public void setShopownerPhone(String shopownerPhone) {

    }

    @Override
    public void setStorePhone(String phone) {

    }

    @Override
    public String getStorePhone() {
        return null;
    }

    /**
     * The property is dropped, and getPropertyList returns null rather than an empty list, so a
     * caller iterating it must null-check first.
     */
    @Override
    public void addPropertyList(IStoreProperty property) {

    }

    @Override
    public List<IStoreProperty> getPropertyList() {
        return null;
    }

    @Override
    public void setBranchCode(String branchCode) {

    }

    @Override
    public String getBranchCode() {
        return null;
    }

    /**
     * Returns null, so no sort letter is derived from the store name. setSortLetter keeps nothing,
     * and getSortLetter returns null too.
     */
    @Override
    public String paserSortLetter() {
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
     * The collect flag is not stored, so getIsCollect reports false even right after
     * setIsCollect(true).
     */
    @Override
    public void setIsCollect(boolean isCollect) {

    }

    @Override
    public boolean getIsCollect() {
        return false;
    }
}
