/*
 * Serializable picture record that combines ids, point and plan details, image URLs and store
 * information, plus a string map that starts empty.
 */
package com.dramerio.model.inspect.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PicDetailBean implements Serializable{
	public int pic_id;
	public int b_point_id;
	public int channel_id;
	public int property_ids;
	public String point_name;
	public int description;
	public int handle_status;
	public String screenshot_time;
	public int plan_id;
	public int device_auto_id;
	public int type; // 1点位 2预置位
	public String store_id;
	public String picUrl;
	public String picStandardUrl;// 标准图
	
	public String storeName;
	public String last_update_time;
	public String addr;		//零售云获取地址
	
	/**
	 * Each instance creates its own map, and HashMap is Serializable, so the map is serialized
	 * with the record.
	 */
	public Map<String, String> mEditMap = new HashMap<>();
	
	
}
