package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 门店详情
 */
public class StoreDetailEntity extends BaseEntity {
}
