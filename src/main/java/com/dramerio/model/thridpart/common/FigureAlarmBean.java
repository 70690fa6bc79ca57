/*
 * Serializable alarm record linking a target, a relation and an array of image strings.
 */
package com.dramerio.model.thridpart.common;

import java.io.Serializable;

public class FigureAlarmBean implements Serializable {
	public String widget_id;
	public String sub_type;
	public String type;
	public Target target;
	public Relation relation;
	public String[] images;
}
