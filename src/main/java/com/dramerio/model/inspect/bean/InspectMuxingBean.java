/*
 * Serializable template entry with a name, an id, a list of time entries that starts empty, and an
 * isExit flag; the no-argument constructor leaves name and id null.
 */
package com.dramerio.model.inspect.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InspectMuxingBean implements Serializable {
	public String model_name;
	public ArrayList<InspectTimeBean> times = new ArrayList<InspectTimeBean>();

	public String model_id;
	
	public boolean isExit;

	public InspectMuxingBean(){}
	public InspectMuxingBean(String model_name,String model_id) {
		this.model_name = model_name;
		this.model_id = model_id;
	}
	
}
