/*
 * Response model whose data holds one Obj handling record.
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;

public class FigureDealEntity extends BaseEntity implements Serializable {
    /**
     * Fixed public string built from this class's name.
     */
    public static final String key = "value_FigureDealEntity";
	public Obj data;

	/**
	 * Non-static inner class, so each Obj is tied to an enclosing FigureDealEntity, and Java
	 * serialization writes that instance too.
	 */
	public class Obj implements Serializable{
		public String id;
		public String alarm_id;
		public String event_id;
		public String deal_way;
		public String contents;
		public String create_time;
	}
}
