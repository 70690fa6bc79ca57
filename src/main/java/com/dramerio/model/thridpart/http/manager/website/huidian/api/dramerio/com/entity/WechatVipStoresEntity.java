/*
 * A BaseEntity with a storeId string and data as a plain list of strings.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class WechatVipStoresEntity extends BaseEntity {
    public String storeId;
    public List<String> data;
}
