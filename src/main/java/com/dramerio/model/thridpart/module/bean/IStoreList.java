/*
 * Declares a store record used in store lists: its owning user, codes, contacts, location, owner,
 * status, picture, times, IStoreProperty entries, a collect flag and extra phone numbers.
 * paserSortLetter sits beside the stored sort letter and also returns a String.
 */
package com.dramerio.model.thridpart.module.bean;

import java.util.List;

public interface IStoreList {
	void setUserID(String userID);

	void setUserName(String userName);

	void setFlag(String flag);

	void setStoreId(String id);

	void setStoreName(String name);

	void setStoreCode(String code);

	void setBranchCode(String code);

	void setSortLetter(String letter);

	void setStoreRemarks(String remarks);

	void setStorePhone(String phone);

	void setArea(String area);

	void setProv(String prov);

	void setCity(String city);

	void setAddress(String address);

	void setShopowner(String shopowner);

	void setShopownerPhone(String phone);

	void setMeasure(String measure);

	void setStoreStatus(String status);

	void setStorePicture(String picUrl);

	/**
	 * setLastupTime pairs with getLastUpTime; the two names differ in case.
	 */
	void setLastupTime(String lastupTime);

	void setLast_savetime(String lastup);

	void setCreateTime(String createTime);

	void addPropertyList(IStoreProperty property);

	String getUserID();

	String getUserName();

	String getFlag();

	String getStoreId();

	String getStoreName();

	String getStoreCode();

	String getBranchCode();

	String getSortLetter();

	String getStoreRemarks();

	String getStorePhone();

	String getArea();

	String getProv();

	String getCity();

	String getAddress();

	/**
	 * The getter names spell Shoppowner with a double p, unlike setShopowner and setShopownerPhone
	 * above.
	 */
	String getShoppowner();

	String getShoppownerPhone();

	String getMeasure();

	String getStoreStatus();

	String getStorePicture();

	String getLastUpTime();

	String getLast_savetime();

	String getCreateTime();

	List<IStoreProperty> getPropertyList();

	String paserSortLetter();

	boolean getIsCollect();

	void setIsCollect(boolean flag);

	String[] getMorePhone();

	void setMorePhone(String[] phones);
}
