/*
 * Holds StoreEventCountBeanth entries and isSuccess; data starts empty, so a fresh instance
 * iterates without null checks.
 */
package com.dramerio.model.thridpart.http.manager.event.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取分组下门店事件统计
 */
public class StoreEventCountthEntity extends BaseEntity {
    public boolean isSuccess;
    public List<StoreEventCountBeanth> data = new ArrayList<StoreEventCountBeanth>();
}
