/*
 * Store entry that satisfies the IStoreList interface while carrying only an id, a name, a
 * selection flag and a list of devices. The id and name accessors read and write the public
 * store_id and store_name fields. getIsCollect always returns false, getMorePhone returns an empty
 * array, the other property getters return null and every other setter discards its value. Each
 * store owns its devicelist of CusDeviceBean entries, and both classes are Serializable, so a
 * whole store can be passed along with its devices.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CusStoreList implements IStoreList, Serializable {
    public CusStoreList() {
    }

    /**
     * Leaves ischoose false and devicelist empty; super() only runs Object's constructor.
     */
    public CusStoreList(String storeid, String storename) {
        super();
        this.store_id = storeid;
        this.store_name = storename;
    }

    /**
     * Same as the two-argument form but also sets the selection flag.
     */
    public CusStoreList(String store_id, String store_name, boolean isChoose) {
        super();
        this.store_id = store_id;
        this.store_name = store_name;
        this.ischoose = isChoose;
    }

    /**
     * Prints id, name and ischoose but not devicelist, so two stores with different devices can
     * print identically.
     */
    @Override
    public String toString() {
        return "CusStoreList{" +
                "store_id='" + store_id + '\'' +
                ", store_name='" + store_name + '\'' +
                ", ischoose=" + ischoose +
                '}';
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    @Override
    public void setStoreId(String storeId) {
        this.store_id = storeId;
    }

    @Override
    public String getStoreName() {
        return store_name;
    }

    @Override
    public void setStoreName(String storeName) {
        this.store_name = storeName;
    }

    /**
     * Public and also exposed through getStoreId/setStoreId, so direct writes and interface calls
     * see the same value.
     */
    public String store_id;

    public String store_name;

    public boolean ischoose;
    /**
     * Starts as an empty list for every new instance, so callers can add devices without a null
     * check unless the field is reassigned.
     */
    public ArrayList<CusDeviceBean> devicelist = new ArrayList<>();


    /**
     * Always false; setIsCollect below ignores its argument, so a collected state cannot be stored
     * here.
     */
    @Override
    public boolean getIsCollect() {
        return false;
    }

    @Override
    public void setIsCollect(boolean flag) {

    }

    @Override
    public String getStoreStatus() {
        return null;
    }

    @Override
    public void setStoreStatus(String status) {

    }

    @Override
    public String getStoreCode() {
        return null;
    }

    @Override
    public void setStoreCode(String storeCode) {

    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public void setAddress(String address) {

    }

    /**
     * Returns a new zero-length array on each call rather than null, unlike the string getters
     * around it.
     */
    @Override
    public String[] getMorePhone() {
        return new String[0];
    }

    @Override
    public void setMorePhone(String[] morePhone) {

    }

    @Override
    public String getStorePicture() {
        return null;
    }

    @Override
    public void setStorePicture(String storePicture) {

    }

    @Override
    public String getMeasure() {
        return null;
    }

    @Override
    public void setMeasure(String measure) {

    }

    @Override
    public String getStorePhone() {
        return null;
    }

    @Override
    public void setStorePhone(String storePhone) {

    }

    @Override
    public String getShoppownerPhone() {
        return null;
    }

    @Override
    public void setShopownerPhone(String shopownerPhone) {

    }

    @Override
    public String getShoppowner() {
        return null;
    }

    @Override
    public void setShopowner(String shopowner) {

    }

    @Override
    public String getUserID() {
        return null;
    }

    @Override
    public void setUserID(String userID) {

    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public void setUserName(String userName) {

    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public void setCity(String city) {

    }

    @Override
    public String getStoreRemarks() {
        return null;
    }

    @Override
    public void setStoreRemarks(String storeRemarks) {

    }

    @Override
    public String getFlag() {
        return null;
    }

    @Override
    public void setFlag(String flag) {

    }

    @Override
    public String getSortLetter() {
        return null;
    }

    @Override
    public void setSortLetter(String sortLetter) {

    }

    @Override
    public String getLastUpTime() {
        return null;
    }

    @Override
    public void setLastupTime(String lastupTime) {

    }

    @Override
    public String getCreateTime() {
        return null;
    }

    @Override
    public void setCreateTime(String createTime) {

    }

    @Override
    public String getBranchCode() {
        return null;
    }

    @Override
    public void setBranchCode(String branchCode) {

    }

    @Override
    public String getProv() {
        return null;
    }

    @Override
    public void setProv(String prov) {

    }

    @Override
    public String getArea() {
        return null;
    }

    @Override
    public void setArea(String area) {

    }

    @Override
    public String getLast_savetime() {
        return null;
    }

    @Override
    public void setLast_savetime(String last_savetime) {

    }

    @Override
    public String paserSortLetter() {
        return null;
    }

    @Override
    public void addPropertyList(IStoreProperty property) {

    }

    /**
     * Returns null, and addPropertyList keeps nothing, so a property added through the interface
     * is never read back.
     */
    @Override
    public List<IStoreProperty> getPropertyList() {
        return null;
    }

    /**
     * One device of a store; devicename, deviceautoid and storeid are set directly, while
     * channel_id goes through accessors.
     */
    public static class CusDeviceBean implements Serializable {
        public String devicename;
        public String deviceautoid;
        public String storeid;

        private String channel_id;

        /**
         * Returns "1" when TextUtil.isEmpty reports the stored value as empty, otherwise the
         * stored value, so the getter can return something other than what setChannel_id stored.
         */
        public String getChannel_id() {
            return TextUtil.isEmpty(channel_id) ? "1" : channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }
    }
}
