/*
 * Response model whose data is a plain list of strings.
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class FigureHadAlarmEntity extends BaseEntity {

    public List<String> data;

}
