/*
 * A BaseEntity whose data is a single WechatVipTag record.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class WechatVipTagEntity extends BaseEntity {

    public WechatVipTag data;
}
