/*
 * A serializable BaseEntity whose data is a list of WechatVipTag records.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class WechatVipTagsEntity extends BaseEntity implements Serializable {

    public List<WechatVipTag> data;
}
