/*
 * Describes one camera channel of a store device, with store, device and property ids, names,
 * alias, online state, upload rate, picture path and url, and device details; it is Serializable,
 * so it can be passed as a whole. It is filled either field by field through setters or in one
 * step from a string map through the Map constructor. Several members convert text: "1" becomes
 * true, and numbers become ints, with 0 on failure. getModuleKey joins the store, device and
 * channel ids into one string key.
 */
package com.dramerio.model.thridpart.module.bean;

import java.io.Serializable;
import java.util.Map;

public class IStoreChannel implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes objects serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 21455356667888L;
	/**
	 * Public constant whose value is the class name.
	 */
	public static final String key = "IStoreChannel";
	
	private String store_id;//店铺ID
	private String device_auto_id;//设备ID
	private String property_id;//该属性的单号
	private String property_name;//属性名称
	private String last_uptime;//上次更新时间
	private String upload_rate;//码率
	private String store_name;//商店名
	private String offline_time;//离线时间
	private boolean channel_online;//是否在线
	private String device_alias;//别名
	private String channel_id;//通道号
	private String device_pic_path;//设备本地图片路径
	private String device_pic_url;//设备图片url
	private boolean device_flag;//是否以序列号格式设置别名
	private int device_index;// 设备当前序号（ID）
	private String device_sn;// 设备SN
	private String device_type;// 设备型号(摄像头型号)
	private boolean channel_type; // 角度类型：true 为 180度球机，false 为 360度球机
	private boolean isFictitiousDevice;// 是否是虚拟设备
	
	public IStoreChannel () {	}
	
	/**
	 * A null map leaves every field at its default. Only the listed keys are read, and a missing
	 * key leaves its field null. The alias comes from the "alias" key, and channel_online is true
	 * only when its value is exactly "1". Device picture, flag, index, SN, type and virtual fields
	 * are not set here.
	 */
	public IStoreChannel (Map<String, String> param) {
		if (param == null) {
			return;
		}
		this.device_auto_id = param.get("device_auto_id");
		this.property_id = param.get("property_id");
		this.property_name = param.get("property_name");
		this.upload_rate = param.get("upload_rate");
		this.last_uptime = param.get("last_uptime");
		this.store_id = param.get("store_id");
		this.store_name = param.get("store_name");
		this.offline_time = param.get("offline_time");
		this.channel_online = "1".equals(param.get("channel_online"));
		this.device_alias = param.get("alias");
		this.channel_id = param.get("channel_id");
	}
	
	public void setChannelID (String id) {
		channel_id = id;
	}
	public String getChannelID () {
		return channel_id;
	}
	public void setStoreId (String store_id) {
		this.store_id = store_id;
	}
	public String getStoreId () {
		return store_id;
	}
	public void setDeviceAutoId (String id) {
		this.device_auto_id = id;
	}
	public String getDeviceAutoId () {
		return device_auto_id;
	}
	public void setPropertyId (String property_id) {
		this.property_id = property_id;
	}
	public String getPropretyId () {
		return property_id;
	}
	public void setLastUpTime (String lastup) {
		last_uptime = lastup;
	}
	public String getLastUpTime () {
		return last_uptime;
	}
	public void setUpLoadRate (String rate) {
		upload_rate = rate;
	}
	/**
	 * Parses the stored text through parseInt on each call; "512" gives 512, while null or "abc"
	 * gives 0.
	 */
	public int getUpLoadRate () {
		return parseInt(upload_rate);
	}
	public void setPropertyName (String name) {
		property_name = name;
	}
	public String getPropertyName () {
		return property_name;
	}
	public void setStoreName (String name) {
		store_name = name;
	}
	public String getStoreName () {
		return store_name;
	}
	/**
	 * Catches any parse failure, prints its stack trace and returns 0, so a caller cannot tell a
	 * real 0 from bad input.
	 */
	public int parseInt (String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public void setOnLine (boolean flag) {
		channel_online = flag;
	}
	public boolean isOnLine () {
		return channel_online;
	}
	public void setOffLineTime (String time) {
		offline_time = time;
	}
	public String getOffLineTime () {
		return offline_time;
	}
	
	public void setDevicePicUrl (String url) {
		device_pic_url = url;
	}
	public String getDevicePicUrl () {
		return device_pic_url;
	}
	
	public void setDevicePicPath (String path) {
		device_pic_path = path;
	}
	public String getDevicePicPath () {
		return device_pic_path;
	}
	/**
	 * Joins store, device and channel ids with no separator; ids "s1", "d1" and "2" give "s1d12",
	 * and a null id appears as the text "null".
	 */
	public String getModuleKey () {
		return store_id + device_auto_id + channel_id;
	}
	
	public void setAlias (String alias) {
		device_alias = alias;
	}
	public String getAlias () {
		return device_alias;
	}
	
	/**
	 * Only the exact string "1" sets the flag; null, "0" and "true" all clear it.
	 */
	public void setDeviceFlag (String flag) {
		device_flag = "1".equals(flag);
	}
	public boolean isDeviceFlag () {
		return device_flag;
	}
	
	public void setDeviceSN (String flag) {
		device_sn = flag;
	}
	public String getDeviceSN () {
		return device_sn;
	}
	
	public void setDeviceType (String flag) {
		device_type = flag;
	}
	public String getDeviceType () {
		return device_type;
	}
	
	public void setChannelType (boolean flag) {
		channel_type = flag;
	}
	public boolean isChannelType () {
		return channel_type;
	}
	/**
	 * Any text that is not a valid int, including null, stores 0.
	 */
	public void setIndex(String index){
		try {
			device_index = Integer.parseInt(index);
		}catch(Exception e){
			device_index= 0;
		}
	}
	/**
	 * Returns the stored int as text, so an unset or invalid index reads "0".
	 */
	public String getIndex(){
		return device_index+"";
	}
	public void setFictitiousDevice(boolean isFictitiousDevice){
		this.isFictitiousDevice = isFictitiousDevice;
	}
	public boolean getFictitiousDevice(){
		return isFictitiousDevice;
	}
	
}
