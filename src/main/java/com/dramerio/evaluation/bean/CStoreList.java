/*
 * Holds a store's id and name behind the IStoreList interface and can be serialized, with those
 * two strings as its only fields. The constructor sets both, and the id and name setters and
 * getters replace and return them. Every other interface method keeps no state: its getter returns
 * null, false or an empty array, and its setter drops the argument, so a value set through it
 * cannot be read back.
 */
package com.dramerio.evaluation.bean;

import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;

import java.io.Serializable;
import java.util.List;

public class CStoreList implements IStoreList, Serializable {

    /**
     * Backs getStoreId and setStoreId; together with store_name it is the whole serialized state
     * of the object.
     */
    private String store_id;
    private String store_name;

    /**
     * Stores both values as given without checks, so a null id or name passed here is returned as
     * null by the getters.
     */
    public CStoreList(String store_id, String store_name) {
        this.store_id = store_id;
        this.store_name = store_name;
    }

    @Override
    public void setStoreId(String storeId) {
        this.store_id = storeId;
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    @Override
    public void setStoreName(String storeName) {
        this.store_name = storeName;
    }

    @Override
    public String getStoreName() {
        return store_name;
    }

    /**
     * Keeps nothing from the argument, so getPropertyList below still returns null after this is
     * called.
     */
    @Override
    public void addPropertyList(IStoreProperty storeProperty) {

    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public String getArea() {
        return null;
    }

    @Override
    public String getBranchCode() {
        return null;
    }

    @Override
    public String getCity() {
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

    /**
     * Always false, whatever was passed to setIsCollect, since that setter stores nothing.
     */
    @Override
    public boolean getIsCollect() {
        return false;
    }

    @Override
    public String getLastUpTime() {
        return null;
    }

    @Override
    public String getLast_savetime() {
        return null;
    }

    @Override
    public String getMeasure() {
        return null;
    }

    /**
     * Returns a new empty array on each call rather than null, so callers can loop over it without
     * a null check.
     */
    @Override
    public String[] getMorePhone() {
        return new String[0];
    }

    @Override
    public List<IStoreProperty> getPropertyList() {
        return null;
    }

    @Override
    public String getProv() {
        return null;
    }

    @Override
    public String getShoppowner() {
        return null;
    }

    @Override
    public String getShoppownerPhone() {
        return null;
    }

    @Override
    public String getSortLetter() {
        return null;
    }

    @Override
    public String getStoreCode() {
        return null;
    }

    @Override
    public String getStorePhone() {
        return null;
    }

    @Override
    public String getStorePicture() {
        return null;
    }

    @Override
    public String getStoreRemarks() {
        return null;
    }

    @Override
    public String getStoreStatus() {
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

    /**
     * Returns null without reading any field; store_name is not consulted.
     */
    @Override
    public String paserSortLetter() {
        return null;
    }

    /**
     * This and each setter below leave the object unchanged; only setStoreId and setStoreName
     * write state.
     */
    @Override
    public void setAddress(String address) {

    }

    @Override
    public void setArea(String area) {

    }

    @Override
    public void setBranchCode(String branchCode) {

    }

    @Override
    public void setCity(String city) {

    }

    @Override
    public void setCreateTime(String creattime) {

    }

    @Override
    public void setFlag(String flag) {

    }

    @Override
    public void setIsCollect(boolean isCollect) {

    }

    @Override
    public void setLast_savetime(String last_saveTime) {

    }

    @Override
    public void setLastupTime(String last_upTime) {

    }

    @Override
    public void setMeasure(String measure) {

    }

    @Override
    public void setMorePhone(String[] morePhone) {

    }

    @Override
    public void setProv(String prov) {

    }

    @Override
    public void setShopowner(String shopowner) {

    }

    @Override
    public void setShopownerPhone(String shopownerPhone) {

    }

    @Override
    public void setSortLetter(String sortLetter) {

    }

    @Override
    public void setStoreCode(String storeCode) {

    }

    @Override
    public void setStorePhone(String storePhone) {

    }

    @Override
    public void setStorePicture(String store_picture) {

    }

    @Override
    public void setStoreRemarks(String storeRemarks) {

    }

    @Override
    public void setStoreStatus(String storeStatus) {

    }

    @Override
    public void setUserID(String userid) {

    }

    @Override
    public void setUserName(String user_name) {

    }
}
