/*
 * Serializable row model for a single-choice string list, holding a display name, an id and a
 * selected flag. The constructors that omit the flag leave it false.
 */
package com.dramerio.model.thridpart.activity.common;

import java.io.Serializable;

public class SingleChooseStrBean implements Serializable{

	public String name;
	public boolean isChoose;
	public String id;

	@Override
	public String toString() {
		return "SingleChooseStrBean{" +
				"name='" + name + '\'' +
				", isChoose=" + isChoose +
				", id='" + id + '\'' +
				'}';
	}

	public SingleChooseStrBean(String name, boolean isChoose, String id) {
		this.name = name;
		this.isChoose = isChoose;
		this.id = id;
	}

	public SingleChooseStrBean(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public SingleChooseStrBean(String name) {
		this.name = name;
	}
}
