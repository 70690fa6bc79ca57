/*
 * Serializable preset entry with a name, template and time lists that start empty, and the isExit
 * flag that SelectYzwsAdapter recomputes on each bind.
 */
package com.dramerio.model.inspect.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InspectYzwBean implements Serializable {
	public String name;
	public ArrayList<InspectMuxingBean> mubanlist = new ArrayList<InspectMuxingBean>();
	public ArrayList<InspectTimeBean> timelist = new ArrayList<InspectTimeBean>();
	public boolean isExit;
	
	public InspectYzwBean() {
	}
	
	public InspectYzwBean(String name) {
		this.name = name;
	}
}
