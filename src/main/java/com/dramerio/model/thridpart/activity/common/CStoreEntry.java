/*
 * Holds only a store id and name behind the IStoreList interface; every other setter discards its
 * argument, and every other method returns null, false or an empty array. Being Serializable, an
 * instance carries just these two fields through Java serialization.
 */
package com.dramerio.model.thridpart.activity.common;

import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;

import java.io.Serializable;
import java.util.List;

public class CStoreEntry implements IStoreList, Serializable {

    /**
     * The only state; both may be null, and no method checks them.
     */
    private String store_name;
    private String store_id;

    /**
     * Arguments come id first, then name, the reverse of the field order above; passing them
     * swapped silently stores the name as the id.
     */
    public CStoreEntry(String id, String name){
        store_id = id;
        store_name = name;
    }

    /**
     * The id and name setters are the only ones that change anything, so after setStoreName the
     * new name is what getStoreName returns.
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

    /**
     * This setter and every setter below it ignore their argument, so a value set here cannot be
     * read back: setCity("x") followed by getCity() still gives null.
     */
    @Override
    public void setStoreRemarks(String store_remarks) {

    }

    @Override
    public String getStoreRemarks() {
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
    public void setProv(String prov) {

    }

    @Override
    public String getProv() {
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
    public void setUserName(String username) {

    }

    @Override
    public String getUserName() {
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
    public void setShopownerPhone(String shopowner_phone) {

    }

    @Override
    public String getShoppownerPhone() {
        return null;
    }

    @Override
    public void setMorePhone(String[] phone_more) {

    }

    /**
     * Unlike the other getters, this returns a new zero-length array, so callers can loop over it
     * without a null check.
     */
    @Override
    public String[] getMorePhone() {
        return new String[0];
    }

    @Override
    public void setUserID(String userId) {

    }

    @Override
    public String getUserID() {
        return null;
    }

    @Override
    public void setIsCollect(boolean isCollect) {

    }

    /**
     * Always false, whatever setIsCollect was given.
     */
    @Override
    public boolean getIsCollect() {
        return false;
    }

    @Override
    public void setFlag(String falg) {

    }

    @Override
    public String getFlag() {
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
    public void setLast_savetime(String last_savetime) {

    }

    @Override
    public String getLast_savetime() {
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
    public void setBranchCode(String branchcode) {

    }

    @Override
    public String getBranchCode() {
        return null;
    }

    @Override
    public void setStoreCode(String storecode) {

    }

    @Override
    public String getStoreCode() {
        return null;
    }

    @Override
    public void setStoreStatus(String storestatus) {

    }

    @Override
    public String getStoreStatus() {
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
     * No sort letter is derived; this returns null like getSortLetter.
     */
    @Override
    public String paserSortLetter() {
        return null;
    }

    /**
     * The property is dropped, so getPropertyList stays null even after additions.
     */
    @Override
    public void addPropertyList(IStoreProperty storePropertyList) {

    }

    @Override
    public List<IStoreProperty> getPropertyList() {
        return null;
    }
}
