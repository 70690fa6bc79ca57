/*
 * Serializable alarm record with device, channel and store fields, a picture string and a list of
 * Coordinate boxes.
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import java.io.Serializable;
import java.util.List;

public class FigureItemEntity implements Serializable {
	public String id;
	public String alarm_time;
	public String is_deal;// 0 待处理 1 待审核 2 已处理
	public String pic;
	public List<Coordinate> coordinates;// 原位置（下发接口）坐标集合
	public String channel_id;// 通道id
	public String device_auto_id;// 主设备自增id
	public String device_id;// 主设备编号
	public String alias;// 设备别名
	public String b_auto_id;// 物理设备自增id
	public String store_id;// 门店id
	public String store_name;// 门店名称

	/**
	 * Inner, non-static class separate from FigureSetItemEntity.Coordinate, so the two are not
	 * interchangeable even though their int fields match.
	 */
	public class Coordinate implements Serializable {
		public int h;
		public int w;
		public int x;
		public int y;
	}
}
