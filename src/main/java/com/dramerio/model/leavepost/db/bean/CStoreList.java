/*
 * Store entry that keeps only a store ID and a name, set by the constructor or their setters.
 * Every other getter returns a fixed value: null for text and for the property list, false for
 * getIsCollect, and a new empty array for getMorePhone. Every other setter, and addPropertyList,
 * ignores its argument, so values written through them cannot be read back. Callers that read the
 * property list get null and must check for it before iterating.
 */
package com.dramerio.model.leavepost.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;

import java.util.List;

public class CStoreList implements IStoreList {

    private String store_id;
    private String store_name;

    /**
     * Stores both arguments as given, null included.
     */
    public CStoreList(String store_id, String store_name) {
        this.store_id = store_id;
        this.store_name = store_name;
    }

    /**
     * Replaces the ID that the constructor set.
     */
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

    @Override
    public void addPropertyList(IStoreProperty iStoreProperty) {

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
     * Always false, whatever setIsCollect was given.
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
     * Returns a new zero-length array on each call rather than null, so a loop over it just runs
     * zero times.
     */
    @Override
    public String[] getMorePhone() {
        return new String[0];
    }

    /**
     * Returns null, not an empty list, even after addPropertyList.
     */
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
     * Returns null; no sort letter is derived from the store name.
     */
    @Override
    public String paserSortLetter() {
        return null;
    }

    /**
     * This setter and the ones below keep nothing; only setStoreId and setStoreName store values.
     */
    @Override
    public void setAddress(String s) {

    }

    @Override
    public void setArea(String s) {

    }

    @Override
    public void setBranchCode(String s) {

    }

    @Override
    public void setCity(String s) {

    }

    @Override
    public void setCreateTime(String s) {

    }

    @Override
    public void setFlag(String s) {

    }

    @Override
    public void setIsCollect(boolean b) {

    }

    @Override
    public void setLast_savetime(String s) {

    }

    @Override
    public void setLastupTime(String s) {

    }

    @Override
    public void setMeasure(String s) {

    }

    @Override
    public void setMorePhone(String[] strings) {

    }

    @Override
    public void setProv(String s) {

    }

    @Override
    public void setShopowner(String s) {

    }

    @Override
    public void setShopownerPhone(String s) {

    }

    @Override
    public void setSortLetter(String s) {

    }

    @Override
    public void setStoreCode(String s) {

    }

    @Override
    public void setStorePhone(String s) {

    }

    @Override
    public void setStorePicture(String s) {

    }

    @Override
    public void setStoreRemarks(String s) {

    }

    @Override
    public void setStoreStatus(String s) {

    }

    @Override
    public void setUserID(String s) {

    }

    @Override
    public void setUserName(String s) {

    }
}
