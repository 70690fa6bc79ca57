/*
 * Response model whose data field holds one FigureItemEntity alarm record, and the whole object
 * can be serialized.
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;

public class FigureAlarmDetailEntity extends BaseEntity implements Serializable {
	public FigureItemEntity data;

}
