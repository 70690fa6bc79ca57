/*
 * Serializable time entry with an optional title, paging cursors and a count; four constructors
 * cover combinations of title, time and the add-button flag, and all paging fields start null.
 */
package com.dramerio.model.inspect.bean;

import java.io.Serializable;

public class SelectTimeBean implements Serializable {
	public String title;
	public String time; // 时间

	public String next_cursor;
	public String current_cursor;
	public String allcount;
	
	public boolean addButtonFlag;//是否是最后一个加号按钮
	public SelectTimeBean(String time, boolean addButtonFlag) {
		this.time = time;
		this.addButtonFlag = addButtonFlag;
	}
	/**
	 * With this constructor, title stays null and addButtonFlag stays false.
	 */
	public SelectTimeBean(String time){
		this.time = time;
	}
	public SelectTimeBean(String title,String time){
		this.title = title;
		this.time = time;
	}
	public SelectTimeBean(String title,String time, boolean addButtonFlag){
		this.title = title;
		this.time = time;
		this.addButtonFlag = addButtonFlag;
	}
	@Override
	public String toString() {
		// Prints only title and time; the cursors, the count and the flag are left out.
		return "SelectTimeBean{" +
				"title='" + title + '\'' +
				", time='" + time + '\'' +
				'}';
	}
}
