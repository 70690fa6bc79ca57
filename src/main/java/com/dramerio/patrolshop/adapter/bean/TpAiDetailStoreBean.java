/*
 * Store row data. The constructor takes the name before the id.
 */
package com.dramerio.patrolshop.adapter.bean;

public class TpAiDetailStoreBean {
	public String storeid;
	public String storename;

	public TpAiDetailStoreBean(String storename, String storeid) {
		this.storename = storename;
		this.storeid = storeid;
	}
}
