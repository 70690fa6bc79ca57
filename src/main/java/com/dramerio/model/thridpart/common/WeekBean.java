/*
 * Serializable option with an ID, a display name and a chosen flag.
 */
package com.dramerio.model.thridpart.common;

import java.io.Serializable;

public class WeekBean implements Serializable {
	public int id;
	public String name;
	public boolean ischoose;
	public WeekBean(int id,String name,boolean ischoose) {
		this.id=id;
		this.name=name;
		this.ischoose=ischoose;
	}

	/**
	 * Returns only the name, so any list or string concatenation that calls toString shows just
	 * the label.
	 */
	public String toString() {
		return name;
	}
}
