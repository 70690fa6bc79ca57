/*
 * Serializable time entry with a name, a flag for the trailing add button, and a display flag that
 * starts true.
 */
package com.dramerio.model.inspect.bean;

import java.io.Serializable;

public class InspectTimeBean implements Serializable {
	public String name;
	
	public boolean addButtonFlag;//是否是最后一个加号按钮
	public boolean isOk=true;//质检计划里给一个默认的显示项
	public InspectTimeBean(){}
	public InspectTimeBean(String name) {
		this.name = name;
	}

}
