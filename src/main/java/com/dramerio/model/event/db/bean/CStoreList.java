/*
 * Provides a minimal store entry that keeps only an id and a name, set by the constructor and
 * changeable through setStoreId and setStoreName. Every other IStoreList member does nothing:
 * setters drop their argument, object getters return null and getIsCollect returns false. A caller
 * reading address, phones, properties or other store details from this type therefore gets nothing
 * back.
 */
package com.dramerio.model.event.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;

import java.util.List;

public class CStoreList implements IStoreList {
	/**
	 * Sets both kept fields from the arguments as given, with no null or empty check.
	 */
	public  CStoreList(String _id,String name){
		this.store_id=_id;
		this.store_name=name;
	}
	/**
	 * The user id is not stored, so getUserID returns null even after this call.
	 */
	@Override
	public void setUserID(String _id) {
		
	}

	@Override
	public String getUserID() {
		return null;
	}

	@Override
	public void setStoreId(String storeId) {
		store_id=storeId;
		
	}
	/**
	 * The id and name fields are declared between the methods that use them and are the only state
	 * the class keeps.
	 */
	private String store_id;
	@Override
	public String getStoreId() {
		return store_id;
	}

	@Override
	public void setStoreName(String name) {
		this.store_name=name;
		
	}
	private String store_name;
	@Override
	public String getStoreName() {
		return store_name;
	}

	@Override
	public void setUserName(String user_name) {
		
	}

	@Override
	public String getUserName() {
		return null;
	}

	@Override
	public String getAddress() {
		return null;
	}

	@Override
	public void setAddress(String address) {
		
	}

	@Override
	public void setCity(String city) {
		
	}

	@Override
	public String getCity() {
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
	public void setArea(String _area) {
		
	}

	@Override
	public String getArea() {
		return null;
	}

	@Override
	public void setStoreRemarks(String remarks) {
		
	}

	@Override
	public String getStoreRemarks() {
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
	public void setStoreCode(String storeCode) {
		
	}

	@Override
	public String getStoreCode() {
		return null;
	}

	@Override
	public void setStorePicture(String picture) {
		
	}

	@Override
	public String getStorePicture() {
		return null;
	}

	@Override
	public void setBranchCode(String _code) {
		
	}

	@Override
	public String getBranchCode() {
		return null;
	}

	@Override
	public void setShopownerPhone(String owerphone) {
		
	}

	@Override
	public String getShoppownerPhone() {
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
	public void setMorePhone(String[] morephone) {
		
	}

	@Override
	public String[] getMorePhone() {
		return null;
	}

	@Override
	public void setCreateTime(String ctstr) {
		
	}

	@Override
	public String getCreateTime() {
		return null;
	}

	@Override
	public void setLastupTime(String lutstr) {
		
	}

	@Override
	public String getLastUpTime() {
		return null;
	}

	/**
	 * Collect state is not kept, so getIsCollect returns false whatever value was passed here.
	 */
	@Override
	public void setIsCollect(boolean isc) {
		
	}

	@Override
	public boolean getIsCollect() {
		return false;
	}

	@Override
	public void setSortLetter(String sortLetter) {
		
	}

	@Override
	public String getSortLetter() {
		return null;
	}

	@Override
	public String paserSortLetter() {
		return null;
	}

	@Override
	public void addPropertyList(IStoreProperty property) {
		
	}

	/**
	 * Returns null rather than an empty list, so iterating the result without a null check throws
	 * NullPointerException.
	 */
	@Override
	public List<IStoreProperty> getPropertyList() {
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
	public void setShopowner(String shopower) {
		
	}

	@Override
	public String getShoppowner() {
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
	public void setLast_savetime(String lastsave) {
		
	}

	@Override
	public String getLast_savetime() {
		return null;
	}

}
