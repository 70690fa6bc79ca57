/*
 * Response model listing stores, each with an id, a store string and an alarm flag.
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class FigureStoreEntity extends BaseEntity {
	public List<FigureStoretData> data;
	
	public static class FigureStoretData
	{
		public String store_id;
		public String store;
		/**
		 * Defaults to false until set.
		 */
		public boolean hasAlarm;
	}

}
