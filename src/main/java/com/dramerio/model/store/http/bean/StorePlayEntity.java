package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 播放地址
 */
public class StorePlayEntity extends BaseEntity {
}
