/*
 * Paged response whose data holds page fields as strings and a list of FigureItemEntity records.
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class FigureEntity extends BaseEntity {

	public FigureSetData data;

	/**
	 * Distinct from FigureSetEntity.FigureSetData despite the shared name.
	 */
	public static class FigureSetData {
		public String page_num;
		public String total;
		public String page_size;
		public List<FigureItemEntity> list;
	}

}
