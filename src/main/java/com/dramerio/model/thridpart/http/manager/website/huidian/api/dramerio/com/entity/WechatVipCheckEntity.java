/*
 * A BaseEntity whose data is a plain list of WechatVip user records.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class WechatVipCheckEntity extends BaseEntity {

    public List<WechatVip> data;
}
