package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 删除考评草稿的结果
 */
public class KpmanagedraftDelBean extends BaseEntity {
}
