/*
 * Holds one store's record in plain mutable fields: identity, location, contacts, times, favourite
 * flag, properties, channels, owning branch, user and status. Nearly every method is a direct
 * setter or getter with no checks, so values pass through unchanged and may be null. The one
 * computed value is the index letter. paserSortLetter derives it from the store name and writes it
 * into the same field that setSortLetter and getSortLetter use, so calling it after setStoreName
 * keeps the letter in step with the name.
 */
package com.dramerio.model.store.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;
import com.dramerio.model.util.SortLetterUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CStoreList implements IStoreList2, Serializable {
    private String store_id;
    private String store_name;
    private String sort_letter;
    private String create_time;
    private String last_uptime;
    private boolean mIsCollect;
    private String prov;
    private String store_code;
    private String city;
    private String area;
    private String shopowner;
    private String shopowner_phone;
    private String measure;
    private String addr;
    private String store_phone;
    /**
     * The array is stored and returned by reference, so editing it after setMorePhone changes this
     * record too.
     */
    private String[] more_phone;
    private String store_remarks;
    private String store_picture;
    private String last_savetime;
    /**
     * Starts as an empty list so addPropertyList can append without a null check. getPropertyList
     * hands out this same list, so changes a caller makes to it show up here.
     */
    private List<IStoreProperty> list_property = new ArrayList<IStoreProperty>();
    private String mFlag;
    /**
     * Unlike the property list, this starts null and is replaced, not copied, by setChannelList,
     * so getChannelList returns null until a list has been set.
     */
    private List<IStoreChannel> mChannelList;

    private String branch_code;
    private String user_id;
    private String user_name;

    private String storeStatus;

    @Override
    public void setStoreId(String id) {
        this.store_id = id;
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    @Override
    public void setStoreName(String name) {
        this.store_name = name;
    }

    @Override
    public String getStoreName() {
        return store_name;
    }

    @Override
    public void setSortLetter(String SortLetter) {
        this.sort_letter = SortLetter;
    }

    @Override
    public String getSortLetter() {
        return sort_letter;
    }

    @Override
    public void setCreateTime(String time) {
        this.create_time = time;
    }

    @Override
    public String getCreateTime() {
        return create_time;
    }

    @Override
    public void setLastupTime(String time) {
        this.last_uptime = time;
    }

    @Override
    public String getLastUpTime() {
        return last_uptime;
    }

    @Override
    public void setIsCollect(boolean isCollect) {
        mIsCollect = isCollect;
    }

    @Override
    public boolean getIsCollect() {
        return mIsCollect;
    }

    /**
     * Computes the index letter from the store name, stores it in sort_letter and returns it. A
     * null or blank name gives "#". Any other name is converted to pinyin and the first character
     * is upper-cased. Anything outside A to Z falls back to "#".
     */
    @Override
    public String paserSortLetter() {
        String sortStr = null;
        String spell = null;
        if (null == store_name || 0 == store_name.trim().length()) {
            sortStr = "#";
            // The field is updated on this early return as well, so a letter left from an earlier
            // name is replaced.
            sort_letter = sortStr;
            return sortStr;
        }
        // Relies on the converter returning at least one character for a non-blank name, because
        // the first character is taken below.
        spell = SortLetterUtils.getInstance().parserWordsToPinyin(store_name);
        // Rewrites the spelling for two name prefixes: a name starting with 长 spelled as zhang
        // becomes chang, and one starting with 重庆 spelled as zhong becomes chong. Only the first
        // occurrence is replaced, so a spelling beginning with zhongqing becomes chongqing and the
        // store sorts under C instead of Z.
        if (store_name.startsWith("长") && spell.startsWith("zhang")) {
            spell = spell.replaceFirst("zhang", "chang");
        } else if (store_name.startsWith("重庆") && spell.startsWith("zhong")) {
            spell = spell.replaceFirst("zhong", "chong");
        }
        sortStr = spell.substring(0, 1).toUpperCase();
        // Digits, punctuation and anything else that is not a single ASCII letter end here. For
        // example, a spelling that begins with "7" yields "#".
        if (!sortStr.matches("[A-Z]")) {
            sortStr = "#";
        }
        sort_letter = sortStr;
        return sortStr;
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
    public void setStoreCode(String code) {
        this.store_code = code;
    }

    @Override
    public String getStoreCode() {
        return store_code;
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

    @Override
    public void setShopowner(String shopowner) {
        this.shopowner = shopowner;
    }

    @Override
    public String getShoppowner() {
        return shopowner;
    }

    @Override
    public void setShopownerPhone(String phone) {
        this.shopowner_phone = phone;
    }

    @Override
    public String getShoppownerPhone() {
        return shopowner_phone;
    }

    @Override
    public void setMeasure(String measure) {
        this.measure = measure;
    }

    @Override
    public String getMeasure() {
        return measure;
    }

    @Override
    public void setAddress(String addr) {
        this.addr = addr;
    }

    @Override
    public String getAddress() {
        return addr;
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
    public void setMorePhone(String[] phones) {
        this.more_phone = phones;
    }

    @Override
    public String[] getMorePhone() {
        return more_phone;
    }

    @Override
    public void setStoreRemarks(String remark) {
        this.store_remarks = remark;
    }

    @Override
    public String getStoreRemarks() {
        return store_remarks;
    }

    @Override
    public void setStorePicture(String pic) {
        this.store_picture = pic;
    }

    @Override
    public String getStorePicture() {
        return store_picture;
    }

    @Override
    public void setLast_savetime(String time) {
        this.last_savetime = time;
    }

    @Override
    public String getLast_savetime() {
        return last_savetime;
    }

    /**
     * Appends without checking for null or duplicates, so the same property can appear twice in
     * the list.
     */
    @Override
    public void addPropertyList(IStoreProperty property) {
        list_property.add(property);
    }

    @Override
    public List<IStoreProperty> getPropertyList() {
        return list_property;
    }

    @Override
    public void setFlag(String flag) {
        mFlag = flag;
    }

    @Override
    public String getFlag() {
        return mFlag;
    }

    @Override
    public void setChannelList(List<IStoreChannel> list) {
        mChannelList = list;
    }

    @Override
    public List<IStoreChannel> getChannelList() {
        return mChannelList;
    }

    @Override
    public void setBranchCode(String code) {
        this.branch_code = code;
    }

    @Override
    public String getBranchCode() {
        return branch_code;
    }

    @Override
    public void setUserID(String id) {
        user_id = id;
    }

    @Override
    public String getUserID() {
        return user_id;
    }

    @Override
    public void setUserName(String name) {
        user_name = name;
    }

    @Override
    public String getUserName() {
        return user_name;
    }

    @Override
    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    @Override
    public String getStoreStatus() {
        return storeStatus;
    }
}
