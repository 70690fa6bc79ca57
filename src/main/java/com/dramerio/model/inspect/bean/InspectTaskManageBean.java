/*
 * Holds paging cursors and a total count, all kept as strings.
 */
package com.dramerio.model.inspect.bean;

public class InspectTaskManageBean {
	public String current_cursor;
	public String next_cursor;
	public String allcount;


}
