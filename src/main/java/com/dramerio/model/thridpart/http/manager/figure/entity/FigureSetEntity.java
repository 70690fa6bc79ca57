/*
 * Paged response whose data holds page fields as strings and a list of FigureSetItemEntity
 * records.
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class FigureSetEntity extends BaseEntity {
	
	public FigureSetData data;
	
	/**
	 * Shares its name with FigureEntity.FigureSetData but not its list element type.
	 */
	public static class FigureSetData
	{
		public String page_size;
		public String total;
		public String page_num;
		public List<FigureSetItemEntity> list;
	}

}
