package com.dramerio.model.thridpart.http.manager.cloudstorage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 云存储下单结果
 */
public class StoreUPYunBuyEntity extends BaseEntity {
}
