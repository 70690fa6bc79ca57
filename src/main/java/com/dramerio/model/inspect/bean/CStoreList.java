/*
 * Minimal IStoreList that carries only a store id and a name, for code that expects the interface.
 * The id and name fields are the only state. Every other getter returns a fixed value (null, false
 * or an empty array), and every other setter discards its argument, so values set through them can
 * never be read back. Both fields are part of the serialized form.
 */
package com.dramerio.model.inspect.bean;

import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;

import java.io.Serializable;
import java.util.List;

public class CStoreList implements IStoreList,Serializable{
	private String store_id;
	private String store_name;
	/**
	 * Either argument may be null; it is stored as given and returned by the matching getter.
	 */
	public CStoreList(String storeid,String storename) {
		this.store_id = storeid;
		this.store_name = storename;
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

	@Override
	public String getStoreRemarks() {
		return null;
	}

	/**
	 * The argument is discarded, so getStoreRemarks still returns null afterwards.
	 */
	@Override
	public void setStoreRemarks(String storeRemarks) {

	}

	@Override
	public String getArea() {
		return null;
	}

	@Override
	public void setArea(String area) {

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
	public void setMorePhone(String[] morephone) {

	}

	@Override
	public String getAddress() {
		return null;
	}

	@Override
	public void setAddress(String address) {

	}

	@Override
	public String getUserName() {
		return null;
	}

	@Override
	public void setUserName(String userName) {

	}

	@Override
	public String getUserID() {
		return null;
	}

	@Override
	public void setUserID(String userID) {

	}

	@Override
	public String getStoreCode() {
		return null;
	}

	@Override
	public void setStoreCode(String storeCode) {

	}

	@Override
	public String getBranchCode() {
		return null;
	}

	@Override
	public void setBranchCode(String branchCode) {

	}

	@Override
	public String getStorePhone() {
		return null;
	}

	@Override
	public void setStorePhone(String storePhone) {

	}

	@Override
	public String getShoppowner() {
		return null;
	}

	@Override
	public void setShopowner(String shopowner) {

	}

	@Override
	public String getShoppownerPhone() {
		return null;
	}

	@Override
	public void setShopownerPhone(String shopownerPhone) {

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

	@Override
	public void setStoreStatus(String storeStatus) {

	}

	@Override
	public String getFlag() {
		return null;
	}

	@Override
	public void setFlag(String flag) {

	}

	/**
	 * Always false; setIsCollect does not change it.
	 */
	@Override
	public boolean getIsCollect() {
		return false;
	}

	@Override
	public void setIsCollect(boolean isCollect) {

	}

	@Override
	public String getMeasure() {
		return null;
	}

	@Override
	public void setMeasure(String measure) {

	}

	@Override
	public String getProv() {
		return null;
	}

	@Override
	public void setProv(String prov) {

	}

	@Override
	public String getCity() {
		return null;
	}

	@Override
	public void setCity(String city) {

	}

	@Override
	public String getCreateTime() {
		return null;
	}

	@Override
	public void setCreateTime(String createTime) {

	}

	@Override
	public String getLastUpTime() {
		return null;
	}

	@Override
	public void setLastupTime(String lastUpTime) {

	}

	/**
	 * Returns null, and setSortLetter keeps nothing.
	 */
	@Override
	public String getSortLetter() {
		return null;
	}

	@Override
	public void setSortLetter(String sortLetter) {

	}

	@Override
	public void addPropertyList(IStoreProperty iProperty) {

	}

	/**
	 * Returns null, not an empty list, and addPropertyList stores nothing, so iterating the result
	 * directly throws NullPointerException.
	 */
	@Override
	public List<IStoreProperty> getPropertyList() {
		return null;
	}

	/**
	 * Returns null like getSortLetter; no letter is derived from the store name.
	 */
	@Override
	public String paserSortLetter() {
		return null;
	}

	@Override
	public String getLast_savetime() {
		return null;
	}

	@Override
	public void setLast_savetime(String last_savetime) {

	}
}
