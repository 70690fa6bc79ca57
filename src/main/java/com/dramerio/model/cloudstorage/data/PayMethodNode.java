/*
 * Holds two int resource ids, one for a pay method's icon and one for its name; the constructor
 * sets them and nothing changes them afterwards.
 */
package com.dramerio.model.cloudstorage.data;

/**
 * 支付方式：图标和名称的资源id
 */
public class PayMethodNode {
	private int icon_id;
	private int name_id;

	public PayMethodNode(int icon_id, int name_id) {
		this.icon_id = icon_id;
		this.name_id = name_id;
	}

	public int getIcon_id() {
		return icon_id;
	}

	public int getName_id() {
		return name_id;
	}
}
