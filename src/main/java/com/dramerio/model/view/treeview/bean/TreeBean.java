/*
 * Serializable holder for one tree item: an id, a title, optional parent and grandparent ids, a
 * grandparent name and two untyped extra objects. Each constructor fills a longer prefix of these
 * fields, and any field it does not take stays null.
 */
package com.dramerio.model.view.treeview.bean;

import java.io.Serializable;

public class TreeBean implements Serializable {
	public String itemId;
	public String parentId;
	public String grandParentId;
	public String grandParentName;
	public String itemtitle;
	public Object otherObj1;
	public Object otherObj2;

	public TreeBean(String pitemId, String pitemtitle) {
		this.itemId = pitemId;
		this.itemtitle = pitemtitle;
	}

	public TreeBean(String pitemId, String pitemtitle, String pparentId) {
		this.itemId = pitemId;
		this.itemtitle = pitemtitle;
		this.parentId = pparentId;
	}

	public TreeBean(String pitemId, String pitemtitle, String pparentId, String grandParentId) {
		this.itemId = pitemId;
		this.itemtitle = pitemtitle;
		this.parentId = pparentId;
		this.grandParentId = grandParentId;
	}

	public TreeBean(String pitemId, String pitemtitle, String pparentId, String pgrandparentid, String grandParentName) {
		this.itemId = pitemId;
		this.itemtitle = pitemtitle;
		this.parentId = pparentId;
		this.grandParentId = pgrandparentid;
		this.grandParentName = grandParentName;
	}

	/**
	 * These accessors only wrap the public fields otherObj1 and otherObj2, which callers can also
	 * read or write directly.
	 */
	public void setObject1(Object object1) {
		this.otherObj1 = object1;
	}

	public Object getObject1() {
		return this.otherObj1;
	}

	public void setObject2(Object object1) {
		this.otherObj2 = object1;
	}

	public Object getObject2() {
		return this.otherObj2;
	}

	/**
	 * Returns only the title, so a bean built without a title gives null here.
	 */
	public String toString() {
		return itemtitle;
	}
}
